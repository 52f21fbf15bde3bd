// Stand-in of the host (Minecraft 1.12.2 / Forge): immutable 3D vector, written from the mod's calls.
package net.minecraft.util.math;

public class Vec3d {
    public final double x, y, z;

    public Vec3d(double x, double y, double z) { this.x = x == -0.0D ? 0 : x; this.y = y == -0.0D ? 0 : y; this.z = z == -0.0D ? 0 : z; }

    public Vec3d addVector(double dx, double dy, double dz) { return new Vec3d(x + dx, y + dy, z + dz); }
    public double squareDistanceTo(Vec3d v) { double a = v.x - x, b = v.y - y, c = v.z - z; return a * a + b * b + c * c; }
    public double distanceTo(Vec3d v) { return Math.sqrt(squareDistanceTo(v)); }

    @Override public boolean equals(Object o) {
        return o instanceof Vec3d && Double.compare(((Vec3d) o).x, x) == 0 && Double.compare(((Vec3d) o).y, y) == 0 && Double.compare(((Vec3d) o).z, z) == 0;
    }
    @Override public int hashCode() { return Double.hashCode(x) * 961 + Double.hashCode(y) * 31 + Double.hashCode(z); }
    @Override public String toString() { return "(" + x + ", " + y + ", " + z + ")"; }
}
