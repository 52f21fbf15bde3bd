// Stand-in of the host (Minecraft 1.12.2 / Forge): GL state calls (all do nothing), written from the mod's calls.
package net.minecraft.client.renderer;

/**
 * Minecraft's versions cache GL state and forward changes to OpenGL; here no state is kept.
 */
public class GlStateManager {
    public static void color(float r, float g, float b, float a) {}
    public static void color(float r, float g, float b) {}
    public static void depthFunc(int func) {}
    public static void disableDepth() {}
    public static void enableDepth() {}
    public static void disableLighting() {}
    public static void enableLighting() {}
    public static void disableRescaleNormal() {}
    public static void enableRescaleNormal() {}
    public static void enableAlpha() {}
    public static void pushAttrib() {}
    public static void popAttrib() {}
    public static void pushMatrix() {}
    public static void popMatrix() {}
    public static void scale(float x, float y, float z) {}
    public static void scale(double x, double y, double z) {}
}
