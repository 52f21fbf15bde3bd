// Stand-in of the host (Minecraft 1.12.2 / Forge): minecart, written from the mod's calls.
package net.minecraft.entity.item;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.init.Blocks;
import net.minecraft.world.World;

/** The rideable minecart; the display block is CustomDisplayTile / DisplayTile (id) / DisplayData / DisplayOffset. */
public class EntityMinecart extends Entity {
    public EntityMinecart(World worldIn) { super(worldIn); }
    public boolean hasDisplayTile() { return data.getBoolean("CustomDisplayTile"); }
    public IBlockState getDisplayTile() {
        return hasDisplayTile() ? Block.getBlockById(data.getInteger("DisplayTile")).getStateFromMeta(data.getInteger("DisplayData")) : Blocks.AIR.getDefaultState();
    }
    public void setDisplayTile(IBlockState state) {
        data.setBoolean("CustomDisplayTile", true);
        data.setInteger("DisplayTile", Block.getIdFromBlock(state.getBlock()));
        data.setInteger("DisplayData", state.getBlock().getMetaFromState(state));
    }
    public int getDisplayTileOffset() { return data.getInteger("DisplayOffset"); }
    public void setDisplayTileOffset(int offset) { data.setBoolean("CustomDisplayTile", true); data.setInteger("DisplayOffset", offset); }
}
