package person.mister.auw.tileEntity;

import java.io.IOException;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTUtil;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityPiston;
import net.minecraft.util.math.BlockPos;

import person.mister.auw.BaseMod;
import person.mister.auw.GuiNamedTextField;

public class GuiEditPiston extends GuiEditTileEntity
{
	//Edit information (x)
	private int addX, addY;
	//Format Error
	private int formatError;
	//Parent
	private GuiScreen parent;
	//The piston
	private TileEntityPiston piston;
	//Piston block ID
	private int id;
	//Text Field
	private GuiNamedTextField idField;
	//Piston block metadata
	private int data;
	//Text Field
	private GuiNamedTextField dataField;
	//Piston block facing
	private int facing;
	//Text Field
	private GuiNamedTextField faceField;
	//Piston progress
	private float progress;
	//Text Field
	private GuiNamedTextField progField;
	//Is Piston extending
	private boolean isExtending;
	//Button
	private GuiButton extButton;
	//Debug calculation:
	private boolean rPress, click;
	
	/**
	 * Starts every field from what the tile would write to NBT. With a null tile a fresh piston
	 * supplies the defaults and stands in for it.
	 */
	public GuiEditPiston(GuiScreen parent, TileEntity tile) 
	{
		this.parent = parent;
		if(tile == null)
			tile = new TileEntityPiston();
		piston = (TileEntityPiston) tile;
		NBTTagCompound tags = new NBTTagCompound();
		tile.writeToNBT(tags);
		// Newer saves keep a "blockState" compound; without it the separate "blockId"/"blockData"
		// integers are read instead.
		if(tags.hasKey("blockState")) //Block state system
		{
			IBlockState state = NBTUtil.readBlockState(tags.getCompoundTag("blockState"));
			id = Block.getIdFromBlock(state.getBlock());
			data = state.getBlock().getMetaFromState(state);
		}
		else //Legacy block ID and data
		{
			id = tags.getInteger("blockId");
			data = tags.getInteger("blockData");
		}
		// Missing keys read as 0, 0.0 or false, so an empty tag gives a contracting piston at
		// progress 0.
		facing = tags.getInteger("facing");
		progress = tags.getFloat("progress");
		isExtending = tags.getBoolean("extending");
	}
	
	/** Creates the GUI */
	@Override
	public void initGui()
	{
		//Clears the button and text field array
		buttonList.clear();
		textFields.clear();
		//Runs default setup
		super.initGui();
		//Calculates edit x and edit y
		addX = width/2-160;
		// Centres a 320x240 edit area: with width 480, addX is 80 and the right edge is width-addX
		// = 400.
		addY = height/2-120;
		//Resets presses and clicks
		rPress = false;
		click = false;
		//Adds the save button
		buttonList.add(new GuiButton(0, width/2-52, height-addY-22, 50, 20, "Save"));
		//Adds the cancel button
		buttonList.add(new GuiButton(1, width/2+2, height-addY-22, 50, 20, "Cancel"));
		//Adds the block ID field
		idField = new GuiNamedTextField(fontRenderer, width/2-50, addY+30, 100, 10, "Block ID");
		//Adds the block metadata field
		dataField = new GuiNamedTextField(fontRenderer, width/2-50, addY+55, 100, 10, "Block Metadata");
		//Adds the facing field
		faceField = new GuiNamedTextField(fontRenderer, width/2-50, addY+80, 100, 10, "Direction");
		//Adds the progress field
		progField = new GuiNamedTextField(fontRenderer, width/2-50, addY+105, 100, 10, "Progress");
		//Fills the texts
		idField.setText(id+"");
		// initGui runs again on resize, so the fields are refilled from the last values that
		// parsed.
		dataField.setText(data+"");
		faceField.setText(facing+"");
		progField.setText(progress+"");
		//Adds them to the text field list
		textFields.add(idField);
		textFields.add(dataField);
		textFields.add(faceField);
		textFields.add(progField);
		//Adds the isExtending button
		extButton = new GuiButton(2, width/2-50, addY+120, 100, 20, isExtending ? "Extending" : "Contracting");
		buttonList.add(extButton);
	}
	
	/** Checks for button presses */
	@Override
	protected void actionPerformed(GuiButton button) throws IOException
	{
		//Keeps default actions
		super.actionPerformed(button);
		// Button ids as set in initGui: 0 save, 1 cancel, 2 toggle extending.
		if(button.id == 0)
		{
			//Updates the piston if saved
			update();
			// update() must run first, because it rebuilds the piston that getTileEntity()
			// returns.
			save();
			//Goes back to parent
			mc.displayGuiScreen(parent);
		}
		else if(button.id == 1)
			//Goes back to parent
			mc.displayGuiScreen(parent);
		//Changes the isExtending
		else if(button.id == 2)
		{
			isExtending = !isExtending;
			extButton.displayString = isExtending ? "Extending" : "Contracting";
		}
	}
	
	/** Checks for key presses */
	@Override
	protected void keyTyped(char key, int keyCode) throws IOException
	{
		//Keeps default actions
		super.keyTyped(key, keyCode);
		//Attempts to turn the field values to numbers
		try
		{
			// Fields parse in order. On a failure, the earlier fields keep their new values and
			// the later ones keep their old values. An empty field also fails. The error clears
			// only on a keystroke where all four parse. Only the first failure in a run prints a
			// trace.
			id = Integer.parseInt(idField.getText());
			data = Integer.parseInt(dataField.getText());
			facing = Integer.parseInt(faceField.getText());
			progress = Float.parseFloat(progField.getText());
			//Cancels format error
			formatError = 0;
		}
		//If the field values are invalid
		catch(NumberFormatException e)
		{
			//Prints stack trace
			if(formatError == 0)
				e.printStackTrace();
			//Says that there is a format error
			formatError = 1;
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
		//Runs default actions
		super.mouseClicked(x, y, button);
		//If left-click was pressed
		if(button == 0)
			//says that a click happened
			click = true;
	}
	
	/** Draws the editing screen. */
	@Override
	public void drawScreen(int x, int y, float partialTicks)
	{
		//Draws over background
		drawDefaultBackground();
		//Only draws edit field if config is correct
		if(BaseMod.debugMode)
			//Draws the edit field
			drawRect(addX, addY, width-addX, height-addY, -2005401788);
		//Draws the buttons and text fields
		super.drawScreen(x, y, partialTicks);
		//Draws the format error if there is one
		if(formatError > 0)
			drawString(fontRenderer, "One of the numbers is formatted wrong", addX, addY, 16711680);
	}
	
	/** Updates the piston */
	public void update()
	{
		//Gets the position
		BlockPos pos = piston.getPos();
		//Creates the NBTTags
		NBTTagCompound tags = new NBTTagCompound();
		//ID
		tags.setString("id", "Piston");
		//Coordinates
		tags.setInteger("x", pos.getX());
		tags.setInteger("y", pos.getY());
		tags.setInteger("z", pos.getZ());
		//The block state
		Block block = Block.getBlockById(id);
		// data is passed as metadata for whatever block the typed id resolves to.
		IBlockState state = block.getStateFromMeta(data);
		tags.setTag("blockState", NBTUtil.writeBlockState(new NBTTagCompound(), state));
		//The direction
		tags.setInteger("facing", facing);
		//The progress
		tags.setFloat("progress", progress);
		//And extending or not
		tags.setBoolean("extending", isExtending);
		//Creates the new piston
		piston = new TileEntityPiston();
		// The replacement piston is a new object built only from these tags; it takes its position
		// from the previous piston.
		piston.readFromNBT(tags);
	}
	
	/** Gets the piston */
	@Override
	public TileEntity getTileEntity()
	{
		return piston;
	}

	/**
	 * Adds nothing; the edits live in the piston rebuilt by update().
	 */
	@Override
	public void save() 
	{
	}
	
	@Override
	public int getBlockID()
	{
		return 36;
	}
}
