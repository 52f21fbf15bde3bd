// Stand-in of the host (Minecraft 1.12.2 / Forge): entity renderer (draws nothing), written from the mod's calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.entity.Entity;

/**
 * Minecraft's Render is abstract and is built with a RenderManager.
 */
public class Render<T extends Entity> {
    public void doRender(T entity, double x, double y, double z, float entityYaw, float partialTicks) {}
}
