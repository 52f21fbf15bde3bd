// Stand-in of the host (Minecraft 1.12.2 / Forge): command block tile entity (id "Control"), written from the mod's calls.
package net.minecraft.tileentity;

import net.minecraft.nbt.NBTTagCompound;

public class TileEntityCommandBlock extends TileEntity {
    protected void addDefaults(NBTTagCompound tags) {
        tags.setString("Command", "");
        tags.setInteger("SuccessCount", 0);
        tags.setBoolean("TrackOutput", true);
        tags.setBoolean("powered", false);
        tags.setBoolean("auto", false);
    }
}
