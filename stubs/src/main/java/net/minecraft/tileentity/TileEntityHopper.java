// Stand-in of the host (Minecraft 1.12.2 / Forge): hopper tile entity (id "Hopper"), written from the mod's calls.
package net.minecraft.tileentity;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

public class TileEntityHopper extends TileEntity {
    protected void addDefaults(NBTTagCompound tags) {
        tags.setTag("Items", new NBTTagList());
        tags.setInteger("TransferCooldown", 0);
    }
}
