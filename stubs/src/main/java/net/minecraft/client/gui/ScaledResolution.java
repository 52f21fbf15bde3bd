// Stand-in of the host (Minecraft 1.12.2 / Forge): GUI size at scale factor 2 of the display, written from the mod's calls.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class ScaledResolution {
    /**
     * Fixed at 2; Minecraft derives it from the GUI scale option and the display size.
     */
    private final int scaleFactor = 2;
    private final int scaledWidth, scaledHeight;

    public ScaledResolution(Minecraft mc) {
        scaledWidth = (mc.displayWidth + scaleFactor - 1) / scaleFactor;
        scaledHeight = (mc.displayHeight + scaleFactor - 1) / scaleFactor;
    }

    public int getScaledWidth() { return scaledWidth; }

    public int getScaledHeight() { return scaledHeight; }
}
