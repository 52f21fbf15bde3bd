/*
 * Builds a client-side screen for editing a furnace's custom name, burn time, cook time and three
 * item slots. The constructor copies these values from the given furnace's NBT into plain fields.
 * Each key press or click re-reads the fields, then updateFurnace rebuilds a fresh
 * TileEntityFurnace from them, so the flame and arrow gauges in drawScreen and getTileEntity
 * follow the edits. Hovering a slot, then clicking or holding the mod's key, opens GuiModifySlot,
 * whose save writes the edited stack back into items.
 */
package person.mister.auw.tileEntity;

import java.io.IOException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityFurnace;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

import person.mister.auw.BaseMod;
import person.mister.auw.GuiModifySlot;
import person.mister.auw.GuiNamedTextField;

public class GuiEditFurnace extends GuiEditTileEntity {

	//UI
	private int addX;
	private int addY;
	/**
	 * Records which numeric field last failed to parse: 1 for cook time, 2 for burn time, 0 for
	 * none. Any nonzero value shows the red warning in drawScreen.
	 */
	private int formatError = 0;
	private GuiScreen parent;
	//Furnace Values
	private TileEntityFurnace furnace;
	/**
	 * Indexed as drawn: 0 is the input, 1 the fuel and 2 the output. A null entry is an empty
	 * slot.
	 */
	private ItemStack[] items = new ItemStack[3];
	private String name;
	private GuiNamedTextField nameField;
	private short burnTime;
	private short cookTime;
	private GuiNamedTextField burnTimeField;
	private GuiNamedTextField cookTimeField;
	//Slot
	private boolean rPress;
	private boolean click;

	public GuiEditFurnace(GuiScreen parent, TileEntity furnace) {
		this.parent = parent;
		// A null argument gets a blank furnace so the NBT read below still works. A non-null
		// argument must be a TileEntityFurnace or the cast throws.
		if (furnace == null) {
			furnace = new TileEntityFurnace();
		}
		this.furnace = (TileEntityFurnace) furnace;
		NBTTagCompound tags = new NBTTagCompound();
		furnace.writeToNBT(tags);
		if (tags.hasKey("CustomName")) {
			name = tags.getString("CustomName");
		}
		if (tags.hasKey("BurnTime")) {
			burnTime = tags.getShort("BurnTime");
		}
		if (tags.hasKey("CookTime")) {
			cookTime = tags.getShort("CookTime");
		}
		// Type 10 selects compound tags, so each entry is one item compound carrying its own Slot
		// byte.
		NBTTagList list = tags.getTagList("Items", 10);
		for (int i = 0; i < list.tagCount(); i++) {
			NBTTagCompound itemTag = list.getCompoundTagAt(i);
			// Masking with 255 reads the signed byte as 0 to 255. A stored -1 becomes 255 and is
			// dropped by the bound check instead of indexing the array.
			int slot = itemTag.getByte("Slot") & 255;
			if (slot >= 0 && slot < items.length)
				items[slot] = new ItemStack(itemTag);
		}
	}



	/**
	 * Clearing both lists first keeps widgets from piling up, because this runs again each time
	 * the screen is shown or resized. updateFurnace at the end keeps the gauges in step with the
	 * refilled fields.
	 */
	public void initGui() {
		buttonList.clear();
		textFields.clear();
		super.initGui();
		// Centres a 320 by 240 layout box; a 480 by 320 screen gives addX 80 and addY 40.
		addX = width / 2 - 160;
		addY = height / 2 - 120;
		rPress = false;
		click = false;
		buttonList.add(new GuiButton(0, width / 2 - 52, height - addY - 22, 50, 20, "Save"));
		buttonList.add(new GuiButton(1, width / 2 + 2, height - addY - 22, 50, 20, "Cancel"));
		nameField = new GuiNamedTextField(fontRenderer, width / 2 - 50, addY + 30, 100, 10, "Custom Name");
		if (name != null) {
			nameField.setText(name);
		}
		textFields.add(nameField);
		burnTimeField = new GuiNamedTextField(fontRenderer, width / 2 - 80, addY + 55, 75, 10, "Burn Time");
		burnTimeField.setText(burnTime + "");
		textFields.add(burnTimeField);
		cookTimeField = new GuiNamedTextField(fontRenderer, width / 2 + 10, addY + 55, 75, 10, "Cook Time");
		cookTimeField.setText(cookTime + "");
		textFields.add(cookTimeField);
		colorButton(addX + 220, addY + 25);
		updateFurnace();
	}

	protected void actionPerformed(GuiButton button) throws IOException {
		super.actionPerformed(button);
		// Save rebuilds the furnace from the fields before calling save; Cancel returns without
		// either call.
		if (button.id == 0) {
			updateFurnace();
			save();
			mc.displayGuiScreen(parent);
		} else if (button.id == 1) {
			mc.displayGuiScreen(parent);
		}
	}

	protected void keyTyped(char key, int keyCode) throws IOException {
		super.keyTyped(key, keyCode);
		// An empty name becomes null, so updateFurnace writes no CustomName tag.
		name = nameField.getText().isEmpty() ? null : nameField.getText();
		try{
			// Short.parseShort accepts -32768 to 32767. Empty text, letters or larger numbers
			// throw and set the value to zero.
			cookTime = Short.parseShort(cookTimeField.getText());
			// Clears only the code this field set, so a burn-time error stays shown while cook
			// time parses.
			if(formatError == 1){
				formatError = 0;
			}
		}catch(NumberFormatException e){
			cookTime = 0;
			// The stack trace prints only on the first failure after a clean state, not on every
			// key press.
			if(formatError == 0){
				e.printStackTrace();
			}
			formatError = 1;
		}
		try{
			burnTime = Short.parseShort(burnTimeField.getText());
			if(formatError == 2){
				formatError = 0;
			}
		}catch(NumberFormatException e){
			burnTime = 0;
			if(formatError == 0){
				e.printStackTrace();
			}
			formatError = 2;
		}
		if (keyCode == BaseMod.proxy.keyCode) {
			rPress = true;
		}
		updateFurnace();
	}

	protected void mouseClicked(int x, int y, int button) throws IOException {
		super.mouseClicked(x, y, button);
		if (button == 0) {
			click = true;
		}
		updateFurnace();
	}

	public void drawScreen(int x, int y, float partialTicks){
		drawDefaultBackground();
		if (BaseMod.debugMode) {
			drawRect(addX, addY, width - addX, height - addY, 0x8877ff44);
		}
		super.drawScreen(x, y, partialTicks);
		// Slot corners for input, fuel and output in that order, placed over the slots of the
		// texture drawn at guiX, guiY.
		int[] xPoses = new int[] { 131 + addX, 131 + addX, 190 + addX };
		int[] yPoses = new int[] { 117 + addY, 153 + addY, 135 + addY };
		GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
		mc.getTextureManager().bindTexture(new ResourceLocation("textures/gui/container/furnace.png"));
		int guiX = addX + 75;
		int guiY = addY + 100;
		drawTexturedModalRect(guiX, guiY, 0, 0, 176, 80);
		// Adds a 6-pixel strip from texture row 160 under the 80-row top part to close the panel's
		// lower edge.
		drawTexturedModalRect(guiX, guiY + 80, 0,  160, 176, 6);
		drawCenteredString(fontRenderer, name, width / 2 + 3, addY + 105, -1);
		if (furnace.isBurning()) {
			// The flame fills upward. With scaled 6 the draw starts 6 pixels lower and reads the
			// texture from v 6, so only its bottom part shows.
			int scaled = burnTimeRemainingScaled(furnace, 12);
			drawTexturedModalRect(guiX + 56, guiY + 36 + 12 - scaled, 176, 12 - scaled, 14, scaled + 2);
		}
		int scaled = cookProgressScaled(furnace, 24);
		// The arrow grows left to right; half the total cook time gives scaled 12 and a
		// 13-pixel-wide arrow.
		drawTexturedModalRect(guiX + 79, guiY + 34, 176, 14, scaled + 1, 16);
		for (int i = 0; i < items.length; i++) {
			drawStack(items[i], xPoses[i], yPoses[i], x, y, false, false);
		}
		int index = -1;
		for (int i = 0; i < 3; i++) {
			// Bounds are strict over an 18-pixel square, so a point on a slot's edge counts as
			// outside.
			if (x > xPoses[i] && x < xPoses[i] + 18) {
				if (y > yPoses[i] && y < yPoses[i] + 18) {
					index = i;
				}
			}
		}
		if (index >= 0) {
			// Pushing attributes keeps the disabled lighting and depth from leaking into later
			// drawing. The pop runs after the catch as well.
			GlStateManager.pushAttrib();
			try {
				GlStateManager.disableLighting();
				GlStateManager.disableDepth();
				drawGradientRect(xPoses[index], yPoses[index], xPoses[index] + 16, yPoses[index] + 16, 0x80ffffff, 0x80ffffff);
				if (items[index] != null) {
					renderTooltip(items[index], x, y);
				}
				// The anonymous save writes the edited stack back into the same slot of items.
				if ((click && Mouse.isButtonDown(0)) || (rPress && Keyboard.isKeyDown(BaseMod.proxy.keyCode))) {
					Minecraft.getMinecraft().displayGuiScreen(new GuiModifySlot(this, items[index], index) {

						@Override
						public void save() {
							items[slotIndex] = stack;
						}

					});
				}
			} catch (Exception e) {
				// Any exception while highlighting or opening the editor shows as red ERR/OR text
				// instead of escaping drawScreen.
				drawString(fontRenderer, "ERR", index % 9 * 18 + addX + 80, index / 9 * 18 + addY + 50, 0xff0000);
				drawString(fontRenderer, "OR", index % 9 * 18 + addX + 80, index / 9 * 18 + addY + 59, 0xff0000);
			}
			GlStateManager.popAttrib();
		}
		if(formatError > 0){
			drawString(fontRenderer, "One of the numbers is formatted wrong", addX, addY, 0xff0000);
		}
	}

	/**
	 * Replaces the furnace field with a new TileEntityFurnace read from the current fields and the
	 * old position. A null or empty name and null slots are left out of the tags.
	 */
	public void updateFurnace(){
		BlockPos pos = furnace.getPos();
		NBTTagCompound tags = new NBTTagCompound();
		tags.setString("id", "Furnace");
		tags.setInteger("x", pos.getX());
		tags.setInteger("y", pos.getY());
		tags.setInteger("z", pos.getZ());
		if(name != null && !name.isEmpty()){
			tags.setString("CustomName", name);
		}
		tags.setShort("BurnTime", burnTime);
		tags.setShort("CookTime", cookTime);
		NBTTagList list = new NBTTagList();
		for (int i = 0; i < items.length; ++i) {
			if (items[i] != null) {
				NBTTagCompound itemTag = new NBTTagCompound();
				itemTag.setByte("Slot", (byte) i);
				items[i].writeToNBT(itemTag);
				list.appendTag(itemTag);
			}
		}
		tags.setTag("Items", list);
		furnace = new TileEntityFurnace();
		furnace.readFromNBT(tags);
	}

	/**
	 * Divides field 0 by field 1, scaled to the pixel height, and uses 200 when field 1 is zero to
	 * avoid dividing by zero. Field 0 at 100 with field 1 zero gives 100 * 12 / 200 = 6.
	 */
	private static int burnTimeRemainingScaled(TileEntityFurnace furnace, int pixels) {
		int itemBurnTime = furnace.getField(1);
		if (itemBurnTime == 0) {
			itemBurnTime = 200;
		}
		return furnace.getField(0) * pixels / itemBurnTime;
	}

	/**
	 * Same scaling for the arrow from fields 2 and 3: field 2 at 50 over 200 gives 50 * 24 / 200 =
	 * 6.
	 */
	private static int cookProgressScaled(TileEntityFurnace furnace, int pixels) {
		int totalCookTime = furnace.getField(3);
		if (totalCookTime == 0) {
			totalCookTime = 200;
		}
		return furnace.getField(2) * pixels / totalCookTime;
	}

	@Override
	public void save() {
	}

	@Override
	public TileEntity getTileEntity() {
		return furnace;
	}

	@Override
	public int getBlockID() {
		return 61;
	}
}
