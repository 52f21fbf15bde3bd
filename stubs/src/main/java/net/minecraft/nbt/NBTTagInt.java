// Stand-in of the host (Minecraft 1.12.2 / Forge): Int NBT tag, written from the mod's calls.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagInt extends NBTPrimitive {
    private int data;

    public NBTTagInt(int data) { this.data = data; }
    public byte getId() { return 3; }
    public NBTTagInt copy() { return new NBTTagInt(data); }
    Number num() { return data; }
    void write(DataOutput out) throws IOException { out.writeInt(data); }
    void read(DataInput in, int depth) throws IOException { data = in.readInt(); }
    public String toString() { return data + ""; }
}
