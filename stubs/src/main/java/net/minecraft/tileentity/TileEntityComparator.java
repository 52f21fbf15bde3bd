// Stand-in of the host (Minecraft 1.12.2 / Forge): comparator tile entity (id "Comparator"), written from the mod's calls.
package net.minecraft.tileentity;

import net.minecraft.nbt.NBTTagCompound;

public class TileEntityComparator extends TileEntity {
    protected void addDefaults(NBTTagCompound tags) { tags.setInteger("OutputSignal", 0); }
}
