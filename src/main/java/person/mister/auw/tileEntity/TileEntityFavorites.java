/*
 * Shows saved tile entities in a scroll box and lets the user add, rename, remove and reopen them.
 * Entries live in the static favorites list, one inner list per page, so they outlast this screen;
 * page picks which inner list is shown. Add stores the constructor's tile entity together with the
 * block and metadata of the parent editor. Use opens the editor that matches the entry's tile
 * entity type, and that editor's save is routed through saveThroughParent into the parent editor.
 * The parent must be a GuiEditTileEntity for Add and for saving a used entry to work.
 */
package person.mister.auw.tileEntity;

import java.io.IOException;
import java.util.ArrayList;

import net.minecraft.block.Block;
import net.minecraft.block.BlockJukebox;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.item.ItemStack;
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

import person.mister.auw.BaseMod;
import person.mister.auw.GuiNamedTextField;
import person.mister.auw.GuiScrollBox;
import person.mister.auw.GuiWithTextBoxes;

public class TileEntityFavorites extends GuiWithTextBoxes {

	// -----
	// INFO
	// -----

	/*
	 * Lists saved tile entities and opens the matching editor for the selected
	 * one.
	 */

	// ----------
	// PRIVATE VARIABLES
	// ----------

	private int addX;
	/**
	 * addX and addY hold the left and top edge of a centred 320 by 240 area; initGui sets them,
	 * and they drive the layout and the debug background.
	 */
	private int addY;

	private GuiScreen parent;
	/**
	 * The tile entity that Add stores in each new favourite.
	 */
	private TileEntity tileEntity;

	// ----------
	// CONSTRUCTOR
	// ----------

	public TileEntityFavorites(GuiScreen parent, TileEntity tileEntity) {
		this.parent = parent;
		this.tileEntity = tileEntity;
	}

	// ----------
	// GUI DISPLAY
	// ----------

	@Override
	public void initGui() {
		// super.initGui runs before the lists are cleared, so only the widgets added below remain.
		super.initGui();
		buttonList.clear();
		textFields.clear();

		// variable init
		addX = width / 2 - (320 / 2);
		addY = height / 2 - (240 / 2);

		// favorites box + init
		if (favorites.isEmpty()) {
			// An empty first page is created so favorites.get(page) below finds a list while page
			// is 0.
			favorites.add(new ArrayList<TileEntityFavorite>());
		}
		// The box is sized from the current page's entry count. Its callbacks read and reorder
		// that same list, which keeps the box and the list in step.
		favBox = new GuiScrollBox(addX + 5, addY + 5, 245, 200, favorites.get(page).size(), 55, 55) {

			@Override
			public void drawElement(int index, int xOffset, int yOffset) {
				drawString(TileEntityFavorites.this.fontRenderer,
						favorites.get(TileEntityFavorites.this.page).get(index).name, xOffset + xPosition + 4,
						yOffset + yPosition + 45, 0xffffff);
				// The entry's block and metadata build the item icon drawn above its name.
				Block block = favorites.get(TileEntityFavorites.this.page).get(index).block;
				int metadata = favorites.get(TileEntityFavorites.this.page).get(index).metadata;
				TileEntityFavorites.this.drawStack(new ItemStack(block, 1, metadata), xOffset + xPosition + 20,
						yOffset + yPosition + 15, -1, -1, false, false);
			}

			@Override
			public void moveElement(int from, int to) {
				// The entry is removed first and then inserted at to, so to is an index in the
				// shortened list. For example, moving 0 to 2 in A B C D gives B C A D.
				TileEntityFavorite temp = favorites.get(TileEntityFavorites.this.page).get(from);
				favorites.get(TileEntityFavorites.this.page).remove(from);
				favorites.get(TileEntityFavorites.this.page).add(to, temp);
			}

			@Override
			public void selectElement() {
				// With no entries, Remove and Use are disabled and the name field is cleared, so
				// those buttons cannot act on a missing index.
				if (favorites.get(TileEntityFavorites.this.page).isEmpty()) {
					TileEntityFavorites.this.getButtonFromId(2).enabled = false;
					TileEntityFavorites.this.getButtonFromId(3).enabled = false;
					TileEntityFavorites.this.name.setText("");
				} else {
					TileEntityFavorites.this.getButtonFromId(2).enabled = true;
					TileEntityFavorites.this.getButtonFromId(3).enabled = true;
					TileEntityFavorites.this.name.setText(favorites.get(TileEntityFavorites.this.page)
							.get(TileEntityFavorites.this.favBox.selected).name);
				}
			}

		};

		// name text box
		name = new GuiNamedTextField(fontRenderer, width - addX - 55, addY + 110, 50, 10, "Name");

		// buttons
		textFields.add(name);
		buttonList.add(new GuiButton(0, width - addX - 55, addY + 0, 50, 20, "Back"));
		buttonList.add(new GuiButton(1, width - addX - 55, addY + 25, 50, 20, "Add"));
		buttonList.add(new GuiButton(2, width - addX - 55, addY + 50, 50, 20, "Remove"));
		buttonList.add(new GuiButton(3, width - addX - 55, addY + 75, 50, 20, "Use"));

		// setting up name for selected
		if (!favorites.get(page).isEmpty() && favBox.selected != -1) {
			name.setText(favorites.get(page).get(favBox.selected).name);
		} else {
			getButtonFromId(2).enabled = false;
			getButtonFromId(3).enabled = false;
			name.setText("");
		}

	}

	@Override
	public void drawScreen(int x, int y, float partialTicks) {
		drawDefaultBackground();
		if (BaseMod.debugMode) {
			drawRect(addX, addY, width - addX, height - addY, 0x8877ff44); // background
		}
		super.drawScreen(x, y, partialTicks);
		// The box is drawn after the rest of the screen, then updated with the mouse position on
		// each frame.
		favBox.draw(x, y);
		favBox.update(x, y);
	}

	// ----------
	// GUI EVENTS
	// ----------

	@Override
	protected void mouseClicked(int x, int y, int button) throws IOException {
		super.mouseClicked(x, y, button);
		// The name field is stored into the selected entry before favBox.mouseClick. A click that
		// changes the selection therefore still saves the text to the entry that was being
		// renamed.
		if (favBox.selected >= 0) {
			favorites.get(page).get(favBox.selected).name = name.getText();
		}
		favBox.mouseClick(x, y);
	}

	@Override
	protected void keyTyped(char key, int keyCode) throws IOException {
		super.keyTyped(key, keyCode);
		// Runs after super.keyTyped, so the field already holds the typed key when it is copied
		// into the selected entry's name.
		if (favBox.selected >= 0) {
			favorites.get(page).get(favBox.selected).name = name.getText();
		}
	}

	@Override
	protected void actionPerformed(GuiButton b) throws IOException {
		super.actionPerformed(b);
		if (b.id == 0) { // go back
			mc.displayGuiScreen(parent);
		} else if (b.id == 1) { // Add
			// The parent is cast to GuiEditTileEntity. Its block ID and metadata decide the icon
			// and the default name, which is that item's display name.
			GuiEditTileEntity editParent = (GuiEditTileEntity) parent;
			Block block = Block.getBlockById(editParent.getBlockID());
			String name = new ItemStack(block, 1, editParent.getMetadata()).getDisplayName();
			favorites.get(page).add(new TileEntityFavorite(tileEntity, block, editParent.getMetadata(), name));
			favBox.add();
			// The name field is refreshed only when the new entry became the selection. It shows
			// the new entry's name.
			if (favBox.selected == favorites.get(page).size() - 1) {
				this.name.setText(name);
			}
			// The page now holds at least the new entry, so Remove and Use are enabled.
			getButtonFromId(2).enabled = true;
			getButtonFromId(3).enabled = true;
		} else if (b.id == 2) { // Remove
			// The list entry is removed before favBox.remove, so the refresh below reads the box's
			// new selection against the shortened list.
			favorites.get(page).remove(favBox.selected);
			favBox.remove();
			// setting up name for selected
			if (!favorites.get(page).isEmpty() && favBox.selected != -1) {
				name.setText(favorites.get(page).get(favBox.selected).name);
			} else {
				getButtonFromId(2).enabled = false;
				getButtonFromId(3).enabled = false;
				name.setText("");
			}
		} else if (b.id == 3) { // Use
			// Each editor opens with a null parent. Its save goes through saveThroughParent, so
			// saving applies to the editor that opened the favorites.
			TileEntity selected = favorites.get(page).get(favBox.selected).tileEntity;
			// The checks run in order and the first match wins. A tile entity of any type not
			// listed here opens nothing.
			if (selected instanceof TileEntityMobSpawner) { // spawner
				GuiEditSpawner gui = new GuiEditSpawner(null, selected) {
					@Override
					public void save() {
						saveThroughParent(this);
					}
				};
				// The favorite's NBT is read before the editor's initGui writes its default pig into it.
				NBTTagCompound tags = new NBTTagCompound();
				selected.writeToNBT(tags);
				Minecraft.getMinecraft().displayGuiScreen(gui);
				// updateTileEntity runs after the screen is shown, so the favourite's data
				// replaces the defaults set while the screen opened.
				gui.updateTileEntity(tags);

			} else if (selected instanceof TileEntityChest) { // chest
				Minecraft.getMinecraft().displayGuiScreen(new GuiEditChest(null, selected) {
					@Override
					public void save() {
						saveThroughParent(this);
					}
				});
			} else if (selected instanceof TileEntityFurnace) { // furnace
				Minecraft.getMinecraft().displayGuiScreen(new GuiEditFurnace(null, selected) {
					@Override
					public void save() {
						saveThroughParent(this);
					}
				});
			} else if (selected instanceof BlockJukebox.TileEntityJukebox) { // jukebox
				Minecraft.getMinecraft().displayGuiScreen(new GuiEditRecordPlayer(null, selected) {
					@Override
					public void save() {
						saveThroughParent(this);
					}
				});
			} else if (selected instanceof TileEntityDispenser && !(selected instanceof TileEntityDropper)) { // dispenser
				Minecraft.getMinecraft().displayGuiScreen(new GuiEditDispenser(null, selected) {
					@Override
					public void save() {
						saveThroughParent(this);
					}
				});
			} else if (selected instanceof TileEntityDropper) { // dropper
				Minecraft.getMinecraft().displayGuiScreen(new GuiEditDropper(null, selected) {
					@Override
					public void save() {
						saveThroughParent(this);
					}
				});
			} else if (selected instanceof TileEntitySign) { // sign
				Minecraft.getMinecraft().displayGuiScreen(new GuiFullyEditSign(null, selected) {
					@Override
					public void save() {
						saveThroughParent(this);
					}
				});
			} else if (selected instanceof TileEntityNote) { // note block
				Minecraft.getMinecraft().displayGuiScreen(new GuiEditNote(null, selected) {
					@Override
					public void save() {
						saveThroughParent(this);
					}
				});
			} else if (selected instanceof TileEntityPiston) { // piston
				Minecraft.getMinecraft().displayGuiScreen(new GuiEditPiston(null, selected) {
					@Override
					public void save() {
						saveThroughParent(this);
					}
				});
			} else if (selected instanceof TileEntityBrewingStand) { // brewing stand
				Minecraft.getMinecraft().displayGuiScreen(new GuiEditBrewing(null, selected) {
					@Override
					public void save() {
						saveThroughParent(this);
					}
				});
			} else if (selected instanceof TileEntityEnchantmentTable) { // enchantment table
				Minecraft.getMinecraft().displayGuiScreen(new GuiEditEnchantmentTable(null, selected) {
					@Override
					public void save() {
						saveThroughParent(this);
					}
				});
			} else if (selected instanceof TileEntityCommandBlock) { // command block
				// In debug mode a command block opens GuiEditCommandNew; otherwise it opens
				// GuiEditCommand.
				if (BaseMod.debugMode) {
					Minecraft.getMinecraft().displayGuiScreen(new GuiEditCommandNew(null, selected) {
						@Override
						public void save() {
							saveThroughParent(this);
						}
					});
				} else {
					Minecraft.getMinecraft().displayGuiScreen(new GuiEditCommand(null, selected) {
						@Override
						public void save() {
							saveThroughParent(this);
						}
					});
				}
			} else if (selected instanceof TileEntityBeacon) { // beacon
				Minecraft.getMinecraft().displayGuiScreen(new GuiEditBeacon(null, selected) {
					@Override
					public void save() {
						saveThroughParent(this);
					}
				});
			} else if (selected instanceof TileEntitySkull) { // skull
				Minecraft.getMinecraft().displayGuiScreen(new GuiEditSkull(null, selected) {
					@Override
					public void save() {
						saveThroughParent(this);
					}
				});
			} else if (selected instanceof TileEntityHopper) {
				Minecraft.getMinecraft().displayGuiScreen(new GuiEditHopper(null, selected) {
					@Override
					public void save() {
						saveThroughParent(this);
					}
				});
			} else if (selected instanceof TileEntityComparator) {
				Minecraft.getMinecraft().displayGuiScreen(new GuiEditComparator(null, selected) {
					@Override
					public void save() {
						saveThroughParent(this);
					}
				});
			} else if (selected instanceof TileEntityFlowerPot) {
				Minecraft.getMinecraft().displayGuiScreen(new GuiEditFlowerPot(null, selected) {
					@Override
					public void save() {
						saveThroughParent(this);
					}
				});
			}
		}
	}

	/**
	 * The used favourite's edited tile entity is read into the tile entity of the editor that
	 * opened this screen, at that editor's position, and that editor then saves it. A spawner editor
	 * builds a new tile entity on each getTileEntity call, so its own fields take the favourite.
	 */
	private void saveThroughParent(GuiEditTileEntity used) {
		// This cast also needs the parent to be a GuiEditTileEntity, as Add does.
		GuiEditTileEntity editParent = (GuiEditTileEntity) parent;
		TileEntity target = editParent.getTileEntity();
		NBTTagCompound tags = new NBTTagCompound();
		used.getTileEntity().writeToNBT(tags);
		// The position keys are replaced with the target's, so the data lands at the parent
		// editor's block rather than where the favourite was saved.
		tags.setInteger("x", target.getPos().getX());
		tags.setInteger("y", target.getPos().getY());
		tags.setInteger("z", target.getPos().getZ());
		target.readFromNBT(tags);
		if (editParent instanceof GuiEditSpawner) {
			((GuiEditSpawner) editParent).updateTileEntity(tags);
		}
		// The parent editor's own save then writes the updated tile entity.
		editParent.save();
	}

	// ----------
	// ACTUAL RELEVANT STUFF
	// ----------

	public static ArrayList<ArrayList<TileEntityFavorite>> favorites = new ArrayList<ArrayList<TileEntityFavorite>>();
	/**
	 * page indexes the outer favorites list. It starts at 0, the page that initGui creates when
	 * none exists.
	 */
	private int page;

	private GuiScrollBox favBox;
	private GuiNamedTextField name;

	/**
	 * One saved favourite: the tile entity used to reopen an editor, the block and metadata for
	 * its icon, and the name shown and edited in the list. As an inner class, each instance holds
	 * a reference to the TileEntityFavorites screen that created it.
	 */
	public class TileEntityFavorite {
		public TileEntity tileEntity;
		public int metadata;
		public Block block;
		public String name;

		public TileEntityFavorite(TileEntity tileEntity, Block block, int metadata, String name) {
			this.tileEntity = tileEntity;
			this.block = block;
			this.metadata = metadata;
			this.name = name;
		}
	}

}
