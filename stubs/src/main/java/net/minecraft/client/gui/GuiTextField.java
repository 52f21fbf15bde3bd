// Stand-in of the host (Minecraft 1.12.2 / Forge): one-line text field with cursor and selection, written from the mod's calls.
package net.minecraft.client.gui;

import net.minecraft.util.ChatAllowedCharacters;

public class GuiTextField extends Gui {
    private static final FontRenderer MEASURE = new FontRenderer(null, null, null, false);
    private final FontRenderer fontRenderer;
    public int x, y, width, height;
    private String text = "";
    private int maxStringLength = 32;
    private int cursorCounter;
    private boolean enableBackgroundDrawing = true, canLoseFocus = true, isFocused, isEnabled = true, visible = true;
    private int lineScrollOffset, cursorPosition, selectionEnd;
    private int enabledColor = 0xE0E0E0, disabledColor = 0x707070;

    public GuiTextField(int id, FontRenderer fontRenderer, int x, int y, int width, int height) {
        this.fontRenderer = fontRenderer;
        this.x = x; this.y = y; this.width = width; this.height = height;
    }

    private FontRenderer font() { return fontRenderer != null ? fontRenderer : MEASURE; }

    public void updateCursorCounter() { cursorCounter++; }

    /** Sets the text (cut to the max length) and puts the cursor at the end. */
    public void setText(String s) {
        if (s == null) s = "";
        // No validator is consulted here, and null becomes empty text; Minecraft's setText first
        // applies the field's validator and leaves the text and cursor unchanged when it refuses.
        text = s.length() > maxStringLength ? s.substring(0, maxStringLength) : s;
        setCursorPositionEnd();
    }

    public String getText() { return text; }

    public String getSelectedText() {
        return text.substring(Math.min(cursorPosition, selectionEnd), Math.max(cursorPosition, selectionEnd));
    }

    /** Inserts at the cursor, replacing the selection; keeps within the max length. */
    public void writeText(String s) {
        String add = ChatAllowedCharacters.filterAllowedCharacters(s);
        int i = Math.min(cursorPosition, selectionEnd), j = Math.max(cursorPosition, selectionEnd);
        int room = maxStringLength - text.length() + (j - i);
        if (add.length() > room) add = add.substring(0, Math.max(0, room));
        // Minecraft checks the validator on the result before storing it; here every filtered
        // insert is kept.
        text = text.substring(0, i) + add + text.substring(j);
        setCursorPosition(i + add.length());
    }

    /** Deletes num words from the cursor (negative: backwards); a selection is deleted instead. */
    public void deleteWords(int num) {
        if (text.isEmpty()) return;
        if (selectionEnd != cursorPosition) writeText("");
        else deleteFromCursor(getNthWordFromCursor(num) - cursorPosition);
    }

    /** Deletes num characters from the cursor (negative: backwards); a selection is deleted instead. */
    public void deleteFromCursor(int num) {
        if (text.isEmpty()) return;
        if (selectionEnd != cursorPosition) { writeText(""); return; }
        int i = Math.max(0, num < 0 ? cursorPosition + num : cursorPosition);
        int j = Math.min(text.length(), num < 0 ? cursorPosition : cursorPosition + num);
        if (i >= j) return;
        text = text.substring(0, i) + text.substring(j);
        setCursorPosition(i);
    }

    public int getNthWordFromCursor(int n) { return getNthWordFromPos(n, cursorPosition); }

    public int getNthWordFromPos(int n, int pos) {
        int i = pos, len = text.length();
        for (int k = 0; k < Math.abs(n); k++) {
            if (n > 0) {
                while (i < len && text.charAt(i) != ' ') i++;
                while (i < len && text.charAt(i) == ' ') i++;
            } else {
                while (i > 0 && text.charAt(i - 1) == ' ') i--;
                while (i > 0 && text.charAt(i - 1) != ' ') i--;
            }
        }
        return i;
    }

    public void moveCursorBy(int num) { setCursorPosition(selectionEnd + num); }

    /** Moves the cursor and clears the selection. */
    public void setCursorPosition(int pos) {
        cursorPosition = Math.max(0, Math.min(text.length(), pos));
        setSelectionPos(cursorPosition);
    }

    public void setCursorPositionZero() { setCursorPosition(0); }

    public void setCursorPositionEnd() { setCursorPosition(text.length()); }

    /** Key handling of a focused field: editing keys, Ctrl-A/C/V/X and allowed characters. */
    public boolean textboxKeyTyped(char c, int key) {
        if (!isFocused) return false;
        boolean shift = GuiScreen.isShiftKeyDown(), ctrl = GuiScreen.isCtrlKeyDown();
        if (GuiScreen.isKeyComboCtrlA(key)) { setCursorPositionEnd(); setSelectionPos(0); return true; }
        if (GuiScreen.isKeyComboCtrlC(key)) { GuiScreen.setClipboardString(getSelectedText()); return true; }
        if (GuiScreen.isKeyComboCtrlV(key)) { if (isEnabled) writeText(GuiScreen.getClipboardString()); return true; }
        if (GuiScreen.isKeyComboCtrlX(key)) {
            GuiScreen.setClipboardString(getSelectedText());
            if (isEnabled) writeText("");
            return true;
        }
        switch (key) {
            case 14: // backspace
                if (isEnabled) { if (ctrl) deleteWords(-1); else deleteFromCursor(-1); }
                return true;
            case 211: // delete
                if (isEnabled) { if (ctrl) deleteWords(1); else deleteFromCursor(1); }
                return true;
            case 199: // home
                if (shift) setSelectionPos(0); else setCursorPositionZero();
                return true;
            case 207: // end
                if (shift) setSelectionPos(text.length()); else setCursorPositionEnd();
                return true;
            case 203: // left
            case 205: // right
                int d = key == 203 ? -1 : 1;
                if (shift) setSelectionPos(ctrl ? getNthWordFromPos(d, selectionEnd) : selectionEnd + d);
                else if (ctrl) setCursorPosition(getNthWordFromCursor(d));
                else moveCursorBy(d);
                return true;
            default:
                if (!ChatAllowedCharacters.isAllowedCharacter(c)) return false;
                if (isEnabled) writeText(Character.toString(c));
                return true;
        }
    }

    /** Focuses on a click inside a visible field (unfocuses otherwise) and places the cursor at the clicked character. */
    public boolean mouseClicked(int mouseX, int mouseY, int button) {
        boolean inside = visible && mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
        if (canLoseFocus) setFocused(inside);
        if (isFocused && inside && button == 0) {
            int i = mouseX - x - (enableBackgroundDrawing ? 4 : 0);
            String shown = font().trimStringToWidth(text.substring(lineScrollOffset), getWidth());
            setCursorPosition(font().trimStringToWidth(shown, i).length() + lineScrollOffset);
            return true;
        }
        return false;
    }

    /** Draws nothing; the text goes to the font renderer's record. */
    public void drawTextBox() {
        if (visible && fontRenderer != null)
            fontRenderer.drawStringWithShadow(text, x + (enableBackgroundDrawing ? 4 : 0), y + (height - 8) / 2,
                    isEnabled ? enabledColor : disabledColor);
    }

    public void setMaxStringLength(int length) {
        maxStringLength = length;
        if (text.length() <= length) return;
        text = text.substring(0, length);
        cursorPosition = Math.min(cursorPosition, length);
        selectionEnd = Math.min(selectionEnd, length);
    }

    public int getMaxStringLength() { return maxStringLength; }

    public int getCursorPosition() { return cursorPosition; }

    public void setFocused(boolean focused) {
        if (focused && !isFocused) cursorCounter = 0;
        isFocused = focused;
    }

    public boolean isFocused() { return isFocused; }

    public void setEnabled(boolean enabled) { isEnabled = enabled; }

    public int getSelectionEnd() { return selectionEnd; }

    public int getWidth() { return enableBackgroundDrawing ? width - 8 : width; }

    /** Sets the other end of the selection (the cursor stays). */
    public void setSelectionPos(int pos) {
        selectionEnd = Math.max(0, Math.min(text.length(), pos));
        // The scroll offset is only clamped here and never moves, so mouseClicked always measures
        // from the start of the text; Minecraft scrolls the shown text to keep the selection end
        // in view.
        if (lineScrollOffset > text.length()) lineScrollOffset = text.length();
    }

    public boolean getVisible() { return visible; }

    public void setVisible(boolean b) { visible = b; }
}
