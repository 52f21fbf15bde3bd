/*
 * Lets the player set the item id and metadata held in a flower pot, with a block preview drawn
 * below the fields. The constructor reads Item and Data from the pot's NBT. Each key press parses
 * both fields as shorts and calls updateFlowerPot, so the pot getTileEntity returns follows the
 * typing even before Save. updateFlowerPot writes position, Item and Data into a new tag compound
 * and loads it into a brand-new pot. Save rebuilds once more and returns to the parent; Cancel
 * just returns, though the pot rebuilt while typing stays in the field.
 */
package person.mister.auw.tileEntity;

import java.io.IOException;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.RenderItem;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityFlowerPot;
import net.minecraft.util.math.BlockPos;

import person.mister.auw.BaseMod;
import person.mister.auw.GuiNamedTextField;

public class GuiEditFlowerPot extends GuiEditTileEntity {

	private int addX, addY;
	private GuiScreen parent;
	private TileEntityFlowerPot flowerPot;

	/**
	 * item and data hold the last parsed values of the two fields; keyTyped refreshes both on
	 * every key.
	 */
	private int item;
	private GuiNamedTextField itemField;
	private int data;
	private GuiNamedTextField dataField;
	
	private boolean rPress, click;
	
	/**
	 * 1 while the latest parse failed, 0 after a good one.
	 */
	private int formatError;

	private float rotation = 0;

	public GuiEditFlowerPot(GuiScreen parent, TileEntity flowerPot) {
		this.parent = parent;
		if (flowerPot == null)
			flowerPot = new TileEntityFlowerPot();
		this.flowerPot = (TileEntityFlowerPot) flowerPot;
		NBTTagCompound tags = new NBTTagCompound();
		flowerPot.writeToNBT(tags);
		// Missing keys read as 0, so a pot without these tags opens with item 0 and data 0. A pot
		// that names its plant (a string "Item") opens with that item's id.
		this.item = tags.hasKey("Item", 8) ? Item.getIdFromItem(Item.getByNameOrId(tags.getString("Item"))) : tags.getInteger("Item");
		this.data = tags.getInteger("Data");
	}

	@Override
	public void initGui() {
		// initGui runs again on resize, so lists are cleared before adding.
		buttonList.clear();
		textFields.clear();
		super.initGui();
		this.addX = width / 2 - 160;
		this.addY = height / 2 - 120;
		rPress = false;
		click = false;
		buttonList.add(new GuiButton(0, width / 2 - 52, height - addY - 22, 50, 20, "Save"));
		buttonList.add(new GuiButton(1, width / 2 + 2, height - addY - 22, 50, 20, "Cancel"));
		this.itemField = new GuiNamedTextField(fontRenderer, width / 2 - 50, addY + 30, 100, 10, "Item");
		// Fields are refilled from item and data, so after bad input they show the fallback 1 and
		// 0 rather than the text typed.
		itemField.setText(item + "");
		textFields.add(this.itemField);
		this.dataField = new GuiNamedTextField(fontRenderer, width / 2 - 50, addY + 55, 100, 10, "Metadata");
		dataField.setText(data + "");
		textFields.add(this.dataField);
	}

	@Override
	protected void actionPerformed(GuiButton button) throws IOException {
		super.actionPerformed(button);
		if (button.id == 0) {
			updateFlowerPot();
			save();
			mc.displayGuiScreen(parent);
		}
		else if (button.id == 1) {
			mc.displayGuiScreen(parent);
		}
	}

	@Override
	protected void keyTyped(char key, int keyCode) throws IOException {
		super.keyTyped(key, keyCode);
		try {
			// Both texts must parse as shorts, -32768 to 32767; "40000", a blank field or "3x"
			// throws and sends both values to the fallback, even if only one field is bad.
			this.item = Short.parseShort(itemField.getText());
			this.data = Short.parseShort(dataField.getText());
			if (formatError == 1)
				formatError = 0;
		} catch (NumberFormatException e) {
			this.item = 1;
			this.data = 0;
			// Only print the first error of a run of bad input
			if (formatError == 0)
				e.printStackTrace();
			formatError = 1;
		}
		if (keyCode == BaseMod.proxy.keyCode)
			rPress = true;
		// Rebuilding on every key keeps getTileEntity in step with the fields without waiting for
		// Save.
		updateFlowerPot();
	}

	@Override
	protected void mouseClicked(int x, int y, int button) throws IOException {
		super.mouseClicked(x, y, button);
		if (button == 0)
			click = true;
	}

	@Override
	public void drawScreen(int x, int y, float partialTicks) {
		drawDefaultBackground();
		if (BaseMod.debugMode)
			drawRect(addX, addY, width - addX, height - addY, 0x8877FF44); // Debug
		super.drawScreen(x, y, partialTicks);
		this.drawCenteredString(fontRenderer, "In \"item\", try numbers 6, 30, 31, 32, 37, 38, 39, 40 and 81.", width / 2, addY + 70, 0xFFFFFFFF);
		// One degree per frame, wrapping so 359 becomes 0 on the next frame.
		rotation += 1;
		rotation %= 360;
		// A failure in the preview is ignored so the rest of the screen still draws.
		try {
			IBlockState state = getPreviewState();
			renderBlock(state, width / 2 - 37, height / 2 + 50, 80, rotation);
		}
		catch (Exception e) {
		}
	}

	private IBlockState getPreviewState() {
		return Blocks.FLOWER_POT.getDefaultState();
	}

	public void renderBlock(IBlockState state, int x, int y, float scale, float rotation) {
		try {
			// The block is drawn as a one-item stack of itself with its meta as damage; x and y
			// are the icon's centre, hence the 8 pixel shift on a 16 pixel icon.
			ItemStack preview = new ItemStack(state.getBlock(), 1, state.getBlock().getMetaFromState(state));
			GlStateManager.pushMatrix();
			GlStateManager.color(1, 1, 1, 1);
			
			RenderItem renderItem = mc.getRenderItem();
			renderItem.renderItemAndEffectIntoGUI(preview, x - 8, y - 8);
			
			GlStateManager.popMatrix();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void updateFlowerPot() {
		NBTTagCompound tags = new NBTTagCompound();
		// After an earlier rebuild this is the new pot, which read x, y and z back, so the
		// position carries across rebuilds.
		BlockPos pos = flowerPot.getPos();
		tags.setString("id", "FlowerPot");
		tags.setInteger("x", pos.getX());
		tags.setInteger("y", pos.getY());
		tags.setInteger("z", pos.getZ());
		tags.setInteger("Item", item);
		tags.setInteger("Data", data);
		// A fresh pot replaces the reference each time; the one passed in is not changed.
		flowerPot = new TileEntityFlowerPot();
		flowerPot.readFromNBT(tags);
	}

	@Override
	public TileEntity getTileEntity() {
		return flowerPot;
	}

	@Override
	public void save() {
	}

	@Override
	public int getBlockID() {
		return 140;
	}

}
