// Stand-in of the host (Minecraft 1.12.2 / Forge): lightmap helper (does nothing), written from the mod's calls.
package net.minecraft.client.renderer;

public class OpenGlHelper {
    public static int lightmapTexUnit = 33985;
    /**
     * Sets nothing here; Minecraft sets the lightmap texture coordinates.
     */
    public static void setLightmapTextureCoords(int target, float u, float v) {}
}
