// Stand-in of the host (Minecraft 1.12.2 / Forge): base entity, written from the mod's calls.
package net.minecraft.entity;

import java.util.*;
import net.minecraft.nbt.*;
import net.minecraft.util.math.*;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;

/** Position, motion, rotation and UUID are typed fields; every other key read is kept in {@link #data}. */
public class Entity {
    public static int nextEntityID;
    private int entityId;
    public World world;
    public double posX, posY, posZ, motionX, motionY, motionZ;
    public float rotationYaw, rotationPitch;
    public int dimension;
    public boolean isDead, forceSpawn;
    public float width = 0.6f, height = 1.8f;
    protected UUID entityUniqueID = UUID.randomUUID();
    /** Every key read, except the typed ones; written back by writeToNBT. */
    protected NBTTagCompound data = new NBTTagCompound();
    private Entity ridingEntity;
    private final List<Entity> passengers = new ArrayList<Entity>();

    public Entity(World worldIn) {
        world = worldIn;
        entityId = nextEntityID++;
        EntityList.Entry e = EntityList.entryOf(getClass());
        if (e != null) { width = e.width; height = e.height; }
        addDefaults();
    }

    /** Default keys of a fresh entity (only set when absent). */
    protected void addDefaults() {
        def("FallDistance", new NBTTagFloat(0));
        def("Fire", new NBTTagShort((short) -1));
        def("Air", new NBTTagShort((short) 300));
        def("OnGround", new NBTTagByte((byte) 1));
    }
    protected void def(String key, NBTBase value) { if (!data.hasKey(key)) data.setTag(key, value); }

    public int getEntityId() { return entityId; }
    public void setEntityId(int id) { entityId = id; }
    public UUID getUniqueID() { return entityUniqueID; }
    public void setUniqueId(UUID id) { entityUniqueID = id; }

    public NBTTagCompound writeToNBT(NBTTagCompound c) {
        c.setTag("Pos", doubles(posX, posY, posZ));
        c.setTag("Motion", doubles(motionX, motionY, motionZ));
        NBTTagList rot = new NBTTagList();
        rot.appendTag(new NBTTagFloat(rotationYaw));
        rot.appendTag(new NBTTagFloat(rotationPitch));
        c.setTag("Rotation", rot);
        c.setLong("UUIDMost", entityUniqueID.getMostSignificantBits());
        c.setLong("UUIDLeast", entityUniqueID.getLeastSignificantBits());
        c.setInteger("Dimension", dimension);
        for (String k : data.getKeySet()) c.setTag(k, data.getTag(k).copy());
        writeTyped(c);
        // Vanilla 1.12.2 writes no Riding tag: it saves riders under a Passengers list on the
        // mount. This stub instead nests the mount's compound under Riding on the rider, and
        // readFromNBT drops that key.
        if (ridingEntity != null) {
            NBTTagCompound r = new NBTTagCompound();
            String id = EntityList.getEntityString(ridingEntity);
            if (id != null) r.setString("id", id);
            c.setTag("Riding", ridingEntity.writeToNBT(r));
        } else c.removeTag("Riding");
        return c;
    }

    public void readFromNBT(NBTTagCompound c) {
        NBTTagList l = c.getTagList("Pos", 6);
        if (l.tagCount() >= 3) setPosition(l.getDoubleAt(0), l.getDoubleAt(1), l.getDoubleAt(2));
        l = c.getTagList("Motion", 6);
        if (l.tagCount() >= 3) { motionX = l.getDoubleAt(0); motionY = l.getDoubleAt(1); motionZ = l.getDoubleAt(2); }
        l = c.getTagList("Rotation", 5);
        if (l.tagCount() >= 2) { rotationYaw = l.getFloatAt(0); rotationPitch = l.getFloatAt(1); }
        if (c.hasKey("UUIDMost", 99) && c.hasKey("UUIDLeast", 99)) entityUniqueID = new UUID(c.getLong("UUIDMost"), c.getLong("UUIDLeast"));
        if (c.hasKey("Dimension", 99)) dimension = c.getInteger("Dimension");
        data = c.copy();
        for (String k : new String[] {"id", "Riding", "Pos", "Motion", "Rotation", "UUIDMost", "UUIDLeast", "Dimension"}) data.removeTag(k);
        addDefaults();
        readTyped();
    }

    /** Hooks for subclasses whose typed state is not plain keys of {@link #data}. */
    protected void writeTyped(NBTTagCompound c) {}
    protected void readTyped() {}

    private static NBTTagList doubles(double... v) {
        NBTTagList l = new NBTTagList();
        for (double d : v) l.appendTag(new NBTTagDouble(d));
        return l;
    }

    public void setPosition(double x, double y, double z) { posX = x; posY = y; posZ = z; }
    public void setPositionAndRotation(double x, double y, double z, float yaw, float pitch) {
        setPosition(x, y, z);
        rotationYaw = yaw;
        rotationPitch = pitch;
    }
    public void setDead() { isDead = true; }
    public AxisAlignedBB getEntityBoundingBox() {
        double w = width / 2.0;
        return new AxisAlignedBB(posX - w, posY, posZ - w, posX + w, posY + height, posZ + w);
    }
    public float getCollisionBorderSize() { return 0.1f; }
    public float getEyeHeight() { return height * 0.85f; }
    /**
     * partialTicks is ignored here and in getLook. Vanilla blends with the previous tick's
     * position and rotation unless partialTicks is 1, so results match vanilla only at 1.
     */
    public Vec3d getPositionEyes(float partialTicks) { return new Vec3d(posX, posY + getEyeHeight(), posZ); }
    public Vec3d getLook(float partialTicks) {
        double yaw = Math.toRadians(rotationYaw), pitch = Math.toRadians(rotationPitch);
        return new Vec3d(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }
    public RayTraceResult rayTrace(double dist, float partialTicks) {
        Vec3d eyes = getPositionEyes(partialTicks), look = getLook(partialTicks);
        return world.rayTraceBlocks(eyes, eyes.addVector(look.x * dist, look.y * dist, look.z * dist));
    }

    // Riding: the entity rides getRidingEntity(); the mount lists it among getPassengers().
    public Entity getRidingEntity() { return ridingEntity; }
    public List<Entity> getPassengers() { return Collections.unmodifiableList(passengers); }
    public boolean startRiding(Entity mount) { return startRiding(mount, false); }
    /**
     * The force flag is ignored and only riding loops are refused. Vanilla, when not forced, also
     * refuses a mount that cannot be ridden or has no room for this passenger.
     */
    public boolean startRiding(Entity mount, boolean force) {
        for (Entity e = mount; e != null; e = e.ridingEntity) if (e == this) return false; // no loops
        if (ridingEntity != null) dismountRidingEntity();
        ridingEntity = mount;
        mount.passengers.add(this);
        return true;
    }
    public void dismountRidingEntity() {
        if (ridingEntity != null) { ridingEntity.passengers.remove(this); ridingEntity = null; }
    }

    public String getCustomNameTag() { return data.getString("CustomName"); }
    public boolean hasCustomName() { return !getCustomNameTag().isEmpty(); }
    public String getName() {
        if (hasCustomName()) return getCustomNameTag();
        EntityList.Entry e = EntityList.entryOf(getClass());
        return e != null ? e.displayName : getClass().getSimpleName();
    }
    /**
     * The base vanilla entity discards this message, while this stub prints its unformatted text
     * to standard output.
     */
    public void sendMessage(ITextComponent component) { System.out.println(component.getUnformattedText()); }

    @Override public boolean equals(Object o) { return o instanceof Entity && ((Entity) o).entityId == entityId; }
    @Override public int hashCode() { return entityId; }
    @Override public String toString() {
        return String.format(Locale.ROOT, "%s['%s'/%d, x=%.2f, y=%.2f, z=%.2f]", getClass().getSimpleName(), getName(), entityId, posX, posY, posZ);
    }
}
