// Stand-in of the host (Minecraft 1.12.2 / Forge): a named sound (never played), written from the mod's calls.
package net.minecraft.util;

public class SoundEvent {
    private final ResourceLocation soundName;

    public SoundEvent(ResourceLocation soundName) { this.soundName = soundName; }
    @Override public String toString() { return soundName.toString(); }
}
