// Stand-in of the host (Minecraft 1.12.2 / Forge): item icon renderer (draws nothing), written from the mod's calls.
package net.minecraft.client.renderer;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.item.ItemStack;

public class RenderItem {
    public float zLevel;
    private final ItemModelMesher mesher = new ItemModelMesher();

    /**
     * Empty, where Minecraft draws the item model and its glint.
     */
    public void renderItemAndEffectIntoGUI(ItemStack stack, int x, int y) {}
    public void renderItemOverlayIntoGUI(FontRenderer fr, ItemStack stack, int x, int y, String text) {}
    public ItemModelMesher getItemModelMesher() { return mesher; }
}
