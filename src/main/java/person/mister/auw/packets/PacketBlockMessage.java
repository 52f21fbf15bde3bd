/*
 * Carries a position, a block id, metadata and an update flag from client to server, where the
 * handler sets that block state. fromBytes must read the fields in the order toBytes writes them:
 * one long position, two ints, then a boolean.
 */
package person.mister.auw.packets;

import io.netty.buffer.ByteBuf;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/**
 * Places a block without a tile entity, as chosen in GuiPickBlock. With update set, neighbours are
 * updated too.
 */
public class PacketBlockMessage implements IMessage {

	public BlockPos pos;
	public int id;
	public int data;
	public boolean update;
	
	public PacketBlockMessage(){ // required to have a no args constructor
		
	}
	
	public PacketBlockMessage(BlockPos pos, int id, int data, boolean update) {
		this.pos = pos;
		this.id = id;
		this.data = data;
		this.update = update;
	}
	
	@Override
	public void fromBytes(ByteBuf buf) {
		this.pos = BlockPos.fromLong(buf.readLong());
		this.id = buf.readInt();
		this.data = buf.readInt();
		this.update = buf.readBoolean();
	}

	@Override
	public void toBytes(ByteBuf buf) {
		buf.writeLong(this.pos.toLong());
		buf.writeInt(this.id);
		buf.writeInt(this.data);
		buf.writeBoolean(this.update);
	}

	public static class Handler implements IMessageHandler<PacketBlockMessage, IMessage> {

		public IMessage onMessage(final PacketBlockMessage message, MessageContext ctx) {
			EntityPlayerMP player = ctx.getServerHandler().player;
			// Checked on the network thread; requests from players below level 2 are dropped with
			// no reply and nothing queued.
			if (!player.canUseCommand(2, "setblock")) {
				return null;
			}
			// The world change is queued onto the server thread instead of being made from the
			// network thread.
			player.getServerWorld().addScheduledTask(() -> {
				Block block = Block.getBlockById(message.id);
				// Flag 2 sends the change to clients; 3 adds flag 1, which also notifies
				// neighbouring blocks.
				player.getServerWorld().setBlockState(message.pos, block.getStateFromMeta(message.data), message.update ? 3 : 2);
			});
			return null;
		}
	}
}
