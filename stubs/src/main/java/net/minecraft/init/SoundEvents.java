// Stand-in of the host (Minecraft 1.12.2 / Forge): sound event constants (never played), written from the mod's calls.
package net.minecraft.init;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;

public class SoundEvents {
    public static final SoundEvent BLOCK_NOTE_BASEDRUM = s("block.note.basedrum");
    public static final SoundEvent BLOCK_NOTE_BASS = s("block.note.bass");
    public static final SoundEvent BLOCK_NOTE_HARP = s("block.note.harp");
    public static final SoundEvent BLOCK_NOTE_HAT = s("block.note.hat");
    public static final SoundEvent BLOCK_NOTE_SNARE = s("block.note.snare");
    public static final SoundEvent UI_BUTTON_CLICK = s("ui.button.click");

    /**
     * Built directly here; the game's constants come from its sound registry.
     */
    private static SoundEvent s(String name) { return new SoundEvent(new ResourceLocation(name)); }
}
