// Stand-in of the host (Minecraft 1.12.2 / Forge): the server's connection to a player, written from the mod's calls.
package net.minecraft.network;

import net.minecraft.entity.player.EntityPlayerMP;

public class NetHandlerPlayServer {
    public EntityPlayerMP player;
    /**
     * The game's constructor also takes the server and the network manager.
     */
    public NetHandlerPlayServer(EntityPlayerMP player) { this.player = player; }
}
