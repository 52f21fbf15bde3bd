// Stand-in of the host (Minecraft 1.12.2 / Forge): a named key binding, written from the mod's calls.
package net.minecraft.client.settings;

public class KeyBinding {
    private int keyCode;

    /**
     * Description and category are dropped here; Minecraft keeps them.
     */
    public KeyBinding(String description, int keyCode, String category) {
        this.keyCode = keyCode;
    }

    public int getKeyCode() { return keyCode; }
}
