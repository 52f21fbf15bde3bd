// Stand-in of the host (Minecraft 1.12.2 / Forge): FML's common handler (the FML event bus), written from the mod's calls.
package net.minecraftforge.fml.common;

import net.minecraftforge.fml.common.eventhandler.EventBus;

public class FMLCommonHandler {
    private static FMLCommonHandler INSTANCE = new FMLCommonHandler();
    private final EventBus bus = new EventBus();

    public static FMLCommonHandler instance() { return INSTANCE; }
    public EventBus bus() { return bus; }

    /** Host: a fresh handler with an empty bus (restart in the same JVM). */
    public static void reset() { INSTANCE = new FMLCommonHandler(); }
}
