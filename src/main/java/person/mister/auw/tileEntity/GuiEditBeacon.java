/*
 * Edits a beacon's primary effect id, secondary effect id and level count. The constructor reads
 * these three values from the given beacon's NBT. initGui builds two scroll lists of effect names
 * and three text fields. The keyboard and mouse handlers keep each list's selection in step with
 * its id field. Save runs updateBeacon, which writes the current values into fresh NBT and swaps
 * the held beacon for a new one loaded from it, then returns to the parent screen.
 */
package person.mister.auw.tileEntity;

import java.io.IOException;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.resources.I18n;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.Potion;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityBeacon;
import net.minecraft.util.math.BlockPos;

import person.mister.auw.BaseMod;
import person.mister.auw.GuiNamedTextField;
import person.mister.auw.GuiScrollBox;

public class GuiEditBeacon extends GuiEditTileEntity {
	private int addX, addY;

	private GuiScreen parent;
	/**
	 * 0 means every field parsed. A value of 1, 2 or 3 names the primary, secondary or levels
	 * field that failed most recently.
	 */
	private int formatError;

	private TileEntityBeacon beacon;

	private GuiNamedTextField primField;
	private int primary;
	private GuiNamedTextField secField;
	private int secondary;

	private GuiScrollBox primaryPotion, secondaryPotion;

	private GuiNamedTextField levelsField;
	private int levels;

	private boolean rPress, click;

	/**
	 * A null entity is replaced with an empty beacon, and any other type fails the cast. Keys
	 * missing from the NBT read as 0.
	 */
	public GuiEditBeacon(GuiScreen parent, TileEntity block) {
		this.parent = parent;

		if (block == null)
			block = new TileEntityBeacon();
		this.beacon = (TileEntityBeacon) block;

		NBTTagCompound tags = new NBTTagCompound();
		block.writeToNBT(tags);

		this.primary = tags.getInteger("Primary");
		this.secondary = tags.getInteger("Secondary");
		this.levels = tags.getInteger("Levels");
	}

	/**
	 * Turns an effect id into a label. Id 0 is "None". An id with no registered potion, or any
	 * exception during lookup, gives "ERROR". Any other id gives the translated potion name.
	 */
	private static String potionName(int id) {
		try {
			if (id == 0)
				return "None";

			Potion p = Potion.getPotionById(id);
			return p == null ? "ERROR" : I18n.format(p.getName());
		}
		catch (Exception e) {
			return "ERROR";
		}
	}

	@Override
	public void initGui() {
		buttonList.clear();
		textFields.clear();
		super.initGui();

		// Origin of a 320 by 240 area centred on screen. For a 480 by 320 screen it is (80, 40),
		// and the buttons sit 22 pixels above the area's bottom edge, at y 258.
		addX = width/2 - 160;
		addY = height/2 - 120;
		rPress = false;
		click = false;

		buttonList.add(new GuiButton(0, width/2 - 52, height - addY - 22, 50, 20, "Save"));
		buttonList.add(new GuiButton(1, width/2 + 2, height - addY - 22, 50, 20, "Cancel"));

		/*Potion lists*/
		primaryPotion = new GuiScrollBox(addX, addY, 100, 217, 24, 75, 9) {
			@Override
			public void drawElement(int index, int x, int y) {
				drawString(fontRenderer, potionName(index), this.xPosition + x + 2, this.yPosition + y + 1, 0xFFFFFF);
			}
			@Override
			public void moveElement(int index, int newIndex) {}
		};
		secondaryPotion = new GuiScrollBox(addX + 110, addY, 100, 217, 24, 75, 9) {
			@Override
			public void drawElement(int index, int x, int y) {
				drawString(fontRenderer, potionName(index), this.xPosition + x + 2, this.yPosition + y + 1, 0xFFFFFF);
			}
			@Override
			public void moveElement(int index, int newIndex) {}
		};

		// Both lists start on the ids read from the beacon. The id fields below are then filled
		// from these selections.
		primaryPotion.selected = primary;
		secondaryPotion.selected = secondary;

		/*Fields*/
		primField = new GuiNamedTextField(fontRenderer, addX + 215, addY + 15, 100, 10, "Primary Effect");
		primField.setText(primaryPotion.selected + "");
		textFields.add(primField);

		secField = new GuiNamedTextField(fontRenderer, addX + 215, addY + 40, 100, 10, "Secondary Effect");
		secField.setText(secondaryPotion.selected + "");
		textFields.add(secField);

		levelsField = new GuiNamedTextField(fontRenderer, addX + 215, addY + 80, 100, 10, "Levels*");
		levelsField.setText(levels + "");
		textFields.add(levelsField);
	}

	@Override
	@SuppressWarnings("incomplete-switch")
	protected void actionPerformed(GuiButton button) throws IOException {
		super.actionPerformed(button);

		// Case 0 falls through into case 1, so Save also returns to the parent screen after
		// updating.
		switch (button.id) {
		case 0:
			updateBeacon();
			save();
		case 1:
			mc.displayGuiScreen(parent);
		}
	}

	@Override
	protected void keyTyped(char key, int keyCode) throws IOException {
		super.keyTyped(key, keyCode);

		// All three fields are parsed on every key press. A failure records its field in
		// formatError, and prints the stack trace only if no error was already recorded. A success
		// clears the flag only when that same field set it. While a field's text is invalid, its
		// selection or level keeps the last value that parsed.
		try {
			primaryPotion.selected = Integer.parseInt(primField.getText());
			if (formatError == 1)
				formatError = 0;
		}
		catch (Exception e) {
			if (formatError == 0)
				e.printStackTrace();
			formatError = 1;
		}
		try {
			secondaryPotion.selected = Integer.parseInt(secField.getText());
			if (formatError == 2)
				formatError = 0;
		}
		catch (Exception e) {
			if (formatError == 0)
				e.printStackTrace();
			formatError = 2;
		}
		try {
			levels = Integer.parseInt(levelsField.getText());
			if (formatError == 3)
				formatError = 0;
		}
		catch (Exception e) {
			if (formatError == 0)
				e.printStackTrace();
			formatError = 3;
		}

		if (keyCode == BaseMod.proxy.keyCode)
			rPress = true;
	}

	@Override
	protected void mouseClicked(int x, int y, int button) throws IOException {
		super.mouseClicked(x, y, button);

		// A click may change a list's selection, so both id fields are rewritten from the lists.
		// keyTyped does the reverse sync, from text to list.
		primaryPotion.mouseClick(x, y);
		secondaryPotion.mouseClick(x, y);
		primField.setText(primaryPotion.selected + "");
		secField.setText(secondaryPotion.selected + "");

		if (button == 0)
			click = true;
	}

	@Override
	public void drawScreen(int x, int y, float partialTicks) {
		drawDefaultBackground();
		if (BaseMod.debugMode)
			drawRect(addX, addY, width - addX, height - addY, 0x8877FF44);

		primaryPotion.draw(x, y);
		secondaryPotion.draw(x, y);

		primaryPotion.update(x, y);
		secondaryPotion.update(x, y);

		super.drawScreen(x, y, partialTicks);

		// 0xFF << 16 is 0xFF0000, so the warning is drawn in red.
		if (formatError > 0)
			drawString(fontRenderer, "One of the numbers is formatted wrong", addX, addY, 0xFF << 16);
	}

	/**
	 * The position comes from the beacon held so far. The effects come from the list selections,
	 * and the level count is the last one that parsed. The held beacon is replaced, not modified,
	 * so getTileEntity returns the new one afterwards.
	 */
	public void updateBeacon() {
		BlockPos pos = beacon.getPos();

		NBTTagCompound tags = new NBTTagCompound();
		tags.setString("id", "Beacon");
		tags.setInteger("x", pos.getX());
		tags.setInteger("y", pos.getY());
		tags.setInteger("z", pos.getZ());

		tags.setInteger("Primary", primaryPotion.selected);
		tags.setInteger("Secondary", secondaryPotion.selected);
		tags.setInteger("Levels", levels);

		this.beacon = new TileEntityBeacon();
		beacon.readFromNBT(tags);
	}

	@Override
	public TileEntity getTileEntity() {
		return beacon;
	}

	@Override
	public void save() {}

	@Override
	public int getBlockID() {
		return 138;
	}
}
