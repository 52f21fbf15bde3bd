// Stand-in of the host (Minecraft 1.12.2 / Forge): numeric NBT tag, written from the mod's calls.
package net.minecraft.nbt;

public abstract class NBTPrimitive extends NBTBase {
    abstract Number num();
    public long getLong() { return num().longValue(); }
    public int getInt() { return num().intValue(); }
    public short getShort() { return num().shortValue(); }
    public byte getByte() { return num().byteValue(); }
    public double getDouble() { return num().doubleValue(); }
    public float getFloat() { return num().floatValue(); }

    @Override public boolean equals(Object o) { return super.equals(o) && num().equals(((NBTPrimitive) o).num()); }
    @Override public int hashCode() { return num().hashCode() ^ getId(); }
}
