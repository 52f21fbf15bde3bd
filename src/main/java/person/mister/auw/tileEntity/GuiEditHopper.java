/*
 * Builds a client-side screen for editing a hopper's custom name, transfer cooldown and five item
 * slots. The constructor copies these from the given hopper's NBT into fields, and key presses
 * re-parse the text fields into them. Hovering a slot, then clicking or holding the mod's key,
 * opens GuiModifySlot, whose save writes the stack back into items. Only the Save button calls
 * update, which rebuilds a new TileEntityHopper from the fields, so getTileEntity returns the
 * original hopper until then.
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
import net.minecraft.tileentity.TileEntityHopper;
import net.minecraft.util.math.BlockPos;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

import person.mister.auw.BaseMod;
import person.mister.auw.GuiModifySlot;
import person.mister.auw.GuiNamedTextField;

public class GuiEditHopper extends GuiEditTileEntity {

	//UI
	private int addX;
	private int addY;
	private GuiScreen parent;
	//Hopper Values
	private TileEntityHopper hopper;
	private ItemStack[] items = new ItemStack[5];
	private String name;
	private GuiNamedTextField nameField;
	private int cooldown;
	private GuiNamedTextField cooldownField;
	//Slot
	private boolean rPress;
	/**
	 * Set by a left click or the mod's key and cleared only in initGui. The slot editor opens only
	 * while the flag is set and the button or key is still held.
	 */
	private boolean click;
	/**
	 * Becomes 1 when the cooldown text fails to parse and returns to 0 on the next good parse.
	 * This screen never draws a warning for it.
	 */
	private int formatError = 0;

	public GuiEditHopper(GuiScreen parent, TileEntity hopper) {
		this.parent = parent;
		// A null argument gets a blank hopper; a non-null one must be a TileEntityHopper or the
		// cast throws.
		if (hopper == null) {
			hopper = new TileEntityHopper();
		}
		this.hopper = (TileEntityHopper) hopper;
		NBTTagCompound tags = new NBTTagCompound();
		hopper.writeToNBT(tags);
		if (tags.hasKey("CustomName")) {
			name = tags.getString("CustomName");
		}
		// getInteger yields 0 when the key is absent, so no hasKey check is needed here.
		cooldown = tags.getInteger("TransferCooldown");
		NBTTagList list = tags.getTagList("Items", 10);
		for (int i = 0; i < list.tagCount(); i++) {
			NBTTagCompound itemTag = list.getCompoundTagAt(i);
			// Masking gives 0 to 255, so the bound check drops slot numbers past the five entries
			// instead of indexing beyond them.
			int slot = itemTag.getByte("Slot") & 255;
			if (slot >= 0 && slot < items.length)
				items[slot] = new ItemStack(itemTag);
		}
	}



	public void initGui() {
		// Both lists are cleared because this runs again each time the screen is shown or resized.
		buttonList.clear();
		textFields.clear();
		super.initGui();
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
		cooldownField = new GuiNamedTextField(fontRenderer, width / 2 - 50, addY + 85, 100, 10, "Transfer Cooldown");
		cooldownField.setText(cooldown + "");
		textFields.add(cooldownField);
		colorButton(addX + 220, addY + 25);
	}

	protected void actionPerformed(GuiButton button) throws IOException {
		super.actionPerformed(button);
		if (button.id == 0) {
			update();
			save();
			mc.displayGuiScreen(parent);
		} else if (button.id == 1) {
			mc.displayGuiScreen(parent);
		}
	}

	protected void keyTyped(char key, int keyCode) throws IOException {
		super.keyTyped(key, keyCode);
		// An empty name becomes null, so update writes no CustomName tag.
		name = nameField.getText().isEmpty() ? null : nameField.getText();
		try{
			// Parsed as a short although stored as an int, so text past 32767, empty text or
			// letters reset cooldown to 0.
			cooldown = Short.parseShort(cooldownField.getText());
			if(formatError == 1){
				formatError = 0;
			}
		}catch(NumberFormatException e){
			cooldown = 0;
			if(formatError == 0){
				e.printStackTrace();
			}
			formatError = 1;
		}
		if (keyCode == BaseMod.proxy.keyCode) {
			rPress = true;
		}
	}

	protected void mouseClicked(int x, int y, int button) throws IOException {
		super.mouseClicked(x, y, button);
		if (button == 0) {
			click = true;
		}
	}

	public void drawScreen(int x, int y, float partialTicks){
		drawDefaultBackground();
		if (BaseMod.debugMode) {
			drawRect(addX, addY, width - addX, height - addY, 0x8877ff44);
		}
		super.drawScreen(x, y, partialTicks);
		for (int i = 0; i < items.length; i++) {
			// Slots sit in one row 18 pixels apart, starting at addX + 115.
			drawStack(items[i], i * 18 + addX + 115, addY + 50, x, y, true, false);
		}
		// The band spans five slots, 90 pixels wide. index is the 18-pixel column: x = addX + 150
		// gives 35 / 18 = 1.
		if (x > addX + 115 && x < addX + 205 && y > addY + 50 && y < addY + 68) {
			int index = (x - addX - 115) / 18;
			// Pushing attributes keeps the disabled lighting and depth local to the highlight; the
			// pop also runs after an exception.
			GlStateManager.pushAttrib();
			try {
				GlStateManager.disableLighting();
				GlStateManager.disableDepth();
				drawGradientRect(index * 18 + addX + 115, addY + 50, index * 18 + addX + 131, addY + 66, 0x80ffffff, 0x80ffffff);
				if (items[index] != null) {
					renderTooltip(items[index], x, y);
				}
				// The anonymous save puts the edited stack back into items at the same index.
				if ((click && Mouse.isButtonDown(0)) || (rPress && Keyboard.isKeyDown(BaseMod.proxy.keyCode))) {
					Minecraft.getMinecraft().displayGuiScreen(new GuiModifySlot(this, items[index], index) {

						@Override
						public void save() {
							items[slotIndex] = stack;
						}

					});
				}
			} catch (Exception e) {
				drawString(fontRenderer, "ERR", index * 18 + addX + 115, addY + 50, 0xff0000);
				drawString(fontRenderer, "OR", index * 18 + addX + 115, addY + 59, 0xff0000);
			}
			GlStateManager.popAttrib();
		}
	}

	/**
	 * Replaces the hopper field with a fresh TileEntityHopper at the old position, built from the
	 * current fields. Null or empty names and empty slots are left out of the tags.
	 */
	public void update(){
		BlockPos pos = hopper.getPos();
		NBTTagCompound tags = new NBTTagCompound();
		tags.setString("id", "Trap");
		tags.setInteger("x", pos.getX());
		tags.setInteger("y", pos.getY());
		tags.setInteger("z", pos.getZ());
		if(name != null && !name.isEmpty()){
			tags.setString("CustomName", name);
		}
		tags.setInteger("TransferCooldown", cooldown);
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
		hopper = new TileEntityHopper();
		hopper.readFromNBT(tags);
	}

	@Override
	public TileEntity getTileEntity() {
		return hopper;
	}

	@Override
	public void save() {
	}

	@Override
	public int getBlockID() {
		return 154;
	}

}
