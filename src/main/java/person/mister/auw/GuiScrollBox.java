/*
 * Holds only a count, a selection index and scroll state; the element data stays in the caller's
 * list, which the subclass draws through drawElement and reorders through moveElement. The caller
 * must call add or remove right after changing its list, so numElements matches the list size.
 * Each frame the owner calls draw, which first runs update to apply wheel, bar and drop input. The
 * owner also passes every click to mouseClick, which starts a drag or a bar hold that update ends
 * when the left button is released.
 */
package person.mister.auw;

import net.minecraft.client.gui.Gui;

import org.lwjgl.input.Mouse;

/**
 * A list box. The elements lie in a grid of as many elementWidth columns as fit beside the 20
 * pixel scroll bar on the right, and scroll by whole rows. A click selects an element, dragging
 * one onto another place reorders it, and the wheel or the bar scrolls.
 */
public abstract class GuiScrollBox extends Gui {

	public int xPosition, yPosition, xWidth, elementHeight;
	public int numElements;
	// Index of the selected element, -1 for none.
	public int selected;
	private final int yHeight, elementWidth;
	// First visible row.
	private int scroll;
	// Element held since the last click, -1 when none. barHeld is set while the bar follows the mouse.
	private int dragged = -1;
	private boolean barHeld;

	public GuiScrollBox(int x, int y, int width, int height, int numElements, int elementWidth, int elementHeight) {
		this.xPosition = x;
		this.yPosition = y;
		this.xWidth = width;
		this.yHeight = height;
		this.numElements = numElements;
		this.elementWidth = elementWidth;
		this.elementHeight = elementHeight;
		this.selected = numElements > 0 ? 0 : -1;
	}

	/**
	 * Draws one element. The offsets are relative to xPosition/yPosition, after scrolling.
	 */
	public abstract void drawElement(int index, int xOffset, int yOffset);

	/**
	 * Called when an element is dragged to another place; "to" counts positions after the element
	 * has been removed, so it is where the element ends up.
	 */
	public abstract void moveElement(int from, int to);

	/**
	 * Called when a click changes the selection.
	 */
	public void selectElement() {
	}

	/**
	 * To be called after an element is added to the caller's list. With nothing selected, the new
	 * element becomes the selection.
	 */
	public void add() {
		numElements++;
		if (selected < 0)
			selected = numElements - 1;
	}

	/**
	 * To be called after the selected element is removed from the caller's list. The selection
	 * stays on the same index (the next element), steps back when that was the last one, and is -1
	 * once the box is empty.
	 */
	public void remove() {
		if (numElements > 0)
			numElements--;
		selected = Math.min(Math.max(selected, 0), numElements - 1);
		clampScroll();
	}

	private int columns() {
		// The rightmost 20 pixels are kept for the bar, so a 70 wide box with 45 pixel elements
		// gets (70 - 20) / 45 = 1 column; at least one column is kept even when elements are
		// wider.
		return Math.max(1, (xWidth - 20) / elementWidth);
	}

	private int visibleRows() {
		return Math.max(1, yHeight / elementHeight);
	}

	private int maxScroll() {
		// Rows needed, rounded up, minus rows shown: 10 elements in 1 column with 8 visible rows
		// give 10 - 8 = 2. Never negative, so a list that fits cannot scroll.
		return Math.max(0, (numElements + columns() - 1) / columns() - visibleRows());
	}

	private void clampScroll() {
		scroll = Math.min(Math.max(scroll, 0), maxScroll());
	}

	private boolean inside(int x, int y) {
		return x >= xPosition && x < xPosition + xWidth && y >= yPosition && y < yPosition + yHeight;
	}

	/**
	 * Index of the grid cell under x, y (it may lie past the last element), or -1 when x, y is not
	 * over a cell.
	 */
	private int cellAt(int x, int y) {
		// Clicks in the bar strip are never cells.
		if (!inside(x, y) || x >= xPosition + xWidth - 20)
			return -1;
		int column = (x - xPosition) / elementWidth;
		int row = (y - yPosition) / elementHeight;
		// Also rejects a partial row at the bottom and any gap to the right of the last column.
		if (column >= columns() || row >= visibleRows())
			return -1;
		return (scroll + row) * columns() + column;
	}

	// The bar maps its top pixel to the first row and its bottom pixel to the last scroll position.
	private void scrollTo(int y) {
		int max = maxScroll();
		// Rounds to the nearest position. With yHeight 128 and max 4, a click 64 pixels down gives
		// (4*64*2 + 127) / 254 = 2, the top pixel gives 0 and the bottom pixel gives 4.
		scroll = (max * (y - yPosition) * 2 + yHeight - 1) / (2 * Math.max(1, yHeight - 1));
		clampScroll();
	}

	public void draw(int mouseX, int mouseY) {
		// The input is taken before drawing, so this frame already shows its result; the update
		// call that follows draw then finds nothing left to do.
		update(mouseX, mouseY);
		drawRect(xPosition, yPosition, xPosition + xWidth, yPosition + yHeight, 0x60000000);
		int columns = columns();
		// Only visible rows are drawn, from the first element of row scroll up to the end of the
		// last visible row or of the list.
		for (int i = scroll * columns; i < numElements && i < (scroll + visibleRows()) * columns; i++) {
			int xOffset = i % columns * elementWidth;
			int yOffset = (i / columns - scroll) * elementHeight;
			if (i == selected)
				drawRect(xPosition + xOffset, yPosition + yOffset, xPosition + xOffset + elementWidth, yPosition + yOffset + elementHeight, 0x60FFFFFF);
			drawElement(i, xOffset, yOffset);
		}
		// While an element is held, the cell it would be dropped on is outlined.
		int target = dragged >= 0 ? Math.min(cellAt(mouseX, mouseY), numElements - 1) : -1;
		if (target >= 0 && target != dragged) {
			int x = xPosition + target % columns * elementWidth;
			int y = yPosition + (target / columns - scroll) * elementHeight;
			drawRect(x, y, x + elementWidth, y + 1, 0xFFFFFFFF);
			drawRect(x, y + elementHeight - 1, x + elementWidth, y + elementHeight, 0xFFFFFFFF);
		}
		// The bar: a track over the whole height and a thumb sized by the visible share of rows.
		int barX = xPosition + xWidth - 14;
		int rows = Math.max((numElements + columns - 1) / columns, visibleRows());
		// The thumb shrinks with the share of rows shown but stays at least 8 pixels: 8 of 10 rows
		// in a 128 pixel box gives 102.
		int thumbHeight = Math.max(8, yHeight * visibleRows() / rows);
		// The zero check avoids dividing by maxScroll when everything fits.
		int thumbY = yPosition + (maxScroll() == 0 ? 0 : scroll * (yHeight - thumbHeight) / maxScroll());
		drawRect(barX, yPosition, barX + 8, yPosition + yHeight, 0xFF000000);
		drawRect(barX, thumbY, barX + 8, thumbY + thumbHeight, 0xFFC0C0C0);
	}

	/**
	 * Runs each frame: scrolls by the wheel while the mouse is over the box, moves the bar while it
	 * is held, and drops a held element where the mouse button is released.
	 */
	public void update(int mouseX, int mouseY) {
		if (inside(mouseX, mouseY)) {
			// One row per notch, whether the wheel reports 120 per notch or 1.
			int wheel = Mouse.getDWheel();
			scroll -= Math.abs(wheel) >= 120 ? wheel / 120 : wheel;
		}
		// The button state is polled, not taken from events, so a release anywhere on screen ends
		// a drag or a bar hold.
		boolean down = Mouse.isButtonDown(0);
		if (barHeld) {
			if (down)
				scrollTo(mouseY);
			else
				barHeld = false;
		}
		if (dragged >= 0 && !down) {
			int cell = cellAt(mouseX, mouseY);
			// A drop past the last element moves it to the end; a drop outside the cells does nothing.
			int to = Math.min(cell, numElements - 1);
			int from = dragged;
			dragged = -1;
			// from < numElements drops the move if the held element was removed meanwhile; the
			// selection follows the moved element to its new index.
			if (cell >= 0 && from < numElements && to != from) {
				selected = to;
				moveElement(from, to);
			}
		}
		// Clamped last, because the wheel step above can push scroll out of range.
		clampScroll();
	}

	/**
	 * Gets every click of the screen. A click on an element selects it and holds it for dragging;
	 * a click on the bar scrolls there and holds the bar. Clicks outside the box are ignored.
	 */
	public void mouseClick(int x, int y) {
		if (!inside(x, y))
			return;
		// The whole 20 pixel strip counts as the bar, though only 8 pixels of it are drawn.
		if (x >= xPosition + xWidth - 20) {
			barHeld = true;
			scrollTo(y);
			return;
		}
		int index = cellAt(x, y);
		// A click on an empty cell past the last element changes nothing.
		if (index < 0 || index >= numElements)
			return;
		dragged = index;
		// selectElement fires only on a change, so clicking the selected element just starts a
		// drag.
		if (index != selected) {
			selected = index;
			selectElement();
		}
	}
}
