// Stand-in of the host (Minecraft 1.12.2 / Forge): a UI or note sound (never played), written from the mod's calls.
package net.minecraft.client.audio;

import net.minecraft.util.SoundEvent;

public class PositionedSoundRecord implements ISound {
    /**
     * The arguments are dropped here, while Minecraft's sound keeps them.
     */
    public PositionedSoundRecord(SoundEvent sound, float volume, float pitch) {}

    public static PositionedSoundRecord getMasterRecord(SoundEvent sound, float pitch) {
        return new PositionedSoundRecord(sound, 0.25F, pitch);
    }

    public static PositionedSoundRecord getRecord(SoundEvent sound, float pitch, float volume) {
        return new PositionedSoundRecord(sound, volume, pitch);
    }
}
