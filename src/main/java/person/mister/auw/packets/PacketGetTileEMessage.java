/*
 * Sends a block position, packed into one long by BlockPos.toLong, and has the server send back
 * the tile entity found there.
 */
package person.mister.auw.packets;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/**
 * Asks the server for the tile entity at pos. The server answers with a PacketReturnTileEMessage
 * when there is one, and stays silent otherwise.
 */
public class PacketGetTileEMessage implements IMessage {

	public BlockPos pos;
	
	public PacketGetTileEMessage(){ // required to have a no args constructor
		
	}
	
	public PacketGetTileEMessage(BlockPos pos) {
		this.pos = pos;
	}
	
	@Override
	public void fromBytes(ByteBuf buf) {
		// Must mirror toBytes: one long, unpacked by BlockPos.fromLong.
		this.pos = BlockPos.fromLong(buf.readLong());
	}

	@Override
	public void toBytes(ByteBuf buf) {
		buf.writeLong(this.pos.toLong());
	}

	public static class Handler implements IMessageHandler<PacketGetTileEMessage, IMessage> {

		public IMessage onMessage(final PacketGetTileEMessage message, MessageContext ctx) {
			EntityPlayerMP player = ctx.getServerHandler().player;
			// getTileEntity runs on the server thread through addScheduledTask. The handler
			// returns null at once, and a reply, if any, follows from the task.
			player.getServerWorld().addScheduledTask(() -> {
				TileEntity tileE = player.getServerWorld().getTileEntity(message.pos);
				if (tileE != null) {
					NetworkHandler.INSTANCE.sendTo(new PacketReturnTileEMessage(tileE), player);
				}
			});
			return null;
		}
	}
}
