/*
 * Block view for rendering that answers every query from world, except that it substitutes state
 * for the block state at pos, so a block can be drawn as if a different state stood there. world
 * must be set before any call, and a null pos turns the substitution off.
 */
package person.mister.auw;

import net.minecraft.block.state.IBlockState;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraft.world.WorldType;
import net.minecraft.world.biome.Biome;

public class BlockAccessForRenderBlocks implements IBlockAccess {
    public World world;
    public BlockPos pos;
    public IBlockState state;

    public BlockAccessForRenderBlocks() {
        super();
    }

    public TileEntity getTileEntity(BlockPos pos) {
        return world.getTileEntity(pos);
    }

    public int getCombinedLight(BlockPos pos, int lightValue) {
        return world.getCombinedLight(pos, lightValue);
    }

    /**
     * Only this method and isAirBlock use the substitute; light, tile entity, power and side-solid
     * queries still see the real world.
     */
    public IBlockState getBlockState(BlockPos pos) {
        if (this.pos != null && this.pos.equals(pos)) {
            return state;
        }
        return world.getBlockState(pos);
    }

    public boolean isAirBlock(BlockPos pos) {
        if (this.pos != null && this.pos.equals(pos)) {
            return state.getBlock().isAir(state, world, pos);
        }
        return world.isAirBlock(pos);
    }

    public Biome getBiome(BlockPos pos) {
        return world.getBiome(pos);
    }

    public int getStrongPower(BlockPos pos, EnumFacing direction) {
        return world.getStrongPower(pos, direction);
    }

    public WorldType getWorldType() {
        return world.getWorldType();
    }

    public boolean isSideSolid(BlockPos pos, EnumFacing side, boolean _default) {
        return world.isSideSolid(pos, side, _default);
    }
}
