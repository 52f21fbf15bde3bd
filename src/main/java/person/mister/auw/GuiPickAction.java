/*
 * Shows the actions available for whatever a ray trace hit, and turns each choice into an editor
 * screen whose save sends a packet to the server. The constructor stores the hit result and an NBT
 * compound. initGui builds buttons from the hit type and those tags, and actionPerformed
 * dispatches on the button id. An entity hit offers editing that entity. A block hit offers
 * editing the existing tile entity, placing an entity, placing or replacing a block, or creating
 * one of seventeen new tile entity kinds beside the hit face. keyTyped watches for two typed key
 * sequences that set flags read by drawScreen and initGui, and a space key clears them.
 */
package person.mister.auw;

import java.io.IOException;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockJukebox;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.Entity;
import net.minecraft.nbt.NBTTagCompound;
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
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;

import person.mister.auw.packets.NetworkHandler;
import person.mister.auw.packets.PacketBlockMessage;
import person.mister.auw.packets.PacketEntityMessage;
import person.mister.auw.packets.PacketKillMessage;
import person.mister.auw.packets.PacketReturnTileEMessage;
import person.mister.auw.packets.PacketTileEMessage;
import person.mister.auw.tileEntity.GuiEditBeacon;
import person.mister.auw.tileEntity.GuiEditBrewing;
import person.mister.auw.tileEntity.GuiEditChest;
import person.mister.auw.tileEntity.GuiEditCommand;
import person.mister.auw.tileEntity.GuiEditCommandNew;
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

public class GuiPickAction extends GuiWithTextBoxes
{
	/**
	 * Only the Cancel button returns here; every editor opened from this screen gets a null parent
	 * instead.
	 */
	private GuiScreen parent;
	/**
	 * Read by initGui and actionPerformed without a null check, so the constructor must receive a
	 * non-null hit result.
	 */
	private RayTraceResult mouseOver;
	/**
	 * Never null after construction. For entity hits it may carry an idToKill entry, which initGui
	 * moves into idToKill.
	 */
	private NBTTagCompound tags;
	private TileEntity tileEntity;
	/**
	 * Stays 0 unless the tags carried an idToKill key when initGui ran.
	 */
	private int idToKill;
	/**
	 * addX and addY are the left and top edges of a 320 by 240 panel centred on the screen; every
	 * panel button is placed relative to them.
	 */
	public int addX;
	public int addY;
	
	@Override
	public void initGui()
	{
		super.initGui();
		this.textFields.clear();
		// Example: on a 480 by 270 screen, addX = 240 - 160 = 80 and addY = 135 - 120 = 15.
		addX = this.width / 2 - 160;
		addY = this.height / 2 - 120;
		// height - addY - 20 puts Cancel flush with the panel's lower edge; on a 270-high screen
		// that is 270 - 15 - 20 = 235.
		this.buttonList.add(new GuiButton(0, this.width / 2 - 50, height - addY - 20, 100, 20, "Cancel"));
		// With no hit type only Cancel is shown, and neither branch below adds anything.
		if (this.mouseOver.typeOfHit != null)
			if (this.mouseOver.typeOfHit == RayTraceResult.Type.ENTITY)
			{
				this.buttonList.add(new GuiButton(10, this.width / 2 - 50, this.height / 2 - 20, 100, 20, "Edit Entity"));
				if (tags.hasKey("idToKill"))
				{
					// The key is removed so it is no longer in the compound that button 10 later
					// passes to createEntityFromNBT.
					idToKill = tags.getInteger("idToKill");
					tags.removeTag("idToKill");
				}		
			}
			else if (this.mouseOver.typeOfHit == RayTraceResult.Type.BLOCK)
			{
				// An empty compound means no tile entity data was supplied, so the editing button
				// is left out.
				if (!tags.hasNoTags())
					this.buttonList.add(new GuiButton(12, this.width / 2 - 50, this.height / 2 - 10, 100, 20, "Edit Tile Entity"));
				this.buttonList.add(new GuiButton(14, (this.width / 2) - 35, this.addY + 150, 70, 20, "Place Entity"));
				// debugMode is read only while initGui runs, so turning it on by typing does not
				// add these two buttons to a layout that is already built.
				if (BaseMod.debugMode)
					this.buttonList.add(new GuiButton(15, this.width / 2 - 85, this.addY + 80, 70, 20, "Place Block"));
				if (BaseMod.debugMode)
					this.buttonList.add(new GuiButton(16, this.width / 2 + 0, this.addY + 80, 70, 20, "Replace Block"));
				// The tile entity buttons form three rows at addY + 0, + 25 and + 50, with ids 19
				// to 35 handled one-to-one in actionPerformed.
				this.buttonList.add(new GuiButton(19, this.addX + 0, this.addY + 25, 50, 20, "Spawner"));
				this.buttonList.add(new GuiButton(20, this.addX + 54, this.addY + 25, 40, 20, "Chest"));
				this.buttonList.add(new GuiButton(21, this.addX + 98, this.addY + 25, 50, 20, "Furnace"));
				this.buttonList.add(new GuiButton(22, this.addX + 153, this.addY + 25, 50, 20, "Jukebox"));
				this.buttonList.add(new GuiButton(23, this.addX + 208, this.addY + 25, 60, 20, "Dispenser"));
				this.buttonList.add(new GuiButton(24, this.addX + 273, this.addY + 25, 48, 20, "Dropper"));
				this.buttonList.add(new GuiButton(25, this.addX + 0, this.addY + 0, 30, 20, "Sign"));
				this.buttonList.add(new GuiButton(26, this.addX + 35, this.addY + 0, 60, 20, "Note Block"));
				this.buttonList.add(new GuiButton(27, this.addX + 100, this.addY + 0, 40, 20, "Piston"));
				this.buttonList.add(new GuiButton(28, this.addX + 145, this.addY + 0, 75, 20, "Brewing Stand"));
				this.buttonList.add(new GuiButton(29, this.addX + 224, this.addY + 0, 96, 20, "Enchantment Table"));
				this.buttonList.add(new GuiButton(30, this.addX + 0, this.addY + 50, 75, 20, "Command Block"));
				this.buttonList.add(new GuiButton(31, this.addX + 78, this.addY + 50, 40, 20, "Beacon"));
				this.buttonList.add(new GuiButton(32, this.addX + 122, this.addY + 50, 30, 20, "Head"));
				this.buttonList.add(new GuiButton(33, this.addX + 156, this.addY + 50, 40, 20, "Hopper"));
				this.buttonList.add(new GuiButton(34, this.addX + 200, this.addY + 50, 60, 20, "Comparator"));
				this.buttonList.add(new GuiButton(35, this.addX + 265, this.addY + 50, 57, 20, "Flower Pot"));
			}
	}

	public GuiPickAction(GuiScreen parent, RayTraceResult mouseOver, NBTTagCompound tags)
	{
		this.mouseOver = mouseOver;
		this.parent = parent;
		// Replacing null with an empty compound lets initGui call hasNoTags and hasKey without a
		// null check.
		if (tags == null) tags = new NBTTagCompound();
		this.tags = tags;
	}

	@Override
	protected void actionPerformed(GuiButton button) throws IOException
	{
		RayTraceResult block = mouseOver;
		// New blocks go on the neighbour across the hit face. Example: a hit at (10, 64, -3) on
		// the UP face gives (10, 65, -3). With no block position the origin is used.
		BlockPos placePos = block.getBlockPos() != null ? block.getBlockPos().offset(block.sideHit) : BlockPos.ORIGIN;
		int x = placePos.getX();
		int y = placePos.getY();
		int z = placePos.getZ();
		// Every id from 19 to 35 builds an empty tile entity at placePos and opens its editor.
		if (button.id == 0)
			mc.displayGuiScreen(parent);
		else if (button.id == 10)
		{
			// The entity is rebuilt from the supplied tags, and the editor gets a null parent.
			Entity entity = GuiPickEntity.createEntityFromNBT(tags);
			Minecraft.getMinecraft().displayGuiScreen(new GuiPickEntity(null, entity)
			{
				@Override
				protected void save()
				{
					try
					{
						// Saving first asks the server to kill the entity with idToKill, then
						// sends the edited entity as a new one, so the edit replaces the original.
						NetworkHandler.INSTANCE.sendToServer(new PacketKillMessage(GuiPickAction.this.idToKill));
						NBTTagCompound tags = new NBTTagCompound();
						this.entity.writeToNBT(tags);
						addEntityID(this.entity, tags);
						NetworkHandler.INSTANCE.sendToServer(new PacketEntityMessage(tags));
					}	
					catch (Exception e) { e.printStackTrace(); }
				}
			});
		}
		else if (button.id == 12)
		{
			// The tag's id string selects the editor class. Each save override routes through
			// saveTileEntity, so every editor sends the same packet type.
			String id = tags.getString("id");
			TileEntity created = PacketReturnTileEMessage.createFromNBT(tags);
			// Ids not listed here open no editor.
			switch (id)
			{

			// The spawner editor is the only one that also receives the raw tags through
			// updateTileEntity, called after the screen is displayed.
			case "MobSpawner":
				GuiEditSpawner gui = new GuiEditSpawner(null, created) {
					@Override
					public void save() {
						saveTileEntity(this);
					}
				};
				Minecraft.getMinecraft().displayGuiScreen(gui);
				gui.updateTileEntity(tags);
				break;
			case "Chest":
				Minecraft.getMinecraft().displayGuiScreen(new GuiEditChest(null, created) {
					@Override
					public void save() {
						saveTileEntity(this);
					}
				});
				break;
			case "Furnace":
				Minecraft.getMinecraft().displayGuiScreen(new GuiEditFurnace(null, created) {
					@Override
					public void save() {
						saveTileEntity(this);
					}
				});
				break;
			case "RecordPlayer":
				Minecraft.getMinecraft().displayGuiScreen(new GuiEditRecordPlayer(null, created) {
					@Override
					public void save() {
						saveTileEntity(this);
					}
				});
				break;
			case "Trap":
				Minecraft.getMinecraft().displayGuiScreen(new GuiEditDispenser(null, created) {
					@Override
					public void save() {
						saveTileEntity(this);
					}
				});
				break;
			case "Dropper":
				Minecraft.getMinecraft().displayGuiScreen(new GuiEditDropper(null, created) {
					@Override
					public void save() {
						saveTileEntity(this);
					}
				});
				break;
			case "Sign":
				Minecraft.getMinecraft().displayGuiScreen(new GuiFullyEditSign(null, created) {
					@Override
					public void save() {
						saveTileEntity(this);
					}
				});
				break;
			case "Music":
				Minecraft.getMinecraft().displayGuiScreen(new GuiEditNote(null, created) {
					@Override
					public void save() {
						saveTileEntity(this);
					}
				});
				break;
			case "Piston":
				Minecraft.getMinecraft().displayGuiScreen(new GuiEditPiston(null, created) {
					@Override
					public void save() {
						saveTileEntity(this);
					}
				});
				break;
			case "Cauldron":
				Minecraft.getMinecraft().displayGuiScreen(new GuiEditBrewing(null, created) {
					@Override
					public void save() {
						saveTileEntity(this);
					}
				});
				break;
			case "EnchantTable":
				Minecraft.getMinecraft().displayGuiScreen(new GuiEditEnchantmentTable(null, created) {
					@Override
					public void save() {
						saveTileEntity(this);
					}
				});
				break;
			// The command block editor depends on debugMode here just as it does for button 30.
			case "Control":
				if (BaseMod.debugMode) {
					Minecraft.getMinecraft().displayGuiScreen(new GuiEditCommandNew(null, created) {
						@Override
						public void save() {
							saveTileEntity(this);
						}
					});
				} else {
					Minecraft.getMinecraft().displayGuiScreen(new GuiEditCommand(null, created) {
						@Override
						public void save() {
							saveTileEntity(this);
						}
					});
				}
				break;
			case "Beacon":
				Minecraft.getMinecraft().displayGuiScreen(new GuiEditBeacon(null, created) {
					@Override
					public void save() {
						saveTileEntity(this);
					}
				});
				break;	
			case "Skull":
				Minecraft.getMinecraft().displayGuiScreen(new GuiEditSkull(null, created) {
					@Override
					public void save() {
						saveTileEntity(this);
					}
				});
				break;
			case "Hopper":
				Minecraft.getMinecraft().displayGuiScreen(new GuiEditHopper(null, created) {
					@Override
					public void save() {
						saveTileEntity(this);
					}
				});
				break;
			case "Comparator":
				Minecraft.getMinecraft().displayGuiScreen(new GuiEditComparator(null, created) {
					@Override
					public void save() {
						saveTileEntity(this);
					}
				});
				break;
			case "FlowerPot":
				Minecraft.getMinecraft().displayGuiScreen(new GuiEditFlowerPot(null, created) {
					@Override
					public void save() {
						saveTileEntity(this);
					}
				});
				break;
			}	
		}
		else if (button.id == 14)
			Minecraft.getMinecraft().displayGuiScreen(new GuiPickEntity(null, null)
			{
				@Override
				protected void save()
				{
					// Unlike button 10, no kill message is sent, so this only adds an entity.
					// this.entity is whatever the entity editor selected, since it started with
					// null.
					NBTTagCompound tags = new NBTTagCompound();
					this.entity.writeToNBT(tags);
					addEntityID(this.entity, tags);
					NetworkHandler.INSTANCE.sendToServer(new PacketEntityMessage(tags));
				}
			});
		else if (button.id == 15 || button.id == 16)
		{
			// Place Block works on the block next to the hit face, Replace Block on the hit block.
			BlockPos pos = button.id == 15 ? placePos : block.getBlockPos();
			Minecraft.getMinecraft().displayGuiScreen(new GuiPickBlock(null, mc.world, pos.getX(), pos.getY(), pos.getZ()) {
				@Override
				public void save() {
					// The packet carries the numeric block id, the chosen metadata and the update
					// setting from the block editor.
					NetworkHandler.INSTANCE.sendToServer(new PacketBlockMessage(new BlockPos(this.x, this.y, this.z), Block.getIdFromBlock(this.block), this.metadata, this.update));
				}
			});
		}
		else if (button.id == 19)
		{
			// Its position is placePos, the block beside the hit face, as with every new tile
			// entity created below.
			TileEntityMobSpawner tileEntity = new TileEntityMobSpawner();
			tileEntity.setPos(new BlockPos(x, y, z));
			tileEntity.getSpawnerBaseLogic();
			Minecraft.getMinecraft().displayGuiScreen(new GuiEditSpawner(null, tileEntity) {
				@Override
				public void save() {
					saveTileEntity(this);
				}
			});
		}
		else if (button.id == 20)
		{
			TileEntityChest chest = new TileEntityChest();
			chest.setPos(new BlockPos(x, y, z));
			Minecraft.getMinecraft().displayGuiScreen(new GuiEditChest(null, chest) {
				@Override
				public void save() {
					saveTileEntity(this);
				}
			});
		}
		else if (button.id == 21)
		{
			TileEntityFurnace furnace = new TileEntityFurnace();
			furnace.setPos(new BlockPos(x, y, z));
			Minecraft.getMinecraft().displayGuiScreen(new GuiEditFurnace(null, furnace) {
				@Override
				public void save() {
					saveTileEntity(this);
				}
			});
		}
		else if (button.id == 22)
		{
			BlockJukebox.TileEntityJukebox record = new BlockJukebox.TileEntityJukebox();
			record.setPos(new BlockPos(x, y, z));
			Minecraft.getMinecraft().displayGuiScreen(new GuiEditRecordPlayer(null, record) {
				@Override
				public void save() {
					saveTileEntity(this);
				}
			});
		}
		else if (button.id == 23)
		{
			TileEntityDispenser dispenser = new TileEntityDispenser();
			dispenser.setPos(new BlockPos(x, y, z));
			Minecraft.getMinecraft().displayGuiScreen(new GuiEditDispenser(null, dispenser) {
				@Override
				public void save() {
					saveTileEntity(this);
				}
			});
		}
		else if (button.id == 24)
		{
			TileEntityDropper dropper = new TileEntityDropper();
			dropper.setPos(new BlockPos(x, y, z));
			Minecraft.getMinecraft().displayGuiScreen(new GuiEditDropper(null, dropper) {
				@Override
				public void save() {
					saveTileEntity(this);
				}
			});
		}
		else if (button.id == 25)
		{
			TileEntitySign sign = new TileEntitySign();
			sign.setPos(new BlockPos(x, y, z));
			Minecraft.getMinecraft().displayGuiScreen(new GuiFullyEditSign(null, sign) {
				@Override
				public void save() {
					saveTileEntity(this);
				}
			});
		}
		else if (button.id == 26)
		{
			TileEntityNote note = new TileEntityNote();
			note.setPos(new BlockPos(x, y, z));
			Minecraft.getMinecraft().displayGuiScreen(new GuiEditNote(null, note) {
				@Override
				public void save() {
					saveTileEntity(this);
				}
			});
		}
		else if (button.id == 27)
		{
			TileEntityPiston piston = new TileEntityPiston();
			piston.setPos(new BlockPos(x, y, z));
			Minecraft.getMinecraft().displayGuiScreen(new GuiEditPiston(null, piston) {
				@Override
				public void save() {
					saveTileEntity(this);
				}
			});
		}
		else if (button.id == 28)
		{
			TileEntityBrewingStand stand = new TileEntityBrewingStand();
			stand.setPos(new BlockPos(x, y, z));
			Minecraft.getMinecraft().displayGuiScreen(new GuiEditBrewing(null, stand) {
				@Override
				public void save() {
					saveTileEntity(this);
				}
			});
		}
		else if (button.id == 29)
		{
			TileEntityEnchantmentTable table = new TileEntityEnchantmentTable();
			table.setPos(new BlockPos(x, y, z));
			Minecraft.getMinecraft().displayGuiScreen(new GuiEditEnchantmentTable(null, table) {
				@Override
				public void save() {
					saveTileEntity(this);
				}
			});
		}
		else if (button.id == 30)
		{
			// In debug mode the GuiEditCommandNew editor opens; otherwise GuiEditCommand does.
			TileEntityCommandBlock commandBlock = new TileEntityCommandBlock();
			commandBlock.setPos(new BlockPos(x, y, z));
			if (BaseMod.debugMode) {
				Minecraft.getMinecraft().displayGuiScreen(new GuiEditCommandNew(null, commandBlock) {
					@Override
					public void save() {
						saveTileEntity(this);
					}
				});
			} else {
				Minecraft.getMinecraft().displayGuiScreen(new GuiEditCommand(null, commandBlock) {
					@Override
					public void save() {
						saveTileEntity(this);
					}
				});
			}
		}
		else if (button.id == 31)
		{
			TileEntityBeacon beaconBlock = new TileEntityBeacon();
			beaconBlock.setPos(new BlockPos(x, y, z));
			Minecraft.getMinecraft().displayGuiScreen(new GuiEditBeacon(null, beaconBlock) {
				@Override
				public void save() {
					saveTileEntity(this);
				}
			});
		}
		else if (button.id == 32)
		{
			TileEntitySkull skullBlock = new TileEntitySkull();
			skullBlock.setPos(new BlockPos(x, y, z));
			Minecraft.getMinecraft().displayGuiScreen(new GuiEditSkull(null, skullBlock) {
				@Override
				public void save() {
					saveTileEntity(this);
				}
			});
		}
		else if (button.id == 33)
		{
			TileEntityHopper hopper = new TileEntityHopper();
			hopper.setPos(new BlockPos(x, y, z));
			Minecraft.getMinecraft().displayGuiScreen(new GuiEditHopper(null, hopper) {
				@Override
				public void save() {
					saveTileEntity(this);
				}
			});
		}
		else if (button.id == 34)
		{
			TileEntityComparator comparator = new TileEntityComparator();
			comparator.setPos(new BlockPos(x, y, z));
			Minecraft.getMinecraft().displayGuiScreen(new GuiEditComparator(null, comparator) {
				@Override
				public void save() {
					saveTileEntity(this);
				}
			});
		}
		else if (button.id == 35)
		{
			TileEntityFlowerPot flowerPot = new TileEntityFlowerPot();
			flowerPot.setPos(new BlockPos(x, y, z));
			Minecraft.getMinecraft().displayGuiScreen(new GuiEditFlowerPot(null, flowerPot) {
				@Override
				public void save() {
					saveTileEntity(this);
				}
			});
		}
	}
	
	/**
	 * Serializes the editor's current tile entity into a fresh compound and sends it with the
	 * editor's block id and metadata. The compound holds the coordinates set with setPos, since
	 * TileEntity.writeToNBT stores x, y and z.
	 */
	private void saveTileEntity(GuiEditTileEntity gui)
	{
		NBTTagCompound tags = new NBTTagCompound();
		gui.getTileEntity().writeToNBT(tags);
        NetworkHandler.INSTANCE.sendToServer(new PacketTileEMessage(gui.getBlockID(), tags, gui.getMetadata()));
	}
	
	/**
	 * secretIndex counts how many leading characters of secretCode have been typed in a row;
	 * keyTyped stops advancing it once it reaches the full length.
	 */
	private int secretIndex = 0;
	private String secretCode = "qwertyuiopasdfghjklpoiuytrewqzxcvbnm";
	/**
	 * overlayIndex tracks typed progress through overlayCode, and overlayShown turns on the
	 * overlay drawn by drawScreen.
	 */
	private int overlayIndex = 0;
	private String overlayCode = "thereisnourflevel";
	private boolean overlayShown;

	@Override
	public void drawScreen(int x, int y, float partialTicks)
	{
		this.drawDefaultBackground();
		if (BaseMod.debugMode)
		{
			// The tinted panel and label are read from the flag every frame, so they appear as
			// soon as the first sequence completes.
			this.drawRect(addX, addY, this.width - addX, this.height - addY, 0x8877ff44);
			this.drawString(this.fontRenderer, "lol secret", addX, addY + 80, 0xff00);
		}
		if (overlayShown)
		{
			this.drawRect(addX, addY, this.width - addX, this.height - addY, 0xccbb0001);
			// Draws a grid of 10 columns by 30 rows of text. Each offset comes from a Random
			// seeded with the loop index, so positions match from frame to frame. nextInt() can be
			// negative: % 400 gives -399 to 399, so x shifts by -199 to 599 after the + 200.
			for (int i = 0; i < 10; i++)
				for (int j = 0; j < 30; j++)
					drawCenteredString(this.fontRenderer, "YES THERE IS!!!!!",
							(this.width / 10 * i) + (new Random(j).nextInt() % 400) + 200,
							(this.height / 30 * j) + (new Random(i).nextInt() % 19) + 10, 0xff0000);
			// A solid box centred on the screen sits behind the one-line caption drawn next.
			this.drawRect(this.width / 2 - 60, this.height / 2 - 3, this.width / 2 + 60, this.height / 2 + 12, 0xffff0000);
			this.drawCenteredString(this.fontRenderer, "(There is an urf level)", this.width / 2, this.height / 2, -1);
		}
		// Called last so the buttons and text boxes draw on top of the background and overlays.
		super.drawScreen(x, y, partialTicks);
	}

	@Override
	protected void mouseClicked(int x, int y, int button) throws IOException
	{
		super.mouseClicked(x, y, button);
	}

	@Override
	protected void keyTyped(char key, int keyCode) throws IOException
	{
		// Once a sequence is complete this guard skips it, until a space resets the index.
		if (secretIndex < secretCode.length())
		{
			if (secretCode.charAt(secretIndex) == key)
				secretIndex++;
			else
			{
				secretIndex = 0;
				// After a mismatch the same key is tried against the first character, so it can
				// begin a new attempt. Example with code "ab": typing a, a, b goes 1, then 0 and
				// back to 1, then 2, completing.
				if (secretCode.charAt(secretIndex) == key)
					secretIndex++;
			}
			// Completion only sets the flag. Buttons that depend on debugMode appear the next time
			// initGui runs.
			if (secretIndex >= secretCode.length())
				BaseMod.debugMode = true;
		}
		if (overlayIndex < overlayCode.length())
		{
			if (overlayCode.charAt(overlayIndex) == key)
				overlayIndex++;
			else
			{
				overlayIndex = 0;
				if (overlayCode.charAt(overlayIndex) == key)
					overlayIndex++;
			}
			// Completion turns on the overlay and adds a Play button at the panel's lower-right
			// corner.
			if (overlayIndex >= overlayCode.length())
			{
				overlayShown = true;
				// The button is added only when the sequence completes. The overlayIndex guard keeps it
				// from being added again until space resets the progress.
				this.buttonList.add(new GuiShortButton(-1245, this.width - addX - 60, this.height - addY - 30, 60, 30, "Play"));
			}
		}
		// Space is checked after both matchers and clears both flags and both progress counters,
		// and removes the Play button. Space also undoes the debug flag set by the first sequence.
		if (key == ' ')
		{
			BaseMod.debugMode = false;
			secretIndex = 0;
			overlayShown = false;
			overlayIndex = 0;
			this.buttonList.remove(getButtonFromId(-1245));
		}
		super.keyTyped(key, keyCode);
	}

}
