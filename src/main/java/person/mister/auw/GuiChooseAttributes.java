/*
 * Edits the list of attribute modifiers stored under tagName in a compound, then returns to the
 * parent screen when Done is pressed. The left scroll box offers a fixed set of attribute names,
 * and the right one shows the compounds in attributes by matching position, so every change to
 * attributes is paired with add or remove on that box. Add builds a modifier from the text fields,
 * Edit loads the selected one into them and a second press writes it back in place, and save
 * writes the whole list out.
 */
package person.mister.auw;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.resources.I18n;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.text.TextFormatting;

import org.apache.commons.lang3.ArrayUtils;

public class GuiChooseAttributes extends GuiWithTextBoxes
{
	public GuiScreen parent;
	public NBTTagCompound tags;
	public String tagName;
	public int addX,addY;
	/**
	 * Set to 1 when a field fails to parse or the name is empty, and back to 0 after a successful
	 * Add or edit; while it is nonzero, drawScreen shows the red error line.
	 */
	private int formatError = 0;
	/**
	 * Positions here are the rows of the left box, whose element count of 7 matches this array's
	 * length.
	 */
	public String[] attributeNames = new String[]{"generic.maxHealth","generic.followRange","generic.knockbackResistance","generic.movementSpeed","generic.attackDamage","horse.jumpStrength","zombie.spawnReinforcements"};
	/**
	 * Each compound holds Name, Operation, AttributeName, Amount, UUIDMost and UUIDLeast, and its
	 * list position is its row in the right box.
	 */
	public List<NBTTagCompound> attributes = new ArrayList();
	public GuiScrollBox attributeListBox,attributeChosenBox;
	public GuiNamedTextField name,amount;
	/**
	 * Cycles through 0, 1 and 2; for 1 and 2 the amount field is a percentage, divided by 100 when
	 * stored and multiplied by 100 when shown.
	 */
	public int operation = 0;
	public GuiNamedTextField UUIDMost,UUIDLeast;
	
	public GuiChooseAttributes(NBTTagCompound tags,GuiScreen parent,String tagName)
	{
		this.tags = tags;
		this.parent = parent;
		this.tagName = tagName;
	}
	
	@Override
	public void initGui()
	{
		super.initGui();
		// Cleared so a repeated initGui does not keep the previous fields alongside the new ones.
		textFields.clear();
		// Top-left corner of a 320 by 240 area centred on the screen; with a width of 480, addX is
		// 80.
		addX = width/2-160;
		addY = height/2-120;
		// initGui runs again on a resize; the list is read only the first time (the box is made
		// below), so nothing is added twice and unsaved edits stay.
		if (attributeChosenBox==null && tags!=null && tags.hasKey(tagName))
		{
			// Type 10 asks for a list of compounds.
			for (int i=0;i<tags.getTagList(tagName,10).tagCount();i++)
			{
				attributes.add(tags.getTagList(tagName,10).getCompoundTagAt(i));
			}
		}
		buttonList.add(new GuiButton(0,width/2-50,height-addY-20,100,20,"Done"));
		attributeListBox = new GuiScrollBox(addX+5,addY+5,120,200,7,95,20)
		{
			@Override
			public void drawElement(int index,int xOffset,int yOffset)
			{
				drawString(GuiChooseAttributes.this.fontRenderer,I18n.format("attribute.name."+GuiChooseAttributes.this.attributeNames[index]),xPosition+xOffset+2,yPosition+yOffset+2,0xFFFFFF);
			}
			@Override
			public void moveElement(int from,int to){}
		};
		attributeListBox.selected = 0;
		// Its count starts from the entries loaded above, and moveElement reorders attributes to
		// follow a drag; the left box ignores moves, so its rows stay tied to attributeNames.
		attributeChosenBox = new GuiScrollBox(addX+128,addY+5,130,200,this.attributes.size(),103,25)
		{
			@Override
			public void drawElement(int index,int xOffset,int yOffset)
			{
				NBTTagCompound temp = GuiChooseAttributes.this.attributes.get(index);
				
				drawString(GuiChooseAttributes.this.fontRenderer,temp.getString("Name"),xPosition+xOffset+2,yPosition+yOffset+2,0xFFFFFF);
				
				String str = "";
				double amt = temp.getDouble("Amount");
				// Operations 1 and 2 are shown as percentages, so a stored 0.25 displays as 25.
				double displayAmt = temp.getInteger("Operation")==1||temp.getInteger("Operation")==2?temp.getDouble("Amount")*100:temp.getDouble("Amount");
				// A negative amount uses the take key with its magnitude, so -3 reads as 3; an
				// amount of exactly 0 leaves the second line blank.
				if (amt>0)
					str = TextFormatting.BLUE+I18n.format("attribute.modifier.plus."+temp.getInteger("Operation"),ItemStack.DECIMALFORMAT.format(displayAmt),I18n.format("attribute.name."+temp.getString("AttributeName")));
				else if (amt<0)
					str = TextFormatting.RED+I18n.format("attribute.modifier.take."+temp.getInteger("Operation"),ItemStack.DECIMALFORMAT.format(displayAmt*-1),I18n.format("attribute.name."+temp.getString("AttributeName")));
				
				drawString(GuiChooseAttributes.this.fontRenderer,str,xPosition+12,yPosition+yOffset+12,0xFFFFFF);
			}
			@Override
			public void moveElement(int from,int to)
			{
				NBTTagCompound temp = GuiChooseAttributes.this.attributes.get(from);
				GuiChooseAttributes.this.attributes.remove(from);
				GuiChooseAttributes.this.attributes.add(to,temp);
			}
		};
		attributeChosenBox.selected = 0;
		buttonList.add(new GuiButton(1,width-addX-55,addY+5,50,20,"Add"));
		buttonList.add(new GuiButton(2,width-addX-55,addY+30,50,20,"Remove"));
		name = new GuiNamedTextField(fontRenderer,width-addX-55,addY+65,50,10,"Name");
		amount = new GuiNamedTextField(fontRenderer,width-addX-55,addY+90,50,10,"Amount");
		amount.setText("0");
		name.setText("My Modifier");
		textFields.add(name);
		textFields.add(amount);
		buttonList.add(new GuiButton(3,width-addX-61,addY+105,62,20,"Operation: 0"));
		// A fresh random UUID is split into its two halves to serve as the default for the next
		// modifier.
		UUID uuid = UUID.randomUUID();
		UUIDMost = new GuiNamedTextField(fontRenderer,width-addX-55,addY+140,50,10,"UUID most");
		UUIDLeast = new GuiNamedTextField(fontRenderer,width-addX-55,addY+165,50,10,"UUID least");
		UUIDMost.setText(""+uuid.getMostSignificantBits());
		UUIDLeast.setText(""+uuid.getLeastSignificantBits());
		textFields.add(UUIDMost);
		textFields.add(UUIDLeast);
		buttonList.add(new GuiButton(4,width-addX-61,addY+180,62,20,"Edit"));
		// Edit and Remove both act on the selected entry, so they are enabled only while the list
		// has one.
		getButtonFromId(4).enabled = !attributes.isEmpty();
		getButtonFromId(2).enabled = getButtonFromId(4).enabled;
	}
	@Override
	protected void actionPerformed(GuiButton button) throws IOException
	{
		if (button.id==0)
		{
			// The list is written into tags before control returns to parent.
			save();
			this.mc.displayGuiScreen(parent);
		}
		else if (button.id==1)
		{
			try
			{
				// Every field is parsed before anything is added, so a bad number, or an empty
				// name reported through the same exception, leaves attributes unchanged.
				NBTTagCompound modifier = new NBTTagCompound();
				if (!name.getText().isEmpty())
					modifier.setString("Name",name.getText());
				else
					throw new NumberFormatException("Must have a name!");
				modifier.setInteger("Operation",operation);
				modifier.setString("AttributeName",attributeListBox.selected<0?attributes.get(attributeChosenBox.selected).getString("AttributeName"):attributeNames[attributeListBox.selected]);
				// Typing 10 with operation 1 stores 0.1.
				if (operation==1||operation==2)
					modifier.setDouble("Amount",(Double.parseDouble(amount.getText()))/100.0D);
				else
					modifier.setDouble("Amount",Double.parseDouble(amount.getText()));
				modifier.setLong("UUIDMost",Long.parseLong(UUIDMost.getText()));
				modifier.setLong("UUIDLeast",Long.parseLong(UUIDLeast.getText()));
				attributes.add(modifier);
				// Keeps the right box's count in step with attributes.
				attributeChosenBox.add();
				// After a successful add, the UUID fields get a new random value, so the next Add
				// does not reuse this one unless it is typed in again.
				UUID uuid = UUID.randomUUID();
				UUIDMost.setText(""+uuid.getMostSignificantBits());
				UUIDLeast.setText(""+uuid.getLeastSignificantBits());
				formatError = 0;
			}
			catch (NumberFormatException e)
			{
				formatError = 1;
			}
			getButtonFromId(4).enabled = !attributes.isEmpty();
			getButtonFromId(2).enabled = getButtonFromId(4).enabled;
		}
		else if (button.id==2)
		{
			// The entry leaves the list first, and then the box drops a row to match.
			attributes.remove(attributeChosenBox.selected);
			attributeChosenBox.remove();
			getButtonFromId(4).enabled = !attributes.isEmpty();
			getButtonFromId(2).enabled = getButtonFromId(4).enabled;
		}
		else if (button.id==3)
		{
			operation++;
			if (operation==3) operation = 0;
			button.displayString = "Operation: "+operation;
		}
		else if (button.id==4)
		{
			// The button works in two steps told apart by its label: Edit copies the selected
			// entry into the fields, and the same button, now labelled Done, writes them back.
			if (button.displayString.equals("Edit"))
			{
				name.setText(attributes.get(attributeChosenBox.selected).getString("Name"));
				operation = attributes.get(attributeChosenBox.selected).getInteger("Operation");
				getButtonFromId(3).displayString = "Operation: "+operation;
				// indexOf gives -1 when the stored name is not one of attributeNames: no row is
				// selected then, and Add and Done keep the stored name.
				attributeListBox.selected = ArrayUtils.indexOf(attributeNames,attributes.get(attributeChosenBox.selected).getString("AttributeName"));
				
				// Reverses the percentage scaling, so a stored 0.5 under operation 1 shows as 50.
				if (operation==1||operation==2)
					amount.setText(BaseMod.round(attributes.get(attributeChosenBox.selected).getDouble("Amount")*100,3));
				else
					amount.setText(BaseMod.round(attributes.get(attributeChosenBox.selected).getDouble("Amount"),3));
				UUIDMost.setText(""+attributes.get(attributeChosenBox.selected).getLong("UUIDMost"));
				UUIDLeast.setText(""+attributes.get(attributeChosenBox.selected).getLong("UUIDLeast"));
				
				button.displayString = "Done";
			}
			else
			{
				try
				{
					NBTTagCompound modifier = new NBTTagCompound();
					if (!name.getText().isEmpty())
						modifier.setString("Name",name.getText());
					else
						throw new NumberFormatException("Must have a name!");
					modifier.setInteger("Operation",operation);
					modifier.setString("AttributeName",attributeListBox.selected<0?attributes.get(attributeChosenBox.selected).getString("AttributeName"):attributeNames[attributeListBox.selected]);
					if (operation==1||operation==2)
						modifier.setDouble("Amount",(Double.parseDouble(amount.getText()))/100.0D);
					else
						modifier.setDouble("Amount",Double.parseDouble(amount.getText()));
					modifier.setLong("UUIDMost",Long.parseLong(UUIDMost.getText()));
					modifier.setLong("UUIDLeast",Long.parseLong(UUIDLeast.getText()));
					// The new compound takes the selected entry's place and keeps its position;
					// the count does not change, so the box needs no add or remove.
					attributes.remove(attributeChosenBox.selected);
					attributes.add(attributeChosenBox.selected,modifier);
					UUID uuid = UUID.randomUUID();
					UUIDMost.setText(""+uuid.getMostSignificantBits());
					UUIDLeast.setText(""+uuid.getLeastSignificantBits());
					formatError = 0;
					// On a parse failure the label stays Done, so the fields can be corrected and
					// the button pressed again.
					button.displayString = "Edit";
				}
				catch (NumberFormatException e)
				{
					formatError = 1;
				}
			}
		}
	}
	@Override
	public void drawScreen(int x,int y,float partialTicks)
	{
		this.drawDefaultBackground();
		
		attributeListBox.draw(x,y);
		attributeListBox.update(x,y);
		
		attributeChosenBox.draw(x,y);
		attributeChosenBox.update(x,y);
		if (formatError>0)
			this.drawCenteredString(fontRenderer,"One of the numbers formatted wrong",this.width/2,this.height-25,0xFF0000);
		
		super.drawScreen(x,y,partialTicks);
	}
	
	@Override
	protected void mouseClicked(int x, int y, int button) throws IOException
	{
		// Both boxes see each click before the superclass handles it.
		attributeListBox.mouseClick(x,y);
		attributeChosenBox.mouseClick(x,y);
		super.mouseClicked(x, y, button);
	}
	private void save()
	{
		// Builds a new list from attributes in their current order and replaces whatever was under
		// tagName; an empty list is still written.
		NBTTagList list = new NBTTagList();
		for (NBTTagCompound tag:attributes)
		{
			list.appendTag(tag);
		}
		tags.setTag(tagName,list);
	}
}
