// Stand-in of the host (Minecraft 1.12.2 / Forge): a playable sound, written from the mod's calls.
package net.minecraft.client.audio;

public interface ISound {
}
