// Stand-in of the host (Minecraft 1.12.2 / Forge): an FML lifecycle event, written from the mod's calls.
package net.minecraftforge.fml.common.event;

public class FMLInitializationEvent extends FMLEvent {
}
