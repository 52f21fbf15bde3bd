// Stand-in of the host (Minecraft 1.12.2 / Forge): string NBT tag, written from the mod's calls.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagString extends NBTBase {
    private String data;

    public NBTTagString() { this(""); }
    public NBTTagString(String data) {
        if (data == null) throw new NullPointerException("Null string not allowed");
        this.data = data;
    }
    public byte getId() { return 8; }
    public NBTTagString copy() { return new NBTTagString(data); }
    void write(DataOutput out) throws IOException { out.writeUTF(data); }
    void read(DataInput in, int depth) throws IOException { data = in.readUTF(); }
    public String getString() { return data; }
    public String toString() { return quote(data); }

    public static String quote(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\');
            b.append(c);
        }
        return b.append('"').toString();
    }
    @Override public boolean equals(Object o) { return super.equals(o) && data.equals(((NBTTagString) o).data); }
    /**
     * Minecraft XORs this with the tag id (8); this stub returns the string's hash alone.
     */
    @Override public int hashCode() { return data.hashCode(); }
}
