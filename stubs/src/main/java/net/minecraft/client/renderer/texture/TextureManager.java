// Stand-in of the host (Minecraft 1.12.2 / Forge): texture binding (does nothing), written from the mod's calls.
package net.minecraft.client.renderer.texture;

import net.minecraft.util.ResourceLocation;

public class TextureManager {
    /**
     * Minecraft loads and binds the texture here.
     */
    public void bindTexture(ResourceLocation location) {}
}
