// Stand-in of the host (Minecraft 1.12.2 / Forge): tile entity, written from the mod's calls.
package net.minecraft.tileentity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.block.BlockJukebox;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * A tile entity keeps every key it read besides id/x/y/z (in {@link #data}, plus its defaults for missing
 * keys) and writes them back after its fixed id and position. Typed members of the subclasses read and write the same keys.
 */
public abstract class TileEntity {
    /**
     * These keys are the old short names such as "Chest". The game registers and writes ids like
     * "minecraft:chest", and create returns null for those here.
     */
    private static final Map<String, Class<? extends TileEntity>> BY_ID = new LinkedHashMap<String, Class<? extends TileEntity>>();
    static {
        BY_ID.put("MobSpawner", TileEntityMobSpawner.class);
        BY_ID.put("Chest", TileEntityChest.class);
        BY_ID.put("Furnace", TileEntityFurnace.class);
        BY_ID.put("RecordPlayer", BlockJukebox.TileEntityJukebox.class);
        BY_ID.put("Trap", TileEntityDispenser.class);
        BY_ID.put("Dropper", TileEntityDropper.class);
        BY_ID.put("Sign", TileEntitySign.class);
        BY_ID.put("Music", TileEntityNote.class);
        BY_ID.put("Piston", TileEntityPiston.class);
        BY_ID.put("Cauldron", TileEntityBrewingStand.class);
        BY_ID.put("EnchantTable", TileEntityEnchantmentTable.class);
        BY_ID.put("Control", TileEntityCommandBlock.class);
        BY_ID.put("Beacon", TileEntityBeacon.class);
        BY_ID.put("Skull", TileEntitySkull.class);
        BY_ID.put("Hopper", TileEntityHopper.class);
        BY_ID.put("Comparator", TileEntityComparator.class);
        BY_ID.put("FlowerPot", TileEntityFlowerPot.class);
    }

    protected BlockPos pos = new BlockPos(0, 0, 0);
    /** Every key besides id, x, y, z: what was read, then the class's defaults for keys not read. */
    protected NBTTagCompound data = new NBTTagCompound();

    protected TileEntity() {
        addDefaults(data);
    }

    /** The keys a fresh tile entity of this kind writes. */
    protected void addDefaults(NBTTagCompound tags) {}
    /** Called after {@link #data} was read: typed fields take their values from it. */
    protected void readData() {}
    /** Called before {@link #data} is written: typed fields put their values into it. */
    protected void writeData() {}

    /** The fixed id of a tile entity class (or of its nearest registered superclass). */
    public static String getKey(Class<?> c) {
        // This walks up through superclasses, while the game looks up the exact class only.
        for (; c != null && c != TileEntity.class; c = c.getSuperclass())
            for (Map.Entry<String, Class<? extends TileEntity>> e : BY_ID.entrySet()) if (e.getValue() == c) return e.getKey();
        return null;
    }

    public void readFromNBT(NBTTagCompound tags) {
        pos = new BlockPos(tags.getInteger("x"), tags.getInteger("y"), tags.getInteger("z"));
        NBTTagCompound d = new NBTTagCompound(), def = new NBTTagCompound();
        for (String k : tags.getKeySet())
            if (!k.equals("id") && !k.equals("x") && !k.equals("y") && !k.equals("z")) d.setTag(k, tags.getTag(k).copy());
        addDefaults(def);
        for (String k : def.getKeySet()) if (!d.hasKey(k)) d.setTag(k, def.getTag(k));
        data = d;
        readData();
    }

    public NBTTagCompound writeToNBT(NBTTagCompound tags) {
        writeData();
        String id = getKey(getClass());
        // An unregistered class writes no id here, while the game throws a RuntimeException for a
        // missing mapping.
        if (id != null) tags.setString("id", id);
        tags.setInteger("x", pos.getX());
        tags.setInteger("y", pos.getY());
        tags.setInteger("z", pos.getZ());
        for (String k : data.getKeySet()) tags.setTag(k, data.getTag(k).copy());
        return tags;
    }

    /** A new tile entity of the class named by the compound's "id", read from it; null for an unknown id. */
    public static TileEntity create(World world, NBTTagCompound tags) {
        Class<? extends TileEntity> c = BY_ID.get(tags.getString("id"));
        if (c == null) return null;
        try {
            TileEntity te = c.newInstance();
            te.readFromNBT(tags);
            te.setWorld(world);
            return te;
        } catch (Exception e) {
            return null;
        }
    }

    public BlockPos getPos() { return pos; }
    public void setPos(BlockPos pos) { this.pos = pos; }
    /**
     * The world is dropped here, while the game stores it.
     */
    public void setWorld(World world) {}

    public void invalidate() {}
    public void validate() {}
    public String toString() { return getClass().getSimpleName() + writeToNBT(new NBTTagCompound()); }
}
