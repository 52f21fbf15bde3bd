// Stand-in of the host (Minecraft 1.12.2 / Forge): item model lookup (no models here), written from the mod's calls.
package net.minecraft.client.renderer;

import net.minecraft.item.ItemStack;

/**
 * Minecraft returns an IBakedModel, using the missing model instead of null.
 */
public class ItemModelMesher {
    /** There are no models; returns null. */
    public Object getItemModel(ItemStack stack) { return null; }
}
