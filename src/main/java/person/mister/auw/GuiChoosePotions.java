/*
 * Edits a list of potion effects stored as an NBT list under tagName in the given compound.
 * initGui loads the stored entries into the potions list once and builds two boxes: a left box of
 * selectable potion ids and a right box showing the chosen effects. Both boxes read the potions
 * list, which the Add, Remove and Edit buttons change in place using the strength and duration
 * text fields. Duration is read by parseTime as either ticks or minutes:seconds. Nothing is
 * written until Save calls save, which replaces the tag and shows the parent screen again.
 */
package person.mister.auw;

import java.io.IOException;
import java.util.ArrayList;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.resources.I18n;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;

public class GuiChoosePotions extends GuiWithTextBoxes {

    private GuiScreen parent;
    /**
     * save writes into this same object, so the caller's compound holds the result.
     */
    private NBTTagCompound tags;
    private GuiScrollBox potionListBox;
    private GuiScrollBox potionsChosenBox;
    private GuiTextField amplifier;
    private GuiTextField duration;
    /**
     * Set when strength or duration text fails to parse on Add or Edit. While it is set, the
     * warning line shows and later failures don't print their stack trace again.
     */
    private boolean formatError;
    private String tagName;
    /**
     * When true, the duration field holds raw ticks; otherwise it holds minutes:seconds. The
     * time/ticks button flips it and converts the field text.
     */
    private boolean ticks;
    private boolean ambient = false;
    private int addX;
    private int addY;

    /**
     * Working list of effects. Its order is the order the chosen box shows and the order save
     * writes.
     */
    public ArrayList<PotionEffect> potions = new ArrayList<>();

    public GuiChoosePotions(NBTTagCompound tags, String tagName, GuiScreen parent) {
        this.parent = parent;
        this.tags = tags;
        this.tagName = tagName;
    }

    @Override
    public void initGui() {
        super.initGui();
        this.textFields.clear();
        addX = this.width / 2 - 160;
        addY = this.height / 2 - 120;
        // initGui runs again on a resize; the effects are read only the first time (the box is
        // made below), so nothing is added twice and unsaved edits stay.
        if (potionsChosenBox == null && tags.hasKey(tagName)) {
            // Each entry is a compound with byte Id and Amplifier, integer Duration and boolean
            // Ambient, which are the same keys save writes.
            NBTTagList list = tags.getTagList(tagName, 10);
            for (int pot = 0; pot < list.tagCount(); ++pot) {
                byte id = list.getCompoundTagAt(pot).getByte("Id");
                byte strength = list.getCompoundTagAt(pot).getByte("Amplifier");
                int length = list.getCompoundTagAt(pot).getInteger("Duration");
                boolean ambientTag = list.getCompoundTagAt(pot).getBoolean("Ambient");
                PotionEffect effect = new PotionEffect(Potion.getPotionById(id), length, strength, ambientTag, true);
                potions.add(effect);
            }
        }

        this.buttonList.add(new GuiButton(7200, this.width / 2 - 50, this.height - addY - 20, 100, 20, "Save"));

        // Row i shows the potion with id i + 1, so selection 0 means id 1. Add and Edit use the
        // same offset, and Edit reverses it with getIdFromPotion minus 1.
        potionListBox = new GuiScrollBox(addX, addY + 30, 100, 210, 23, 75, 9) {
            @Override
            public void drawElement(int index, int xOffset, int yOffset) {
                try {
                    Potion p = Potion.getPotionById(index + 1);
                    drawString(fontRenderer, I18n.format(p.getName(), new Object[0]), this.xPosition + xOffset + 2, this.yPosition + yOffset + 1, 0xFFFFFF);
                } catch (Exception e) {
                    drawString(fontRenderer, "ERROR", this.xPosition + xOffset, this.yPosition + yOffset, 0xFF0000);
                }
            }

            @Override
            public void moveElement(int from, int to){}
        };
        // Sized from potions.size() when created. After that, Add and Remove call add and remove
        // on the box alongside each list change.
        potionsChosenBox = new GuiScrollBox(addX + 105, addY + 30, 215, 185, this.potions.size(), 190, 12) {
            @Override
            public void drawElement(int index, int xOffset, int yOffset) {
                try {
                    PotionEffect eff = potions.get(index);
                    // Amplifier is stored zero-based and shown plus one, so a stored 0 reads as
                    // strength 1.
                    String base = I18n.format(eff.getEffectName(), new Object[0]) + " " + (eff.getAmplifier() + 1) + " ";
                    String rest = ticks ? "For " + eff.getDuration() + " Ticks, Ambient: " + eff.getIsAmbient() : Potion.getPotionDurationString(eff, 1F) + " Ambient: " + eff.getIsAmbient();
                    drawString(fontRenderer, base + rest, this.xPosition + xOffset + 2, this.yPosition + yOffset + 2, 0xFFFFFF);
                } catch (Exception e) {
                    drawString(fontRenderer, "ERROR", this.xPosition + xOffset, this.yPosition + yOffset, 0xFF0000);
                }
            }

            @Override
            public void moveElement(int from, int to)
            {
                // The element is removed before it is inserted, so to indexes the shortened list:
                // [A,B,C] moved from 0 to 2 gives [B,C,A].
                PotionEffect temp = potions.get(from);
                potions.remove(from);
                potions.add(to, temp);
            }
        };
        // Both selections go back to the first row on every initGui, including after a resize.
        potionListBox.selected = 0;
        potionsChosenBox.selected = 0;
        amplifier = new GuiNamedTextField(this.fontRenderer, addX + 1, addY + 13, 50, 10, "Strength");
        duration = new GuiNamedTextField(this.fontRenderer, addX + 56, addY + 13, 50, 10, "Duration");
        amplifier.setText("1");
        // Through parseTime, 0:50 is 50 * 20 = 1000 ticks. The default strength 1 becomes
        // amplifier 0.
        duration.setText("0:50");
        this.textFields.add(amplifier);
        this.textFields.add(duration);
        // Ambient and ticks are reset here so the labels of the buttons built below match them.
        ambient = false;
        this.buttonList.add(new GuiButton(7205, addX + 108, addY + 5, 62, 20, "Ambient: " + (ambient ? "Yes" : "No")));
        this.buttonList.add(new GuiButton(7201, addX + 220, addY + 5, 25, 20, "Add"));
        this.buttonList.add(new GuiButton(7202, addX + 247, addY + 5, 41, 20, "Remove"));
        this.buttonList.add(new GuiButton(7203, addX + 290, addY + 5, 30, 20, "Edit"));
        ticks = false;

        this.buttonList.add(new GuiButton(7204, addX + 182, addY + 5, 30, 20, ticks ? "ticks" : "time"));
        // Remove and Edit index potions by the chosen box's selection, so they stay disabled while
        // the list is empty.
        this.getButtonFromId(7202).enabled = !potions.isEmpty();
        this.getButtonFromId(7203).enabled = !potions.isEmpty();
    }

    @Override
    protected void actionPerformed(GuiButton button) throws IOException {
        // Only enabled buttons act, but super.actionPerformed runs for every button at the end.
        if(button.enabled)
            if (button.id == 7200) {
                save(tags);
                mc.displayGuiScreen(parent);
            } else if (button.id == 7201) {
                try {
                    // Strength text minus 1 gives the amplifier, so "2" stores 1. Non-numeric
                    // text, or a strength outside the byte range, throws before anything is added.
                    potions.add(new PotionEffect(Potion.getPotionById(potionListBox.selected + 1), parseTime(duration.getText()), Byte.parseByte(amplifier.getText()) - 1, ambient, true));
                    formatError = false;
                    potionsChosenBox.add();
                    this.getButtonFromId(7202).enabled = true;
                    this.getButtonFromId(7203).enabled = true;
                } catch (Exception e) {
                    if (!formatError)
                        e.printStackTrace();
                    formatError = true;
                }
            } else if (button.id == 7202) {
                potions.remove(potionsChosenBox.selected);
                potionsChosenBox.remove();
                if (potions.isEmpty()) {
                    button.enabled = false;
                    this.getButtonFromId(7203).enabled = false;
                }
            } else if (button.id == 7203) {
                // Edit takes two presses. The first copies the selected effect into the fields,
                // the potion list selection and the ambient toggle, then shows Done. The second
                // builds a new effect from those controls.
                if (button.displayString.equals("Edit")) {
                    amplifier.setText("" + (potions.get(potionsChosenBox.selected).getAmplifier() + 1));
                    if(ticks) {
                        duration.setText("" + potions.get(potionsChosenBox.selected).getDuration());
                    } else {
                        int dur = potions.get(potionsChosenBox.selected).getDuration();
                        // Minutes are dur / 1200 and seconds are (dur / 20) % 60, unpadded. So
                        // 1310 ticks shows "1:5", which reads back as 1300; ticks below a whole
                        // second are dropped.
                        duration.setText("" + dur / 1200 + ":" + (dur / 20) % 60);
                    }
                    PotionEffect editingEffect = potions.get(potionsChosenBox.selected);
                    potionListBox.selected = Potion.getIdFromPotion(editingEffect.getPotion()) - 1;
                    ambient = potions.get(potionsChosenBox.selected).getIsAmbient();
                    this.getButtonFromId(7205).displayString = "Ambient: " + (ambient ? "Yes" : "No");
                    button.displayString = "Done";
                } else {
                    try {
                        // The effect is built before the old one is removed, so a parse failure
                        // leaves the list unchanged and the button still reads Done. The index
                        // used is the selection at this second press.
                        PotionEffect effect = new PotionEffect(Potion.getPotionById(potionListBox.selected + 1), parseTime(duration.getText()), Byte.parseByte(amplifier.getText()) - 1, ambient, true);
                        potions.remove(potionsChosenBox.selected);
                        potions.add(potionsChosenBox.selected, effect);
                        button.displayString = "Edit";
                        formatError = false;
                    } catch (Exception e) {
                        if (!formatError)
                            e.printStackTrace();
                        formatError = true;
                    }
                }
            } else if (button.id == 7204) {
                ticks = !ticks;
                button.displayString = ticks ? "ticks" : "time";
                if (ticks) {
                    try {
                        // If the text doesn't parse, it stays as it is even though the mode has
                        // flipped.
                        duration.setText("" + parseTime(duration.getText()));
                    } catch (Exception e) {
                    }
                } else {
                    try {
                        int dur = parseTime(duration.getText());
                        duration.setText("" + dur / 1200 + ":" + (dur / 20) % 60);
                    } catch (Exception e) {
                    }
                }
            } else if(button.id == 7205) {
                ambient = !ambient;
                button.displayString = "Ambient: " + (ambient ? "Yes" : "No");
            }
        super.actionPerformed(button);
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        drawDefaultBackground();

        super.drawScreen(mouseX, mouseY, partialTicks);

        // The boxes draw after super.drawScreen, so they sit on top of what it draws.
        potionsChosenBox.draw(mouseX, mouseY);
        potionListBox.draw(mouseX, mouseY);
        potionsChosenBox.update(mouseX, mouseY);
        potionListBox.update(mouseX, mouseY);

        if (formatError)
            drawCenteredString(this.fontRenderer, "One of the numbers is formated wrong.", this.width / 2, this.height - 30, 0xFFAAAA);
    }

    @Override
    protected void mouseClicked(int x, int y, int button) throws IOException {
        // The boxes take each click before the base class, so a new row selection is already set
        // when a button handler reads it.
        potionsChosenBox.mouseClick(x, y);
        potionListBox.mouseClick(x, y);
        super.mouseClicked(x, y, button);
    }

    /**
     * The list is always written. With no effects, an empty list replaces the tag under tagName.
     */
    private NBTTagCompound save(NBTTagCompound tagCompound) {
        NBTTagList list = new NBTTagList();
        for (PotionEffect effect : potions) {
            NBTTagCompound effectTag = new NBTTagCompound();
            // Id and Amplifier are cast to byte, matching the getByte reads in initGui.
            effectTag.setByte("Id", (byte) Potion.getIdFromPotion(effect.getPotion()));
            effectTag.setByte("Amplifier", (byte) effect.getAmplifier());
            effectTag.setInteger("Duration", effect.getDuration());
            effectTag.setBoolean("Ambient", effect.getIsAmbient());
            list.appendTag(effectTag);
        }

        tagCompound.setTag(tagName, list);
        return tagCompound;
    }

    // Accepts either plain ticks or "minutes:seconds"
    private int parseTime(String time) throws NumberFormatException {
        int index = time.indexOf(':');
        if(index == -1) {
            return Integer.parseInt(time);
        }
        else {
            // The split keeps at most two parts, so only the first colon divides the text. An
            // empty part counts as 0: ":30" gives 600 ticks and "2:" gives 2400. Text such as
            // "1:2:3" or "" throws NumberFormatException.
            String[] list = time.split(":", 2);
            return (list[0].isEmpty() ? 0 : Integer.parseInt(list[0])) * 1200 + (list[1].isEmpty() ? 0 : Integer.parseInt(list[1])) * 20;
        }
    }
}
