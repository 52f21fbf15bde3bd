// Stand-in of the host (Minecraft 1.12.2 / Forge): read access to blocks, written from the mod's calls.
package net.minecraft.world;

import net.minecraft.block.state.IBlockState;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.biome.Biome;

public interface IBlockAccess {
    TileEntity getTileEntity(BlockPos pos);
    int getCombinedLight(BlockPos pos, int lightValue);
    IBlockState getBlockState(BlockPos pos);
    boolean isAirBlock(BlockPos pos);
    Biome getBiome(BlockPos pos);
    int getStrongPower(BlockPos pos, EnumFacing direction);
    WorldType getWorldType();
    boolean isSideSolid(BlockPos pos, EnumFacing side, boolean _default);
}
