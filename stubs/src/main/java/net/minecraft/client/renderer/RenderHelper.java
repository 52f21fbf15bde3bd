// Stand-in of the host (Minecraft 1.12.2 / Forge): item lighting switches (do nothing), written from the mod's calls.
package net.minecraft.client.renderer;

public class RenderHelper {
    public static void enableStandardItemLighting() {}
    public static void disableStandardItemLighting() {}
    public static void enableGUIStandardItemLighting() {}
}
