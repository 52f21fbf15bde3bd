/*
 * Edits a chest's custom name and its 27 item slots. The constructor copies the name and items out
 * of the chest's NBT. drawScreen lays the slots out as a 9 by 3 grid, highlights the hovered one
 * and shows its tooltip. On a held click or the proxy key, it opens a slot editor that writes the
 * chosen stack back into the items array. Save calls updateChest, which builds NBT from the name
 * and items and swaps in a new chest loaded from it, then returns to the parent screen.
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
import net.minecraft.tileentity.TileEntityChest;
import net.minecraft.util.math.BlockPos;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

import person.mister.auw.BaseMod;
import person.mister.auw.GuiModifySlot;
import person.mister.auw.GuiNamedTextField;

public class GuiEditChest extends GuiEditTileEntity {
	private int addX, addY;

	private GuiScreen parent;

	private TileEntityChest chest;

	/**
	 * Slot i sits at column i % 9 and row i / 9, 18 pixels apart, starting from (addX + 80, addY +
	 * 50).
	 */
	private ItemStack[] items = new ItemStack[27];

	private String name;
	private GuiNamedTextField nameField;

	/**
	 * Set by a left click or the proxy key, and cleared whenever initGui runs, including on return
	 * from the slot editor. A fresh input is then needed to open it again.
	 */
	private boolean rPress, click;

	/**
	 * A null entity is replaced with an empty chest, and any other type fails the cast.
	 */
	public GuiEditChest(GuiScreen parent, TileEntity chest) {
		this.parent = parent;

		if (chest == null)
			chest = new TileEntityChest();
		this.chest = (TileEntityChest) chest;

		NBTTagCompound tags = new NBTTagCompound();
		chest.writeToNBT(tags);

		if (tags.hasKey("CustomName"))
			name = tags.getString("CustomName");

		// Type 10 selects compound entries. The slot byte is masked to 0 to 255, and any slot past
		// 26 is dropped.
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

		colorButton(addX + 220, addY + 25);
	}

	@Override
	@SuppressWarnings("incomplete-switch")
	protected void actionPerformed(GuiButton button) throws IOException {
		super.actionPerformed(button);

		// Case 0 falls through into case 1, so Save also returns to the parent screen.
		switch (button.id) {
		case 0:
			updateChest();
			save();
		case 1:
			mc.displayGuiScreen(parent);
		}
	}

	@Override
	protected void keyTyped(char key, int keyCode) throws IOException {
		super.keyTyped(key, keyCode);

		// The name is updated on every key press but reaches the chest only when Save calls
		// updateChest.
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
			drawRect(addX, addY, width - addX, height - addY, 0x8877FF44);

		super.drawScreen(x, y, partialTicks);

		for (int i = 0; i < items.length; i++)
			drawStack(items[i], i % 9 * 18 + addX + 80, i / 9 * 18 + addY + 50, x, y, true, false);

		// The hover box is 160 by 54 pixels with exclusive bounds, which gives columns 0 to 8 and
		// rows 0 to 2. For example, the mouse at (addX + 100, addY + 75) gives column 20 / 18 = 1
		// and row 25 / 18 = 1, so index 1 + 9 = 10.
		if (x > addX + 80 && x < addX + 240 && y > addY + 50 && y < addY + 104) {
			int index = (x - addX - 80)/18 + ((y - addY - 50)/18) * 9;

			// Popping after the try block restores GL state even when the tooltip or the editor
			// throws. A throw shows a red "ERR"/"OR" marker on the slot.
			GlStateManager.pushAttrib();

			try {
				GlStateManager.disableLighting();
				GlStateManager.disableDepth();
				drawGradientRect(index % 9 * 18 + addX + 80, index / 9 * 18 + addY + 50, index % 9 * 18 + addX + 96, index / 9 * 18 + addY + 66, 0x80FFFFFF, 0x80FFFFFF);
				if (items[index] != null)
					renderTooltip(items[index], x, y);

				// && binds tighter than ||. The editor opens for a left click made here that is
				// still held, or for the proxy key that is still down.
				if (click && Mouse.isButtonDown(0) || rPress && Keyboard.isKeyDown(BaseMod.proxy.keyCode)) {
					Minecraft.getMinecraft().displayGuiScreen(new GuiModifySlot(this, items[index], index) {
						@Override
						public void save() {
							GuiEditChest.this.items[slotIndex] = this.stack;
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
	}

	/**
	 * The position comes from the chest held so far. Empty slots are left out of Items, and each
	 * entry's Slot byte is its array index. The held chest is replaced, so getTileEntity returns
	 * the new one.
	 */
	public void updateChest() {
		BlockPos pos = chest.getPos();

		NBTTagCompound tags = new NBTTagCompound();
		tags.setString("id", "Chest");
		tags.setInteger("x", pos.getX());
		tags.setInteger("y", pos.getY());
		tags.setInteger("z", pos.getZ());

		if (name != null && !name.isEmpty())
			tags.setString("CustomName", name);

		NBTTagList list = new NBTTagList();
		for (int i = 0; i < items.length; i++)
			if (items[i] != null) {
				NBTTagCompound itemTag = new NBTTagCompound();

				itemTag.setByte("Slot", (byte) i);
				items[i].writeToNBT(itemTag);
				list.appendTag(itemTag);
			}

		tags.setTag("Items", list);

		this.chest = new TileEntityChest();
		chest.readFromNBT(tags);
	}

	@Override
	public TileEntity getTileEntity() {
		return chest;
	}

	@Override
	public void save() {}

	@Override
	public int getBlockID() {
		return 54;
	}
}
