// Stand-in of the host (Minecraft 1.12.2 / Forge): sound output (plays nothing, counts sounds), written from the mod's calls.
package net.minecraft.client.audio;

public class SoundHandler {
    /** Number of sounds asked for; the host may show it. */
    public int played;

    /**
     * Nothing plays here, unlike in Minecraft.
     */
    public void playSound(ISound sound) { played++; }
}
