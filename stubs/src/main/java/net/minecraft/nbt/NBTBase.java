// Stand-in of the host (Minecraft 1.12.2 / Forge): NBT tag base, written from the mod's calls.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public abstract class NBTBase {
    public abstract byte getId();
    public abstract NBTBase copy();
    /** Writes the payload only (no type byte, no name). */
    abstract void write(DataOutput out) throws IOException;
    abstract void read(DataInput in, int depth) throws IOException;
    public abstract String toString();

    public boolean hasNoTags() { return false; }

    public static NBTBase createNewByType(byte id) {
        switch (id) {
            case 0: return new NBTTagEnd();
            case 1: return new NBTTagByte((byte) 0);
            case 2: return new NBTTagShort((short) 0);
            case 3: return new NBTTagInt(0);
            case 4: return new NBTTagLong(0);
            case 5: return new NBTTagFloat(0);
            case 6: return new NBTTagDouble(0);
            case 7: return new NBTTagByteArray(new byte[0]);
            case 8: return new NBTTagString();
            case 9: return new NBTTagList();
            case 10: return new NBTTagCompound();
            case 11: return new NBTTagIntArray(new int[0]);
            // No case 12 here: Minecraft 1.12.2 also makes long-array tags, so reading one fails
            // in this stub.
            default: return null;
        }
    }

    @Override public boolean equals(Object o) { return o instanceof NBTBase && ((NBTBase) o).getId() == getId(); }
    @Override public int hashCode() { return getId(); }
}
