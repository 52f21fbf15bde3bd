// Stand-in of the host (Minecraft 1.12.2 / Forge): NBT list (element type fixed by the first tag), written from the mod's calls.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NBTTagList extends NBTBase implements Iterable<NBTBase> {
    private List<NBTBase> tagList = new ArrayList<NBTBase>();
    private byte tagType = 0;

    public byte getId() { return 9; }
    public int getTagType() { return tagType; }
    public int tagCount() { return tagList.size(); }
    public boolean hasNoTags() { return tagList.isEmpty(); }
    public Iterator<NBTBase> iterator() { return tagList.iterator(); }

    /** Adds the tag; a tag of another type than the list's is refused. */
    public void appendTag(NBTBase tag) {
        if (tag.getId() == 0) return;
        if (tagType == 0) tagType = tag.getId();
        else if (tagType != tag.getId()) { System.err.println("NBTTagList: adding mismatched tag type"); return; }
        tagList.add(tag);
    }

    public NBTBase removeTag(int index) { return tagList.remove(index); }

    public NBTBase get(int index) { return index >= 0 && index < tagList.size() ? tagList.get(index) : new NBTTagEnd(); }

    public NBTTagCompound getCompoundTagAt(int i) {
        NBTBase b = get(i);
        return b.getId() == 10 ? (NBTTagCompound) b : new NBTTagCompound();
    }
    public double getDoubleAt(int i) { NBTBase b = get(i); return b.getId() == 6 ? ((NBTTagDouble) b).getDouble() : 0; }
    public float getFloatAt(int i) { NBTBase b = get(i); return b.getId() == 5 ? ((NBTTagFloat) b).getFloat() : 0; }
    public String getStringTagAt(int i) {
        NBTBase b = get(i);
        return b.getId() == 8 ? ((NBTTagString) b).getString() : b.getId() == 0 ? "" : b.toString();
    }

    public NBTTagList copy() {
        NBTTagList l = new NBTTagList();
        l.tagType = tagType;
        for (NBTBase b : tagList) l.tagList.add(b.copy());
        return l;
    }

    void write(DataOutput out) throws IOException {
        out.writeByte(tagList.isEmpty() ? 0 : tagType);
        out.writeInt(tagList.size());
        for (NBTBase b : tagList) b.write(out);
    }

    void read(DataInput in, int depth) throws IOException {
        // These failures throw IOException here, while the game throws RuntimeException. No
        // NBTSizeTracker is charged either, so no byte limit applies to the read.
        if (depth > 512) throw new IOException("NBT tag too deep");
        tagType = in.readByte();
        int n = in.readInt();
        if (tagType == 0 && n > 0) throw new IOException("Missing type on list tag");
        tagList = new ArrayList<NBTBase>();
        for (int i = 0; i < n; i++) {
            NBTBase b = NBTBase.createNewByType(tagType);
            if (b == null) throw new IOException("Bad list element type " + tagType);
            b.read(in, depth + 1);
            tagList.add(b);
        }
    }

    public String toString() {
        StringBuilder s = new StringBuilder("[");
        for (int i = 0; i < tagList.size(); i++) s.append(i == 0 ? "" : ",").append(tagList.get(i));
        return s.append(']').toString();
    }

    @Override public boolean equals(Object o) {
        return super.equals(o) && tagType == ((NBTTagList) o).tagType && tagList.equals(((NBTTagList) o).tagList);
    }
    @Override public int hashCode() { return tagList.hashCode(); }
}
