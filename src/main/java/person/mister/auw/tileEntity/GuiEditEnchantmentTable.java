/*
 * Lets the player set only the custom name of an enchantment table in a client screen. The
 * constructor reads CustomName from the entity's NBT, and keyTyped copies the text field into name
 * on every key. Save calls updateTable, which loads the position and name into a brand-new table
 * that getTileEntity returns, then goes back to the parent; Cancel goes back without building
 * anything.
 */
package person.mister.auw.tileEntity;

import java.io.IOException;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityEnchantmentTable;
import net.minecraft.util.math.BlockPos;

import person.mister.auw.BaseMod;
import person.mister.auw.GuiNamedTextField;

public class GuiEditEnchantmentTable extends GuiEditTileEntity {

	private int addX, addY;
	private GuiScreen parent;
	private TileEntityEnchantmentTable table;

	private String name;
	private GuiNamedTextField nameField;
	
	/**
	 * The flags are set by key and mouse input and cleared in initGui, but nothing here acts on
	 * them.
	 */
	private boolean rPress, click;

	/**
	 * Only the custom name is read; nothing else of the table is edited here. With no table given,
	 * a fresh one stands in for it.
	 */
	public GuiEditEnchantmentTable(GuiScreen parent, TileEntity table) {
		this.parent = parent;
		if (table == null)
			table = new TileEntityEnchantmentTable();
		this.table = (TileEntityEnchantmentTable) table;
		NBTTagCompound tags = new NBTTagCompound();
		table.writeToNBT(tags);
		if (tags.hasKey("CustomName"))
			this.name = tags.getString("CustomName");
	}

	@Override
	public void initGui() {
		// initGui runs again on resize, so the lists are cleared before adding, and the field is
		// refilled from name to keep what was typed.
		buttonList.clear();
		textFields.clear();
		super.initGui();
		// Top-left corner of a 320 by 240 panel centred on the screen; the buttons sit 22 pixels
		// above its bottom edge.
		this.addX = width / 2 - 160;
		this.addY = height / 2 - 120;
		rPress = false;
		click = false;
		buttonList.add(new GuiButton(0, width / 2 - 52, height - addY - 22, 50, 20, "Save"));
		buttonList.add(new GuiButton(1, width / 2 + 2, height - addY - 22, 50, 20, "Cancel"));
		this.nameField = new GuiNamedTextField(fontRenderer, width / 2 - 50, addY + 30, 100, 10, "Custom Name");
		if (name != null)
			nameField.setText(name);
		textFields.add(this.nameField);
		this.colorButton(addX + 220, addY + 25);
	}

	@Override
	protected void actionPerformed(GuiButton button) throws IOException {
		super.actionPerformed(button);
		if (button.id == 0) {
			// updateTable must run before leaving because it replaces the entity getTileEntity
			// returns; save does nothing here.
			updateTable();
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
		// An empty field gives null, so updateTable writes no CustomName.
		name = nameField.getText().isEmpty() ? null : nameField.getText();
		if (keyCode == BaseMod.proxy.keyCode)
			rPress = true;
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
	}

	public void updateTable() {
		// After an earlier Save this is the rebuilt table, which read x, y and z back from the
		// tags.
		BlockPos pos = table.getPos();
		NBTTagCompound tags = new NBTTagCompound();
		tags.setString("id", "EnchantTable");
		tags.setInteger("x", pos.getX());
		tags.setInteger("y", pos.getY());
		tags.setInteger("z", pos.getZ());
		if (name != null && !name.isEmpty())
			tags.setString("CustomName", name);
		// The new table gets only what these tags hold: its position and, when set, the name; the
		// one passed in is left unchanged.
		table = new TileEntityEnchantmentTable();
		table.readFromNBT(tags);
	}

	@Override
	public TileEntity getTileEntity() {
		return table;
	}

	@Override
	public void save() {
	}

	@Override
	public int getBlockID() {
		return 116;
	}
}
