// Stand-in of the host (Minecraft 1.12.2 / Forge): base of every screen (input dispatch, buttons), written from the mod's calls.
package net.minecraft.client.gui;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

public class GuiScreen extends Gui {
    /** The host's clipboard (no system clipboard here). */
    private static String clipboard = "";

    public Minecraft mc;
    public FontRenderer fontRenderer;
    public int width, height;
    public List<GuiButton> buttonList = new ArrayList<GuiButton>();
    protected GuiButton selectedButton;
    private int eventButton = -1;
    private long lastMouseEvent;

    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        for (int i = 0; i < buttonList.size(); i++) buttonList.get(i).drawButton(mc, mouseX, mouseY, partialTicks);
    }

    /** Escape closes the screen. */
    protected void keyTyped(char typedChar, int keyCode) throws IOException {
        // Only the screen is closed here; Minecraft also calls setIngameFocus once no screen is
        // left open.
        if (keyCode == Keyboard.KEY_ESCAPE) mc.displayGuiScreen(null);
    }

    /** A left click fires the first enabled, visible button under the mouse. */
    protected void mouseClicked(int mouseX, int mouseY, int mouseButton) throws IOException {
        if (mouseButton != 0) return;
        for (int i = 0; i < buttonList.size(); i++) {
            GuiButton b = buttonList.get(i);
            if (b.mousePressed(mc, mouseX, mouseY)) {
                selectedButton = b;
                if (mc.getSoundHandler() != null) b.playPressSound(mc.getSoundHandler());
                actionPerformed(b);
                // This stub stops at the first hit, but Minecraft's loop goes on and fires every
                // button under the mouse.
                return;
            }
        }
    }

    protected void mouseReleased(int mouseX, int mouseY, int state) {
        if (selectedButton != null && state == 0) {
            selectedButton.mouseReleased(mouseX, mouseY);
            selectedButton = null;
        }
    }

    protected void mouseClickMove(int mouseX, int mouseY, int clickedMouseButton, long timeSinceLastClick) {}

    protected void actionPerformed(GuiButton button) throws IOException {}

    /** Called by Minecraft.displayGuiScreen: sets mc, font, size, clears the buttons and runs initGui. */
    public void setWorldAndResolution(Minecraft mc, int width, int height) {
        this.mc = mc;
        this.fontRenderer = mc.fontRenderer;
        this.width = width;
        this.height = height;
        buttonList.clear();
        initGui();
    }

    public void initGui() {}

    /** Runs the queued mouse events, then the queued keyboard events (see Mouse/Keyboard host hooks). */
    public void handleInput() throws IOException {
        while (Mouse.next()) handleMouseInput();
        while (Keyboard.next()) handleKeyboardInput();
    }

    public void handleMouseInput() throws IOException {
        int x = Mouse.getEventX() * width / mc.displayWidth;
        int y = height - Mouse.getEventY() * height / mc.displayHeight - 1;
        int b = Mouse.getEventButton();
        if (Mouse.getEventButtonState()) {
            eventButton = b;
            lastMouseEvent = System.currentTimeMillis();
            mouseClicked(x, y, b);
        } else if (b != -1) {
            eventButton = -1;
            mouseReleased(x, y, b);
        } else if (eventButton != -1 && lastMouseEvent > 0L) {
            mouseClickMove(x, y, eventButton, System.currentTimeMillis() - lastMouseEvent);
        }
    }

    public void handleKeyboardInput() throws IOException {
        char c = Keyboard.getEventCharacter();
        int k = Keyboard.getEventKey();
        if (Keyboard.getEventKeyState() || (k == 0 && c >= ' ')) keyTyped(c, k);
    }

    public void updateScreen() {}

    public void onGuiClosed() {}

    public void drawDefaultBackground() {
        drawWorldBackground(0);
    }

    /**
     * Draws nothing here; Minecraft draws a dark gradient over the world, or the dirt background
     * when there is no world.
     */
    public void drawWorldBackground(int tint) {}

    public static String getClipboardString() { return clipboard; }

    /**
     * An empty string is stored here, but Minecraft ignores it; in this stub only null is ignored.
     */
    public static void setClipboardString(String s) { if (s != null) clipboard = s; }

    /**
     * On macOS Minecraft checks the Command keys instead; here only the two Control keys count.
     */
    public static boolean isCtrlKeyDown() { return Keyboard.isKeyDown(29) || Keyboard.isKeyDown(157); }

    public static boolean isShiftKeyDown() { return Keyboard.isKeyDown(42) || Keyboard.isKeyDown(54); }

    public static boolean isAltKeyDown() { return Keyboard.isKeyDown(56) || Keyboard.isKeyDown(184); }

    public static boolean isKeyComboCtrlX(int key) { return key == 45 && isCtrlKeyDown() && !isShiftKeyDown() && !isAltKeyDown(); }

    public static boolean isKeyComboCtrlV(int key) { return key == 47 && isCtrlKeyDown() && !isShiftKeyDown() && !isAltKeyDown(); }

    public static boolean isKeyComboCtrlC(int key) { return key == 46 && isCtrlKeyDown() && !isShiftKeyDown() && !isAltKeyDown(); }

    public static boolean isKeyComboCtrlA(int key) { return key == 30 && isCtrlKeyDown() && !isShiftKeyDown() && !isAltKeyDown(); }
}
