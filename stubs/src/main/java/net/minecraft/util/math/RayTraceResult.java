// Stand-in of the host (Minecraft 1.12.2 / Forge): what a ray hit (block, entity or nothing), written from the mod's calls.
package net.minecraft.util.math;

import net.minecraft.entity.Entity;
import net.minecraft.util.EnumFacing;

public class RayTraceResult {
    public enum Type { MISS, BLOCK, ENTITY }

    private BlockPos blockPos;
    public Type typeOfHit;
    public EnumFacing sideHit;
    public Vec3d hitVec;
    public Entity entityHit;

    public RayTraceResult(Vec3d hitVec, EnumFacing side, BlockPos pos) { this(Type.BLOCK, hitVec, side, pos); }
    public RayTraceResult(Vec3d hitVec, EnumFacing side) { this(Type.BLOCK, hitVec, side, BlockPos.ORIGIN); }
    public RayTraceResult(Entity e) { this(e, new Vec3d(e.posX, e.posY, e.posZ)); }
    public RayTraceResult(Entity e, Vec3d hitVec) { this(Type.ENTITY, hitVec, null, null); entityHit = e; }
    public RayTraceResult(Type type, Vec3d hitVec, EnumFacing side, BlockPos pos) {
        this.typeOfHit = type; this.blockPos = pos; this.sideHit = side; this.hitVec = new Vec3d(hitVec.x, hitVec.y, hitVec.z);
    }

    public BlockPos getBlockPos() { return blockPos; }
    @Override public String toString() {
        return "HitResult{type=" + typeOfHit + ", blockpos=" + blockPos + ", f=" + sideHit + ", pos=" + hitVec + ", entity=" + entityHit + "}";
    }
}
