// Stand-in of the host (Minecraft 1.12.2 / Forge): tick events, written from the mod's calls.
package net.minecraftforge.fml.common.gameevent;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.fml.common.eventhandler.Event;
import net.minecraftforge.fml.relauncher.Side;

public class TickEvent extends Event {
    public enum Type { PLAYER }
    public enum Phase { START, END }

    public final Side side;
    public final Phase phase;

    public TickEvent(Type type, Side side, Phase phase) { this.side = side; this.phase = phase; }

    public static class PlayerTickEvent extends TickEvent {
        /**
         * Keeps neither the player nor the type, unlike Forge, whose PlayerTickEvent exposes them
         * as fields.
         */
        public PlayerTickEvent(Phase phase, EntityPlayer player) {
            super(Type.PLAYER, player.world != null && !player.world.isRemote ? Side.SERVER : Side.CLIENT, phase);
        }
    }
}
