package person.mister.auw.tileEntity;

import java.io.IOException;

import net.minecraft.block.BlockJukebox;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

import person.mister.auw.BaseMod;
import person.mister.auw.GuiModifySlot;
import person.mister.auw.GuiNamedTextField;

public class GuiEditRecordPlayer extends GuiEditTileEntity
{
	//Edit information (x)
	private int addX, addY;
	//The parent
	private GuiScreen parent;
	//Format Error
	private int formatError;
	//The tile entity
	public BlockJukebox.TileEntityJukebox record;
	//The item
	private ItemStack item;
	//The item ID
	private int itemID;
	//The text field
	private GuiNamedTextField itemIDField;
	//Debug calculation
	private boolean rPress, click;

	/**
	 * Same pattern as the piston editor. item stays null without a "RecordItem" tag, and a missing
	 * "Record" reads as 0.
	 */
	public GuiEditRecordPlayer(GuiScreen parent, TileEntity tile)
	{
		//Defaults the parameters
		record = (BlockJukebox.TileEntityJukebox) tile;
		this.parent = parent;
		if(tile == null)
			tile = new BlockJukebox.TileEntityJukebox();
		//Sets the save tags
		NBTTagCompound tags = new NBTTagCompound();
		tile.writeToNBT(tags);
		//Sets the item if there is one
		if(tags.hasKey("RecordItem"))
			item = new ItemStack(tags.getCompoundTag("RecordItem"));
		//Sets the item ID
		itemID = tags.getInteger("Record");
	}
	
	/** Creates the GUI */
	@Override
	public void initGui()
	{
		//Clears the button and text field lists
		buttonList.clear();
		textFields.clear();
		//Runs default setup
		super.initGui();
		//Sets the addX and addY
		addX = width/2-160;
		// Centres a 320x240 edit area; Save and Cancel sit 22 pixels above its bottom edge.
		addY = height/2-120;
		//Resets debug attributes
		rPress = false;
		click = false;
		//Creates the save button
		buttonList.add(new GuiButton(0, width/2-52, height-addY-22, 50, 20, "Save"));
		//Creates the cancel button
		buttonList.add(new GuiButton(1, width/2+2, height-addY-22, 50, 20, "Cancel"));
		//Creates the itemID field
		itemIDField = new GuiNamedTextField(fontRenderer, width/2-25, addY+100, 50, 10, "Item ID");
		//Fills the itemID field
		itemIDField.setText(itemID+"");
		//Adds the itemID field
		textFields.add(itemIDField);
	}
	
	/** Checks for button presses */
	@Override
	protected void actionPerformed(GuiButton button) throws IOException
	{
		//Keeps default abilities
		super.actionPerformed(button);
		//If save:
		if(button.id == 0)
		{
			//Updates the tile entity
			updateRecord();
			// updateRecord() must run first so getTileEntity() returns the edited jukebox.
			save();
			//Goes back to parent gui
			mc.displayGuiScreen(parent);
		}
		//If cancel:
		else if(button.id == 1)
			mc.displayGuiScreen(parent);
	}
	
	/** Checks for key presses */
	@Override
	protected void keyTyped(char key, int keyCode) throws IOException
	{
		//Keeps default abilities
		super.keyTyped(key, keyCode);
		//If the itemID isn't empty
		if(!itemIDField.getText().isEmpty())
		{
			//Attemps to turn the itemID field into a number
			try
			{
				//Sets the itemID
				itemID = Integer.parseInt(itemIDField.getText());
				//Says there are no errors
				formatError = 0;
			}
			//If there is an error
			catch(NumberFormatException e)
			{
				//Prints stack trace
				if(formatError == 0)
					e.printStackTrace();
				//Says there is a format error
				formatError = 1;
			}
		}
		//Sets the itemID to 0
		else
		{
			// An empty field means item ID 0, not a format error.
			itemID = 0;
			formatError = 0;
		}
		//If the debug key was pressed
		if(keyCode == BaseMod.proxy.keyCode)
			//Says that the debug key was pressed
			rPress = true;
	}
	
	/** Checks for mouse clicks */
	@Override
	protected void mouseClicked(int x, int y, int button) throws IOException
	{
		//Keeps default abilities
		super.mouseClicked(x, y, button);
		//If the button is the left mouse
		if(button == 0)
			//Says that a click happened
			click = true;
	}
	
	/** Draws the GUI */
	@Override
	public void drawScreen(int x, int y, float partialTicks)
	{
		//Draws over default background
		this.drawDefaultBackground();
		//If debug is enabled
		if(BaseMod.debugMode)
			//Draws the debug rect
			this.drawRect(addX, addY, width-addX, height-addY, -2005401788);
		//Draws the buttons and default settings
		super.drawScreen(x, y, partialTicks);
		//Shows the record item
		drawStack(item, addX+150, addY+50, x, y, true, true);
		//If hovering over the item slot		
		if(x > addX+150 && x < addX+168 && y > addY+50 && y < addY+68)
			try
			{
				//If there is no item
				if(item == null)
				{
					//Highlights the slot
					GlStateManager.pushAttrib();
					// The attribute push/pop restores lighting and depth after the highlight.
					// Depth is off so the 16x16 highlight draws over the slot. The hover test uses
					// exclusive edges, so it only counts points strictly inside the 18-pixel
					// square.
					GlStateManager.disableLighting();
					GlStateManager.disableDepth();
					this.drawGradientRect(addX+150, addY+50, addX+166, addY+66, -2130706433, -2130706433);
					GlStateManager.popAttrib();
				}
				//If the item is hit by the debugger
				if((click && Mouse.isButtonDown(0)) || (rPress && Keyboard.isKeyDown(BaseMod.proxy.keyCode)))
					//Opens the modify slot gui
					Minecraft.getMinecraft().displayGuiScreen(new GuiModifySlot(this, item, 0)
					{
						/** Updates the item */
						@Override
						public void save()
						{
							//Sets the record's item to the new item
							GuiEditRecordPlayer.this.item = this.stack;
						}
					});
			}
			//If debug mode fails
			catch(Exception e)
			{
				//Displays a debug error
				this.drawString(fontRenderer, "ERR", addX+50, addY+50, 16711680);
				this.drawString(fontRenderer, "OR", addX+50, addY+50, 16711680);
			}
		//If there is a format error
		if(formatError > 0)
			//Displays it
			drawString(fontRenderer, "One of the numbers is formatted wrong", addX, addY, 16711680);
	}

	/** Creates a new record player **/
	public void updateRecord()
	{
		//Gets the position of the record player
		BlockPos pos = record.getPos();
		//Creates the save tags
		NBTTagCompound tags = new NBTTagCompound();
		//Sets the ID
		tags.setString("id", "RecordPlayer");
		//Sets the x, y, and z
		tags.setInteger("x", pos.getX());
		// The rebuilt jukebox keeps the old one's position, so record must not be null here.
		tags.setInteger("y", pos.getY());
		tags.setInteger("z", pos.getZ());
		//Sets the record item, if it exists
		if(item != null)
			tags.setTag("RecordItem", item.writeToNBT(new NBTTagCompound()));
		//If the item ID field isn't empty
		if(!itemIDField.getText().isEmpty())
		{
			//Attemps to turn the itemID field into a number
			try
			{
				//Sets the itemID
				tags.setInteger("Record", Integer.parseInt(itemIDField.getText()));
				//Says there are no errors
				formatError = 0;
			}
			//If there is an error
			catch(NumberFormatException e)
			{
				//Prints stack trace
				if(formatError == 0)
					e.printStackTrace();
				//Says there is a format error
				formatError = 1;
			}
		}
		//Sets the item ID to 0
		else
		{
			// With an empty field, or one that fails to parse, no "Record" tag is written, so the
			// rebuilt jukebox reads 0.
			itemID = 0;
			formatError = 0;
		}
		//Creates and sets the tile entity
		record = new BlockJukebox.TileEntityJukebox();
		// A new object built only from these tags. The item comes from the stack chosen in the
		// slot editor, not from the ID field.
		record.readFromNBT(tags);
	}

	/**
	 * Adds nothing; the edits live in the jukebox rebuilt by updateRecord().
	 */
	@Override
	public void save() 
	{
		//Does nothing
	}
	
	@Override
	public TileEntity getTileEntity()
	{
		return record;
	}
	
	@Override
	public int getBlockID()
	{
		return 84;
	}
}
