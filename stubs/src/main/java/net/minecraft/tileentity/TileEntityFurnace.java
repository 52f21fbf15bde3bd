// Stand-in of the host (Minecraft 1.12.2 / Forge): furnace tile entity (id "Furnace"), written from the mod's calls.
package net.minecraft.tileentity;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

public class TileEntityFurnace extends TileEntity {
    private static final String[] FIELDS = {"BurnTime", null, "CookTime", "CookTimeTotal"};
    /** Field 1: the burn time of the current fuel (not saved). */
    private int currentItemBurnTime;

    protected void addDefaults(NBTTagCompound tags) {
        tags.setShort("BurnTime", (short) 0);
        tags.setShort("CookTime", (short) 0);
        tags.setShort("CookTimeTotal", (short) 0);
        tags.setTag("Items", new NBTTagList());
    }

    /** 0 burn time, 1 burn time of the current fuel, 2 cook time, 3 total cook time. */
    public int getField(int id) {
        if (id == 1) return currentItemBurnTime;
        return id >= 0 && id < 4 ? data.getShort(FIELDS[id]) : 0;
    }

    public boolean isBurning() { return getField(0) > 0; }
}
