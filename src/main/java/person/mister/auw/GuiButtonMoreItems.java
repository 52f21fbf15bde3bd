/*
 * A fixed 20 by 13 pixel paging button whose arrow label is chosen by direction.
 */
package person.mister.auw;

import net.minecraft.client.gui.GuiButton;

/**
 * A small arrow button for paging: "<" goes back, ">" goes forward.
 */
public class GuiButtonMoreItems extends GuiButton {

	public GuiButtonMoreItems(int id, int x, int y, boolean forward) {
		super(id, x, y, 20, 13, forward ? ">" : "<");
	}
}
