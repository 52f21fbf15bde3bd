// Stand-in of the host (Minecraft 1.12.2 / Forge): leash knot, written from the mod's calls.
package net.minecraft.entity;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class EntityLeashKnot extends Entity {
    public EntityLeashKnot(World worldIn) { super(worldIn); }
    public EntityLeashKnot(World worldIn, BlockPos pos) {
        super(worldIn);
        data.setInteger("TileX", pos.getX());
        data.setInteger("TileY", pos.getY());
        data.setInteger("TileZ", pos.getZ());
        setPosition(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
    }
    public BlockPos getHangingPosition() { return new BlockPos(data.getInteger("TileX"), data.getInteger("TileY"), data.getInteger("TileZ")); }
    /** The knot on that fence block in the world, or null. */
    public static EntityLeashKnot getKnotForPosition(World world, BlockPos pos) {
        if (world == null) return null;
        for (Entity e : world.loadedEntityList)
            if (e instanceof EntityLeashKnot && !e.isDead && ((EntityLeashKnot) e).getHangingPosition().equals(pos)) return (EntityLeashKnot) e;
        return null;
    }
}
