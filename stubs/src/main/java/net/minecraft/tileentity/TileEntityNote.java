// Stand-in of the host (Minecraft 1.12.2 / Forge): note block tile entity (id "Music"), written from the mod's calls.
package net.minecraft.tileentity;

import net.minecraft.nbt.NBTTagCompound;

public class TileEntityNote extends TileEntity {
    /** The note (0-24), key "note". */
    public byte note;

    protected void addDefaults(NBTTagCompound tags) { tags.setByte("note", (byte) 0); }
    protected void readData() { note = data.getByte("note"); }
    protected void writeData() { data.setByte("note", note); }
}
