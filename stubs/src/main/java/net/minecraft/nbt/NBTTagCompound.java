// Stand-in of the host (Minecraft 1.12.2 / Forge): NBT compound (insertion-ordered), written from the mod's calls.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public class NBTTagCompound extends NBTBase {
    private static final Pattern SIMPLE_KEY = Pattern.compile("[A-Za-z0-9._+-]+");
    /**
     * Insertion order here; Minecraft keeps a HashMap, so key, write and toString order differ
     * from this stub.
     */
    private Map<String, NBTBase> tagMap = new LinkedHashMap<String, NBTBase>();

    public byte getId() { return 10; }
    public Set<String> getKeySet() { return tagMap.keySet(); }
    public boolean hasNoTags() { return tagMap.isEmpty(); }

    public void setTag(String key, NBTBase value) {
        if (value == null) throw new IllegalArgumentException("Invalid null NBT value with key " + key);
        tagMap.put(key, value);
    }
    public void setByte(String k, byte v) { tagMap.put(k, new NBTTagByte(v)); }
    public void setShort(String k, short v) { tagMap.put(k, new NBTTagShort(v)); }
    public void setInteger(String k, int v) { tagMap.put(k, new NBTTagInt(v)); }
    public void setLong(String k, long v) { tagMap.put(k, new NBTTagLong(v)); }
    public void setFloat(String k, float v) { tagMap.put(k, new NBTTagFloat(v)); }
    public void setDouble(String k, double v) { tagMap.put(k, new NBTTagDouble(v)); }
    public void setString(String k, String v) { tagMap.put(k, new NBTTagString(v)); }
    public void setIntArray(String k, int[] v) { tagMap.put(k, new NBTTagIntArray(v)); }
    public void setBoolean(String k, boolean v) { setByte(k, (byte) (v ? 1 : 0)); }

    public NBTBase getTag(String key) { return tagMap.get(key); }
    public byte getTagId(String key) { NBTBase b = tagMap.get(key); return b == null ? 0 : b.getId(); }
    public boolean hasKey(String key) { return tagMap.containsKey(key); }
    /** type 99 matches any numeric tag (byte..double). */
    public boolean hasKey(String key, int type) {
        int id = getTagId(key);
        return id == type || (type == 99 && id >= 1 && id <= 6);
    }

    private NBTPrimitive num(String k) { return hasKey(k, 99) ? (NBTPrimitive) tagMap.get(k) : null; }
    public byte getByte(String k) { NBTPrimitive p = num(k); return p == null ? 0 : p.getByte(); }
    public short getShort(String k) { NBTPrimitive p = num(k); return p == null ? 0 : p.getShort(); }
    public int getInteger(String k) { NBTPrimitive p = num(k); return p == null ? 0 : p.getInt(); }
    public long getLong(String k) { NBTPrimitive p = num(k); return p == null ? 0 : p.getLong(); }
    public float getFloat(String k) { NBTPrimitive p = num(k); return p == null ? 0 : p.getFloat(); }
    public double getDouble(String k) { NBTPrimitive p = num(k); return p == null ? 0 : p.getDouble(); }
    public boolean getBoolean(String k) { return getByte(k) != 0; }
    public String getString(String k) { return hasKey(k, 8) ? ((NBTTagString) tagMap.get(k)).getString() : ""; }
    public int[] getIntArray(String k) { return hasKey(k, 11) ? ((NBTTagIntArray) tagMap.get(k)).getIntArray() : new int[0]; }
    /** The stored compound itself, or a new empty one (not stored). */
    public NBTTagCompound getCompoundTag(String k) { return hasKey(k, 10) ? (NBTTagCompound) tagMap.get(k) : new NBTTagCompound(); }
    /** The stored list itself when its elements have the type (or it is empty), else a new empty list. */
    public NBTTagList getTagList(String k, int type) {
        if (hasKey(k, 9)) {
            NBTTagList l = (NBTTagList) tagMap.get(k);
            if (l.tagCount() == 0 || l.getTagType() == type) return l;
        }
        return new NBTTagList();
    }

    public void removeTag(String k) { tagMap.remove(k); }

    public NBTTagCompound copy() {
        NBTTagCompound c = new NBTTagCompound();
        for (Map.Entry<String, NBTBase> e : tagMap.entrySet()) c.tagMap.put(e.getKey(), e.getValue().copy());
        return c;
    }

    void write(DataOutput out) throws IOException {
        for (Map.Entry<String, NBTBase> e : tagMap.entrySet()) {
            out.writeByte(e.getValue().getId());
            out.writeUTF(e.getKey());
            e.getValue().write(out);
        }
        out.writeByte(0);
    }

    void read(DataInput in, int depth) throws IOException {
        // Minecraft also counts bytes against a size tracker and, past depth 512, throws a
        // RuntimeException rather than an IOException.
        if (depth > 512) throw new IOException("NBT tag too deep");
        tagMap.clear();
        byte type;
        while ((type = in.readByte()) != 0) {
            String key = in.readUTF();
            NBTBase b = NBTBase.createNewByType(type);
            if (b == null) throw new IOException("Bad NBT tag type " + type);
            b.read(in, depth + 1);
            tagMap.put(key, b);
        }
    }

    public String toString() {
        StringBuilder s = new StringBuilder("{");
        for (Map.Entry<String, NBTBase> e : tagMap.entrySet()) {
            if (s.length() > 1) s.append(',');
            String k = e.getKey();
            s.append(SIMPLE_KEY.matcher(k).matches() ? k : NBTTagString.quote(k)).append(':').append(e.getValue());
        }
        return s.append('}').toString();
    }

    @Override public boolean equals(Object o) { return super.equals(o) && tagMap.equals(((NBTTagCompound) o).tagMap); }
    @Override public int hashCode() { return tagMap.hashCode(); }
}
