/*
 * Lets a client allowed to use replaceitem at permission level 2 put an item stack into one slot
 * of the container that the sending player has open on the server. The stack is written before the
 * slot index, and fromBytes reads them in that same order.
 */
package person.mister.auw.packets;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketModifySlotMessage implements IMessage {

	public ItemStack stack;
	public int index;
	
	public PacketModifySlotMessage(){ // required to have a no args constructor
		
	}
	
	public PacketModifySlotMessage(ItemStack stack, int index) {
		this.stack = stack;
		this.index = index;
	}
	
	@Override
	public void fromBytes(ByteBuf buf) {
		PacketBuffer packet = new PacketBuffer(buf);
		try {
			this.stack = packet.readItemStack();
		} catch (Exception e) {
			// An unreadable stack becomes the empty stack, so the target slot gets cleared rather
			// than left as it was.
			this.stack = ItemStack.EMPTY;
		}
		this.index = buf.readInt();
	}

	@Override
	public void toBytes(ByteBuf buf) {
		PacketBuffer packet = new PacketBuffer(buf);
		try {
			packet.writeItemStack(this.stack);
		} catch (Exception e) {
			e.printStackTrace();
		}
		buf.writeInt(index);
	}

	public static class Handler implements IMessageHandler<PacketModifySlotMessage, IMessage> {

		public IMessage onMessage(final PacketModifySlotMessage message, MessageContext ctx) {
			EntityPlayerMP player = ctx.getServerHandler().player;
			if (!player.canUseCommand(2, "replaceitem")) {
				return null;
			}
			player.getServerWorld().addScheduledTask(() -> {
				// The index must fall within the open container's slot list. With 36 slots, for
				// example, indices 0 to 35 are written, and 36 or -1 are ignored.
				if (message.index >= 0 && message.index < player.openContainer.inventorySlots.size()) {
					player.openContainer.getSlot(message.index).putStack(message.stack);
				}
			});
			return null;
		}
	}
}
