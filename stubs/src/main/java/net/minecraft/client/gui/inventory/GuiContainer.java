// Stand-in of the host (Minecraft 1.12.2 / Forge): screen over a container (176x166 centred), written from the mod's calls.
package net.minecraft.client.gui.inventory;

import java.io.IOException;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.inventory.Container;

import org.lwjgl.input.Keyboard;

public abstract class GuiContainer extends GuiScreen {
    public Container inventorySlots;
    /** Read by the mod by reflection on GuiContainer itself. */
    protected int xSize = 176, ySize = 166, guiLeft, guiTop;

    public GuiContainer(Container inventorySlots) {
        this.inventorySlots = inventorySlots;
    }

    @Override
    public void initGui() {
        super.initGui();
        guiLeft = (width - xSize) / 2;
        guiTop = (height - ySize) / 2;
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        drawGuiContainerBackgroundLayer(partialTicks, mouseX, mouseY);
        super.drawScreen(mouseX, mouseY, partialTicks);
        drawGuiContainerForegroundLayer(mouseX, mouseY);
    }

    protected void drawGuiContainerForegroundLayer(int mouseX, int mouseY) {}

    protected abstract void drawGuiContainerBackgroundLayer(float partialTicks, int mouseX, int mouseY);

    public int getGuiLeft() { return guiLeft; }

    public int getGuiTop() { return guiTop; }

    /** Escape or the inventory key (E) closes. */
    @Override
    protected void keyTyped(char typedChar, int keyCode) throws IOException {
        // E is fixed here whatever keyBindInventory holds; Minecraft matches that binding and
        // calls mc.player.closeScreen().
        if (keyCode == Keyboard.KEY_ESCAPE || keyCode == Keyboard.KEY_E) mc.displayGuiScreen(null);
    }
}
