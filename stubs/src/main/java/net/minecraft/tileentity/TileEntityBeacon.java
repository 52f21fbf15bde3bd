// Stand-in of the host (Minecraft 1.12.2 / Forge): beacon tile entity (id "Beacon"), written from the mod's calls.
package net.minecraft.tileentity;

import net.minecraft.nbt.NBTTagCompound;

public class TileEntityBeacon extends TileEntity {
    protected void addDefaults(NBTTagCompound tags) {
        tags.setInteger("Primary", 0);
        tags.setInteger("Secondary", 0);
        tags.setInteger("Levels", 0);
    }
}
