/*
 * Lets the player choose a block and metadata for the position given to the constructor, starting
 * from the block that is there now. The choice can be typed into the id and metadata text boxes,
 * which keyTyped parses into block and metadata. It can also be clicked in a grid of the gathered
 * blocks, which mouseClicked maps back to an entry of blocks. drawScreen draws the current choice
 * as a large preview plus the grid each frame. The place button calls save and closes the screen,
 * back returns to parent, and a third button toggles the public update flag.
 */
package person.mister.auw;

import java.io.IOException;
import java.util.ArrayList;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

public class GuiPickBlock extends GuiWithTextBoxes {
	/**
	 * The panel is panelWidth by panelHeight (416 x 252). initGui centers it by subtracting half
	 * of each size.
	 */
	private int panelHeight = 252;

	private int panelWidth = 416;
	private int addX, addY;

	private GuiScreen parent;

	private World world;

	public Block block;
	public int metadata;

	public boolean update = false;

	public int x;
	public int y;
	public int z;

	private GuiNamedTextField id;
	private GuiNamedTextField meta;

	private float rotation;

	/**
	 * Every non-null block for ids 0 to 255, in id order; a block's position in this list is the
	 * grid index that drawScreen and mouseClicked use, not its block id.
	 */
	private ArrayList<Block> blocks = new ArrayList<Block>();

	public GuiPickBlock(GuiScreen parent, World world, int x, int y, int z) {
		this.parent = parent;
		this.x = x;
		this.y = y;
		this.z = z;
		this.world = world;
		BlockPos pos = new BlockPos(x, y, z);
		IBlockState state = world.getBlockState(pos);
		block = state.getBlock();
		metadata = block.getMetaFromState(state);
		rotation = 0f;

		// drain pending mouse events
		while (Mouse.next())
			;
		// Ids with no registered block are left out, so later entries can sit at positions below
		// their ids.
		for (int i = 0; i < 256; i++) {
			if (Block.getBlockById(i) != null)
				blocks.add(Block.getBlockById(i));
		}
	}

	@Override
	public void initGui() {
		super.initGui();
		addX = this.width / 2 - 208;
		addY = this.height / 2 - 126;
		// (panelHeight - 15) / 11 is integer division: 237 / 11 = 21, so this row sits at addY +
		// 231 and the row using * 10 at addY + 210.
		buttonList.add(new GuiButton(6997, 0 + addX, (panelHeight - 15) / 11 * 11 + addY, 95, 20, "back"));
		buttonList.add(
				new GuiButton(6998, panelWidth / 4 + addX, (panelHeight - 15) / 11 * 11 + addY, 195, 20, "place block"));
		buttonList.add(new GuiButton(6999, 0 + addX, (panelHeight - 15) / 11 * 10 + addY, 95, 20, "no update"));
		id = new GuiNamedTextField(fontRenderer, panelWidth / 4 + addX, (panelHeight - 15) / 11 * 10 + addY, 95, 10,
				"block id");
		meta = new GuiNamedTextField(fontRenderer, panelWidth / 2 + addX, (panelHeight - 15) / 11 * 10 + addY, 95, 10,
				"metadata");
		// The boxes start from the block and metadata read in the constructor, and keyTyped reads
		// them back after each key.
		id.setText("" + Block.getIdFromBlock(block));
		meta.setText("" + metadata);
		textFields.add(id);
		textFields.add(meta);
	}

	protected void actionPerformed(GuiButton button) throws IOException {
		// Each id is tested on its own and the base class still receives the button afterwards, so
		// its id handling runs too.
		if (button.id == 6997) {
			mc.displayGuiScreen(parent);
		}
		if (button.id == 6998) {
			// save runs before the screen closes, while block, metadata and update still hold the
			// choice.
			save();
			mc.displayGuiScreen(null);
		}
		if (button.id == 6999) {
			if (!update) {
				button.displayString = "update";
				update = true;
			} else {
				button.displayString = "no update";
				update = false;
			}
		}
		super.actionPerformed(button);
	}

	protected void keyTyped(char key, int keyCode) throws IOException {
		// super hands the key to the text boxes first, so the text parsed below already includes
		// this keystroke.
		super.keyTyped(key, keyCode);
		if (id.isFocused()) {
			try {
				// Ids with no block are ignored, except 0, which is taken whatever getBlockById
				// returns; text that does not parse as an int leaves block and metadata unchanged.
				if (Block.getBlockById(Integer.parseInt(id.getText())) != null
						|| Integer.parseInt(id.getText()) == 0)
					block = Block.getBlockById(Integer.parseInt(id.getText()));
			} catch (Exception e) {
			}
		} else if (meta.isFocused()) {
			try {
				metadata = Integer.parseInt(meta.getText());
			} catch (Exception e) {
			}
		}
	}

	protected void drawGuiContainerBackgroundLayer(float partialTicks, int mouseX, int mouseY) {
		// Grows by one per frame and wraps at 360, so it stays within 0 to 359.
		rotation += 1;
		rotation %= 360;
		renderBlock(block, metadata, 300 + addX, 100 + addY, 50f, rotation);
	}

	public void renderBlock(Block block, int metadata, int x, int y, float scale, float rotation) {
		// Null and air give no item to show, so nothing is drawn for them.
		if (block == null || block == Blocks.AIR) {
			return;
		} else {
			try {
				// Metadata becomes the item damage. The 8 pixel shift centers the 16 pixel icon on
				// x, y, and errors are printed rather than thrown so the frame still completes.
				ItemStack preview = new ItemStack(block, 1, metadata);
				GlStateManager.pushMatrix();
				GlStateManager.color(1f, 1f, 1f, 1f);
				mc.getRenderItem().renderItemAndEffectIntoGUI(preview, x - 8, y - 8);
				GlStateManager.popMatrix();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@SuppressWarnings("static-access")
	public void drawScreen(int x, int y, float partialTicks) {
		if (BaseMod.debugMode) {
			drawRect(addX, addY, this.width - addX, this.height - addY, -2005401788);
		}
		this.drawDefaultBackground();
		// Draw order sets layering: background, then the preview, then buttons and text boxes from
		// super, with the grid last on top.
		drawGuiContainerBackgroundLayer(partialTicks, x, y);
		super.drawScreen(x, y, partialTicks);
		// Each index saves the lighting attributes, turns lighting off for its icon and restores
		// them, so grid icons draw unlit without changing later state.
		for (int i = 0; i < blocks.size() + 5; i++) {
			GL11.glPushAttrib(GL11.GL_LIGHTING_BIT);
			GL11.glDisable(GL11.GL_LIGHTING);
			// Each cell of the 15 by 12 grid that mouseClicked reads shows its block. Index 0 is
			// never drawn.
			if (i < blocks.size() && i > 0 && i < 180) {
				renderBlock(blocks.get(i), 0, (i / 12) * 16 + addX + 2, (i % 12) * 16 + addY + 11, 10f, 45f);
			}
			GL11.glPopAttrib();
		}
	}

	protected void mouseClicked(int x, int y, int button) throws IOException {
		super.mouseClicked(x, y, button);
		if (x > addX && y > addY && x < addX + 240 && y < addY + 192) {
			// Worked example: a click at addX + 40, addY + 20 is column 2, row 1, giving 2 * 12 +
			// 1 = 25, the cell drawScreen places at column 25 / 12 and row 25 % 12. The 240 by 192
			// area is 15 columns by 12 rows of 16 pixel cells.
			int i = (x - addX) / 16 * 12 + (y - addY) / 16 % 12;
			// Indexes past the end of blocks are ignored.
			if (i < blocks.size()) {
				id.setText("" + Block.getIdFromBlock(blocks.get(i)));
				block = blocks.get(i);
			}
		}
	}

	public void save() {
	}
}
