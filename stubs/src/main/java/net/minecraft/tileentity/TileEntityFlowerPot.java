// Stand-in of the host (Minecraft 1.12.2 / Forge): flower pot tile entity (id "FlowerPot"), written from the mod's calls.
package net.minecraft.tileentity;

import net.minecraft.nbt.NBTTagCompound;

public class TileEntityFlowerPot extends TileEntity {
    /** The plant as the mod writes it: numeric item id "Item" and its meta "Data". */
    protected void addDefaults(NBTTagCompound tags) {
        // The game writes "Item" as the item's registry-name string, not an int.
        tags.setInteger("Item", 0);
        tags.setInteger("Data", 0);
    }
}
