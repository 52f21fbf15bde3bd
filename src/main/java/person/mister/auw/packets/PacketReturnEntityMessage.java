/*
 * Server reply that carries an entity's NBT and an integer id back to the client. The shared
 * BaseMod.sentPacket value decides what happens next: with 1 the entity goes to GuiPickAction, and
 * with 2 it goes to a GuiPickEntity editor. Either path resets sentPacket to 0, and any other
 * value leaves the reply unused.
 */
package person.mister.auw.packets;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.math.RayTraceResult;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

import person.mister.auw.BaseMod;
import person.mister.auw.GuiPickAction;
import person.mister.auw.GuiPickEntity;

public class PacketReturnEntityMessage implements IMessage {

	public NBTTagCompound entityTags;
	public int id;
	
	public PacketReturnEntityMessage(){ // required to have a no args constructor
		
	}
	
	/**
	 * The tags are captured when the message is built, with GuiPickEntity.addEntityID applied to
	 * them before sending.
	 */
	public PacketReturnEntityMessage(Entity entity, int id) {
		this.entityTags = new NBTTagCompound();
		entity.writeToNBT(this.entityTags);
		GuiPickEntity.addEntityID(entity, this.entityTags);
		this.id = id;
	}
	
	@Override
	public void fromBytes(ByteBuf buf) {
		PacketBuffer packet = new PacketBuffer(buf);
		try {
			this.entityTags = packet.readCompoundTag();
			// The id follows the compound on the wire, matching the order in toBytes.
			this.id = buf.readInt();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void toBytes(ByteBuf buf) {
		PacketBuffer packet = new PacketBuffer(buf);
		try {
			packet.writeCompoundTag(this.entityTags);
			buf.writeInt(this.id);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static class Handler implements IMessageHandler<PacketReturnEntityMessage, IMessage> {

		public IMessage onMessage(final PacketReturnEntityMessage message, MessageContext ctx) {
			Minecraft.getMinecraft().addScheduledTask(() -> {
				if (message.entityTags == null) {return;}
				Entity entity = GuiPickEntity.createEntityFromNBT(message.entityTags);
				if (entity == null) {return;}
				if (BaseMod.sentPacket == 1) {
					NBTTagCompound entityTags = new NBTTagCompound();
					entity.writeToNBT(entityTags);
					GuiPickEntity.addEntityID(entity, entityTags);
					// The received id is stored under "idToKill" in the tags handed to the action
					// screen.
					entityTags.setInteger("idToKill", message.id);
					RayTraceResult mouseOver = new RayTraceResult(entity);
					Minecraft.getMinecraft().displayGuiScreen(new GuiPickAction(null, mouseOver, entityTags));
					BaseMod.sentPacket = 0;
				} else if (BaseMod.sentPacket == 2) {
					Minecraft.getMinecraft().displayGuiScreen(new GuiPickEntity(null, entity) {

						@Override
						protected void save() {
							// On save, first sends a PacketKillMessage with the original id, then
							// a PacketEntityMessage carrying the edited entity's tags, which the
							// server spawns as a new entity.
							NetworkHandler.INSTANCE.sendToServer(new PacketKillMessage(message.id));

							NBTTagCompound tags = new NBTTagCompound();
							this.entity.writeToNBT(tags);
							GuiPickEntity.addEntityID(this.entity, tags);
							NetworkHandler.INSTANCE.sendToServer(new PacketEntityMessage(tags));
							
						}
						
					});
					BaseMod.sentPacket = 0;
				}
			});
			
			return null;
		}
	}
	
}
