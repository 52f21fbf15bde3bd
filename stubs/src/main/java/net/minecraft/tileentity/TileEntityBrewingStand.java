// Stand-in of the host (Minecraft 1.12.2 / Forge): brewing stand tile entity (id "Cauldron"), written from the mod's calls.
package net.minecraft.tileentity;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

public class TileEntityBrewingStand extends TileEntity {
    protected void addDefaults(NBTTagCompound tags) {
        tags.setShort("BrewTime", (short) 0);
        tags.setByte("Fuel", (byte) 0);
        tags.setTag("Items", new NBTTagList());
    }

    /** 0 brew time, 1 fuel. */
    public int getField(int id) { return id == 0 ? data.getShort("BrewTime") : id == 1 ? data.getByte("Fuel") : 0; }
}
