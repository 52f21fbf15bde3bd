// Stand-in of the host (Minecraft 1.12.2 / Forge): entity registry (numeric id, name, class), written from the mod's calls.
package net.minecraft.entity;

import java.util.*;
import net.minecraft.entity.boss.EntityWither;
import net.minecraft.entity.item.*;
import net.minecraft.entity.monster.*;
import net.minecraft.entity.passive.*;
import net.minecraft.entity.projectile.*;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

/** Each id has its own class (the mod tells types apart by exact class); the types the mod never names are nested below. */
public class EntityList {
    public static class Entry {
        public final String name, displayName; public final Class<? extends Entity> cls;
        public final float width, height, maxHealth, attack;
        Entry(int id, String name, String displayName, Class<? extends Entity> cls, float w, float h, float hp, float attack) {
            this.name = name; this.displayName = displayName; this.cls = cls;
            width = w; height = h; maxHealth = hp; this.attack = attack;
        }
    }
    private static final Map<Integer, Entry> BY_ID = new LinkedHashMap<Integer, Entry>();
    private static final Map<String, Entry> BY_NAME = new HashMap<String, Entry>();
    private static final Map<Class<?>, Entry> BY_CLASS = new HashMap<Class<?>, Entry>();

    private static void reg(int id, String name, String display, Class<? extends Entity> cls, float w, float h) { reg(id, name, display, cls, w, h, 0, 0); }
    private static void reg(int id, String name, String display, Class<? extends Entity> cls, float w, float h, float hp, float attack) {
        Entry e = new Entry(id, "minecraft:" + name, display, cls, w, h, hp, attack);
        BY_ID.put(id, e); BY_NAME.put(e.name, e); BY_CLASS.put(cls, e);
    }
    static {
        // Only these ids are known here. Other vanilla 1.12.2 entities, such as husk or stray,
        // give null from every lookup in this stub, whereas the real registry creates them.
        reg(1, "item", "Item", EntityItem.class, 0.25f, 0.25f);
        reg(2, "xp_orb", "Experience Orb", EntityXPOrb.class, 0.5f, 0.5f);
        reg(8, "leash_knot", "Leash Knot", EntityLeashKnot.class, 0.375f, 0.5f);
        reg(9, "painting", "Painting", EntityPainting.class, 0.5f, 0.5f);
        reg(10, "arrow", "Arrow", EntityArrow.class, 0.5f, 0.5f);
        reg(11, "snowball", "Snowball", EntitySnowball.class, 0.25f, 0.25f);
        reg(12, "fireball", "Fireball", EntityLargeFireball.class, 1f, 1f);
        reg(13, "small_fireball", "Small Fireball", EntitySmallFireball.class, 0.3125f, 0.3125f);
        reg(14, "ender_pearl", "Thrown Ender Pearl", EntityEnderPearl.class, 0.25f, 0.25f);
        reg(15, "eye_of_ender_signal", "Eye of Ender", EntityEnderEye.class, 0.25f, 0.25f);
        reg(16, "potion", "Potion", EntityPotion.class, 0.25f, 0.25f);
        reg(17, "xp_bottle", "Thrown Bottle o' Enchanting", EntityExpBottle.class, 0.25f, 0.25f);
        reg(18, "item_frame", "Item Frame", EntityItemFrame.class, 0.5f, 0.5f);
        reg(19, "wither_skull", "Wither Skull", EntityWitherSkull.class, 0.3125f, 0.3125f);
        reg(20, "tnt", "Primed TNT", EntityTNTPrimed.class, 0.98f, 0.98f);
        reg(21, "falling_block", "Falling Block", EntityFallingBlock.class, 0.98f, 0.98f);
        reg(22, "fireworks_rocket", "Firework Rocket", EntityFireworkRocket.class, 0.25f, 0.25f);
        reg(41, "boat", "Boat", EntityBoat.class, 1.375f, 0.5625f);
        reg(42, "minecart", "Minecart", EntityMinecart.class, 0.98f, 0.7f);
        reg(43, "chest_minecart", "Minecart with Chest", EntityMinecartChest.class, 0.98f, 0.7f);
        reg(44, "furnace_minecart", "Minecart with Furnace", EntityMinecartFurnace.class, 0.98f, 0.7f);
        reg(45, "tnt_minecart", "Minecart with TNT", EntityMinecartTNT.class, 0.98f, 0.7f);
        reg(46, "hopper_minecart", "Minecart with Hopper", EntityMinecartHopper.class, 0.98f, 0.7f);
        reg(47, "spawner_minecart", "Minecart with Spawner", EntityMinecartMobSpawner.class, 0.98f, 0.7f);
        reg(50, "creeper", "Creeper", EntityCreeper.class, 0.6f, 1.7f, 20, 0);
        reg(51, "skeleton", "Skeleton", EntitySkeleton.class, 0.6f, 1.99f, 20, 2);
        reg(52, "spider", "Spider", EntitySpider.class, 1.4f, 0.9f, 16, 2);
        reg(53, "giant", "Giant", EntityGiantZombie.class, 3.6f, 12f, 100, 50);
        reg(54, "zombie", "Zombie", EntityZombie.class, 0.6f, 1.95f, 20, 3);
        reg(55, "slime", "Slime", EntitySlime.class, 0.51f, 0.51f, 1, 0);
        reg(56, "ghast", "Ghast", EntityGhast.class, 4f, 4f, 10, 0);
        reg(57, "zombie_pigman", "Zombie Pigman", EntityPigZombie.class, 0.6f, 1.95f, 20, 5);
        reg(58, "enderman", "Enderman", EntityEnderman.class, 0.6f, 2.9f, 40, 7);
        reg(59, "cave_spider", "Cave Spider", EntityCaveSpider.class, 0.7f, 0.5f, 12, 2);
        reg(60, "silverfish", "Silverfish", EntitySilverfish.class, 0.4f, 0.3f, 8, 1);
        reg(61, "blaze", "Blaze", EntityBlaze.class, 0.6f, 1.8f, 20, 6);
        reg(62, "magma_cube", "Magma Cube", EntityMagmaCube.class, 0.51f, 0.51f, 1, 0);
        reg(63, "ender_dragon", "Ender Dragon", EntityDragon.class, 16f, 8f, 200, 0);
        reg(64, "wither", "Wither", EntityWither.class, 0.9f, 3.5f, 300, 0);
        reg(65, "bat", "Bat", EntityBat.class, 0.5f, 0.9f, 6, 0);
        reg(66, "witch", "Witch", EntityWitch.class, 0.6f, 1.95f, 26, 0);
        reg(90, "pig", "Pig", EntityPig.class, 0.9f, 0.9f, 10, 0);
        reg(91, "sheep", "Sheep", EntitySheep.class, 0.9f, 1.3f, 8, 0);
        reg(92, "cow", "Cow", EntityCow.class, 0.9f, 1.4f, 10, 0);
        reg(93, "chicken", "Chicken", EntityChicken.class, 0.4f, 0.7f, 4, 0);
        reg(94, "squid", "Squid", EntitySquid.class, 0.8f, 0.8f, 10, 0);
        reg(95, "wolf", "Wolf", EntityWolf.class, 0.6f, 0.85f, 8, 2);
        reg(96, "mooshroom", "Mooshroom", EntityMooshroom.class, 0.9f, 1.4f, 10, 0);
        reg(97, "snowman", "Snow Golem", EntitySnowman.class, 0.7f, 1.9f, 4, 0);
        reg(98, "ocelot", "Ocelot", EntityOcelot.class, 0.6f, 0.7f, 10, 0);
        reg(99, "villager_golem", "Iron Golem", EntityIronGolem.class, 1.4f, 2.7f, 100, 15);
        reg(100, "horse", "Horse", EntityHorse.class, 1.3964844f, 1.6f, 20, 0);
        reg(120, "villager", "Villager", EntityVillager.class, 0.6f, 1.95f, 20, 0);
        reg(200, "ender_crystal", "Ender Crystal", EntityEnderCrystal.class, 2f, 2f);
    }

    static Entry entryOf(Class<?> cls) { return BY_CLASS.get(cls); }
    private static String norm(String name) {
        name = name.toLowerCase(Locale.ROOT);
        return name.indexOf(':') < 0 ? "minecraft:" + name : name;
    }
    private static Entity create(Entry e, World world) {
        if (e == null) return null;
        // A class without a public World constructor, or a constructor that throws, ends in a
        // RuntimeException here. The vanilla registry prints the stack trace and returns null
        // instead.
        try { return e.cls.getConstructor(World.class).newInstance(world); }
        catch (Exception ex) { throw new RuntimeException(ex); }
    }

    public static Entity createEntityByID(int id, World world) { return create(BY_ID.get(id), world); }
    public static Entity createEntityByIDFromName(ResourceLocation name, World world) { return name == null ? null : create(BY_NAME.get(norm(name.toString())), world); }
    /** Creates the entity named by "id" and reads the compound into it (riders/mounts are left to the caller). */
    public static Entity createEntityFromNBT(NBTTagCompound tag, World world) {
        Entity e = create(BY_NAME.get(norm(tag.getString("id"))), world);
        if (e != null) e.readFromNBT(tag);
        return e;
    }
    public static String getEntityString(Entity entity) { Entry e = entity == null ? null : BY_CLASS.get(entity.getClass()); return e == null ? null : e.name; }

    // The types the mod never names, one class each.
    public static class EntitySnowball extends EntityThrowable { public EntitySnowball(World w) { super(w); } }
    public static class EntityEnderPearl extends EntityThrowable { public EntityEnderPearl(World w) { super(w); } }
    public static class EntityExpBottle extends EntityThrowable { public EntityExpBottle(World w) { super(w); } }
    public static class EntityEnderEye extends Entity { public EntityEnderEye(World w) { super(w); } }
    public static class EntitySmallFireball extends EntityFireball { public EntitySmallFireball(World w) { super(w); } }
    public static class EntityWitherSkull extends EntityFireball { public EntityWitherSkull(World w) { super(w); } }
    public static class EntityBoat extends Entity { public EntityBoat(World w) { super(w); } }
    public static class EntityEnderCrystal extends Entity { public EntityEnderCrystal(World w) { super(w); } }
    public static class EntityMinecartChest extends EntityMinecart { public EntityMinecartChest(World w) { super(w); } }
    public static class EntityMinecartMobSpawner extends EntityMinecart { public EntityMinecartMobSpawner(World w) { super(w); } }
    public static class EntitySpider extends EntityLiving { public EntitySpider(World w) { super(w); } }
    public static class EntityCaveSpider extends EntitySpider { public EntityCaveSpider(World w) { super(w); } }
    public static class EntityGiantZombie extends EntityLiving { public EntityGiantZombie(World w) { super(w); } }
    public static class EntitySilverfish extends EntityLiving { public EntitySilverfish(World w) { super(w); } }
    public static class EntityBlaze extends EntityLiving { public EntityBlaze(World w) { super(w); } }
    public static class EntityMagmaCube extends EntitySlime { public EntityMagmaCube(World w) { super(w); } }
    public static class EntityDragon extends EntityLiving { public EntityDragon(World w) { super(w); } }
    public static class EntityWitch extends EntityLiving { public EntityWitch(World w) { super(w); } }
    public static class EntityCow extends EntityAnimal { public EntityCow(World w) { super(w); } }
    public static class EntityMooshroom extends EntityCow { public EntityMooshroom(World w) { super(w); } }
    public static class EntityChicken extends EntityAnimal { public EntityChicken(World w) { super(w); } }
    public static class EntitySquid extends EntityLiving { public EntitySquid(World w) { super(w); } }
    public static class EntitySnowman extends EntityLiving { public EntitySnowman(World w) { super(w); } }
}
