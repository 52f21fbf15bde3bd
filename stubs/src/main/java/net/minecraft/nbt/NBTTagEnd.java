// Stand-in of the host (Minecraft 1.12.2 / Forge): end tag (type 0), written from the mod's calls.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;

public class NBTTagEnd extends NBTBase {
    public byte getId() { return 0; }
    public NBTTagEnd copy() { return new NBTTagEnd(); }
    void write(DataOutput out) {}
    void read(DataInput in, int depth) {}
    public String toString() { return "END"; }
}
