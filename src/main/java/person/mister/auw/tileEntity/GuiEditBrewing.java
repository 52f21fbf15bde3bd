/*
 * Copies a brewing stand's NBT into editable fields. Text input changes the name and brew time,
 * and a slot editor screen changes the items. After key presses and clicks, updateStand rebuilds a
 * new stand from the fields. drawScreen draws the stand's panel, brewing arrow and bubbles from
 * that rebuilt stand, plus the five stacks. It opens the slot editor on a hovered slot when a left
 * click or the mod's proxy key is still held. Save rebuilds once more and returns to the parent
 * screen.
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
import net.minecraft.tileentity.TileEntityBrewingStand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

import person.mister.auw.BaseMod;
import person.mister.auw.GuiModifySlot;
import person.mister.auw.GuiNamedTextField;

/**
 * Editor screen for a brewing stand's custom name, brew time and four item slots; the fuel slot and
 * fuel level are kept as read. Every edit rebuilds the stand through updateStand, so drawing reads
 * current values.
 */
public class GuiEditBrewing extends GuiEditTileEntity {
	private int addX, addY;

	private int formatError = 0;

	private GuiScreen parent;

	private TileEntityBrewingStand stand;

	private ItemStack[] items = new ItemStack[5];

	private String name;
	private GuiNamedTextField nameField;

	private short brewTime;
	private GuiNamedTextField brewTimeField;

	private byte fuel;

	/**
	 * Set by a left click or the proxy key, and cleared each time initGui runs. The slot editor
	 * therefore opens only for input given while this screen is showing. Returning from the editor
	 * re-runs initGui, so a fresh input is needed to open it again.
	 */
	private boolean rPress, click;

	/**
	 * A null entity is replaced with an empty stand, and any other type fails the cast.
	 */
	public GuiEditBrewing(GuiScreen parent, TileEntity stand) {
		this.parent = parent;

		if (stand == null)
			stand = new TileEntityBrewingStand();
		this.stand = (TileEntityBrewingStand) stand;

		NBTTagCompound tags = new NBTTagCompound();
		stand.writeToNBT(tags);

		// These keys are optional. When they are absent, name stays null and brew time and fuel
		// stay 0.
		if (tags.hasKey("CustomName"))
			name = tags.getString("CustomName");

		if (tags.hasKey("BrewTime"))
			brewTime = tags.getShort("BrewTime");

		if (tags.hasKey("Fuel"))
			fuel = tags.getByte("Fuel");

		// Type 10 selects compound tags. The slot byte is masked to 0–255, and slots past the
		// five-entry array (slot 4 is the fuel) are dropped.
		NBTTagList list = tags.getTagList("Items", 10);

		for (int i = 0; i < list.tagCount(); i++) {
			NBTTagCompound itemTag = list.getCompoundTagAt(i);
			int slot = itemTag.getByte("Slot") & 255;

			if (slot >= 0 && slot < items.length)
				items[slot] = new ItemStack(itemTag);
		}

	}

	@Override
	public void initGui() {
		buttonList.clear();
		textFields.clear();
		super.initGui();

		addX = width/2 - 160;
		addY = height/2 - 120;
		rPress = false;
		click = false;

		buttonList.add(new GuiButton(0, width/2 - 52, height - addY - 22, 50, 20, "Save"));
		buttonList.add(new GuiButton(1, width/2 + 2, height - addY - 22, 50, 20, "Cancel"));

		/*Fields*/
		nameField = new GuiNamedTextField(fontRenderer, width/2 - 50, addY + 30, 100, 10, "Custom Name");
		if (name != null)
			nameField.setText(name);
		textFields.add(nameField);

		brewTimeField = new GuiNamedTextField(fontRenderer, width/2 - 40, addY + 55, 75, 10, "Burn Time");
		brewTimeField.setText(brewTime + "");
		textFields.add(brewTimeField);

		colorButton(addX + 220, addY + 25);
		// Rebuilds the stand from the fields. Because returning from the slot editor runs initGui
		// again, the rebuilt stand then holds the edited items.
		updateStand();
	}

	@Override
	@SuppressWarnings("incomplete-switch")
	protected void actionPerformed(GuiButton button) throws IOException {
		super.actionPerformed(button);

		switch (button.id) {
		case 0:
			updateStand();
			save();
		case 1:
			mc.displayGuiScreen(parent);
		}
	}

	@Override
	protected void keyTyped(char key, int keyCode) throws IOException {
		super.keyTyped(key, keyCode);

		// An empty field clears the name, so updateStand then leaves CustomName out.
		name = nameField.getText().isEmpty() ? null : nameField.getText();

		try {
			// Text outside the short range fails too. For example, "40000" sets brew time to 0 and
			// raises the warning. Any later successful parse clears the warning.
			brewTime = Short.parseShort(brewTimeField.getText());

			formatError = 0;
		}
		catch (NumberFormatException e) {
			brewTime = 0;

			if (formatError == 0)
				e.printStackTrace();
			formatError = 1;
		}

		if (keyCode == BaseMod.proxy.keyCode)
			rPress = true;

		updateStand();
	}

	@Override
	protected void mouseClicked(int x, int y, int button) throws IOException {
		super.mouseClicked(x, y, button);

		if (button == 0)
			click = true;

		updateStand();
	}

	@Override
	public void drawScreen(int x, int y, float partialTicks) {
		drawDefaultBackground();
		if (BaseMod.debugMode)
			drawRect(addX, addY, width - addX, height - addY, 0x1A77FF77);

		super.drawScreen(x, y, partialTicks);

		// Screen position for each slot index, with index 4 as the fuel slot.
		int[] xPoses = { 131 + addX, 154 + addX, 177 + addX, 154 + addX, 92 + addX };
		int[] yPoses = { 146 + addY, 153 + addY, 146 + addY, 117 + addY, 117 + addY };

		/*Draw GUI*/
		GlStateManager.color(1, 1, 1, 1);
		mc.getTextureManager().bindTexture(new ResourceLocation("textures/gui/container/brewing_stand.png"));

		// The panel is the texture's top 80 rows, followed by 6 rows taken from row 160 as a
		// bottom edge.
		int left = addX + 75;
		int top = addY + 100;
		drawTexturedModalRect(left, top, 0, 0, 176, 80);

		drawTexturedModalRect(left, top + 80, 0, 160, 176, 6);

		drawCenteredString(fontRenderer, name, this.width/2 + 3, this.addY + 105, 0xFFFFFFFF);

		// Field 0 is read from the rebuilt stand, so the preview follows the typed brew time.
		int brew = stand.getField(0);
		if (brew > 0) {
			// The arrow shrinks as brew time rises. Brew 100 gives 28 * 0.75 = 21 pixels, and brew
			// 400 or more gives 0, so nothing is drawn.
			int h = (int) (28.0F * (1.0F - brew / 400.0F));

			if (h > 0)
				drawTexturedModalRect(left + 97, top + 16, 176, 0, 9, h);

			// The bubble frame advances every 2 units of brew time and cycles through seven
			// heights. Brew 100 gives 50 % 7 = 1, a 24-pixel bubble drawn upward from the bottom
			// of the 29-pixel column. Frame 6 draws nothing.
			h = brew / 2 % 7;

			switch (h) {
			case 0:
				h = 29;
				break;
			case 1:
				h = 24;
				break;
			case 2:
				h = 20;
				break;
			case 3:
				h = 16;
				break;
			case 4:
				h = 11;
				break;
			case 5:
				h = 6;
				break;
			case 6:
				h = 0;
			}

			if (h > 0)
				drawTexturedModalRect(left + 65, top + 14 + 29 - h, 185, 29 - h, 12, h);
		}

		/*Draw Items*/
		for (int i = 0; i < items.length; i++) {
			drawStack(items[i], xPoses[i], yPoses[i], x, y, false, false);
		}

		// Only slots 0 to 3 are hit-tested, with exclusive bounds over an 18-pixel square, so the
		// fuel slot is never highlighted or edited.
		int index = -1;
		for (int i = 0; i < 4; i++)
			if (x > xPoses[i] && x < xPoses[i] + 18 && y > yPoses[i] && y < yPoses[i] + 18)
				index = i;

		if (index >= 0) {
			// The attributes are popped after the try block, so GL state is restored even when
			// rendering or opening the editor throws. In that case a red "ERR"/"OR" marker is
			// drawn instead.
			GlStateManager.pushAttrib();

			try {
				GlStateManager.disableLighting();
				GlStateManager.disableDepth();
				drawGradientRect(xPoses[index], yPoses[index], xPoses[index] + 16, yPoses[index] + 16, 0x80FFFFFF, 0x80FFFFFF);
				if (items[index] != null)
					renderTooltip(items[index], x, y);

				// && binds tighter than ||. The editor opens when a left click made on this screen
				// is still held, or when the proxy key pressed here is still down.
				if (click && Mouse.isButtonDown(0) || rPress && Keyboard.isKeyDown(BaseMod.proxy.keyCode)) {
					Minecraft.getMinecraft().displayGuiScreen(new GuiModifySlot(this, items[index], index) {
						@Override
						public void save() {
							// Writes the edited stack back into the slot the editor was opened
							// for.
							GuiEditBrewing.this.items[slotIndex] = this.stack;
						}
					});
				}
			}
			catch (Exception e) {
				drawString(fontRenderer, "ERR", index % 9 * 18 + addX + 80, index / 9 * 18 + addY + 50, 0xFF << 16);
				drawString(fontRenderer, "OR", index % 9 * 18 + addX + 80, index / 9 * 18 + addY + 59, 0xFF << 16);
			}

			GlStateManager.popAttrib();
		}

		/*Warn about numbers*/
		if (formatError > 0)
			drawString(fontRenderer, "One of the numbers is formatted wrong", addX, addY, 0xFF << 16);
	}

	/**
	 * Uses the name, the brew time, the fuel as first read, and the items array. Empty slots are
	 * left out of Items, and each entry's Slot byte is its array index.
	 */
	public void updateStand() {
		BlockPos pos = stand.getPos();

		NBTTagCompound tags = new NBTTagCompound();
		tags.setString("id", "Cauldron");
		tags.setInteger("x", pos.getX());
		tags.setInteger("y", pos.getY());
		tags.setInteger("z", pos.getZ());

		if (name != null && !name.isEmpty())
			tags.setString("CustomName", name);

		tags.setShort("BrewTime", brewTime);
		tags.setByte("Fuel", fuel);

		NBTTagList list = new NBTTagList();
		for (int i = 0; i < items.length; i++)
			if (items[i] != null) {
				NBTTagCompound itemTag = new NBTTagCompound();

				itemTag.setByte("Slot", (byte) i);
				items[i].writeToNBT(itemTag);
				list.appendTag(itemTag);
			}

		tags.setTag("Items", list);

		this.stand = new TileEntityBrewingStand();
		stand.readFromNBT(tags);
	}

	@Override
	public void save() {}

	@Override
	public TileEntity getTileEntity() {
		return stand;
	}

	@Override
	public int getBlockID() {
		return 117;
	}
}
