/*
 * Lets the player edit a dispenser's custom name and its nine item slots in a client screen,
 * working on copies held in fields rather than on the entity. The constructor reads the name and
 * slots out of the entity's NBT, and keyTyped keeps name in step with the text field. drawScreen
 * draws the 3 by 3 grid; a click or the mod key over a slot opens a GuiModifySlot whose save
 * writes the new stack back into items. Save runs update, which writes name, position and slots
 * into a new tag compound and loads it into a brand-new dispenser that getTileEntity then returns;
 * Cancel only returns to the parent screen.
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
import net.minecraft.tileentity.TileEntityDispenser;
import net.minecraft.util.math.BlockPos;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

import person.mister.auw.BaseMod;
import person.mister.auw.GuiModifySlot;
import person.mister.auw.GuiNamedTextField;

public class GuiEditDispenser extends GuiEditTileEntity {

	private int addX, addY;
	private GuiScreen parent;
	private TileEntityDispenser dispenser;
	/**
	 * Slot contents indexed 0 to 8, row by row as drawn; a null entry is an empty slot and is left
	 * out of the list update writes.
	 */
	private ItemStack[] items = new ItemStack[9];
	
	private String name;
	private GuiNamedTextField nameField;
	
	/**
	 * Flags that the mod key or left button went down on this screen; drawScreen opens a slot
	 * editor only while the flag is set and the key or button is still held.
	 */
	private boolean rPress, click;

	/**
	 * Copies the name and the nine slots out of the given dispenser. Edits stay in this screen
	 * until Save rebuilds an entity. With no dispenser given, a fresh one stands in for it.
	 */
	public GuiEditDispenser(GuiScreen parent, TileEntity dispenser) {
		this.parent = parent;
		if (dispenser == null)
			dispenser = new TileEntityDispenser();
		this.dispenser = (TileEntityDispenser) dispenser;
		NBTTagCompound tags = new NBTTagCompound();
		dispenser.writeToNBT(tags);
		if (tags.hasKey("CustomName"))
			this.name = tags.getString("CustomName");
		NBTTagList list = tags.getTagList("Items", 10);
		for (int i = 0; i < list.tagCount(); i++)
		{
			NBTTagCompound item = list.getCompoundTagAt(i);
			// The mask turns the signed byte into 0 to 255, so a stored -1 becomes 255; anything
			// past slot 8 fails the bound check and is dropped.
			int slot = item.getByte("Slot") & 255;

			if (slot >= 0 && slot < items.length)
				items[slot] = new ItemStack(item);
		}
	}

	@Override
	public void initGui() {
		// initGui runs again on resize and whenever this screen is shown again after a slot editor
		// closes, so the lists are emptied first to avoid duplicate buttons and fields, and the
		// name field is refilled from name.
		buttonList.clear();
		textFields.clear();
		super.initGui();
		// The panel is a 320 by 240 box centred on the screen with addX, addY as its top-left
		// corner; height - addY is its bottom edge, and the buttons sit 22 pixels above it.
		this.addX = width / 2 - 160;
		this.addY = height / 2 - 120;
		// Clearing the flags stops a press from before this screen was shown from opening a slot
		// editor at once.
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
			// update must come first because it builds the entity getTileEntity returns; save here
			// does nothing.
			update();
			save();
			mc.displayGuiScreen(parent);
		} else if (button.id == 1) {
			mc.displayGuiScreen(parent);
		}
	}

	@Override
	protected void keyTyped(char key, int keyCode) throws IOException {
		super.keyTyped(key, keyCode);
		// Empty text maps to null, so update leaves CustomName out instead of storing an empty
		// name.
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
			// Cell i sits at column i % 3 and row i / 3, 18 pixels apart; slot 5, for example, is
			// drawn at addX + 166, addY + 68.
			drawStack(items[i], i % 3 * 18 + addX + 130, i / 3 * 18 + addY + 50, x, y, true, false);
		}
		if (x > addX + 130 && x < addX + 184 && y > addY + 50 && y < addY + 104) {
			// The bounds span 3 * 18 = 54 pixels each way, keeping index in 0 to 8; with the mouse
			// at addX + 150, addY + 90 it is 20 / 18 + (40 / 18) * 3 = 1 + 6 = 7.
			int index = (x - addX - 130) / 18 + (y - addY - 50) / 18 * 3;
			GlStateManager.pushAttrib();
			try {
				GlStateManager.disableLighting();
				GlStateManager.disableDepth();
				// Lighting and depth are off so this 16 by 16 overlay draws over the item in the
				// hovered cell.
				drawGradientRect(index % 3 * 18 + addX + 130, index / 3 * 18 + addY + 50, index % 3 * 18 + addX + 146, index / 3 * 18 + addY + 66, -2130706433, -2130706433);
				if (items[index] != null)
					renderTooltip(items[index], x, y);
				// && binds tighter than ||, so either a click or the mod key is enough, as long as
				// it is still held.
				if (click && Mouse.isButtonDown(0) || rPress && Keyboard.isKeyDown(BaseMod.proxy.keyCode)) {
					Minecraft.getMinecraft().displayGuiScreen(new GuiModifySlot(this, items[index], index) {
						
						@Override
						public void save() {
							// Writes the edited stack into the slot the editor was opened for; it
							// stays in items until Save rebuilds the entity.
							GuiEditDispenser.this.items[this.slotIndex] = stack;
						}
					});
				}
			}
			catch (Exception e) {
				drawString(fontRenderer, "ERR", (index % 3) * 18 + addX + 130, (index / 3) * 18 + addY + 50, 0xFF0000);
				drawString(fontRenderer, "OR", (index % 3) * 18 + addX + 130, (index / 3) * 18 + addY + 59, 0xFF0000);
			}
			// Popped outside the try so the pushed attributes are restored even after an
			// exception.
			GlStateManager.popAttrib();
		}
	}

	public void update() {
		// After an earlier Save this is the rebuilt entity, which read x, y and z back, so the
		// position carries over repeated saves.
		BlockPos pos = dispenser.getPos();
		NBTTagCompound tags = new NBTTagCompound();
		tags.setString("id", "Trap");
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
		// A new entity is made rather than changing the one passed in, which is left as it was.
		dispenser = new TileEntityDispenser();
		dispenser.readFromNBT(tags);
	}

	@Override
	public TileEntity getTileEntity() {
		return dispenser;
	}

	@Override
	public void save() {
	}

	@Override
	public int getBlockID() {
		return 23;
	}
}
