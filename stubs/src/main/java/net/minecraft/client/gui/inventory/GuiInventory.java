// Stand-in of the host (Minecraft 1.12.2 / Forge): the player's inventory screen, written from the mod's calls.
package net.minecraft.client.gui.inventory;

import net.minecraft.entity.player.EntityPlayer;

public class GuiInventory extends GuiContainer {
    public GuiInventory(EntityPlayer player) {
        super(player.inventoryContainer);
    }

    /**
     * Empty here; Minecraft draws the inventory texture and the player model.
     */
    @Override
    protected void drawGuiContainerBackgroundLayer(float partialTicks, int mouseX, int mouseY) {}
}
