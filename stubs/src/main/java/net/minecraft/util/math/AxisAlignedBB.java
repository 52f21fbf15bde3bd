// Stand-in of the host (Minecraft 1.12.2 / Forge): axis-aligned box, written from the mod's calls.
package net.minecraft.util.math;

import net.minecraft.util.EnumFacing;

public class AxisAlignedBB {
    public final double minX, minY, minZ, maxX, maxY, maxZ;

    public AxisAlignedBB(double x1, double y1, double z1, double x2, double y2, double z2) {
        minX = Math.min(x1, x2); minY = Math.min(y1, y2); minZ = Math.min(z1, z2);
        maxX = Math.max(x1, x2); maxY = Math.max(y1, y2); maxZ = Math.max(z1, z2);
    }

    /** Stretches the box towards the sign of each amount. */
    public AxisAlignedBB expand(double x, double y, double z) {
        return new AxisAlignedBB(x < 0 ? minX + x : minX, y < 0 ? minY + y : minY, z < 0 ? minZ + z : minZ,
                x > 0 ? maxX + x : maxX, y > 0 ? maxY + y : maxY, z > 0 ? maxZ + z : maxZ);
    }
    public AxisAlignedBB grow(double x, double y, double z) { return new AxisAlignedBB(minX - x, minY - y, minZ - z, maxX + x, maxY + y, maxZ + z); }
    public boolean intersects(AxisAlignedBB o) {
        return minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ;
    }
    /** Strictly inside. */
    public boolean contains(Vec3d v) { return v.x > minX && v.x < maxX && v.y > minY && v.y < maxY && v.z > minZ && v.z < maxZ; }

    /** The face hit first by the segment from a to b (BLOCK result at BlockPos.ORIGIN), or null. */
    public RayTraceResult calculateIntercept(Vec3d a, Vec3d b) {
        double[] lo = {minX, minY, minZ}, hi = {maxX, maxY, maxZ}, s = {a.x, a.y, a.z}, d = {b.x - a.x, b.y - a.y, b.z - a.z};
        EnumFacing[][] faces = {{EnumFacing.WEST, EnumFacing.EAST}, {EnumFacing.DOWN, EnumFacing.UP}, {EnumFacing.NORTH, EnumFacing.SOUTH}};
        double best = Double.MAX_VALUE;
        Vec3d hit = null;
        EnumFacing side = null;
        for (int ax = 0; ax < 3; ax++) {
            if (d[ax] * d[ax] < 1.0E-7D) continue;
            for (int k = 0; k < 2; k++) {
                double t = ((k == 0 ? lo[ax] : hi[ax]) - s[ax]) / d[ax];
                if (t < 0 || t > 1) continue;
                double[] p = {s[0] + d[0] * t, s[1] + d[1] * t, s[2] + d[2] * t};
                boolean in = true;
                for (int o = 0; o < 3; o++) if (o != ax && (p[o] < lo[o] || p[o] > hi[o])) in = false;
                double dist = t * t;
                if (in && dist < best) { best = dist; hit = new Vec3d(p[0], p[1], p[2]); side = faces[ax][k]; }
            }
        }
        return hit == null ? null : new RayTraceResult(hit, side);
    }

    @Override public String toString() { return "box[" + minX + ", " + minY + ", " + minZ + " -> " + maxX + ", " + maxY + ", " + maxZ + "]"; }
}
