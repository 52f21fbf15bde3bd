// Stand-in of the host (Minecraft 1.12.2 / Forge): Short NBT tag, written from the mod's calls.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagShort extends NBTPrimitive {
    private short data;

    public NBTTagShort(short data) { this.data = data; }
    public byte getId() { return 2; }
    public NBTTagShort copy() { return new NBTTagShort(data); }
    Number num() { return data; }
    void write(DataOutput out) throws IOException { out.writeShort(data); }
    void read(DataInput in, int depth) throws IOException { data = in.readShort(); }
    public String toString() { return data + "s"; }
}
