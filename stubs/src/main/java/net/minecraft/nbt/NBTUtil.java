// Stand-in of the host (Minecraft 1.12.2 / Forge): NBT helpers for profiles and block states, written from the mod's calls.
package net.minecraft.nbt;

import com.mojang.authlib.GameProfile;
import java.util.UUID;
import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.util.ResourceLocation;

public class NBTUtil {
    /** Keys "Name" and "Id" (UUID string); null when neither gives a profile. */
    public static GameProfile readGameProfileFromNBT(NBTTagCompound tag) {
        String name = tag.hasKey("Name", 8) ? tag.getString("Name") : null;
        UUID id = null;
        try { if (tag.hasKey("Id", 8)) id = UUID.fromString(tag.getString("Id")); } catch (IllegalArgumentException e) { id = null; }
        // A "Properties" compound holding skin textures is ignored here, while the game adds those
        // properties to the profile.
        try { return new GameProfile(id, name); } catch (IllegalArgumentException e) { return null; }
    }

    public static NBTTagCompound writeGameProfile(NBTTagCompound tag, GameProfile p) {
        if (p.getName() != null && !p.getName().isEmpty()) tag.setString("Name", p.getName());
        // The profile's properties are never written as "Properties" here, unlike the game.
        if (p.getId() != null) tag.setString("Id", p.getId().toString());
        return tag;
    }

    /** "Name" is the block's registry name; the stand-in keeps the metadata as Properties/meta. */
    public static IBlockState readBlockState(NBTTagCompound tag) {
        if (!tag.hasKey("Name", 8)) return Blocks.AIR.getDefaultState();
        Block b = Block.REGISTRY.getObject(new ResourceLocation(tag.getString("Name")));
        if (b == null) return Blocks.AIR.getDefaultState();
        int meta = 0;
        try { meta = Integer.parseInt(tag.getCompoundTag("Properties").getString("meta")); } catch (NumberFormatException e) { meta = 0; }
        return meta == 0 ? b.getDefaultState() : b.getStateFromMeta(meta);
    }

    public static NBTTagCompound writeBlockState(NBTTagCompound tag, IBlockState state) {
        Block b = state.getBlock();
        tag.setString("Name", String.valueOf(Block.REGISTRY.getNameForObject(b)));
        int meta = b.getMetaFromState(state);
        if (meta != 0) {
            NBTTagCompound p = new NBTTagCompound();
            p.setString("meta", String.valueOf(meta));
            tag.setTag("Properties", p);
        }
        return tag;
    }
}
