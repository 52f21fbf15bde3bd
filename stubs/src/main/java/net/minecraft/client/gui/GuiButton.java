// Stand-in of the host (Minecraft 1.12.2 / Forge): clickable button (drawing records its label), written from the mod's calls.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.audio.SoundHandler;
import net.minecraft.init.SoundEvents;

public class GuiButton extends Gui {
    public int width = 200, height = 20, x, y, id;
    public String displayString;
    public boolean enabled = true, visible = true, hovered;

    public GuiButton(int id, int x, int y, int width, int height, String label) {
        this.id = id; this.x = x; this.y = y; this.width = width; this.height = height;
        this.displayString = label;
    }

    /** Draws nothing but the label, which goes to the font renderer's record. */
    public void drawButton(Minecraft mc, int mouseX, int mouseY, float partialTicks) {
        if (!visible) return;
        hovered = mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
        mouseDragged(mc, mouseX, mouseY);
        int color = !enabled ? 0xA0A0A0 : hovered ? 0xFFFFA0 : 0xE0E0E0;
        // The label is skipped when mc or its fontRenderer is null; Minecraft's GuiButton makes no
        // such check.
        if (mc != null && mc.fontRenderer != null)
            drawCenteredString(mc.fontRenderer, displayString, x + width / 2, y + (height - 8) / 2, color);
    }

    protected void mouseDragged(Minecraft mc, int mouseX, int mouseY) {}

    public void mouseReleased(int mouseX, int mouseY) {}

    public boolean mousePressed(Minecraft mc, int mouseX, int mouseY) {
        return enabled && visible && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    public void playPressSound(SoundHandler handler) {
        handler.playSound(PositionedSoundRecord.getMasterRecord(SoundEvents.UI_BUTTON_CLICK, 1.0F));
    }
}
