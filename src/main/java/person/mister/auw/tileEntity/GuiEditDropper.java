/*
 * Lets the player edit a dropper's custom name and its nine item slots in a client screen, holding
 * the edits in fields until Save. The constructor reads the name and slots from the entity's NBT,
 * keyTyped keeps name matched to the text field, and drawScreen draws the 3 by 3 grid. A click or
 * the mod key over a slot opens a GuiModifySlot whose save puts the new stack back into items.
 * Save runs updateDropper, which loads name, position and slots into a brand-new dropper for
 * getTileEntity to return; Cancel only returns to the parent screen.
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
import net.minecraft.tileentity.TileEntityDropper;
import net.minecraft.util.math.BlockPos;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

import person.mister.auw.BaseMod;
import person.mister.auw.GuiModifySlot;
import person.mister.auw.GuiNamedTextField;

public class GuiEditDropper extends GuiEditTileEntity {

	private int addX, addY;
	private GuiScreen parent;
	private TileEntityDropper dropper;
	/**
	 * Slots 0 to 8, row by row as drawn; null means empty, and empty slots are not written by
	 * updateDropper.
	 */
	private ItemStack[] items = new ItemStack[9];
	
	private String name;
	private GuiNamedTextField nameField;
	
	/**
	 * Set by a key or left click on this screen; drawScreen needs the flag and the key or button
	 * still held to open a slot editor.
	 */
	private boolean rPress, click;

	/**
	 * Copies the name and the nine slots out of the given dropper into this screen. Nothing
	 * reaches an entity until Save. With no dropper given, a fresh one stands in for it.
	 */
	public GuiEditDropper(GuiScreen parent, TileEntity dropper) {
		this.parent = parent;
		if (dropper == null)
			dropper = new TileEntityDropper();
		this.dropper = (TileEntityDropper) dropper;
		NBTTagCompound tags = new NBTTagCompound();
		dropper.writeToNBT(tags);
		if (tags.hasKey("CustomName"))
			this.name = tags.getString("CustomName");
		NBTTagList list = tags.getTagList("Items", 10);
		for (int i = 0; i < list.tagCount(); i++)
		{
			NBTTagCompound item = list.getCompoundTagAt(i);
			// Masking gives 0 to 255, so a stored -1 reads as 255; any slot past 8 is dropped by
			// the bound check.
			int slot = item.getByte("Slot") & 255;

			if (slot >= 0 && slot < items.length)
				items[slot] = new ItemStack(item);
		}
	}

	@Override
	public void initGui() {
		// Runs again on resize and when this screen returns from a slot editor, so old buttons and
		// fields are cleared before new ones are added.
		buttonList.clear();
		textFields.clear();
		super.initGui();
		// A 320 by 240 panel centred on screen; the buttons sit 22 pixels above its bottom edge at
		// height - addY.
		this.addX = width / 2 - 160;
		this.addY = height / 2 - 120;
		// Resetting the flags keeps an earlier press from opening a slot editor the moment this
		// screen is shown.
		rPress = false;
		click = false;
		buttonList.add(new GuiButton(0, width / 2 - 52, height - addY - 22, 50, 20, "Save"));
		buttonList.add(new GuiButton(1, width / 2 + 2, height - addY - 22, 50, 20, "Cancel"));
		this.nameField = new GuiNamedTextField(fontRenderer, width / 2 - 50, addY + 30, 100, 10, "Custom Name");
		if (name != null)
			nameField.setText(name);
		textFields.add(this.nameField);
		colorButton(addX + 220, addY + 25);
	}

	@Override
	protected void actionPerformed(GuiButton button) throws IOException {
		super.actionPerformed(button);
		if (button.id == 0) {
			// Building the new entity must come before leaving, since getTileEntity returns it;
			// save is empty here.
			updateDropper();
			save();
			mc.displayGuiScreen(parent);
		} else if (button.id == 1) {
			mc.displayGuiScreen(parent);
		}
	}

	@Override
	protected void keyTyped(char key, int keyCode) throws IOException {
		super.keyTyped(key, keyCode);
		// Empty text becomes null so no empty CustomName is written.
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
		
		for (int i = 0; i < items.length; i++) {
			// Column i % 3, row i / 3, 18 pixels apart; slot 4 lands at addX + 148, addY + 68.
			drawStack(items[i], i % 3 * 18 + addX + 130, i / 3 * 18 + addY + 50, x, y, true, false);
		}
		if (x > addX + 130 && x < addX + 184 && y > addY + 50 && y < addY + 104) {
			// Inside the 54 by 54 bounds index is 0 to 8; the mouse at addX + 170, addY + 55 gives
			// 40 / 18 + (5 / 18) * 3 = 2 + 0 = 2.
			int index = (x - addX - 130) / 18 + (y - addY - 50) / 18 * 3;
			GlStateManager.pushAttrib();
			try {
				GlStateManager.disableLighting();
				GlStateManager.disableDepth();
				// Lighting and depth are off so the 16 by 16 overlay lands on top of the hovered
				// item.
				drawGradientRect(index % 3 * 18 + addX + 130, index / 3 * 18 + addY + 50, index % 3 * 18 + addX + 146, index / 3 * 18 + addY + 66, -2130706433, -2130706433);
				if (items[index] != null)
					renderTooltip(items[index], x, y);
				// Because && binds tighter than ||, a held click or a held mod key each suffice.
				if (click && Mouse.isButtonDown(0) || rPress && Keyboard.isKeyDown(BaseMod.proxy.keyCode)) {
					Minecraft.getMinecraft().displayGuiScreen(new GuiModifySlot(this, items[index], index) {
						
						@Override
						public void save() {
							// The edited stack goes back into the slot the editor was opened on.
							GuiEditDropper.this.items[this.slotIndex] = stack;
						}
					});
				}
			}
			catch (Exception e) {
				// On any exception in the hover block, "ERR" and "OR" appear stacked over the
				// cell.
				drawString(fontRenderer, "ERR", (index % 3) * 18 + addX + 130, (index / 3) * 18 + addY + 50, 0xFF0000);
				drawString(fontRenderer, "OR", (index % 3) * 18 + addX + 130, (index / 3) * 18 + addY + 59, 0xFF0000);
			}
			// Outside the try so attributes are restored even when drawing failed.
			GlStateManager.popAttrib();
		}
	}

	public void updateDropper() {
		// Read from the current entity, which after an earlier Save is the rebuilt one holding the
		// same x, y and z.
		BlockPos pos = dropper.getPos();
		NBTTagCompound tags = new NBTTagCompound();
		tags.setString("id", "Dropper");
		tags.setInteger("x", pos.getX());
		tags.setInteger("y", pos.getY());
		tags.setInteger("z", pos.getZ());
		if (name != null && !name.isEmpty())
			tags.setString("CustomName", name);
		NBTTagList list = new NBTTagList();
		for (int i = 0; i < items.length; i++)
		{
			if (items[i] != null)
			{
				NBTTagCompound item = new NBTTagCompound();
				item.setByte("Slot", (byte)i);
				items[i].writeToNBT(item);
				list.appendTag(item);
			}
		}
		tags.setTag("Items", list);
		// The dropper passed in is not changed; the reference now points at a new one.
		dropper = new TileEntityDropper();
		dropper.readFromNBT(tags);
	}

	@Override
	public TileEntity getTileEntity() {
		return dropper;
	}

	@Override
	public void save() {
	}

	@Override
	public int getBlockID() {
		return 158;
	}
}
