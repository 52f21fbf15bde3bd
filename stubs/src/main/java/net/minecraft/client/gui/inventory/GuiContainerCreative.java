// Stand-in of the host (Minecraft 1.12.2 / Forge): creative inventory screen, only as a type, written from the mod's calls.
package net.minecraft.client.gui.inventory;

import net.minecraft.entity.player.EntityPlayer;

public class GuiContainerCreative extends GuiContainer {
    public GuiContainerCreative(EntityPlayer player) {
        // Minecraft passes a ContainerCreative here, not the player's inventoryContainer.
        super(player.inventoryContainer);
    }

    @Override
    protected void drawGuiContainerBackgroundLayer(float partialTicks, int mouseX, int mouseY) {}
}
