/*
 * Base screen that passes keyboard, mouse, tick and draw events to every text box in textFields,
 * which subclasses fill in their initGui. A button added by colorButton types the section sign
 * into the focused box. Clicking that button would unfocus the box, so actionPerformed records the
 * box and its cursor and mouseClicked restores both after the boxes have seen the click. Key
 * repeat is switched on in initGui and off in onGuiClosed. drawStack and renderTooltip draw an
 * item with an optional slot frame and a hover tooltip.
 */
package person.mister.auw;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.RenderItem;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.EnumRarity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextFormatting;

import org.lwjgl.input.Keyboard;

public class GuiWithTextBoxes extends GuiScreen {

	protected List<GuiTextField> textFields = new ArrayList<GuiTextField>();
	/**
	 * Set by actionPerformed for a single click; mouseClicked refocuses this box and clears it
	 * again.
	 */
	private GuiTextField hackeyKeepFocus = null;
	private int keepFocusIndex = 0;

	public void colorButton(int x, int y) {
		this.buttonList.add(new GuiButton(9016, x, y, 15, 20, "§"));
	}

	@Override
	public void initGui() {
		super.initGui();
		
		Keyboard.enableRepeatEvents(true);
	}

	protected void keyTyped(char typedChar, int keyCode) throws IOException {
		for (GuiTextField box : textFields)
			box.textboxKeyTyped(typedChar, keyCode);
		super.keyTyped(typedChar, keyCode);
	}
	
	protected void actionPerformed(GuiButton button) throws IOException {
		super.actionPerformed(button);
		if (button.id == 9016) {
			for (GuiTextField field : textFields) {
				if (field.isFocused()) {
					// Types the sign at the cursor and keeps the cursor position after it, so the
					// next character typed lands behind the sign.
					field.textboxKeyTyped('§', 167);
					field.setFocused(false);
					this.keepFocusIndex = field.getCursorPosition();
					//This is REALLY hackey
					this.hackeyKeepFocus = field;
					// Only the first focused box gets the sign.
					break;
				}
			}
		}
	}

	protected void mouseClicked(int mouseX, int mouseY, int mouseButton) throws IOException {
		for (int i = 0; i < this.buttonList.size(); i++) {
			GuiButton btn = this.buttonList.get(i);
			// Only the first button under the pointer is pressed, and its click sound plays before
			// its action runs.
			if (btn.mousePressed(this.mc, mouseX, mouseY)) {
				this.mc.getSoundHandler().playSound(PositionedSoundRecord.getMasterRecord(SoundEvents.UI_BUTTON_CLICK, 1.0F));
				this.actionPerformed(btn);
				break;
			}
		}
		// Boxes handle the click after the button action, which the restore below depends on: a
		// box unfocused by this click is refocused right after.
		for (GuiTextField box : textFields)
			box.mouseClicked(mouseX, mouseY, mouseButton);
		if (this.hackeyKeepFocus != null) {
			this.hackeyKeepFocus.setFocused(true);
			this.hackeyKeepFocus.setCursorPosition(this.keepFocusIndex);
			this.hackeyKeepFocus = null;
		}
	}

	public void drawScreen(int mouseX, int mouseY, float partialTicks) {
		GlStateManager.disableDepth();
		GlStateManager.disableLighting();
		GlStateManager.disableRescaleNormal();
		GlStateManager.enableAlpha();
		GlStateManager.color(1f, 1f, 1f, 1f);
		for (GuiTextField box : textFields) {
			box.drawTextBox();
		}
		super.drawScreen(mouseX, mouseY, partialTicks);
	}

	public void updateScreen() {
		for (GuiTextField box : textFields)
			box.updateCursorCounter();
		super.updateScreen();
	}

	public void onGuiClosed() {
		Keyboard.enableRepeatEvents(false);
		super.onGuiClosed();
	}

	protected GuiButton getButtonFromId(int id) {
		// Scans a copy of buttonList and returns the first button with the id, or null if none has
		// it.
		for (Object button : this.buttonList.toArray())
			if (((GuiButton) button).id == id)
				return (GuiButton) button;
		return null;
	}

	@SuppressWarnings("removal")
	protected void drawStack(ItemStack stack, int x, int y, int mouseX, int mouseY, boolean slot, boolean tooltip) {
		if (stack == null) {
			// A null stack is drawn as the empty stack, which also rules out the tooltip below.
			stack = ItemStack.EMPTY;
		}
		GlStateManager.color(1f, 1f, 1f);
		try {
			GlStateManager.pushAttrib();
			GlStateManager.enableDepth();
			GlStateManager.depthFunc(515);
			if (slot) {
				ResourceLocation slotTexture = new ResourceLocation("textures/gui/container/stats_icons.png");
				this.mc.getTextureManager().bindTexture(slotTexture);
				// At half scale the 36 by 36 frame drawn at x * 2 - 2 covers 18 by 18 screen
				// pixels from x - 1, y - 1, one pixel around the 16 pixel item; scaling by 2
				// undoes the halving.
				GlStateManager.scale(0.5f, 0.5f, 0.5f);
				this.drawTexturedModalRect(x * 2 - 2, y * 2 - 2, 0, 0, 36, 36);
				GlStateManager.scale(2f, 2f, 2f);
			}
			RenderHelper.enableGUIStandardItemLighting();
			OpenGlHelper.setLightmapTextureCoords(OpenGlHelper.lightmapTexUnit, 240, 240);
			// Both the screen and the item renderer move to depth 200 so the item and its overlay
			// draw in front of earlier GUI drawing.
			this.zLevel = 200.0F;
			RenderItem renderItem = this.mc.getRenderItem();
			renderItem.zLevel = 200.0F;
			renderItem.renderItemAndEffectIntoGUI(stack, x, y);
			renderItem.renderItemOverlayIntoGUI(this.fontRenderer, stack, x, y, null);
			// The hover test is strict: for a stack at x = 100 the pointer must lie between 101
			// and 116, and likewise for y.
			if (tooltip && x > mouseX - 17 && x < mouseX && y > mouseY - 17 && y < mouseY && !stack.isEmpty()) {
				GlStateManager.disableDepth();
				this.zLevel = 0.0f;
				drawGradientRect(x, y, x + 16, y + 16, -2130706433, -2130706433);
				renderTooltip(stack, mouseX, mouseY);
				this.zLevel = 0f;
				GlStateManager.enableDepth();
			}
			GlStateManager.popAttrib();
		} catch (Exception e) {
			// Pops the attributes pushed above even when drawing fails, so the GL attribute stack
			// stays balanced.
			GlStateManager.popAttrib();
		}
		// Depths go back to 0 on every path so later drawing is not pushed forward.
		this.zLevel = 0.0F;
		this.mc.getRenderItem().zLevel = 0.0F;
		GlStateManager.disableLighting();
		GlStateManager.color(1f, 1f, 1f, 1f);
	}
	@SuppressWarnings("removal")
	protected void renderTooltip(ItemStack stack, int x, int y) {
		ITooltipFlag.TooltipFlags flags = this.mc.gameSettings.advancedItemTooltips ? ITooltipFlag.TooltipFlags.ADVANCED : ITooltipFlag.TooltipFlags.NORMAL;
		List<String> list = stack.getTooltip(this.mc.player, flags);
		EnumRarity rarity = stack.getRarity();
		for (int i = 0; i < list.size(); i++) {
			if (i == 0) {
				// The first line takes the rarity color and every later line is gray.
				list.set(i, rarity.rarityColor + list.get(i));
			} else {
				list.set(i, TextFormatting.GRAY + list.get(i));
			}
		}
		if (!list.isEmpty()) {
			GlStateManager.disableRescaleNormal();
			GlStateManager.disableLighting();
			GlStateManager.disableDepth();
			int maxWidth = 0;
			for (String s : list) {
				int w = fontRenderer.getStringWidth(s);
				if (w > maxWidth) {
					maxWidth = w;
				}
			}
			int tx = x + 12;
			int ty = y - 12;
			// Text height is 8 for one line, plus 2 for the gap under the first line and 10 per
			// further line, so three lines give 8 + 2 + 20 = 30; the draw loop below adds the same
			// 2 and 10.
			int h = 8;
			if (list.size() > 1) {
				h += 2 + (list.size() - 1) * 10;
			}
			// A tooltip that would cross the right edge flips to the left of the cursor, and one
			// that would cross the bottom is moved up to fit.
			if (tx + maxWidth > this.width) {
				tx -= 28 + maxWidth;
			}
			if (ty + h + 6 > this.height) {
				ty = this.height - h - 6;
			}
			this.zLevel = 300.0F;
			this.mc.getRenderItem().zLevel = 300.0F;
			int bg = 0xF0100010;
			// Background: strips above and below, the main block, then strips left and right,
			// leaving the four corners empty.
			drawGradientRect(tx - 3, ty - 4, tx + maxWidth + 3, ty - 3, bg, bg);
			drawGradientRect(tx - 3, ty + h + 3, tx + maxWidth + 3, ty + h + 4, bg, bg);
			drawGradientRect(tx - 3, ty - 3, tx + maxWidth + 3, ty + h + 3, bg, bg);
			drawGradientRect(tx - 4, ty - 3, tx - 3, ty + h + 3, bg, bg);
			drawGradientRect(tx + maxWidth + 3, ty - 3, tx + maxWidth + 4, ty + h + 3, bg, bg);
			int border1 = 0x505000FF;
			// Halves each color channel of border1 and keeps its alpha; the mask drops each
			// channel's low bit so the shift cannot carry into the next channel. For 0x505000FF
			// this gives 0x5028007F.
			int border2 = ((border1 & 0xfefefe) >> 1) | (border1 & 0xff000000);
			// The side borders fade from border1 at the top to border2 at the bottom, matching the
			// top and bottom lines.
			drawGradientRect(tx - 3, ty - 3 + 1, tx - 3 + 1, ty + h + 3 - 1, border1, border2);
			drawGradientRect(tx + maxWidth + 2, ty - 3 + 1, tx + maxWidth + 3, ty + h + 3 - 1, border1, border2);
			drawGradientRect(tx - 3, ty - 3, tx + maxWidth + 3, ty - 3 + 1, border1, border1);
			drawGradientRect(tx - 3, ty + h + 2, tx + maxWidth + 3, ty + h + 3, border2, border2);
			for (int i = 0; i < list.size(); i++) {
				String s = list.get(i);
				fontRenderer.drawStringWithShadow(s, tx, ty, 0xFFFFFFFF);
				if (i == 0) {
					ty += 2;
				}
				ty += 10;
			}
			this.zLevel = 0.0F;
			this.mc.getRenderItem().zLevel = 0.0F;
			// After the tooltip, lighting, depth and rescaled normals are turned on with standard
			// item lighting.
			GlStateManager.enableLighting();
			GlStateManager.enableDepth();
			RenderHelper.enableStandardItemLighting();
			GlStateManager.enableRescaleNormal();
		}
	}
}
