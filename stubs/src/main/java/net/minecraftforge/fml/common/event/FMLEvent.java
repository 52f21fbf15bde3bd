// Stand-in of the host (Minecraft 1.12.2 / Forge): the base of the FML lifecycle events, written from the mod's calls.
package net.minecraftforge.fml.common.event;

public class FMLEvent {
}
