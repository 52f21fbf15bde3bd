/*
 * Carries an entity's full NBT from client to server. There, a player allowed to use summon at
 * permission level 2 gets the entity spawned, along with any chain of mounts nested under "Riding"
 * tags. The compound is the only payload, and the handler does all its world work on the server
 * thread.
 */
package person.mister.auw.packets;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

import person.mister.auw.GuiPickEntity;

public class PacketEntityMessage implements IMessage {

	/**
	 * Entity NBT; stays null if reading the compound failed in fromBytes.
	 */
	public NBTTagCompound entityTags;
	
	public PacketEntityMessage(){ // required to have a no args constructor
		
	}
	
	public PacketEntityMessage(NBTTagCompound entityTags) {
		this.entityTags = entityTags;
		
	}
	
	@Override
	public void fromBytes(ByteBuf buf) {
		PacketBuffer packet = new PacketBuffer(buf);
		try {
			this.entityTags = packet.readCompoundTag();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void toBytes(ByteBuf buf) {
		PacketBuffer packet = new PacketBuffer(buf);
		try {
			packet.writeCompoundTag(this.entityTags);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static class Handler implements IMessageHandler<PacketEntityMessage, IMessage> {

		/**
		 * Permission is checked on the network thread before anything is queued; null is returned
		 * because no reply message is sent.
		 */
		public IMessage onMessage(final PacketEntityMessage message, MessageContext ctx) {
			EntityPlayerMP player = ctx.getServerHandler().player;
			if (!player.canUseCommand(2, "summon")) {
				return null;
			}
			// World access is queued onto the server thread, because onMessage runs on the network
			// thread.
			player.getServerWorld().addScheduledTask(() -> {
				World world = player.getServerWorld();

				NBTTagCompound entityTags = message.entityTags;

				Entity entity = EntityList.createEntityFromNBT(entityTags, world);
				if (entity == null) {
					return;
				}

				world.spawnEntity(entity);

				Entity riding = entity;

				// Walks the mount chain. Each pass reads the nested "Riding" compound, spawns that
				// mount at the current rider's position and rotation, and seats the rider on it.
				// For example, tags for a zombie with Riding:{id:pig, Riding:{id:horse}} spawn the
				// zombie, then a pig under it, then a horse under the pig.
				while (entityTags.hasKey("Riding")) {
					NBTTagCompound beingRiddenTags = entityTags.getCompoundTag("Riding");

					
					
					Entity beingRidden = EntityList.createEntityByIDFromName(
							new ResourceLocation(beingRiddenTags.getString("id")), world);

					if (beingRidden != null) {
						// Starts a fresh compound with the id added by GuiPickEntity.addEntityID,
						// then copies every mount tag over it, so any key already in the mount
						// tags overrides the added one.
						NBTTagCompound beingRiddenTagsWithId = new NBTTagCompound();
						GuiPickEntity.addEntityID(beingRidden, beingRiddenTagsWithId);
						for (String key : beingRiddenTags.getKeySet()) {
							NBTBase value = beingRiddenTags.getTag(key);
							beingRiddenTagsWithId.setTag(key, value);
						}

						beingRidden.readFromNBT(beingRiddenTagsWithId);

						beingRidden.setPositionAndRotation(riding.posX, riding.posY, riding.posZ, riding.rotationYaw,
								riding.rotationPitch);
						world.spawnEntity(beingRidden);
						riding.startRiding(beingRidden);
						// An unknown mount is skipped; the rider goes on to the next one.
						riding = beingRidden;
					}

					entityTags = beingRiddenTags;
				}
			});
			return null;
		}
	}
}
