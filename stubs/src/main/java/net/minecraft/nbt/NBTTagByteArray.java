// Stand-in of the host (Minecraft 1.12.2 / Forge): byte[] NBT tag, written from the mod's calls.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class NBTTagByteArray extends NBTBase {
    private byte[] data;

    public NBTTagByteArray(byte[] data) { this.data = data; }
    public byte getId() { return 7; }
    public NBTTagByteArray copy() { return new NBTTagByteArray(data.clone()); }
    void write(DataOutput out) throws IOException { out.writeInt(data.length); out.write(data); }
    void read(DataInput in, int depth) throws IOException { data = new byte[in.readInt()]; in.readFully(data); }
    public String toString() {
        StringBuilder b = new StringBuilder("[B;");
        for (int i = 0; i < data.length; i++) b.append(i == 0 ? "" : ",").append(data[i]).append('b');
        return b.append(']').toString();
    }
    @Override public boolean equals(Object o) { return super.equals(o) && Arrays.equals(data, ((NBTTagByteArray) o).data); }
    /**
     * Minecraft XORs this hash with the tag id, but this stub returns the array's hash alone.
     */
    @Override public int hashCode() { return Arrays.hashCode(data); }
}
