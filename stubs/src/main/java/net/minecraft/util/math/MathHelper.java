// Stand-in of the host (Minecraft 1.12.2 / Forge): math helpers, written from the mod's calls.
package net.minecraft.util.math;

public class MathHelper {
    public static int floor(double v) { int i = (int) v; return v < i ? i - 1 : i; }
}
