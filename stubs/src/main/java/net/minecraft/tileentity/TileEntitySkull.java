// Stand-in of the host (Minecraft 1.12.2 / Forge): skull tile entity (id "Skull"), written from the mod's calls.
package net.minecraft.tileentity;

import com.mojang.authlib.GameProfile;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTUtil;

public class TileEntitySkull extends TileEntity {
    protected void addDefaults(NBTTagCompound tags) {
        tags.setByte("SkullType", (byte) 0);
        tags.setByte("Rot", (byte) 0);
    }

    /** A name in "ExtraType" becomes the owner's profile in "Owner". */
    protected void readData() {
        if (data.getString("ExtraType").isEmpty() || data.hasKey("Owner", 10)) return;
        // Only the name is kept here, while Minecraft also looks the profile up to fill in its id
        // and textures.
        data.setTag("Owner", NBTUtil.writeGameProfile(new NBTTagCompound(), new GameProfile(null, data.getString("ExtraType"))));
        data.removeTag("ExtraType");
    }

    /** Rotation 0-15, key "Rot". */
    public void setSkullRotation(int rotation) { data.setByte("Rot", (byte) rotation); }
}
