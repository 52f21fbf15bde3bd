// Stand-in of the host (Minecraft 1.12.2 / Forge): Double NBT tag, written from the mod's calls.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagDouble extends NBTPrimitive {
    private double data;

    public NBTTagDouble(double data) { this.data = data; }
    public byte getId() { return 6; }
    public NBTTagDouble copy() { return new NBTTagDouble(data); }
    Number num() { return data; }
    void write(DataOutput out) throws IOException { out.writeDouble(data); }
    void read(DataInput in, int depth) throws IOException { data = in.readDouble(); }
    public String toString() { return data + "d"; }
}
