// Stand-in of the host (Minecraft 1.12.2 / Forge): base of screens and buttons (draws nothing, records strings), written from the mod's calls.
package net.minecraft.client.gui;

public class Gui {
    public float zLevel;

    /**
     * drawRect draws nothing in this stub, unlike Minecraft, which fills the rectangle with the
     * colour.
     */
    public static void drawRect(int left, int top, int right, int bottom, int color) {}
    protected void drawGradientRect(int left, int top, int right, int bottom, int startColor, int endColor) {}
    public void drawTexturedModalRect(int x, int y, int u, int v, int w, int h) {}

    public void drawCenteredString(FontRenderer fr, String text, int x, int y, int color) {
        fr.drawStringWithShadow(text, (float) (x - fr.getStringWidth(text) / 2), (float) y, color);
    }

    public void drawString(FontRenderer fr, String text, int x, int y, int color) {
        fr.drawStringWithShadow(text, (float) x, (float) y, color);
    }
}
