// Stand-in of the host (Minecraft 1.12.2 / Forge): a named key binding, written from the mod's calls.
package net.minecraft.client.settings;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.input.Keyboard;

public class KeyBinding {
    private static final List<KeyBinding> ALL = new ArrayList<KeyBinding>();
    private final String description, category;
    private int keyCode, pressTime;

    public KeyBinding(String description, int keyCode, String category) {
        this.description = description; this.keyCode = keyCode; this.category = category;
        ALL.add(this);
    }

    /** Host hook: a key press counts once for isPressed of every binding on that key. */
    public static void onTick(int keyCode) {
        if (keyCode != 0) for (KeyBinding k : ALL) if (k.keyCode == keyCode) k.pressTime++;
    }

    public int getKeyCode() { return keyCode; }
    public void setKeyCode(int keyCode) { this.keyCode = keyCode; }
    public String getKeyDescription() { return description; }
    public String getKeyCategory() { return category; }
    public boolean isKeyDown() { return keyCode != 0 && Keyboard.isKeyDown(keyCode); }

    public boolean isPressed() {
        if (pressTime == 0) return false;
        pressTime--;
        return true;
    }
}
