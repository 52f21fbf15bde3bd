// Stand-in of the host (Minecraft 1.12.2 / Forge): immutable 3D vector, written from the mod's calls.
package net.minecraft.util.math;

public class Vec3d {
    public static final Vec3d ZERO = new Vec3d(0, 0, 0);
    public final double x, y, z;

    public Vec3d(double x, double y, double z) { this.x = x == -0.0D ? 0 : x; this.y = y == -0.0D ? 0 : y; this.z = z == -0.0D ? 0 : z; }
    public Vec3d(BlockPos p) { this(p.getX(), p.getY(), p.getZ()); }

    public Vec3d addVector(double dx, double dy, double dz) { return new Vec3d(x + dx, y + dy, z + dz); }
    public Vec3d add(Vec3d v) { return addVector(v.x, v.y, v.z); }
    public Vec3d subtract(Vec3d v) { return addVector(-v.x, -v.y, -v.z); }
    public Vec3d subtract(double dx, double dy, double dz) { return addVector(-dx, -dy, -dz); }
    public Vec3d scale(double f) { return new Vec3d(x * f, y * f, z * f); }
    public double lengthVector() { return Math.sqrt(x * x + y * y + z * z); }
    public Vec3d normalize() { double l = lengthVector(); return l < 1.0E-4D ? ZERO : new Vec3d(x / l, y / l, z / l); }
    public double squareDistanceTo(Vec3d v) { double a = v.x - x, b = v.y - y, c = v.z - z; return a * a + b * b + c * c; }
    public double distanceTo(Vec3d v) { return Math.sqrt(squareDistanceTo(v)); }

    @Override public boolean equals(Object o) {
        return o instanceof Vec3d && Double.compare(((Vec3d) o).x, x) == 0 && Double.compare(((Vec3d) o).y, y) == 0 && Double.compare(((Vec3d) o).z, z) == 0;
    }
    @Override public int hashCode() { return Double.hashCode(x) * 961 + Double.hashCode(y) * 31 + Double.hashCode(z); }
    @Override public String toString() { return "(" + x + ", " + y + ", " + z + ")"; }
}
