// Stand-in of the host (Minecraft 1.12.2 / Forge): moving piston tile entity (id "Piston"), written from the mod's calls.
package net.minecraft.tileentity;

import net.minecraft.nbt.NBTTagCompound;

public class TileEntityPiston extends TileEntity {
    protected void addDefaults(NBTTagCompound tags) {
        tags.setInteger("blockId", 0);
        tags.setInteger("blockData", 0);
        tags.setInteger("facing", 0);
        tags.setFloat("progress", 0);
        tags.setBoolean("extending", false);
    }
}
