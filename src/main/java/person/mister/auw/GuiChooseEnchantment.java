/*
 * Edits the enchantment list stored under tagName in a compound, with an on/off glow switch for
 * when no enchantment is chosen. The left box lists every registered enchantment id, and the right
 * box shows enchants by matching position. Add, Remove and the glow button change that list and
 * the glowie flag before Done saves them and returns to the parent screen. Whenever enchants has
 * entries, glowie is forced on and its button is disabled; only with an empty list does the switch
 * decide between writing an empty tag and removing it.
 */
package person.mister.auw;

import java.io.IOException;
import java.util.ArrayList;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.resources.I18n;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

//Enchantment helper
public class GuiChooseEnchantment extends GuiWithTextBoxes
{
	private GuiScreen parent;
	private NBTTagCompound ench;
	
	private GuiScrollBox enchantListBox,enchantsChosenBox;
	private GuiTextField level;
	private boolean formatError;
	private GuiButton glowieButton;
	/**
	 * It decides anything only while enchants is empty; otherwise it is held true.
	 */
	private boolean glowie = false;

	private int addX,addY;
	private String tagName;
	
	/**
	 * Each element is {enchantment id, level}, and its index is its row in the right box.
	 */
	public ArrayList<short[]> enchants = new ArrayList();
	public static short[] possibleEnchants;
	
	
	/**
	 * Built once when the class loads, skipping null registry entries; row i of the left box
	 * stands for the id at possibleEnchants[i].
	 */
	static
	{
		ArrayList<Enchantment> list = new ArrayList();
		for (Enchantment e:Enchantment.REGISTRY)
		{
			if (e==null) continue;
			list.add(e);
		}
		possibleEnchants = new short[list.size()];
		for (int i=0;i<list.size();i++)
		{
			possibleEnchants[i] = (short)Enchantment.getEnchantmentID(list.get(i));
		}
	}
	
	public GuiChooseEnchantment(NBTTagCompound ench,GuiScreen parent,String tagListName)
	{
		this.parent = parent;
		this.ench = ench;
		this.tagName = tagListName;
	}
	
	@Override
	public void initGui()
	{
		super.initGui();
		addX = width/2-160;
		addY = height/2-120;
		// An existing tag, even an empty list, means the item glows. initGui runs again on a
		// resize; the tag is read only the first time (the box is made below), so nothing is added
		// twice and unsaved edits stay.
		if (enchantsChosenBox==null && ench.hasKey(tagName))
		{
			NBTTagList effects = ench.getTagList(tagName,10);
			for (int i=0;i<effects.tagCount();i++)
			{
				short id = effects.getCompoundTagAt(i).getShort("id");
				short level = effects.getCompoundTagAt(i).getShort("lvl");
				enchants.add(new short[]{id,level});
			}
			glowie = true;
		}
		else if (enchantsChosenBox==null)
		{
			glowie = false;
		}
		buttonList.add(new GuiButton(7200,width/2-50,height-addY-20,100,20,"Done"));
		
		enchantListBox = new GuiScrollBox(addX,addY,135,220,possibleEnchants.length,110,10)
		{
			@Override
			public void drawElement(int index,int xOff,int yOff)
			{
				Enchantment e = Enchantment.getEnchantmentByID(GuiChooseEnchantment.possibleEnchants[index]);
				drawString(GuiChooseEnchantment.this.fontRenderer,I18n.format(e.getName()),xPosition+xOff+2,yPosition+yOff+1,0xFFFFFF);
			}
			@Override
			public void moveElement(int from,int to){}
		};
		enchantListBox.selected = 0;
		
		enchantsChosenBox = new GuiScrollBox(addX+140,addY,100,220,enchants.size(),75,20)
		{
			@Override
			public void drawElement(int index,int xOff,int yOff)
			{
				Enchantment e = Enchantment.getEnchantmentByID(GuiChooseEnchantment.this.enchants.get(index)[0]);
				String str = I18n.format(e.getName())+" "+GuiChooseEnchantment.this.enchants.get(index)[1];
				// Longer labels are split at the first space from index 5 on: "Sharpness 5" has 11
				// characters and its space at 9, so it draws "Sharpness" above "5".
				if (str.length()>10)
				{
					int i = str.indexOf(' ',5);
					drawString(GuiChooseEnchantment.this.fontRenderer,str.substring(0,i),xPosition+xOff+2,yPosition+yOff+2,0xFFFFFF);
					drawString(GuiChooseEnchantment.this.fontRenderer,str.substring(i+1),xPosition+xOff+2,yPosition+yOff+10,0xFFFFFF);
				}
				else
					drawString(GuiChooseEnchantment.this.fontRenderer,str,xPosition+xOff+2,yPosition+yOff+2,0xFFFFFF);
			}
			@Override
			public void moveElement(int from, int to)
			{
				short[] temp = GuiChooseEnchantment.this.enchants.get(from);
				GuiChooseEnchantment.this.enchants.remove(from);
				GuiChooseEnchantment.this.enchants.add(to,temp);
			}
		};
		enchantsChosenBox.selected = 0;
		
		level = new GuiNamedTextField(fontRenderer,width-addX-75,addY+70,70,10,"Enchant Level");
		level.setText("1");
		textFields.add(level);
		buttonList.add(new GuiButton(7201,width-addX-75,addY,70,20,"Add Enchant"));
		buttonList.add(new GuiButton(7202,width-addX-75,addY+30,70,20,"Remove"));
		// Remove is the button just added, and it is enabled only when there are entries.
		buttonList.get(buttonList.size()-1).enabled = !enchants.isEmpty();
		glowie = enchants.isEmpty() ? glowie : true;
		glowieButton = new GuiButton(7203,width-addX-77,addY+90,74,20,"Glow: "+(glowie?"On":"Off"));
		// The glow switch can be toggled only while no enchantment is chosen.
		glowieButton.enabled = enchants.isEmpty();
		buttonList.add(glowieButton);
	}
	
	@Override
	protected void actionPerformed(GuiButton button) throws IOException
	{
		// Disabled buttons are ignored, but the glow rule below still runs.
		if (button.enabled)
		{
			if (button.id==7200)
			{
				save(ench);
				mc.displayGuiScreen(parent);
			}
			else if (button.id==7201)
			{
				try
				{
					// The level is parsed as a short, so non-numbers or values outside -32768 to
					// 32767 fail; the entry is appended only after parsing succeeds, and any
					// exception just sets formatError.
					enchants.add(new short[]{possibleEnchants[enchantListBox.selected],Short.parseShort(level.getText())});
					formatError = false;
					getButtonFromId(7202).enabled = true;
					enchantsChosenBox.add();
				}
				catch (Exception e)
				{
					e.printStackTrace();
					formatError = true;
				}
			}
			else if (button.id==7202)
			{
				enchants.remove(enchantsChosenBox.selected);
				// If the selection now points past the end, it goes back to the first row: with 3
				// entries and row 2 selected, removal leaves 2 entries and selection 0.
				if (enchants.size()<enchantsChosenBox.selected+1)
					enchantsChosenBox.selected = 0;
				if (enchants.isEmpty())
				{
					getButtonFromId(7202).enabled = false;
					// Emptying the list turns the glow off, though the switch can turn it on
					// again.
					glowie = false;
				}
				enchantsChosenBox.remove();
			}
			else if (button.id==7203)
			{
				glowie = !glowie;
			}
		}
		// Runs after every press, keeping glowie on and its button locked whenever enchants has
		// entries, and refreshes the label.
		if (!enchants.isEmpty())
		{
			glowie = true;
			glowieButton.enabled = false;
		}
		else
		{
			glowieButton.enabled = true;
		}
		glowieButton.displayString = "Glow: "+(glowie?"On":"Off");
		super.actionPerformed(button);
	}
	
	@Override
	public void drawScreen(int x,int y,float partialTicks)
	{
		this.drawDefaultBackground();
		
		enchantListBox.draw(x,y);
		enchantsChosenBox.draw(x,y);
		enchantListBox.update(x,y);
		enchantsChosenBox.update(x,y);
		
		if (formatError)
			this.drawCenteredString(fontRenderer,"One of the numbers is formated wrong.",width/2,height-30,0xFFAAAA);
		
		super.drawScreen(x, y, partialTicks);
	}
	
	@Override
	protected void mouseClicked(int x,int y,int button) throws IOException
	{
		super.mouseClicked(x,y,button);
		enchantListBox.mouseClick(x,y);
		enchantsChosenBox.mouseClick(x,y);
	}
	
	private NBTTagCompound save(NBTTagCompound tagCompound)
	{
		// Entries are written in list order as compounds with short id and lvl keys; with none,
		// glowie chooses between an empty list (glow on) and no tag at all.
		if (!enchants.isEmpty())
		{
			NBTTagList list = new NBTTagList();
			for (short[] enchant:enchants)
			{
				NBTTagCompound tags = new NBTTagCompound();
				tags.setShort("id",enchant[0]);
				tags.setShort("lvl",enchant[1]);
				list.appendTag(tags);
			}
			tagCompound.setTag(tagName,list);
		}
		else
		{
			if (!glowie)
			{
				tagCompound.removeTag(tagName);
			}
			else
			{
				tagCompound.setTag(tagName,new NBTTagList());
			}
		}
		return tagCompound;
	}
}
