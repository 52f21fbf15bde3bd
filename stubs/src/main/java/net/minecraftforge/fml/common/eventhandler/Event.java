// Stand-in of the host (Minecraft 1.12.2 / Forge): the base event class, written from the mod's calls.
package net.minecraftforge.fml.common.eventhandler;

public class Event {
    /**
     * Never set in this stub, so isCanceled always returns false; Forge's Event has setCanceled
     * for cancelable events.
     */
    private boolean canceled;
    public boolean isCanceled() { return canceled; }
}
