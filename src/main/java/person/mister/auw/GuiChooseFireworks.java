/*
 * Builds an editor screen for a list of firework explosion compounds stored under tagName in the
 * given tags, and hands control back to the parent screen on Save. The working list is a copy, so
 * edits reach the caller's tags only through save(). The user builds an explosion from shared
 * editor state: a type byte, trail and flicker flags, and colour and fade-colour lists taken from
 * a hex text field or a 16-cell dye palette. Add Explosion appends that state as a new compound.
 * Edit loads the selected compound into the editor, and Done writes the editor back to whichever
 * explosion is selected at that moment. Each list is shown in a GuiScrollBox, and the list and the
 * box's element count must change together.
 */
package person.mister.auw;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.item.ItemDye;
import net.minecraft.item.ItemFireworkCharge;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.text.TextFormatting;

public class GuiChooseFireworks extends GuiWithTextBoxes {
    private GuiScreen parent;
    /**
     * Working copy of the explosion compounds; every button and the explosions box read and change
     * this list rather than the caller's tags.
     */
    private NBTTagList explosions;
    private NBTTagCompound tags;
    private GuiScrollBox explosionsBox;
    private GuiScrollBox colorBox;
    private GuiScrollBox fadeColorBox;
    private GuiNamedTextField color;
    /**
     * Set when a hex value fails to parse or Add Explosion throws, and cleared by the next
     * success; drawScreen shows it as "FORMAT ERROR".
     */
    private boolean formatError;
    private String tagName;
    private byte type;
    private boolean trail;
    private boolean flicker;
    /**
     * Editor colour lists. They survive a resize because initGui rebuilds the boxes from their
     * current sizes instead of clearing them.
     */
    private List<Integer> colors = new ArrayList<>();
    private List<Integer> fadeColors = new ArrayList<>();
    /**
     * Top-left corner of a 320 by 240 layout centred on the screen; every widget position is an
     * offset from these.
     */
    private int addX;
    private int addY;
    /**
     * Button labels indexed by the type byte, so type must stay within 0..5.
     */
    private String[] types = {"Small Ball", "Large Ball", "Star", "Creeper", "Burst", "?"};

    public GuiChooseFireworks(NBTTagCompound tags, String tagName, GuiScreen parent) {
        this.parent = parent;
        this.tags = tags;
        this.tagName = tagName;
        // Seeds the editor with one dye colour, so Add Explosion has a colour to write before the
        // user adds any.
        this.colors.add(ItemDye.DYE_COLORS[1]);
    }

    @Override
    public void initGui() {
        super.initGui();
        this.textFields.clear();
        // On a 480 by 300 screen, addX = 240 - 160 = 80 and addY = 150 - 120 = 30.
        this.addX = this.width / 2 - 160;
        this.addY = this.height / 2 - 120;
        // 10 is the NBT compound tag type. Editing a copy means the caller's tags change only when
        // save() runs. A null tags or a missing key starts an empty list. The list is read only on
        // the first initGui, so a resize keeps the unsaved edits.
        if (this.explosions == null)
            this.explosions = this.tags != null && this.tags.hasKey(this.tagName) ? this.tags.getTagList(this.tagName, 10).copy() : new NBTTagList();

        // height - 20 - addY places Save 20 pixels above the bottom edge of the centred layout.
        this.buttonList.add(new GuiButton(7200, this.addX + 180, this.height - 20 - this.addY, 100, 20, "Save"));
        // The box is created with the current explosion count, and later add and remove calls keep
        // that count in step with the list.
        this.explosionsBox = new GuiScrollBox(this.addX + 210, this.addY + 54, 110, 160, this.explosions.tagCount(), 85, 25) {
            public void drawElement(int index, int xOffset, int yOffset) {
                try {
                    ArrayList<String> list = new ArrayList();
                    // addExplosionInfo fills the list with description lines for one compound. The
                    // first line is drawn as the row title, and the rest are joined with spaces on
                    // an indented second line.
                    ItemFireworkCharge.addExplosionInfo(GuiChooseFireworks.this.explosions.getCompoundTagAt(index), list);
                    this.drawString(GuiChooseFireworks.this.fontRenderer, list.get(0), this.xPosition + xOffset + 2, this.yPosition + yOffset + 2, 16777215);
                    String restString = "";

                    for(int i = 1; i < list.size(); ++i) {
                        restString = restString + list.get(i) + " ";
                    }

                    this.drawString(GuiChooseFireworks.this.fontRenderer, restString, this.xPosition + xOffset + 10, this.yPosition + yOffset + 13, 16777215);
                } catch (Exception e) {
                    // Any failure while describing an entry, such as an empty description list,
                    // draws a red ERROR instead of breaking the whole screen.
                    this.drawString(GuiChooseFireworks.this.fontRenderer, "ERROR", this.xPosition + xOffset + 2, this.yPosition + yOffset + 2, 16711680);
                }

            }

            public void moveElement(int from, int to) {
                // NBTTagList has no insert, so move the element to the end and rotate the tail until it sits at 'to'
                NBTTagCompound temp = GuiChooseFireworks.this.explosions.getCompoundTagAt(from);
                GuiChooseFireworks.this.explosions.removeTag(from);
                GuiChooseFireworks.this.explosions.appendTag(temp);

                // With [A,B,C,D], from 3 and to 1, the append gives [A,B,C,D]. The loop runs for i
                // = 1 and 2, moving B and then C to the end, which gives [A,D,B,C].
                for(int i = to; i < GuiChooseFireworks.this.explosions.tagCount() - 1; ++i) {
                    temp = GuiChooseFireworks.this.explosions.getCompoundTagAt(to);
                    GuiChooseFireworks.this.explosions.removeTag(to);
                    GuiChooseFireworks.this.explosions.appendTag(temp);
                }

            }
        };
        this.explosionsBox.selected = 0;

        this.colorBox = new GuiScrollBox(this.addX + 5, this.addY + 10, 70, 128, this.colors.size(), 45, 15) {
            public void drawElement(int index, int xOffset, int yOffset) {
                try {
                    // Subtracting 0x1000000 from an RGB value in 0..0xFFFFFF sets the alpha byte
                    // to 0xFF, so 0x00FF00 becomes 0xFF00FF00 and is drawn opaque.
                    this.drawRect(this.xPosition + xOffset + 1, this.yPosition + yOffset - 1, this.xPosition + xOffset + this.xWidth - 21, this.yPosition + yOffset + this.elementHeight + 1, GuiChooseFireworks.this.colors.get(index) - 16777216);
                    // The label shows the red, green and blue bytes in hex without zero padding,
                    // so 0x0A80FF reads "a 80 ff".
                    this.drawString(GuiChooseFireworks.this.fontRenderer, TextFormatting.DARK_RED + Integer.toHexString((GuiChooseFireworks.this.colors.get(index) & 16711680) >> 16) + " " + TextFormatting.DARK_GREEN + Integer.toHexString((GuiChooseFireworks.this.colors.get(index) & '\uff00') >> 8) + TextFormatting.DARK_BLUE + " " + Integer.toHexString(GuiChooseFireworks.this.colors.get(index) & 255), this.xPosition + xOffset + 2, this.yPosition + yOffset + 3, -1);
                } catch (Exception e) {
                    this.drawString(GuiChooseFireworks.this.fontRenderer, "ERROR", this.xPosition + xOffset + 2, this.yPosition + yOffset + 2, 16711680);
                }

            }

            // Plain remove and reinsert is enough here because List supports insertion at an
            // index.
            public void moveElement(int from, int to) {
                Integer temp = GuiChooseFireworks.this.colors.get(from);
                GuiChooseFireworks.this.colors.remove(from);
                GuiChooseFireworks.this.colors.add(to, temp);
            }
        };
        this.colorBox.selected = 0;

        // Holds the fade-colour list and draws and reorders it the same way colorBox does.
        this.fadeColorBox = new GuiScrollBox(this.addX + 80, this.addY + 10, 70, 128, this.fadeColors.size(), 45, 15) {
            public void drawElement(int index, int xOffset, int yOffset) {
                try {
                    this.drawRect(this.xPosition + xOffset + 1, this.yPosition + yOffset - 1, this.xPosition + xOffset + this.xWidth - 21, this.yPosition + yOffset + this.elementHeight + 1, GuiChooseFireworks.this.fadeColors.get(index) - 16777216);
                    this.drawString(GuiChooseFireworks.this.fontRenderer, TextFormatting.DARK_RED + Integer.toHexString((GuiChooseFireworks.this.fadeColors.get(index) & 16711680) >> 16) + " " + TextFormatting.DARK_GREEN + Integer.toHexString((GuiChooseFireworks.this.fadeColors.get(index) & '\uff00') >> 8) + TextFormatting.DARK_BLUE + " " + Integer.toHexString(GuiChooseFireworks.this.fadeColors.get(index) & 255), this.xPosition + xOffset + 2, this.yPosition + yOffset + 3, -1);
                } catch (Exception e) {
                    this.drawString(GuiChooseFireworks.this.fontRenderer, "ERROR", this.xPosition + xOffset + 2, this.yPosition + yOffset + 2, 16711680);
                }

            }

            public void moveElement(int from, int to) {
                Integer temp = GuiChooseFireworks.this.fadeColors.get(from);
                GuiChooseFireworks.this.fadeColors.remove(from);
                GuiChooseFireworks.this.fadeColors.add(to, temp);
            }
        };
        this.fadeColorBox.selected = 0;
        // Shared hex input for Add Color and Add Fade Color; palette clicks also write into it.
        this.color = new GuiNamedTextField(this.fontRenderer, this.addX + 15, this.height - this.addY - 13, 50, 10, "Color in Hex");
        this.textFields.add(this.color);
        this.color.setText("0");
        // Editor flags reset on every initGui so they match the freshly labelled Small Ball, No
        // Flicker and No Trail buttons.
        this.type = 0;
        this.trail = false;
        this.flicker = false;
        this.buttonList.add(new GuiButton(7203, this.addX + 155, this.addY, 55, 20, "Small Ball"));
        this.buttonList.add(new GuiButton(7205, this.addX + 155, this.addY + 21, 60, 20, "No Flicker"));
        this.buttonList.add(new GuiButton(7204, this.addX + 155, this.addY + 42, 55, 20, "No Trail"));
        this.buttonList.add(new GuiButton(7210, this.addX + 75, this.addY + 140, 55, 20, "Add Color"));
        this.buttonList.add(new GuiButton(7211, this.addX + 75, this.addY + 165, 82, 20, "Add Fade Color"));
        this.buttonList.add(new GuiButton(7212, this.addX + 75, this.addY + 190, 75, 20, "Remove Color"));
        this.buttonList.add(new GuiButton(7213, this.addX + 75, this.addY + 215, 100, 20, "Remove Fade Color"));
        // Remove Fade Color starts disabled; Add Fade Color or Edit loading fade colours turns it
        // on.
        this.getButtonFromId(7213).enabled = false;
        this.buttonList.add(new GuiButton(7201, this.addX + 225, this.addY, 78, 20, "Add Explosion"));
        this.buttonList.add(new GuiButton(7202, this.addX + 225, this.addY + 21, 93, 20, "Remove Explosion"));
        this.buttonList.add(new GuiButton(7206, this.addX + 175, this.addY + 70, 30, 20, "Edit"));
        // Remove Explosion and Edit need a selected entry, so they stay off while the list is
        // empty.
        this.getButtonFromId(7202).enabled = this.explosions.tagCount() != 0;
        this.getButtonFromId(7206).enabled = this.explosions.tagCount() != 0;
    }

    protected void actionPerformed(GuiButton button) throws IOException {
        // Disabled buttons do nothing here, but the call to super still runs for every button.
        if (button.enabled) {
            // Writes the working list into the caller's tags and returns to the parent screen.
            if (button.id == 7200) {
                this.save();
                this.mc.displayGuiScreen(this.parent);
            } else if (button.id == 7201) {
                try {
                    NBTTagCompound newExp = new NBTTagCompound();
                    newExp.setByte("Type", this.type);
                    newExp.setBoolean("Trail", this.trail);
                    newExp.setBoolean("Flicker", this.flicker);
                    // The boxed Integer lists are unpacked into int arrays because the compound
                    // stores colours as int arrays under Colors and FadeColors.
                    int[] colorArray = new int[this.colors.size()];
                    int[] fadeColorArray = new int[this.fadeColors.size()];

                    int i;
                    for(i = 0; i < this.colors.size(); ++i) {
                        colorArray[i] = this.colors.get(i);
                    }

                    for(i = 0; i < this.fadeColors.size(); ++i) {
                        fadeColorArray[i] = this.fadeColors.get(i);
                    }

                    newExp.setIntArray("Colors", colorArray);
                    newExp.setIntArray("FadeColors", fadeColorArray);
                    // The new compound goes at the end of the list, and the box count grows by one
                    // to match.
                    this.explosions.appendTag(newExp);
                    this.explosionsBox.add();
                    this.formatError = false;
                } catch (Exception e) {
                    e.printStackTrace();
                    this.formatError = true;
                }

                // These run even when building the compound threw, so Remove Explosion and Edit
                // become available after any Add Explosion press.
                this.getButtonFromId(7202).enabled = true;
                this.getButtonFromId(7206).enabled = true;
            } else if (button.id == 7202) {
                this.explosions.removeTag(this.explosionsBox.selected);
                // Resets the selection when it now points past the end. With three explosions and
                // entry 2 selected, removal leaves a count of 2, and 2 < 3 resets the selection to
                // 0.
                if (this.explosions.tagCount() < this.explosionsBox.selected + 1) {
                    this.explosionsBox.selected = 0;
                }

                if (this.explosions.tagCount() == 0) {
                    button.enabled = false;
                    this.getButtonFromId(7206).enabled = false;
                }

                this.explosionsBox.remove();
            } else if (button.id == 7203) {
                // Cycles the type 0, 1, ... 5 and back to 0, matching the six labels in types.
                ++this.type;
                if (this.type > 5) {
                    this.type = 0;
                }

                button.displayString = this.types[this.type];
            } else if (button.id == 7204) {
                this.trail = !this.trail;
                button.displayString = this.trail ? "Trail" : "No Trail";
            } else if (button.id == 7205) {
                this.flicker = !this.flicker;
                button.displayString = this.flicker ? "Flicker" : "No Flicker";
            } else if (button.id == 7206) {
                int i;
                // The button's label doubles as its mode: "Edit" loads the selected explosion into
                // the editor, and "Done" writes the editor back.
                if (button.displayString.equals("Edit")) {
                    button.displayString = "Done";
                    // The stored Type indexes the types array, so it is clamped to 0..5, as in
                    // GuiChooseFireworkStar.
                    this.type = (byte) Math.min(Math.max(this.explosions.getCompoundTagAt(this.explosionsBox.selected).getByte("Type"), 0), 5);
                    this.getButtonFromId(7203).displayString = this.types[this.type];
                    this.trail = this.explosions.getCompoundTagAt(this.explosionsBox.selected).getBoolean("Trail");
                    this.getButtonFromId(7204).displayString = this.trail ? "Trail" : "No Trail";
                    this.flicker = this.explosions.getCompoundTagAt(this.explosionsBox.selected).getBoolean("Flicker");
                    this.getButtonFromId(7205).displayString = this.flicker ? "Flicker" : "No Flicker";
                    // getIntArray gives an empty array for a missing key, so a compound without
                    // colours loads as empty lists.
                    int[] colorArray = this.explosions.getCompoundTagAt(this.explosionsBox.selected).getIntArray("Colors");
                    int[] fadeColorArray = this.explosions.getCompoundTagAt(this.explosionsBox.selected).getIntArray("FadeColors");
                    this.colors.clear();
                    this.fadeColors.clear();
                    // Counts are reset and then grown with one add() per entry, so each box's
                    // numElements matches its list size. The selections go back to the first entry,
                    // which exists unless the list is empty (then Remove Fade Color is off).
                    this.colorBox.numElements = 0;
                    this.fadeColorBox.numElements = 0;
                    this.colorBox.selected = 0;
                    this.fadeColorBox.selected = 0;
                    this.getButtonFromId(7213).enabled = fadeColorArray.length > 0;

                    for(i = 0; i < colorArray.length; ++i) {
                        this.colors.add(colorArray[i]);
                        this.colorBox.add();
                    }

                    for(i = 0; i < fadeColorArray.length; ++i) {
                        this.fadeColors.add(fadeColorArray[i]);
                        this.fadeColorBox.add();
                    }
                } else {
                    // Done writes to the explosion selected now, which differs from the loaded one
                    // if the selection changed while editing.
                    button.displayString = "Edit";
                    NBTTagCompound newExp = this.explosions.getCompoundTagAt(this.explosionsBox.selected);
                    newExp.setByte("Type", this.type);
                    newExp.setBoolean("Trail", this.trail);
                    newExp.setBoolean("Flicker", this.flicker);
                    int[] colorArray = new int[this.colors.size()];
                    int[] fadeColorArray = new int[this.fadeColors.size()];

                    for(i = 0; i < this.colors.size(); ++i) {
                        colorArray[i] = this.colors.get(i);
                    }

                    for(i = 0; i < this.fadeColors.size(); ++i) {
                        fadeColorArray[i] = this.fadeColors.get(i);
                    }

                    newExp.setIntArray("Colors", colorArray);
                    newExp.setIntArray("FadeColors", fadeColorArray);
                }
            } else if (button.id == 7210) {
                try {
                    // Reads the text as base-16, so "ff8800" adds 16746496. Text that is empty,
                    // not hex, or above 7fffffff, such as "ffffffff", throws and sets formatError
                    // instead.
                    this.colors.add(Integer.parseInt(this.color.getText(), 16));
                    this.colorBox.add();
                    this.getButtonFromId(7212).enabled = true;
                    this.getButtonFromId(7201).enabled = true;
                    // Done is re-enabled only while an edit is open; in Edit mode the button's
                    // state is left as it is.
                    if (this.getButtonFromId(7206).displayString.equals("Done")) {
                        this.getButtonFromId(7206).enabled = true;
                    }

                    this.formatError = false;
                } catch (Exception e) {
                    this.formatError = true;
                }
            } else if (button.id == 7211) {
                try {
                    this.fadeColors.add(Integer.parseInt(this.color.getText(), 16));
                    this.fadeColorBox.add();
                    this.getButtonFromId(7213).enabled = true;
                    this.formatError = false;
                } catch (Exception e) {
                    this.formatError = true;
                }
            } else if (button.id == 7212) {
                try {
                    // Any exception from removing the selected colour is swallowed, so the lists
                    // and buttons stay as they were.
                    this.colors.remove(this.colorBox.selected);
                    this.colorBox.remove();
                    // With no colours left, Add Explosion and an open Done are turned off until a
                    // colour is added.
                    if (this.colorBox.numElements == 0) {
                        button.enabled = false;
                        this.getButtonFromId(7201).enabled = false;
                        if (this.getButtonFromId(7206).displayString.equals("Done")) {
                            this.getButtonFromId(7206).enabled = false;
                        }
                    }
                } catch (Exception e) {
                }
            } else if (button.id == 7213) {
                // Removes the selected fade colour and shrinks the box count to match.
                this.fadeColors.remove(this.fadeColorBox.selected);
                this.fadeColorBox.remove();
                if (this.fadeColorBox.numElements == 0) {
                    button.enabled = false;
                }
            }
        }

        super.actionPerformed(button);
    }

    protected void mouseClicked(int x, int y, int button) throws IOException {
        // The screen's own click handling runs first; then each scroll box gets the same click.
        super.mouseClicked(x, y, button);
        this.explosionsBox.mouseClick(x, y);
        this.colorBox.mouseClick(x, y);
        this.fadeColorBox.mouseClick(x, y);
        // Only the 60 by 60 palette area counts, which is 4 columns and 4 rows of 15-pixel cells.
        if (x < this.addX + 70 && x > this.addX + 10 && y < this.addY + 210 && y > this.addY + 150) {
            // Cell index is column plus row times 4. A click at addX + 40, addY + 170 gives column
            // 30 / 15 = 2, row 20 / 15 = 1, and index 6.
            this.color.setText(Integer.toHexString(ItemDye.DYE_COLORS[(x - (this.addX + 10)) / 15 + (y - (this.addY + 150)) / 15 * 4]));
        }

    }

    public void drawScreen(int x, int y, float partialTicks) {
        this.drawDefaultBackground();
        this.drawCenteredString(this.fontRenderer, "Explosions", 265 + this.addX, 42 + this.addY, 16777215);
        this.drawCenteredString(this.fontRenderer, "Fade Colors", 115 + this.addX, 1 + this.addY, 16777215);
        this.drawCenteredString(this.fontRenderer, "Colors", 40 + this.addX, 1 + this.addY, 16777215);
        this.drawCenteredString(this.fontRenderer, "Pick a Color:", 40 + this.addX, 140 + this.addY, 16777215);

        int i;
        // Draws the 16 dye colours in the same 4 by 4, 15-pixel grid that mouseClicked maps back
        // to an index.
        for(i = 0; i < 16; ++i) {
            this.drawRect(this.addX + 10 + 15 * (i % 4), this.addY + 150 + 15 * (i / 4), this.addX + 25 + 15 * (i % 4), this.addY + 165 + 15 * (i / 4), ItemDye.DYE_COLORS[i] - 16777216);
        }

        try {
            // ORing with 0xFF000000 forces full alpha on the typed colour. If the text does not
            // parse, the preview swatch is simply skipped.
            this.drawRect(this.addX + 9, this.addY + 225, this.addX + 71, this.addY + 239, Integer.parseInt(this.color.getText(), 16) | -16777216);
        } catch (Exception e) {
        }

        // 16755370 is 0xFFAAAA, a light red.
        if (this.formatError) {
            this.drawCenteredString(this.fontRenderer, "FORMAT", this.width / 2 + 15, this.height - this.addY - 110, 16755370);
            this.drawCenteredString(this.fontRenderer, "ERROR", this.width / 2 + 15, this.height - this.addY - 100, 16755370);
        }

        // The scroll boxes are drawn after super.drawScreen, so they appear on top of the buttons
        // and text fields; each box is drawn and then updated with the mouse position.
        super.drawScreen(x, y, partialTicks);
        this.explosionsBox.draw(x, y);
        this.explosionsBox.update(x, y);
        this.colorBox.draw(x, y);
        this.colorBox.update(x, y);
        this.fadeColorBox.draw(x, y);
        this.fadeColorBox.update(x, y);
    }

    private void save() {
        // Stores the working list under tagName, replacing any earlier value in the caller's
        // compound.
        this.tags.setTag(this.tagName, this.explosions);
    }
}
