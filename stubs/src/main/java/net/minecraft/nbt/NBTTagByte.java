// Stand-in of the host (Minecraft 1.12.2 / Forge): Byte NBT tag, written from the mod's calls.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagByte extends NBTPrimitive {
    private byte data;

    public NBTTagByte(byte data) { this.data = data; }
    public byte getId() { return 1; }
    public NBTTagByte copy() { return new NBTTagByte(data); }
    Number num() { return data; }
    void write(DataOutput out) throws IOException { out.writeByte(data); }
    void read(DataInput in, int depth) throws IOException { data = in.readByte(); }
    public String toString() { return data + "b"; }
}
