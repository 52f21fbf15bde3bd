// Stand-in of the host (Minecraft 1.12.2 / Forge): Forge's client registry (key bindings), written from the mod's calls.
package net.minecraftforge.fml.client.registry;

import java.util.Arrays;
import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.settings.KeyBinding;

public class ClientRegistry {
    /** Appends the binding to gameSettings.keyBindings. */
    public static void registerKeyBinding(KeyBinding key) {
        GameSettings gs = Minecraft.getMinecraft().gameSettings;
        KeyBinding[] old = gs.keyBindings;
        KeyBinding[] now = Arrays.copyOf(old, old.length + 1);
        now[old.length] = key;
        gs.keyBindings = now;
    }
}
