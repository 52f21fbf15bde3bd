package person.mister.auw.tileEntity;

import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.util.UUID;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTUtil;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntitySkull;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceResult;

import person.mister.auw.BaseMod;
import person.mister.auw.GuiNamedTextField;

public class GuiEditSkull extends GuiEditTileEntity
{
	//Edit information (x)
	private int addX, addY;
	//Parent
	private GuiScreen parent;
	//The skull
	private TileEntitySkull skull;
	//Player name
	private String name;
	//Text Field
	private GuiNamedTextField nameField;
	//Skull type
	private GuiButton typeButton;
	private int type;
	private String[] types = 
		{
			"Skeleton",
			"Wither",
			"Zombie",
			"Player",
			"Creeper",
			"Skeleton 2"
		};
	//Skull facing
	private String[] directions = 
		{
			"North",
			"North-Northeast",
			"Northeast",
			"East-Northeast",
			"East",
			"East-Southeast",
			"Southeast",
			"South-Southeast",
			"South",
			"South-Southwest",
			"Southwest",
			"West-Southwest",
			"West",
			"West-Northwest",
			"Northwest",
			"North-Northwest"
		};
	private GuiButton rotButton;
	private int rot;
	//Block metadata
	private GuiButton dataButton;
	private int metadata;
	//Debug calculation:
	private boolean rPress, click;
	
	/**
	 * If no tile exists at the skull's position yet, rotation and metadata come from the block
	 * under the cursor. Otherwise metadata comes from the block state already at that position.
	 */
	public GuiEditSkull(GuiScreen parent, TileEntity tile) 
	{
		this.parent = parent;
		if(tile == null)
			tile = new TileEntitySkull();
		skull = (TileEntitySkull) tile;
		if(Minecraft.getMinecraft().world.getTileEntity(tile.getPos()) == null)
		{
			RayTraceResult rt = BaseMod.instance.getEntityMouseOver();
			if(rt != null && rt.typeOfHit == RayTraceResult.Type.BLOCK)
			{
				((TileEntitySkull)tile).setSkullRotation(getRotation(rt));
				// The index of the face that was hit, 0 to 5, becomes the starting metadata.
				metadata = rt.sideHit.getIndex();
			}
		}
		else
		{
			IBlockState state = Minecraft.getMinecraft().world.getBlockState(tile.getPos());
			metadata = state.getBlock().getMetaFromState(state);
		}
		NBTTagCompound tags = new NBTTagCompound();
		tile.writeToNBT(tags);
		GameProfile gameprofile = null;
        // An "Owner" compound (NBT type 10) takes precedence. Otherwise a non-empty "SkullOwner"
        // string (type 8) gives a profile with only a name and a null UUID.
        if (tags.hasKey("Owner", 10))
        {
        	gameprofile = NBTUtil.readGameProfileFromNBT(tags.getCompoundTag("Owner"));
        }
        else if (tags.hasKey("SkullOwner", 8) && tags.getString("SkullOwner").length() > 0)
        {
            gameprofile = new GameProfile((UUID) null, tags.getString("SkullOwner"));
        }
		name = gameprofile != null ? gameprofile.getName() : null;
		// initGui indexes types[type] and directions[rot], so type must be 0 to 5 and rot 0 to 15,
		// or it throws.
		type = tags.getByte("SkullType");
		rot = tags.getByte("Rot");
	}
	
	/** Rotation from the player's yaw when placed on top of a block, otherwise 0 */
	private int getRotation(RayTraceResult rt)
    {
        // Maps yaw to 16 steps with rounding; & 15 wraps negatives. Yaw 90 gives 4.5, floored to
        // 4. Yaw -22.5 gives -0.5, floored to -1, then & 15 gives 15.
        return rt.sideHit == EnumFacing.UP ? MathHelper.floor((Minecraft.getMinecraft().player.rotationYaw * 16.0F / 360.0F) + 0.5D) & 15 : 0;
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
		addY = height/2-120;
		//Resets presses and clicks
		rPress = false;
		click = false;
		//Adds the save button
		buttonList.add(new GuiButton(0, width/2-52, height-addY-22, 50, 20, "Save"));
		//Adds the cancel button
		buttonList.add(new GuiButton(1, width/2+2, height-addY-22, 50, 20, "Cancel"));
		//Adds the name field
		nameField = new GuiNamedTextField(fontRenderer, width/2-60, addY+30, 120, 10, "Player Name");
		if(name != null)
			nameField.setText(name);
		textFields.add(nameField);
		// Only type 3 ("Player") uses a name, so the field is editable only then.
		nameField.setEnabled(type == 3);
		typeButton = new GuiButton(2, width/2-60, addY+55, 120, 20, types[type]+" ("+type+")");
		rotButton = new GuiButton(3, width/2-60, addY+80, 120, 20, directions[rot]+" ("+rot+")");
		dataButton = new GuiButton(4, width/2-60, addY+105, 120, 20, "Metadata*: "+metadata);
		buttonList.add(typeButton);
		buttonList.add(rotButton);
		buttonList.add(dataButton);
		colorButton(addX+225, addY+25);
	}
	
	/** Checks for button presses */
	@Override
	protected void actionPerformed(GuiButton button) throws IOException
	{
		//Keeps default actions
		super.actionPerformed(button);
		if(button.id == 0)
		{
			//Updates the skull and saves
			updateSkull();
			save();
			//Goes back to parent
			mc.displayGuiScreen(parent);
		}
		else if(button.id == 1)
			//Goes back to parent
			mc.displayGuiScreen(parent);
		//Changes the type
		else if(button.id == 2)
		{
			type++;
			// Cycles 0 to 5, matching the six entries of types.
			if(type >= 6)
				type = 0;
			nameField.setEnabled(type == 3);
			typeButton.displayString = types[type]+" ("+type+")";
		}
		//Changes the rotation
		else if(button.id == 3)
		{
			rot++;
			// Cycles 0 to 15, matching the sixteen entries of directions.
			if(rot > 15)
				rot = 0;
			rotButton.displayString = directions[rot]+" ("+rot+")";
		}
		//Changes the metadata
		else if(button.id == 4)
		{
			metadata++;
			// Cycles 0 to 7.
			if(metadata > 7)
				metadata = 0;
			dataButton.displayString = "Metadata*: "+metadata;
		}
	}
	
	/** Checks for key presses */
	@Override
	protected void keyTyped(char key, int keyCode) throws IOException
	{
		//Keeps default actions
		super.keyTyped(key, keyCode);
		//Sets the name
		name = nameField.getText().isEmpty() ? null : nameField.getText();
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
		// Keeps a disabled name field from holding focus after a click, so keystrokes cannot reach
		// it.
		if(!nameField.getEnabled())
			nameField.setFocused(false);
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
	}
	
	/** Updates the skull */
	public void updateSkull()
	{
		//Gets the position
		BlockPos pos = skull.getPos();
		//Creates the NBTTags
		NBTTagCompound tags = new NBTTagCompound();
		//ID
		tags.setString("id", "EnchantTable");
		//Coordinates
		tags.setInteger("x", pos.getX());
		// The name is stored only when non-empty. Metadata is not written into these tags.
		tags.setInteger("y", pos.getY());
		tags.setInteger("z", pos.getZ());
		//The name
		if(name != null && !name.isEmpty())
			tags.setString("ExtraType", name);
		//The type
		tags.setByte("SkullType", (byte)type);
		//Rotation
		tags.setByte("Rot", (byte)rot);
		//The new skull
		skull = new TileEntitySkull();
		// A new object built only from these tags. The chosen metadata is reported separately
		// through getMetadata().
		skull.readFromNBT(tags);
	}
	
	/** Gets the skull */
	@Override
	public TileEntity getTileEntity()
	{
		return skull;
	}

	@Override
	public void save() 
	{
		//Does nothing
	}
	
	@Override
	public int getBlockID()
	{
		return 144;
	}
	
	/**
	 * The metadata picked with the Metadata button, or the value read in the constructor.
	 */
	@Override
	public int getMetadata()
	{
		return metadata;
	}
}
