/*
 * Keeps a working copy of one explosion compound in fields and lets the player change it through
 * buttons, two scroll boxes and a hex text field. The copy is written back only when Save is
 * pressed. The constructor reads the compound once, and initGui, which can run again on a resize,
 * rebuilds every widget from the fields, so edits survive. Each color list is shared between its
 * field and its GuiScrollBox: the screen changes the list and then calls add or remove on the box,
 * and the box reorders the list through moveElement. Save changes the passed compound in place and
 * then shows the parent screen.
 */
package person.mister.auw;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.item.ItemDye;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.text.TextFormatting;

/**
 * Edits the single explosion of a firework star, with the controls GuiChooseFireworks has for one
 * explosion. Save writes Type, Flicker, Trail, Colors and FadeColors into the given compound and
 * returns to the parent.
 */
public class GuiChooseFireworkStar extends GuiWithTextBoxes {
	private GuiScreen parent;
	private NBTTagCompound explosion;
	private GuiScrollBox colorBox;
	private GuiScrollBox fadeColorBox;
	private GuiNamedTextField color;
	/**
	 * Set when the last Add Color or Add Fade Color met text that is not hex, cleared by the next
	 * success, and drawn as FORMAT ERROR.
	 */
	private boolean formatError;
	/**
	 * Always 0 to 5, an index into types.
	 */
	private byte type;
	private boolean trail;
	private boolean flicker;
	private List<Integer> colors = new ArrayList<>();
	private List<Integer> fadeColors = new ArrayList<>();
	/**
	 * Top-left corner of the layout, recomputed by initGui; every widget, label and the palette
	 * hit test is offset from it.
	 */
	private int addX;
	private int addY;
	private String[] types = {"Small Ball", "Large Ball", "Star", "Creeper", "Burst", "?"};

	public GuiChooseFireworkStar(NBTTagCompound explosion, GuiScreen parent) {
		this.parent = parent;
		this.explosion = explosion;
		// Read once here, so a resize (initGui again) keeps the edits. Types past the list show as "?".
		this.type = (byte) Math.min(Math.max(explosion.getByte("Type"), 0), 5);
		this.flicker = explosion.getBoolean("Flicker");
		this.trail = explosion.getBoolean("Trail");
		for (int c : explosion.getIntArray("Colors"))
			this.colors.add(c);
		for (int c : explosion.getIntArray("FadeColors"))
			this.fadeColors.add(c);
		// Colors is never empty: a new star starts with one color, as in GuiChooseFireworks.
		if (this.colors.isEmpty())
			this.colors.add(ItemDye.DYE_COLORS[1]);
	}

	@Override
	public void initGui() {
		super.initGui();
		// The field list belongs to GuiWithTextBoxes; clearing it stops a second initGui from
		// keeping the previous color field beside the new one.
		this.textFields.clear();
		// Same 320x240 layout as GuiChooseFireworks, without the explosion list.
		this.addX = this.width / 2 - 160;
		this.addY = this.height / 2 - 120;
		// Both boxes are 70 wide with 45 pixel elements, so each has max(1, (70 - 20) / 45) = 1
		// column and 128 / 15 = 8 visible rows. A new box selects index 0, or -1 when its list is
		// empty.
		this.colorBox = this.colorList(this.colors, this.addX + 5);
		this.fadeColorBox = this.colorList(this.fadeColors, this.addX + 80);
		this.color = new GuiNamedTextField(this.fontRenderer, this.addX + 15, this.height - this.addY - 13, 50, 10, "Color in Hex");
		this.textFields.add(this.color);
		// Starts at "0", which parses as hex, so Add Color works before anything is typed.
		this.color.setText("0");
		this.buttonList.add(new GuiButton(7200, this.addX + 180, this.height - 20 - this.addY, 100, 20, "Save"));
		// this.type is the label index, kept in range by the constructor clamp and the cycle in
		// actionPerformed.
		this.buttonList.add(new GuiButton(7203, this.addX + 155, this.addY, 55, 20, this.types[this.type]));
		this.buttonList.add(new GuiButton(7205, this.addX + 155, this.addY + 21, 60, 20, this.flicker ? "Flicker" : "No Flicker"));
		this.buttonList.add(new GuiButton(7204, this.addX + 155, this.addY + 42, 55, 20, this.trail ? "Trail" : "No Trail"));
		this.buttonList.add(new GuiButton(7210, this.addX + 75, this.addY + 140, 55, 20, "Add Color"));
		this.buttonList.add(new GuiButton(7211, this.addX + 75, this.addY + 165, 82, 20, "Add Fade Color"));
		this.buttonList.add(new GuiButton(7212, this.addX + 75, this.addY + 190, 75, 20, "Remove Color"));
		this.buttonList.add(new GuiButton(7213, this.addX + 75, this.addY + 215, 100, 20, "Remove Fade Color"));
		// The last color can't be removed, so Colors never ends up empty.
		this.getButtonFromId(7212).enabled = this.colors.size() > 1;
		this.getButtonFromId(7213).enabled = !this.fadeColors.isEmpty();
	}

	/**
	 * A 70x128 box listing the colors as a swatch with their red, green and blue bytes in hex.
	 */
	private GuiScrollBox colorList(final List<Integer> list, int x) {
		return new GuiScrollBox(x, this.addY + 10, 70, 128, list.size(), 45, 15) {
			public void drawElement(int index, int xOffset, int yOffset) {
				int c = list.get(index);
				// OR with 0xFF000000 makes the 24-bit color opaque; the swatch stops 21 pixels
				// short of the box's right edge, clear of the bar strip.
				this.drawRect(this.xPosition + xOffset + 1, this.yPosition + yOffset - 1, this.xPosition + xOffset + this.xWidth - 21, this.yPosition + yOffset + this.elementHeight + 1, c | -16777216);
				// Each channel is printed without padding, so a red byte of 10 shows as a single
				// a.
				this.drawString(GuiChooseFireworkStar.this.fontRenderer, TextFormatting.DARK_RED + Integer.toHexString((c >> 16) & 255) + " " + TextFormatting.DARK_GREEN + Integer.toHexString((c >> 8) & 255) + TextFormatting.DARK_BLUE + " " + Integer.toHexString(c & 255), this.xPosition + xOffset + 2, this.yPosition + yOffset + 3, -1);
			}

			public void moveElement(int from, int to) {
				// Follows the box's rule that to is the index after removal: from 2 to 0 turns [a,
				// b, c] into [c, a, b].
				list.add(to, list.remove(from));
			}
		};
	}

	protected void actionPerformed(GuiButton button) throws IOException {
		// A disabled button skips every edit below but still reaches super.actionPerformed.
		if (button.enabled) {
			if (button.id == 7200) {
				// Save runs before the parent is shown, so the parent already sees the updated
				// compound.
				this.save();
				this.mc.displayGuiScreen(this.parent);
			} else if (button.id == 7203) {
				// Cycles 0..5 to match the six labels in types, where 5 is "?".
				this.type = (byte) ((this.type + 1) % 6);
				button.displayString = this.types[this.type];
			} else if (button.id == 7204) {
				this.trail = !this.trail;
				button.displayString = this.trail ? "Trail" : "No Trail";
			} else if (button.id == 7205) {
				this.flicker = !this.flicker;
				button.displayString = this.flicker ? "Flicker" : "No Flicker";
			} else if (button.id == 7210 || button.id == 7211) {
				try {
					// Parses the text field as hex; bad text sets formatError instead of adding.
					int c = Integer.parseInt(this.color.getText(), 16);
					(button.id == 7210 ? this.colors : this.fadeColors).add(c);
					(button.id == 7210 ? this.colorBox : this.fadeColorBox).add();
					this.formatError = false;
				} catch (Exception e) {
					this.formatError = true;
				}
			} else if (button.id == 7212 && this.colorBox.selected >= 0) {
				// selected is an int, so this removes by index.
				this.colors.remove(this.colorBox.selected);
				// Must follow the list removal so the box's count stays equal to the list size.
				this.colorBox.remove();
			} else if (button.id == 7213 && this.fadeColorBox.selected >= 0) {
				this.fadeColors.remove(this.fadeColorBox.selected);
				this.fadeColorBox.remove();
			}
			// Re-run after every action so Remove Color stays off while one color is left, and
			// Remove Fade Color while none are.
			this.getButtonFromId(7212).enabled = this.colors.size() > 1;
			this.getButtonFromId(7213).enabled = !this.fadeColors.isEmpty();
		}

		super.actionPerformed(button);
	}

	protected void mouseClicked(int x, int y, int button) throws IOException {
		super.mouseClicked(x, y, button);
		// Both boxes get every click and ignore the ones outside their own area.
		this.colorBox.mouseClick(x, y);
		this.fadeColorBox.mouseClick(x, y);
		// Bounds are exclusive. For x = addX + 40 and y = addY + 170 the index is (30 / 15) + (20
		// / 15) * 4 = 2 + 4 = 6, and that dye's hex replaces the field text, ready for Add Color.
		if (x < this.addX + 70 && x > this.addX + 10 && y < this.addY + 210 && y > this.addY + 150) {
			// The palette is a 4x4 grid of 15px cells at (addX+10, addY+150), index column + row*4.
			this.color.setText(Integer.toHexString(ItemDye.DYE_COLORS[(x - (this.addX + 10)) / 15 + (y - (this.addY + 150)) / 15 * 4]));
		}
	}

	public void drawScreen(int x, int y, float partialTicks) {
		this.drawDefaultBackground();
		this.drawCenteredString(this.fontRenderer, "Fade Colors", 115 + this.addX, 1 + this.addY, 16777215);
		this.drawCenteredString(this.fontRenderer, "Colors", 40 + this.addX, 1 + this.addY, 16777215);
		this.drawCenteredString(this.fontRenderer, "Pick a Color:", 40 + this.addX, 140 + this.addY, 16777215);

		// Draws the same 4x4 grid that mouseClicked hit-tests; subtracting 0x1000000 from a 24-bit
		// color sets its alpha byte to 0xFF.
		for (int i = 0; i < 16; ++i) {
			this.drawRect(this.addX + 10 + 15 * (i % 4), this.addY + 150 + 15 * (i / 4), this.addX + 25 + 15 * (i % 4), this.addY + 165 + 15 * (i / 4), ItemDye.DYE_COLORS[i] - 16777216);
		}

		// Previews the typed color; text that does not parse leaves the preview out for this
		// frame.
		try {
			this.drawRect(this.addX + 9, this.addY + 225, this.addX + 71, this.addY + 239, Integer.parseInt(this.color.getText(), 16) | -16777216);
		} catch (Exception e) {
		}

		if (this.formatError) {
			this.drawCenteredString(this.fontRenderer, "FORMAT", this.width / 2 + 15, this.height - this.addY - 110, 16755370);
			this.drawCenteredString(this.fontRenderer, "ERROR", this.width / 2 + 15, this.height - this.addY - 100, 16755370);
		}

		// The boxes are drawn after super.drawScreen, so they sit on top of what it draws.
		super.drawScreen(x, y, partialTicks);
		this.colorBox.draw(x, y);
		this.colorBox.update(x, y);
		this.fadeColorBox.draw(x, y);
		this.fadeColorBox.update(x, y);
	}

	/**
	 * Writes the settings into the explosion compound itself, which the parent then puts into its
	 * stack.
	 */
	private void save() {
		// Only these five tags are overwritten; any other tags in the compound stay as they are.
		this.explosion.setByte("Type", this.type);
		this.explosion.setBoolean("Flicker", this.flicker);
		this.explosion.setBoolean("Trail", this.trail);
		// Colors holds at least one entry here, because the constructor fills an empty list and
		// Remove Color is off at one entry.
		this.explosion.setIntArray("Colors", toArray(this.colors));
		this.explosion.setIntArray("FadeColors", toArray(this.fadeColors));
	}

	/**
	 * Unboxes the list in order into the int array form that NBT stores.
	 */
	private static int[] toArray(List<Integer> list) {
		int[] array = new int[list.size()];
		for (int i = 0; i < array.length; i++)
			array[i] = list.get(i);
		return array;
	}
}
