// Stand-in of the host (Minecraft 1.12.2 / Forge): entity render dispatcher (one shared no-op renderer), written from the mod's calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.entity.Entity;

public class RenderManager {
    public float playerViewX, playerViewY;
    private final Render<Entity> render = new Render<Entity>();

    /**
     * Minecraft looks up the renderer registered for the entity's class.
     */
    @SuppressWarnings("unchecked")
    public <T extends Entity> Render<T> getEntityRenderObject(Entity entity) { return (Render<T>) render; }
}
