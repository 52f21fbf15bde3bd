/*
 * Sends one entity id; the server removes that entity from the sender's current world, but only
 * for a player allowed to use kill at permission level 2.
 */
package person.mister.auw.packets;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/**
 * Removes the entity with entityId from the sender's world. Sent right before the
 * PacketEntityMessage that spawns the edited copy; both run as scheduled tasks on the same
 * queue, so the kill always happens first.
 */
public class PacketKillMessage implements IMessage {

	public int entityId;
	
	public PacketKillMessage(){ // required to have a no args constructor
		
	}
	
	public PacketKillMessage(int entityId) {
		this.entityId = entityId;
	}
	
	@Override
	public void fromBytes(ByteBuf buf) {
		this.entityId = buf.readInt();
	}

	@Override
	public void toBytes(ByteBuf buf) {
		buf.writeInt(this.entityId);
	}

	public static class Handler implements IMessageHandler<PacketKillMessage, IMessage> {

		public IMessage onMessage(final PacketKillMessage message, MessageContext ctx) {
			EntityPlayerMP player = ctx.getServerHandler().player;
			// Refused requests get no reply, and nothing is queued.
			if (!player.canUseCommand(2, "kill")) {
				return null;
			}
			player.getServerWorld().addScheduledTask(() -> {
				World world = player.getServerWorld();
				// An id that no longer has an entity, such as one already removed, is ignored.
				Entity entity = world.getEntityByID(message.entityId);
				if (entity != null) {
					world.removeEntity(entity);
				}
			});
			return null;
		}
	}
}
