// Stand-in of the host (Minecraft 1.12.2 / Forge): Long NBT tag, written from the mod's calls.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagLong extends NBTPrimitive {
    private long data;

    public NBTTagLong(long data) { this.data = data; }
    public byte getId() { return 4; }
    public NBTTagLong copy() { return new NBTTagLong(data); }
    Number num() { return data; }
    void write(DataOutput out) throws IOException { out.writeLong(data); }
    void read(DataInput in, int depth) throws IOException { data = in.readLong(); }
    public String toString() { return data + "L"; }
}
