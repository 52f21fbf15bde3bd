// Stand-in of the host (Minecraft 1.12.2 / Forge): the context a message handler gets, written from the mod's calls.
package net.minecraftforge.fml.common.network.simpleimpl;

import net.minecraft.network.NetHandlerPlayServer;
import net.minecraftforge.fml.relauncher.Side;

public class MessageContext {
    private final NetHandlerPlayServer serverHandler;

    /**
     * The side is dropped here, while Forge keeps it in a public field.
     */
    public MessageContext(Side side, NetHandlerPlayServer serverHandler) { this.serverHandler = serverHandler; }

    /** On the server: the connection of the player who sent the message (its public field player). */
    public NetHandlerPlayServer getServerHandler() { return serverHandler; }
}
