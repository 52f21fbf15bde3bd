// Stand-in of the host (Minecraft 1.12.2 / Forge): Float NBT tag, written from the mod's calls.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagFloat extends NBTPrimitive {
    private float data;

    public NBTTagFloat(float data) { this.data = data; }
    public byte getId() { return 5; }
    public NBTTagFloat copy() { return new NBTTagFloat(data); }
    Number num() { return data; }
    void write(DataOutput out) throws IOException { out.writeFloat(data); }
    void read(DataInput in, int depth) throws IOException { data = in.readFloat(); }
    public String toString() { return data + "f"; }
}
