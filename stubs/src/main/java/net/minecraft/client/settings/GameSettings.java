// Stand-in of the host (Minecraft 1.12.2 / Forge): client options (key bindings, tooltips), written from the mod's calls.
package net.minecraft.client.settings;

import org.lwjgl.input.Keyboard;

public class GameSettings {
    /**
     * Minecraft defines many more bindings than this one.
     */
    public KeyBinding keyBindInventory = new KeyBinding("key.inventory", Keyboard.KEY_E, "key.categories.inventory");
    /** ClientRegistry.registerKeyBinding appends here. */
    public KeyBinding[] keyBindings = { keyBindInventory };
    public boolean advancedItemTooltips;

    /** Options are not written anywhere. */
    public void saveOptions() {}
}
