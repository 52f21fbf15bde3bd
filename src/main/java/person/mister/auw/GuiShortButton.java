/*
 * Passes its six arguments unchanged to the GuiButton constructor that takes an explicit width and
 * height.
 */
package person.mister.auw;

import net.minecraft.client.gui.GuiButton;

/**
 * A GuiButton of any height, such as the 11 to 13 pixel buttons of GuiModifySlot or the tall Play
 * button of GuiPickAction.
 */
public class GuiShortButton extends GuiButton {

	public GuiShortButton(int id, int x, int y, int width, int height, String label) {
		super(id, x, y, width, height, label);
	}
}
