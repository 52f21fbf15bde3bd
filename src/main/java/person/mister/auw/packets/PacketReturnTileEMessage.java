/*
 * Server reply that carries a tile entity's NBT to the client. The client rebuilds the tile and
 * shows it either in GuiPickAction or in a type-specific editor, depending on BaseMod.sentPacket.
 * The id-to-class table in createFromNBT is also used by PacketTileEMessage to rebuild tiles.
 * Every editor's save goes through sendTileEntity, which sends the edited tile back as a
 * PacketTileEMessage along with the editor's block id and metadata.
 */
package person.mister.auw.packets;

import io.netty.buffer.ByteBuf;

import net.minecraft.block.BlockJukebox;
import net.minecraft.client.Minecraft;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.PacketBuffer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityBeacon;
import net.minecraft.tileentity.TileEntityBrewingStand;
import net.minecraft.tileentity.TileEntityChest;
import net.minecraft.tileentity.TileEntityCommandBlock;
import net.minecraft.tileentity.TileEntityComparator;
import net.minecraft.tileentity.TileEntityDispenser;
import net.minecraft.tileentity.TileEntityDropper;
import net.minecraft.tileentity.TileEntityEnchantmentTable;
import net.minecraft.tileentity.TileEntityFlowerPot;
import net.minecraft.tileentity.TileEntityFurnace;
import net.minecraft.tileentity.TileEntityHopper;
import net.minecraft.tileentity.TileEntityMobSpawner;
import net.minecraft.tileentity.TileEntityNote;
import net.minecraft.tileentity.TileEntityPiston;
import net.minecraft.tileentity.TileEntitySign;
import net.minecraft.tileentity.TileEntitySkull;
import net.minecraft.util.math.RayTraceResult;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

import person.mister.auw.BaseMod;
import person.mister.auw.GuiPickAction;
import person.mister.auw.tileEntity.GuiEditBeacon;
import person.mister.auw.tileEntity.GuiEditBrewing;
import person.mister.auw.tileEntity.GuiEditChest;
import person.mister.auw.tileEntity.GuiEditCommand;
import person.mister.auw.tileEntity.GuiEditComparator;
import person.mister.auw.tileEntity.GuiEditDispenser;
import person.mister.auw.tileEntity.GuiEditDropper;
import person.mister.auw.tileEntity.GuiEditEnchantmentTable;
import person.mister.auw.tileEntity.GuiEditFlowerPot;
import person.mister.auw.tileEntity.GuiEditFurnace;
import person.mister.auw.tileEntity.GuiEditHopper;
import person.mister.auw.tileEntity.GuiEditNote;
import person.mister.auw.tileEntity.GuiEditPiston;
import person.mister.auw.tileEntity.GuiEditRecordPlayer;
import person.mister.auw.tileEntity.GuiEditSkull;
import person.mister.auw.tileEntity.GuiEditSpawner;
import person.mister.auw.tileEntity.GuiEditTileEntity;
import person.mister.auw.tileEntity.GuiFullyEditSign;

public class PacketReturnTileEMessage implements IMessage {
	/**
	 * Tile NBT as written by writeToNBT. It holds the string id that selects the editor and the
	 * position that PacketTileEMessage later places the block at.
	 */
	public NBTTagCompound tileETags;

	public PacketReturnTileEMessage() {
		// required to have a no args constructor
	}

	/**
	 * Serializes the tile at once, so changes made to it after construction are not carried.
	 */
	public PacketReturnTileEMessage(TileEntity tileE) {
		this.tileETags = new NBTTagCompound();
		tileE.writeToNBT(tileETags);
	}

	@Override
	public void fromBytes(ByteBuf buf) {
		PacketBuffer packet = new PacketBuffer(buf);
		try {
			this.tileETags = packet.readCompoundTag();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void toBytes(ByteBuf buf) {
		PacketBuffer packet = new PacketBuffer(buf);
		try {
			packet.writeCompoundTag(this.tileETags);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Maps the string id in the tags to a new tile entity of the matching class, loads the tags
	 * into it and returns it. An id outside the seventeen listed returns null without reading
	 * anything. For example, "Trap" builds a TileEntityDispenser and "Music" builds a
	 * TileEntityNote.
	 */
	public static TileEntity createFromNBT(NBTTagCompound tags) {
		TileEntity te;

		String id = tags.getString("id");
		switch (id) {
		case "MobSpawner":
			te = new TileEntityMobSpawner();
			break;
		case "Chest":
			te = new TileEntityChest();
			break;
		case "Furnace":
			te = new TileEntityFurnace();
			break;
		case "RecordPlayer":
			// "RecordPlayer" is built as the private BlockJukeboxRecordHolder subclass of the
			// jukebox tile.
			te = new BlockJukeboxRecordHolder();
			break;
		case "Trap":
			te = new TileEntityDispenser();
			break;
		case "Dropper":
			te = new TileEntityDropper();
			break;
		case "Sign":
			te = new TileEntitySign();
			break;
		case "Music":
			te = new TileEntityNote();
			break;
		case "Piston":
			te = new TileEntityPiston();
			break;
		case "Cauldron":
			te = new TileEntityBrewingStand();
			break;
		case "EnchantTable":
			te = new TileEntityEnchantmentTable();
			break;
		case "Control":
			te = new TileEntityCommandBlock();
			break;
		case "Beacon":
			te = new TileEntityBeacon();
			break;
		case "Skull":
			te = new TileEntitySkull();
			break;
		case "Hopper":
			te = new TileEntityHopper();
			break;
		case "Comparator":
			te = new TileEntityComparator();
			break;
		case "FlowerPot":
			te = new TileEntityFlowerPot();
			break;
		default:
			return null;
		}
		
		// readFromNBT also restores the position from the tags, which is how callers get the
		// target block position through getPos.
		te.readFromNBT(tags);

		return te;
	}

	/**
	 * Jukebox tile entity used for "RecordPlayer" tags.
	 */
	private static class BlockJukeboxRecordHolder extends BlockJukebox.TileEntityJukebox {

	}

	public static class Handler implements IMessageHandler<PacketReturnTileEMessage, IMessage> {

		public IMessage onMessage(final PacketReturnTileEMessage message, MessageContext ctx) {
			
			// Runs on the client main thread, since screens and client state are not touched from
			// the network thread.
			Minecraft.getMinecraft().addScheduledTask(() -> {
				try {
					// Missing or empty tags stop here without touching sentPacket, so a later
					// reply can still be handled.
					if (message.tileETags == null || message.tileETags.hasNoTags()) {return;}
					if (BaseMod.sentPacket == 1) {
						// Action mode uses the client's current mouse-over target from BaseMod,
						// not anything in the message.
						RayTraceResult mouseOver = BaseMod.instance.getEntityMouseOver();
						Minecraft.getMinecraft().displayGuiScreen(new GuiPickAction(null, mouseOver, message.tileETags));
						// Resetting sentPacket after opening a screen means only the first
						// matching reply opens anything.
						BaseMod.sentPacket = 0;
					} else if (BaseMod.sentPacket == 2) {
						PacketReturnTileEMessage.Handler.openEditorFor(message.tileETags);
						BaseMod.sentPacket = 0;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			});
			return null;
		}

		/**
		 * Opens the editor for the tile's id, handing it the tile rebuilt by createFromNBT. The
		 * switch lists the same seventeen ids as createFromNBT, so every editor receives a
		 * non-null tile and an unknown id opens nothing. Each editor is an anonymous subclass
		 * whose save sends the edited tile through sendTileEntity.
		 */
		private static void openEditorFor(NBTTagCompound tileETags) {
			String id = tileETags.getString("id");
			TileEntity te = PacketReturnTileEMessage.createFromNBT(tileETags);
			switch (id) {
			case "MobSpawner":
				GuiEditSpawner spawnerGui = new GuiEditSpawner(null, te) {

					@Override
					public void save() {
						sendTileEntity(this);
					}
				};
				Minecraft.getMinecraft().displayGuiScreen(spawnerGui);
				// Only the spawner editor is given the raw tags again, through updateTileEntity,
				// and only after it has become the current screen.
				spawnerGui.updateTileEntity(tileETags);
				break;
			case "Chest":
				Minecraft.getMinecraft().displayGuiScreen(new GuiEditChest(null, te) {

					@Override
					public void save() {
						sendTileEntity(this);
					}
				});
				break;
			case "Furnace":
				Minecraft.getMinecraft().displayGuiScreen(new GuiEditFurnace(null, te) {

					@Override
					public void save() {
						sendTileEntity(this);
					}
				});
				break;
			case "RecordPlayer":
				Minecraft.getMinecraft().displayGuiScreen(new GuiEditRecordPlayer(null, te) {

					@Override
					public void save() {
						sendTileEntity(this);
					}
				});
				break;
			case "Trap":
				Minecraft.getMinecraft().displayGuiScreen(new GuiEditDispenser(null, te) {

					@Override
					public void save() {
						sendTileEntity(this);
					}
				});
				break;
			case "Dropper":
				Minecraft.getMinecraft().displayGuiScreen(new GuiEditDropper(null, te) {

					@Override
					public void save() {
						sendTileEntity(this);
					}
				});
				break;
			case "Sign":
				Minecraft.getMinecraft().displayGuiScreen(new GuiFullyEditSign(null, te) {

					@Override
					public void save() {
						sendTileEntity(this);
					}
				});
				break;
			case "Music":
				Minecraft.getMinecraft().displayGuiScreen(new GuiEditNote(null, te) {

					@Override
					public void save() {
						sendTileEntity(this);
					}
				});
				break;
			case "Piston":
				Minecraft.getMinecraft().displayGuiScreen(new GuiEditPiston(null, te) {

					@Override
					public void save() {
						sendTileEntity(this);
					}
				});
				break;
			case "Cauldron":
				Minecraft.getMinecraft().displayGuiScreen(new GuiEditBrewing(null, te) {

					@Override
					public void save() {
						sendTileEntity(this);
					}
				});
				break;
			case "EnchantTable":
				Minecraft.getMinecraft().displayGuiScreen(new GuiEditEnchantmentTable(null, te) {

					@Override
					public void save() {
						sendTileEntity(this);
					}
				});
				break;
			case "Control":
				Minecraft.getMinecraft().displayGuiScreen(new GuiEditCommand(null, te) {

					@Override
					public void save() {
						sendTileEntity(this);
					}
				});
				break;
			case "Beacon":
				Minecraft.getMinecraft().displayGuiScreen(new GuiEditBeacon(null, te) {

					@Override
					public void save() {
						sendTileEntity(this);
					}
				});
				break;
			case "Skull":
				Minecraft.getMinecraft().displayGuiScreen(new GuiEditSkull(null, te) {

					@Override
					public void save() {
						sendTileEntity(this);
					}
				});
				break;
			case "Hopper":
				Minecraft.getMinecraft().displayGuiScreen(new GuiEditHopper(null, te) {

					@Override
					public void save() {
						sendTileEntity(this);
					}
				});
				break;
			case "Comparator":
				Minecraft.getMinecraft().displayGuiScreen(new GuiEditComparator(null, te) {

					@Override
					public void save() {
						sendTileEntity(this);
					}
				});
				break;
			case "FlowerPot":
				Minecraft.getMinecraft().displayGuiScreen(new GuiEditFlowerPot(null, te) {

					@Override
					public void save() {
						sendTileEntity(this);
					}
				});
				break;
			// An unknown id falls through with no screen opened.
			default:
			}
		}

		/**
		 * Writes the editor's current tile to fresh NBT and sends it with the editor's block id
		 * and metadata. The server's PacketTileEMessage handler then places that block and loads
		 * the tags into its tile.
		 */
		private static void sendTileEntity(GuiEditTileEntity gui) {
			NBTTagCompound tags = new NBTTagCompound();
			gui.getTileEntity().writeToNBT(tags);
			NetworkHandler.INSTANCE.sendToServer(new PacketTileEMessage(gui.getBlockID(), tags, gui.getMetadata()));
		}
	}
}
