/*
 * Carries a block id, a metadata value and tile entity NBT from client to server. There, a player
 * allowed to use setblock at permission level 2 gets the block placed at the position stored in
 * the tags, and the tags are loaded into the new tile. Before sending, toBytes also applies the
 * same block and tile to the client's own world.
 */
package person.mister.auw.packets;

import io.netty.buffer.ByteBuf;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.PacketBuffer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketTileEMessage implements IMessage {

	public int id;
	public int data;
	public NBTTagCompound tileETags;
	
	public PacketTileEMessage(){ // required to have a no args constructor
		
	}
	
	/**
	 * The two-argument form sends metadata 0.
	 */
	public PacketTileEMessage(int id, NBTTagCompound tileETags) {
		this(id, tileETags, 0);
	}
	
	public PacketTileEMessage(int id, NBTTagCompound tileETags, int data) {
		this.id = id;
		this.tileETags = tileETags;
		this.data = data;
	}
	
	@Override
	public void fromBytes(ByteBuf buf) {
		PacketBuffer packet = new PacketBuffer(buf);
		// Wire order is id, data, then the compound, matching toBytes.
		this.id = buf.readInt();
		this.data = buf.readInt();
		try {
			this.tileETags = packet.readCompoundTag();
		} catch (Exception e) {
			// An unreadable compound becomes null. The handler's createFromNBT call then throws
			// into its catch, so nothing is placed.
			this.tileETags = null;
		}
	}

	@Override
	public void toBytes(ByteBuf buf) {
		PacketBuffer packet = new PacketBuffer(buf);
		buf.writeInt(this.id);
		buf.writeInt(this.data);
		try {
			if (this.tileETags != null) {
				// The client-side placement uses flag 2, which sends the change to clients without
				// neighbour block updates. It then installs the rebuilt tile and marks that one
				// block for re-render. A failure here is printed, and the compound is still
				// written below.
				TileEntity tileE = PacketReturnTileEMessage.createFromNBT(this.tileETags);
				if (tileE != null) {
					World clientWorld = Minecraft.getMinecraft().world;
					BlockPos pos = tileE.getPos();
					Block block = Block.getBlockById(id);
					IBlockState state = block.getStateFromMeta(data);
					clientWorld.setBlockState(pos, state, 2);
					clientWorld.setTileEntity(pos, tileE);
					clientWorld.markBlockRangeForRenderUpdate(pos, pos);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			packet.writeCompoundTag(this.tileETags);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static class Handler implements IMessageHandler<PacketTileEMessage, IMessage> {

		public IMessage onMessage(final PacketTileEMessage message, MessageContext ctx) {
			EntityPlayerMP player = ctx.getServerHandler().player;
			if (!player.canUseCommand(2, "setblock")) {
				return null;
			}
			player.getServerWorld().addScheduledTask(() -> {
				try {
					World world = player.getServerWorld();
					
					// Parsing only yields the target position and rejects unknown ids. The tile
					// that is actually kept is the one the world creates for the new block state,
					// which then reads the same tags. If that block has no tile entity, the block
					// is still placed and the tags are dropped.
					TileEntity parsed = PacketReturnTileEMessage.createFromNBT(message.tileETags);
					if (parsed == null) {return;}
					
					
					BlockPos pos = parsed.getPos();
					Block block = Block.getBlockById(message.id);
					
					IBlockState state = block.getStateFromMeta(message.data);
					world.setBlockState(pos, state, 2);
					TileEntity tileE = world.getTileEntity(pos);
					
					if (tileE != null) {
						tileE.readFromNBT(message.tileETags);
					}	
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			});
			return null;
		}
	}
}
