// Stand-in of the host (Minecraft 1.12.2 / Forge): dispenser tile entity (id "Trap"), written from the mod's calls.
package net.minecraft.tileentity;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

public class TileEntityDispenser extends TileEntity {
    protected void addDefaults(NBTTagCompound tags) { tags.setTag("Items", new NBTTagList()); }
}
