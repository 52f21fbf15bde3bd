/*
 * Edits a sign's four text lines, its kind (standing or wall) and its facing, then rebuilds it as
 * a new sign tile entity. The constructor takes the starting kind and facing from the block in the
 * world, or from the player's yaw and the aimed face, and decodes the stored JSON lines to plain
 * text. After each key, keyTyped copies the text fields into text1 to text4, and initGui seeds new
 * fields from those strings. The Save button runs updateSign and then save before returning to the
 * parent screen.
 */
package person.mister.auw.tileEntity;

import java.io.IOException;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.init.Blocks;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntitySign;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;

import person.mister.auw.BaseMod;
import person.mister.auw.GuiNamedTextField;

/*
 * GUI to edit the four lines, the type (floor or wall) and the direction of a
 * sign.
 */
public class GuiFullyEditSign extends GuiEditTileEntity {

	// ----------
	// PRIVATE VARIABLES
	// ----------

	private int addX;
	/**
	 * addX and addY hold the left and top edge of a centred 320 by 240 layout area; initGui
	 * recomputes them.
	 */
	private int addY;

	private GuiScreen parent;
	private TileEntitySign sign;

	// ----------
	// CONSTRUCTOR
	// ----------

	private static String jsonToPlainText(String jsonOrPlain) {
		// Turns a stored line into plain text. Null or empty gives "", and a JSON text component
		// gives its unformatted text, e.g. {"text":"Hi"} becomes Hi. Anything that fails to parse
		// is returned unchanged.
		if (jsonOrPlain == null || jsonOrPlain.isEmpty())
			return "";

		try {
			ITextComponent component = ITextComponent.Serializer.jsonToComponent(jsonOrPlain);
			return component == null ? "" : component.getUnformattedText();
		} catch (Exception e) {
			// Not valid JSON, use the text as it is.
			return jsonOrPlain;
		}
	}

	/**
	 * The tile entity must be a TileEntitySign or the cast below throws. A null one is replaced by
	 * a fresh sign so the later calls have an object to read.
	 */
	public GuiFullyEditSign(GuiScreen parent, TileEntity sign) {
		this.parent = parent;
		if (sign == null) {
			sign = new TileEntitySign();
		}
		this.sign = (TileEntitySign) sign;
		// Initialize all variables for easy access
		BlockPos pos = sign.getPos();
		IBlockState state = Minecraft.getMinecraft().world.getBlockState(pos);

		// The block at the sign's position decides the starting kind. The direction for the other
		// kind is still filled, so toggling with button 2 shows a usable value.
		if (state.getBlock() == Blocks.WALL_SIGN) {
			isFloorSign = false;
			// A wall sign's metadata is its facing index, which is used directly as an index into
			// directionWall.
			dirWall = state.getBlock().getMetaFromState(state);
			// Yaw is turned into one of 16 steps of 22.5 degrees, rounded, then wrapped by & 15.
			// Yaw 0 gives (180*16/360)+0.5 = 8.5, floor 8, North; yaw 90 gives 12.5, floor 12,
			// East; yaw -200 gives about -0.39, floor -1, and -1 & 15 = 15.
			dirFloor = MathHelper.floor(((Minecraft.getMinecraft().player.rotationYaw + 180) * 16 / 360) + 0.5) & 15;
		} else if (state.getBlock() == Blocks.STANDING_SIGN) {
			isFloorSign = true;
			dirFloor = state.getBlock().getMetaFromState(state);
			// For a standing sign, the wall facing comes from the face the player is aiming at.
			dirWall = BaseMod.instance.getEntityMouseOver().sideHit.getIndex();
		} else { // it's not a sign, pick the type from the side that was hit
			RayTraceResult rt = BaseMod.instance.getEntityMouseOver();
			// Face index 1 is the top face, so aiming at the top of a block starts a standing
			// sign; any other face starts a wall sign facing that way.
			isFloorSign = rt.sideHit.getIndex() == 1;
			dirFloor = MathHelper.floor(((Minecraft.getMinecraft().player.rotationYaw + 180) * 16 / 360) + 0.5) & 15;
			dirWall = rt.sideHit.getIndex();
		}

		NBTTagCompound tags = new NBTTagCompound();
		// The sign is written to NBT so its lines can be read back from the Text1 to Text4 keys.
		sign.writeToNBT(tags);

		text1 = jsonToPlainText(tags.getString("Text1"));
		text2 = jsonToPlainText(tags.getString("Text2"));
		text3 = jsonToPlainText(tags.getString("Text3"));
		text4 = jsonToPlainText(tags.getString("Text4"));

		// In case of a null string.
		if (text1 == null) {
			text1 = "";
		}
		if (text2 == null) {
			text2 = "";
		}
		if (text3 == null) {
			text3 = "";
		}
		if (text4 == null) {
			text4 = "";
		}
	}

	// ----------
	// GUI DISPLAY
	// ----------

	@Override
	public void initGui() {
		// The lists are emptied before the widgets are added again, so rebuilding the screen on a
		// resize does not stack a second set of buttons and fields.
		buttonList.clear();
		textFields.clear();
		super.initGui();

		// Initialize variables
		addX = width / 2 - (320 / 2);
		// Example: a 400 by 300 screen gives addX 40 and addY 30, so the Save and Cancel row sits
		// at y 300 - 30 - 22 = 248.
		addY = height / 2 - (240 / 2);
		rPress = false;
		click = false;

		// Save and Cancel
		buttonList.add(new GuiButton(0, width / 2 - 52, height - addY - 22, 50, 20, "Save"));
		buttonList.add(new GuiButton(1, width / 2 + 2, height - addY - 22, 50, 20, "Cancel"));

		text1Field = new GuiNamedTextField(fontRenderer, width / 2 - 50, addY + 30, 100, 10, "Line 1");
		text2Field = new GuiNamedTextField(fontRenderer, width / 2 - 50, addY + 55, 100, 10, "Line 2");
		text3Field = new GuiNamedTextField(fontRenderer, width / 2 - 50, addY + 80, 100, 10, "Line 3");
		text4Field = new GuiNamedTextField(fontRenderer, width / 2 - 50, addY + 105, 100, 10, "Line 4");
		// New fields start from the stored strings, which keyTyped keeps current, so typed text
		// survives a rebuild of the screen.
		text1Field.setText(text1);
		text2Field.setText(text2);
		text3Field.setText(text3);
		text4Field.setText(text4);

		textFields.add(text1Field);
		textFields.add(text2Field);
		textFields.add(text3Field);
		textFields.add(text4Field);

		// wall signs / floor signs
		wallSign = new GuiButton(2, width / 2 - 240 / 4, addY + 130, 120, 20, isFloorSign ? "Floor" : "Wall");
		buttonList.add(wallSign);

		// direction
		direction = new GuiButton(3, width / 2 - 240 / 4, addY + 155, 120, 20,
				isFloorSign ? directions[dirFloor] + " (" + dirFloor + ")" : directionWall[dirWall] + " (" + dirWall + ")");
		buttonList.add(direction);

		colorButton(addX + 220, addY + 25);
	}

	@Override
	protected void actionPerformed(GuiButton button) throws IOException {
		super.actionPerformed(button);
		// The new tile entity is built from the current strings before save runs, so save and
		// getTileEntity see the edited sign.
		if (button.id == 0) { // save
			updateSign();
			save();
			mc.displayGuiScreen(parent);
		} else if (button.id == 1) { // cancel
			mc.displayGuiScreen(parent);
		} else if (button.id == 2) { // standing/wall sign
			// Both directions are kept while toggling, so switching back restores the earlier
			// facing of that kind.
			isFloorSign = !isFloorSign;
			wallSign.displayString = isFloorSign ? "Floor" : "Wall";
			direction.displayString = isFloorSign ? directions[dirFloor] + " (" + dirFloor + ")"
					: directionWall[dirWall] + " (" + dirWall + ")";
		} else if (button.id == 3) { // direction
			if (isFloorSign) {
				// Floor facing cycles through 0 to 15 and wall facing through 0 to 7, each
				// wrapping to 0 after the last. For example, dirWall 7 becomes 0, shown as "?
				// (0)".
				dirFloor++;
				if (dirFloor > 15) {
					dirFloor = 0;
				}
				direction.displayString = directions[dirFloor] + " (" + dirFloor + ")";
			} else {
				dirWall++;
				if (dirWall > 7) {
					dirWall = 0;
				}
				direction.displayString = directionWall[dirWall] + " (" + dirWall + ")";
			}
		}
	}

	@Override
	protected void keyTyped(char key, int keyCode) throws IOException {
		super.keyTyped(key, keyCode);
		// Fields are copied back after super.keyTyped has applied the key, so the strings match
		// what is on screen.
		text1 = text1Field.getText();
		text2 = text2Field.getText();
		text3 = text3Field.getText();
		text4 = text4Field.getText();
		if (keyCode == BaseMod.proxy.keyCode) {
			rPress = true;
		}
	}

	@Override
	protected void mouseClicked(int x, int y, int button) throws IOException {
		super.mouseClicked(x, y, button);
		if (button == 0) {
			click = true;
		}
	}

	@Override
	public void drawScreen(int x, int y, float partialTicks) {
		drawDefaultBackground();
		if (BaseMod.debugMode) {
			drawRect(addX, addY, width - addX, height - addY, 0x1a77ff77); // background
		}
		super.drawScreen(x, y, partialTicks);
	}

	// ----------
	// ACTUAL RELEVANT STUFF
	// ----------

	// Text fields
	private GuiNamedTextField text1Field;
	private String text1;

	private GuiNamedTextField text2Field;
	private String text2;

	private GuiNamedTextField text3Field;
	private String text3;

	private GuiNamedTextField text4Field;
	private String text4;

	// Wall sign / standing sign
	private GuiButton wallSign;
	private GuiButton direction;

	/**
	 * dirWall indexes directionWall (0 to 7) and dirFloor indexes directions (0 to 15). The
	 * constructor and the direction button keep both values in those ranges.
	 */
	private int dirWall;
	private int dirFloor;
	/**
	 * isFloorSign true means a floor (standing) sign and false means a wall sign. It picks the block ID,
	 * the metadata and which direction table applies.
	 */
	private boolean isFloorSign = true;

	// Directions
	private String[] directions = new String[] { "South", "South-Southwest", "Southwest", "West-Southwest", "West",
			"West-Northwest", "Northwest", "North-Northwest", "North", "North-Northeast", "Northeast", "East-Northeast",
			"East", "East-Southeast", "Southeast", "South-Southeast" };
	/**
	 * directions steps clockwise from South in 22.5 degree turns: index 0 South, 4 West, 8 North,
	 * 12 East. directionWall follows face indices, where 2 to 5 are North, South, West and East
	 * and the rest show "?".
	 */
	private String[] directionWall = new String[] { "?", "?", "North", "South", "West", "East", "?", "?" };

	// Set on input but never read
	private boolean rPress;
	private boolean click;

	// ----------
	// METHODS FOR UPDATING / SAVING
	// ----------

	public void updateSign() {
		// Builds the sign's NBT from its position and the current strings, storing each line as a
		// JSON text component. For example, Hi becomes {"text":"Hi"}, and a null line becomes an
		// empty one.
		BlockPos pos = sign.getPos();

		NBTTagCompound tags = new NBTTagCompound();
		tags.setString("id", "Trap");
		tags.setInteger("x", pos.getX());
		tags.setInteger("y", pos.getY());
		tags.setInteger("z", pos.getZ());
		tags.setString("Text1",
				ITextComponent.Serializer.componentToJson(new TextComponentString(text1 == null ? "" : text1)));
		tags.setString("Text2",
				ITextComponent.Serializer.componentToJson(new TextComponentString(text2 == null ? "" : text2)));
		tags.setString("Text3",
				ITextComponent.Serializer.componentToJson(new TextComponentString(text3 == null ? "" : text3)));
		tags.setString("Text4",
				ITextComponent.Serializer.componentToJson(new TextComponentString(text4 == null ? "" : text4)));

		// sign is replaced by a new TileEntitySign read from that NBT, so getTileEntity returns
		// this object rather than the one passed to the constructor.
		sign = new TileEntitySign();
		sign.readFromNBT(tags);
	}

	@Override
	public void save() {

	}

	@Override
	public TileEntity getTileEntity() {
		return sign;
	}

	@Override
	public int getBlockID() {
		// The constructor sets isFloorSign for Blocks.STANDING_SIGN and clears it for Blocks.WALL_SIGN.
		return isFloorSign ? 63 : 68;
	}

	@Override
	public int getMetadata() {
		// Returns the facing for the current kind, so the metadata matches the table the direction
		// button shows.
		return isFloorSign ? dirFloor : dirWall;
	}

}
