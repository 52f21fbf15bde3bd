// Stand-in of the host (Minecraft 1.12.2 / Forge): chest tile entity (id "Chest"), written from the mod's calls.
package net.minecraft.tileentity;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

public class TileEntityChest extends TileEntity {
    protected void addDefaults(NBTTagCompound tags) { tags.setTag("Items", new NBTTagList()); }
}
