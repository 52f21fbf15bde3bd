// Stand-in of the host (Minecraft 1.12.2 / Forge): the server side's player, written from the mod's calls.
package net.minecraft.entity.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.world.WorldServer;

public class EntityPlayerMP extends EntityPlayer {
    public EntityPlayerMP(WorldServer worldIn, GameProfile profile) { super(worldIn, profile); }
    public WorldServer getServerWorld() { return (WorldServer) world; }
    /** The op level the server gives this player (the launcher's integrated server gives its owner 4). */
    public int permissionLevel;
    /**
     * commandName is ignored; the game always allows some commands, such as help, at any level.
     */
    public boolean canUseCommand(int permLevel, String commandName) { return permissionLevel >= permLevel; }
}
