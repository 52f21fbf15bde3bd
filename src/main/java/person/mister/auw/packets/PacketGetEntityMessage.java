/*
 * Sends one entity id to the server, which answers through NetworkHandler's channel with a
 * PacketReturnEntityMessage built from the entity and that same id.
 */
package person.mister.auw.packets;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/**
 * Asks the server for the entity with entityId in the sender's world. The server answers with a
 * PacketReturnEntityMessage carrying the same id, so the client can later kill the original.
 */
public class PacketGetEntityMessage implements IMessage {

	public int entityId;
	
	public PacketGetEntityMessage(){ // required to have a no args constructor
		
	}
	
	public PacketGetEntityMessage(int entityId) {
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

	public static class Handler implements IMessageHandler<PacketGetEntityMessage, IMessage> {

		public IMessage onMessage(final PacketGetEntityMessage message, MessageContext ctx) {
			EntityPlayerMP player = ctx.getServerHandler().player;
			// The lookup is queued on the server thread. The handler itself returns null, so any
			// reply is sent later from the task.
			player.getServerWorld().addScheduledTask(() -> {
				Entity entity = player.getServerWorld().getEntityByID(message.entityId);
				// An id with no entity in the player's current world gets no answer at all.
				if (entity != null) {
					NetworkHandler.INSTANCE.sendTo(new PacketReturnEntityMessage(entity, message.entityId), player);
				}
			});
			return null;
		}
	}
}
