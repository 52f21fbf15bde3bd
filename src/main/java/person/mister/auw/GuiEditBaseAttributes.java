/*
 * Edits the base values and modifiers of every attribute that a given entity type has, stored as
 * an NBT list under tagName. The constructor makes a throwaway entity from entityId, loads any
 * saved list into its attribute map and copies the map's instances into an array. The left box
 * picks an attribute and the right box lists an editable copy of its modifiers. update runs after
 * each click and key press: it either loads that copy for a newly picked attribute or pushes the
 * copy and the base field back into the instance. Done calls save and returns to the parent.
 */
package person.mister.auw;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.resources.I18n;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;

public class GuiEditBaseAttributes extends GuiWithTextBoxes {

    public GuiScreen parent;
    public NBTTagCompound tags;
    public String tagName;

    private int addX;
    private int addY;
    /**
     * 0 means no error; 1 means the base field failed to parse in update; 2 means a modifier
     * amount failed to parse on Add or Edit. The warning line shows while it is above 0.
     */
    private int formatError = 0;

    private int entityId;
    /**
     * Index of the attribute whose modifiers are loaded. update compares it with
     * attributeBox.selected to tell a new pick from an edit, and -1 forces a reload.
     */
    private int selected = 0;
    private GuiNamedTextField base;
    private GuiNamedTextField modName;
    private GuiNamedTextField modValue;
    /**
     * Operation given to new and edited modifiers; its button cycles it through 0, 1, 2.
     */
    private int modOperation;
    private IAttributeInstance[] attributes;
    private GuiScrollBox attributeBox;
    /**
     * Editable copy of the selected attribute's modifiers. Changes reach the attribute only when
     * update runs with the same selection.
     */
    private ArrayList<AttributeModifier> modifiers = new ArrayList<>();
    private GuiScrollBox modifierBox;

    public GuiEditBaseAttributes(NBTTagCompound tags, GuiScreen parent, String tagName, int entityId) {
        this.tags = tags;
        this.parent = parent;
        this.tagName = tagName;
        this.entityId = entityId;

        World world = Minecraft.getMinecraft().world;
        // The throwaway entity only supplies the attribute map. The cast requires the id to name a
        // living entity.
        EntityLivingBase entity = (EntityLivingBase) EntityList.createEntityByID(entityId, world);
        if (tags.hasKey(tagName)) {
            NBTTagList list = tags.getTagList(tagName, 10);
            // Writes the saved values into the map, so the array below starts from what was
            // stored.
            SharedMonsterAttributes.setAttributeModifiers(entity.getAttributeMap(), list);
        }

        // The array follows the collection's iteration order, and attributeBox indexes it by row.
        attributes = new IAttributeInstance[entity.getAttributeMap().getAllAttributes().size()];

        Iterator<IAttributeInstance> iter = entity.getAttributeMap().getAllAttributes().iterator();
        int i = 0;
        while(iter.hasNext()) {
            attributes[i] = iter.next();
            i++;
        }
    }

    @Override
    public void initGui() {
        super.initGui();
        this.textFields.clear();
        addX = this.width / 2 - 160;
        addY =  this.height / 2 - 120;

        this.buttonList.add(new GuiButton(0, this.width / 2 - 50, this.height - addY - 20, 100, 20, "Done"));

        // Each row draws one attribute's localized name, its base value with modifier count, and
        // its total value.
        attributeBox = new GuiScrollBox(addX + 5, addY + 5, 140, 210, attributes.length, 115, 35) {
            @Override
            public void drawElement(int index, int xOffset, int yOffset) {
                drawString(fontRenderer, I18n.format("attribute.name." + attributes[index].getAttribute().getName(), new Object[0]), this.xPosition + xOffset + 2, this.yPosition + yOffset + 3, 0xFFFFFF);
                drawString(fontRenderer, "Base: " + BaseMod.round(attributes[index].getBaseValue(), 3) + ", " + attributes[index].getModifiers().size() +" Modifiers", this.xPosition + xOffset + 2, this.yPosition + yOffset + 13, 0xFFFFFF);
                drawString(fontRenderer, "Total: " + BaseMod.round(attributes[index].getAttributeValue(), 3), this.xPosition + xOffset + 2, this.yPosition + yOffset + 23, 0xFFFFFF);
            }

            @Override
            public void moveElement(int from, int to){}
        };
        attributeBox.selected = 0;

        // Starts at the current list size. update resets numElements when another attribute is
        // picked, and Add and Remove call add and remove to keep it in step.
        modifierBox = new GuiScrollBox(addX + 150, addY + 5, 100, 210, modifiers.size(), 75, 25) {
            @Override
            public void drawElement(int index, int xOffset, int yOffset) {
                AttributeModifier temp = modifiers.get(index);
                drawString(fontRenderer, temp.getName(), this.xPosition + xOffset + 2, this.yPosition + yOffset + 2, 0xFFFFFF);
                String str = "";
                double amount = temp.getAmount();
                // Operations 1 and 2 are multipliers, shown as percentages
                double displayAmount = (temp.getOperation() == 1 || temp.getOperation() == 2) ? (temp.getAmount() * 100) : temp.getAmount();
                // A zero amount draws no amount line. A negative amount draws red, with a minus
                // and the rounded magnitude, so -0.25 with operation 1 shows as - 25 %.
                if(amount > 0) {
                    str = TextFormatting.BLUE + "+" + BaseMod.round(displayAmount, 3) + (temp.getOperation() == 0 ? "" : "%");
                } else if(amount < 0) {
                    str = TextFormatting.RED + "-" + BaseMod.round(displayAmount * -1, 3) + (temp.getOperation() == 0 ? "" : "%");
                }
                drawString(fontRenderer, str, this.xPosition + 12, this.yPosition + yOffset + 12, 0xFFFFFF);
            }

            @Override
            public void moveElement(int from, int to)
            {
                AttributeModifier temp = modifiers.get(from);
                modifiers.remove(from);
                modifiers.add(to, temp);
            }
        };
        modifierBox.selected = 0;

        this.buttonList.add(new GuiButton(1, addX + 253, addY + 50, 23, 20, "Add"));
        this.buttonList.add(new GuiButton(2, addX + 278, addY + 50, 40, 20, "Remove"));
        this.buttonList.add(new GuiButton(3, addX + 253, addY + 72, 66, 20, "Edit"));
        if(modifiers.isEmpty()) {
            this.getButtonFromId(2).enabled = false;
            this.getButtonFromId(3).enabled = false;
        }

        modName = new GuiNamedTextField(fontRenderer, addX + 253, addY + 106, 66, 10, "Name");
        modValue = new GuiNamedTextField(fontRenderer, addX + 253, addY + 130, 66, 10, "Amount");
        modName.setText("My Modifier");
        modValue.setText("0");
        textFields.add(modName);
        textFields.add(modValue);
        modOperation = 0;
        this.buttonList.add(new GuiButton(4, addX + 253, addY + 142, 66, 20, "Operation: 0"));

        base = new GuiNamedTextField(fontRenderer, addX + 253, addY + 15, 66, 10, "Base:");
        base.setText(BaseMod.round(attributes[attributeBox.selected].getBaseValue(), 3));
        textFields.add(base);

        // -1 never equals a box selection, so update takes the load branch and fills modifiers,
        // buttons and base text for the first attribute from its instance.
        selected = -1;
        update();
    }

    private void update()
    {
        if(selected != attributeBox.selected)
        {
            selected = attributeBox.selected;
            // The box's drawElement reads this field each time, so it sees the new list object.
            modifiers = new ArrayList<>();
            modifiers.addAll(attributes[selected].getModifiers());
            modifierBox.numElements = modifiers.size();
            if(modifiers.isEmpty()) {
                this.getButtonFromId(2).enabled = false;
                this.getButtonFromId(3).enabled = false;
            } else {
                this.getButtonFromId(2).enabled = true;
                this.getButtonFromId(3).enabled = true;
            }
            // An edit still waiting for Done on the previous attribute is dropped by resetting the
            // label.
            if(this.getButtonFromId(3).displayString.equals("Done")) {
                this.getButtonFromId(3).displayString = "Edit";
            }
            base.setText(BaseMod.round(attributes[attributeBox.selected].getBaseValue(), 3));
        }
        else
        {
            // All current modifiers come off and the list is applied in order, so removals and
            // edits made through the list reach the instance.
            for(AttributeModifier modifier : attributes[selected].getModifiers())
            {
                attributes[selected].removeModifier(modifier);
            }
            for(AttributeModifier mod : modifiers)
            {
                attributes[selected].applyModifier(mod);
            }
            try {
                // If the base text does not parse, the previous base value is kept and the error
                // line is shown. A base that parses clears only its own error (1), not an amount
                // error (2) from the buttons.
                attributes[selected].setBaseValue(Double.parseDouble(base.getText()));
                if(formatError == 1) formatError = 0;
            } catch(Exception e) {
                if(formatError != 1) e.printStackTrace();
                formatError = 1;
            }
        }
    }

    @Override
    protected void actionPerformed(GuiButton button) throws IOException
    {
        super.actionPerformed(button);
        if(button.id == 0) {
            save();
            mc.displayGuiScreen(parent);
        } else if(button.id == 1) {
            try {
                // Operations 1 and 2 read the text as a percent, so "50" with operation 1 stores
                // 0.5; operation 0 stores the number as typed. The parse runs before the list
                // changes, so a failure adds nothing.
                double amount = (modOperation == 1 || modOperation == 2) ? (Double.parseDouble(modValue.getText()) / 100) : Double.parseDouble(modValue.getText());
                modifiers.add(new AttributeModifier(modName.getText(), amount, modOperation));
                modifierBox.add();
                this.getButtonFromId(2).enabled = true;
                this.getButtonFromId(3).enabled = true;
                formatError = 0;
            } catch(Exception e) {
                // The trace prints once per run of amount errors. Success clears any code,
                // including a base error that update sets again if the base text is still bad.
                if(formatError != 2) e.printStackTrace();
                formatError = 2;
            }
        } else if(button.id == 2) {
            // Only the list changes here; the instance follows when update runs after this click.
            modifiers.remove(modifierBox.selected);
            modifierBox.remove();
            if(modifiers.isEmpty()) {
                this.getButtonFromId(2).enabled = false;
                this.getButtonFromId(3).enabled = false;
            }
        } else if(button.id == 3) {
            if(button.displayString.equals("Edit")) {
                AttributeModifier m = modifiers.get(modifierBox.selected);
                // For percent operations the stored amount is shown times 100, so 0.5 comes back
                // as "50.0" and parses back to 0.5.
                String value = (m.getOperation() == 1 || m.getOperation() == 2) ? ("" + m.getAmount() * 100) : ("" + m.getAmount());

                modName.setText(m.getName());
                modValue.setText(value);
                modOperation = m.getOperation();
                getButtonFromId(4).displayString = "Operation: " + modOperation;
                button.displayString = "Done";
            }
            else {
                try {
                    // On a parse failure the modifier stays unchanged, and the label still returns
                    // to Edit, so retrying takes two presses again.
                    double amount = (modOperation == 1 || modOperation == 2) ? (Double.parseDouble(modValue.getText()) / 100) : Double.parseDouble(modValue.getText());
                    modifiers.remove(modifierBox.selected);
                    modifiers.add(modifierBox.selected, new AttributeModifier(modName.getText(), amount, modOperation));
                    formatError = 0;
                } catch(Exception e) {
                    if(formatError != 2) e.printStackTrace();
                    formatError = 2;
                }
                button.displayString = "Edit";
            }
        } else if(button.id == 4) {
            modOperation++;
            if(modOperation > 2) modOperation = 0;
            button.displayString = "Operation: " + modOperation;
        }
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        drawDefaultBackground();

        // The boxes draw before super.drawScreen, so the widgets it draws sit on top of them.
        attributeBox.draw(mouseX, mouseY);
        attributeBox.update(mouseX, mouseY);
        modifierBox.draw(mouseX, mouseY);
        modifierBox.update(mouseX, mouseY);

        if(formatError > 0)
            this.drawCenteredString(this.fontRenderer, "One of the numbers formatted wrong", this.width / 2, this.height - 25, 0xFF0000);
        this.drawString(this.fontRenderer, "Modifiers:", addX + 263, addY + 40, 0xFFFFFF);

        super.drawScreen(mouseX, mouseY, partialTicks);
    }

    @Override
    protected void mouseClicked(int x, int y, int button) throws IOException {
        // Buttons and fields handle the click first. Then the boxes may change their selection,
        // and update either reloads for a new attribute or pushes this click's list change into
        // the instance.
        super.mouseClicked(x, y, button);
        attributeBox.mouseClick(x, y);
        modifierBox.mouseClick(x, y);
        update();
    }

    @Override
    protected void keyTyped(char key, int keyCode) throws IOException {
        // Calling update after each key applies the base field live: any keystroke that leaves a
        // parseable number sets the base value, and any other text sets error 1.
        super.keyTyped(key, keyCode);
        update();
    }

    private void save()
    {
        // A fresh entity of the same id receives each attribute's base value and modifiers, and
        // attributes it lacks are skipped. The whole map of that entity is then written, replacing
        // the tag.
        EntityLivingBase tempEntity = (EntityLivingBase) EntityList.createEntityByID(entityId, Minecraft.getMinecraft().world);
        for(IAttributeInstance attribute : attributes)
        {
            IAttributeInstance target = tempEntity.getEntityAttribute(attribute.getAttribute());
            if(target != null) {
                target.setBaseValue(attribute.getBaseValue());
                for(AttributeModifier modifier : attribute.getModifiers())
                    target.applyModifier(modifier);
            }
        }

        tags.setTag(tagName, SharedMonsterAttributes.writeBaseAttributeMapToNBT(tempEntity.getAttributeMap()));
    }
}
