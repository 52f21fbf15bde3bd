/*
 * Lets the user edit a mob spawner's weighted entity list and timing numbers on screen, writing
 * each change straight into the spawner logic it was given. initGui builds the controls and fills
 * the list and fields, and updateTileEntity refills them from spawner NBT. Clicks and key presses
 * go through updateStuff, which syncs the weight field and rebuilds the spawner's NBT via
 * updateSpawner, setting formatError when a number fails. Entries carry a private removePos marker
 * that decides whether position tags reach the written NBT; updateSpawner strips the marker itself
 * from every entry it writes.
 */
package person.mister.auw.tileEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagDouble;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.tileentity.MobSpawnerBaseLogic;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityMobSpawner;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import person.mister.auw.BaseMod;
import person.mister.auw.GuiNamedTextField;
import person.mister.auw.GuiPickEntity;
import person.mister.auw.GuiScrollBox;
import person.mister.auw.packets.PacketReturnTileEMessage;

public class GuiEditSpawner extends GuiEditTileEntity
{
	/**
	 * Top-left corner of a 320 by 240 layout area centred on the screen, set in initGui.
	 */
	private int addX;
	private int addY;

	/**
	 * Pairs an entry's NBT with its weight, which is read only once at construction, so after
	 * Weight changes in the NBT the entry must be rebuilt (as updateWeight does) for the cached
	 * field to follow; a missing Weight gives 1.
	 */
	private static class SpawnEntry
	{
		NBTTagCompound nbt;
		int weight;

		SpawnEntry(NBTTagCompound nbt)
		{
			this.nbt = nbt;
			weight = nbt.hasKey("Weight") ? nbt.getInteger("Weight") : 1;
		}
	}

	/**
	 * Save is refused while this is non-zero, and each code is cleared only by the method that
	 * sets it.
	 */
	private int formatError = 0;	//0 = no error, 1 = spawner num error, 2 = weight number error
	private GuiScreen parent;
	protected MobSpawnerBaseLogic spawner;
    private GuiScrollBox entityBox;
    private List<SpawnEntry> entities;
    private GuiNamedTextField weight;
    private GuiButton posDataButton;
    /**
     * Inverse of the selected entry's removePos flag, refreshed by updatePosData.
     */
    private boolean posData;
    //spawner stuff
    private GuiNamedTextField delay;
    private GuiNamedTextField minSpawnDelay;
    private GuiNamedTextField maxSpawnDelay;
    private GuiNamedTextField spawnCount;
    private GuiNamedTextField maxNearbyEntities;
    private GuiNamedTextField playerRange;
    private GuiNamedTextField spawnRange;

    public GuiEditSpawner(GuiScreen parent, TileEntity spawner)
    {
		// The cast throws ClassCastException unless the tile entity is a TileEntityMobSpawner.
		this(parent, ((TileEntityMobSpawner)spawner).getSpawnerBaseLogic());
	}

    public GuiEditSpawner(GuiScreen parent, MobSpawnerBaseLogic spawner)
    {
    	this.parent = parent;
    	this.spawner = spawner;
    	// Offsets of the debug Favorites button inside the layout area; the base class adds them
    	// to width/2 - 160 and height/2 - 120.
    	favoritesX = 135;
    	favoritesY = 194;
    }

    private static String getEntityId(SpawnEntry entry)
    {
    	return entry.nbt.getString("id");
    }

    public void initGui()
    {
    	// Cleared before super.initGui so the base class's Favorites button is kept, and so
    	// running initGui again (after a resize or on returning from a sub-screen) does not stack
    	// duplicate controls.
    	buttonList.clear();
        textFields.clear();
        super.initGui();
        // Example: an 854 by 480 screen gives addX 267 and addY 120, so the area spans x 267 to
        // 587 and y 120 to 360.
        addX = width / 2 - 160;
        addY = height / 2 - 120;
        // height - addY is the bottom edge of the area, so Save and Cancel sit 22 pixels above it.
        buttonList.add(new GuiButton(0, (width / 2) - 52, (height - addY) - 22, 50, 20, "Save"));
        buttonList.add(new GuiButton(1, (width / 2) + 2, (height - addY) - 22, 50, 20, "Cancel"));
        // Created once and kept, so entries added in a sub-screen survive the next initGui.
        if (entities == null)
        	entities = new ArrayList<SpawnEntry>();
        // A fresh editor with no entries is seeded with a pig at the centre of the spawner block,
        // weight 20, wrapped under Properties like added entries.
        if (entities.isEmpty() && spawner != null)
        {
        	World world = mc.world;
        	Entity pig = EntityList.createEntityByIDFromName(new ResourceLocation("pig"), world);
        	BlockPos pos = spawner.getSpawnerPosition();
        	pig.setPosition(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
    		NBTTagCompound temp = new NBTTagCompound();
    		temp.setTag("Properties", new NBTTagCompound());
			pig.writeToNBT(temp.getCompoundTag("Properties"));
			temp.setString("id", EntityList.getEntityString(pig));
			temp.setInteger("Weight", 20);
			entities.add(new SpawnEntry(temp));
    	}
        entityBox = new GuiScrollBox(addX + 5, (height - addY) - 155, 100, 150, entities.size(), 75, 30)
        {
        	public void drawElement(int i, int x, int y)
        	{
        		drawString(fontRenderer, getEntityId(entities.get(i)), xPosition + x + 5, yPosition + y + 3, -1);
        		drawString(fontRenderer, "Weight: " + entities.get(i).weight, xPosition + x + 5, yPosition + y + 15, -1);
        	}

        	// Order matters: updateSpawner uses the first entry as SpawnData and EntityId.
        	public void moveElement(int from, int to)
        	{
        		SpawnEntry temp = entities.get(from);
            	entities.remove(from);
            	entities.add(to, temp);
            	updateStuff();
        	}
        };
        entityBox.selected = 0;
        //spawner stuff
        this.delay = new GuiNamedTextField(this.fontRenderer, this.addX + 230, this.addY + 70, 75, 10, "Current Spawn Delay");
        this.minSpawnDelay = new GuiNamedTextField(this.fontRenderer, this.addX + 230, this.addY + 95, 75, 10, "Min Spawn Delay");
        this.maxSpawnDelay = new GuiNamedTextField(this.fontRenderer, this.addX + 230, this.addY + 120, 75, 10, "Max Spawn Delay");
        this.spawnCount = new GuiNamedTextField(this.fontRenderer, this.addX + 230, this.addY + 145, 75, 10, "Spawn Count");
        this.maxNearbyEntities = new GuiNamedTextField(this.fontRenderer, this.addX + 230, this.addY + 170, 75, 10, "Max Nearby Entities");
        this.playerRange = new GuiNamedTextField(this.fontRenderer, this.addX + 230, this.addY + 195, 75, 10, "Max Player Distance");
        this.spawnRange = new GuiNamedTextField(this.fontRenderer, this.addX + 230, this.addY + 220, 75, 10, "Spawn Range");
        // Without a spawner the fields get fixed defaults; otherwise they are read back from the
        // spawner's own NBT as shorts.
        if (spawner == null)
        {
        	this.delay.setText("500");
        	this.minSpawnDelay.setText("200");
        	this.maxSpawnDelay.setText("800");
        	this.spawnCount.setText("4");
        	this.maxNearbyEntities.setText("6");
        	this.playerRange.setText("16");
        	this.spawnRange.setText("4");
        }
        else
        {
        	NBTTagCompound tags = new NBTTagCompound();
            this.spawner.writeToNBT(tags);
            this.delay.setText("" + tags.getShort("Delay"));
            this.minSpawnDelay.setText("" + tags.getShort("MinSpawnDelay"));
            this.maxSpawnDelay.setText("" + tags.getShort("MaxSpawnDelay"));
            this.spawnCount.setText("" + tags.getShort("SpawnCount"));
            this.maxNearbyEntities.setText("" + tags.getShort("MaxNearbyEntities"));
            this.playerRange.setText("" + tags.getShort("RequiredPlayerRange"));
            this.spawnRange.setText("" + tags.getShort("SpawnRange"));
        }
        this.textFields.add(this.delay);
        this.textFields.add(this.minSpawnDelay);
        this.textFields.add(this.maxSpawnDelay);
        this.textFields.add(this.spawnCount);
        this.textFields.add(this.maxNearbyEntities);
        this.textFields.add(this.playerRange);
        this.textFields.add(this.spawnRange);
        //end of spawner stuff
        buttonList.add(new GuiButton(2, this.addX + 2, (height - addY) - 180, 55, 20, "Add Entity"));
        buttonList.add(new GuiButton(3, this.addX + 59, (height - addY) - 180, 55, 20, "Remove"));
        buttonList.add(new GuiButton(4, this.addX + 2, (height - addY) - 205, 30, 20, "Edit"));
        this.weight = new GuiNamedTextField(this.fontRenderer, this.addX + 34, (height - addY) - 195, 70, 10, "Weight");
        this.textFields.add(this.weight);
        // An entry seen for the first time gets a removePos marker: true plus a Pos list at the
        // spawner's block corner if it had no top-level Pos, so the position is editable but
        // stripped on write; false if it already had one. Checking removePos first limits this to
        // once per entry.
        for (int i = 0; i < entities.size(); i++)
    	{
    		if (!entities.get(i).nbt.hasKey("removePos"))
    		{
    			BlockPos pos = spawner.getSpawnerPosition();
    			if (!entities.get(i).nbt.hasKey("Pos"))
    			{
        			entities.get(i).nbt.setBoolean("removePos", true);
        			NBTTagList posTag = new NBTTagList();
        			posTag.appendTag(new NBTTagDouble(pos.getX()));
        			posTag.appendTag(new NBTTagDouble(pos.getY()));
        			posTag.appendTag(new NBTTagDouble(pos.getZ()));
        			entities.get(i).nbt.setTag("Pos", posTag);
    			}
    			else
    				entities.get(i).nbt.setBoolean("removePos", false);
    		}
    	}
        // The label starts as "no" and is corrected by updatePosData when updateStuff runs at the
        // end of initGui.
        this.posDataButton = new GuiButton(5, this.addX + 2, (height - addY) - 230, 110, 20, "Include Position: no");
        this.buttonList.add(this.posDataButton);
        try
        {
        	this.weight.setText("" + entities.get(entityBox.selected).nbt.getInteger("Weight"));
        }
        catch (Exception e) {}	//selected number probably out of range
        updateStuff();
    }

    public void updateTileEntity(NBTTagCompound tags)
    {
    	// Rebuilds the list from spawner NBT: SpawnPotentials (read as compound tags) when
    	// non-empty, else the single SpawnData if present, else an empty list.
    	entities = new ArrayList<SpawnEntry>();
    	if (!tags.hasKey("SpawnPotentials") || tags.getTagList("SpawnPotentials", 10).tagCount() == 0)
    	{
    		if (tags.hasKey("SpawnData"))
    			entities.add(new SpawnEntry(tags.getCompoundTag("SpawnData")));
    	}
    	else
    	{
    		NBTTagList potentials = tags.getTagList("SpawnPotentials", 10);
        	for (int i = 0; i < potentials.tagCount(); i++)
        	{
        		entities.add(new SpawnEntry(potentials.getCompoundTagAt(i)));
        	}
    	}
    	entityBox.numElements = entities.size();
    	for (int i = 0; i < entities.size(); i++)
    	{
    		if (!entities.get(i).nbt.hasKey("removePos"))
    		{
    			BlockPos pos = spawner.getSpawnerPosition();
    			// Unlike initGui, a Pos inside Properties also counts as existing position data
    			// here.
    			if (!entities.get(i).nbt.hasKey("Pos") && !entities.get(i).nbt.getCompoundTag("Properties").hasKey("Pos"))
    			{
        			entities.get(i).nbt.setBoolean("removePos", true);
        			NBTTagList posTag = new NBTTagList();
        			posTag.appendTag(new NBTTagDouble(pos.getX()));
        			posTag.appendTag(new NBTTagDouble(pos.getY()));
        			posTag.appendTag(new NBTTagDouble(pos.getZ()));
        			entities.get(i).nbt.setTag("Pos", posTag);
    			}
    			else
    				entities.get(i).nbt.setBoolean("removePos", false);
    		}
    	}
        try
        {
        	this.weight.setText("" + entities.get(entityBox.selected).nbt.getInteger("Weight"));
        }
        catch (Exception e) {}	//selected number probably out of range
        this.delay.setText("" + tags.getShort("Delay"));
        this.minSpawnDelay.setText("" + tags.getShort("MinSpawnDelay"));
        this.maxSpawnDelay.setText("" + tags.getShort("MaxSpawnDelay"));
        this.spawnCount.setText("" + tags.getShort("SpawnCount"));
        this.maxNearbyEntities.setText("" + tags.getShort("MaxNearbyEntities"));
        this.playerRange.setText("" + tags.getShort("RequiredPlayerRange"));
        this.spawnRange.setText("" + tags.getShort("SpawnRange"));
    	updateStuff();
    }

    protected void actionPerformed(GuiButton button) throws IOException
    {
    	super.actionPerformed(button);
    	if (button.id == 0)
    	{
    		// The spawner already holds the last valid edit from updateSpawner, so Save only has
    		// to leave the screen, and is ignored while a number fails or min delay is not below
    		// max.
    		if (formatError == 0)
			{
    			save();
    			exitGui();
			}
    	}
    	else if (button.id == 1)
    		exitGui();
    	else if (button.id == 2)
    	{
    		// Opened with no entity; its save hook appends the chosen one wrapped in Properties
    		// with weight 20 and grows the scroll box to match.
    		Minecraft.getMinecraft().displayGuiScreen(new GuiPickEntity(this, null)
			{
				protected void save()
				{
					if (entity != null)
					{
						NBTTagCompound temp = new NBTTagCompound();
			    		temp.setTag("Properties", new NBTTagCompound());
						this.entity.writeToNBT(temp.getCompoundTag("Properties"));
						temp.setString("id", EntityList.getEntityString(this.entity));
						temp.setInteger("Weight", 20);
						entities.add(new SpawnEntry(temp));
						entityBox.add();
						//position data is left out of the spawner by default
						entities.get(entities.size() - 1).nbt.setBoolean("removePos", true);
					}
				}
			});
    	}
    	else if (button.id == 3)
    	{
    		// updateStuff runs after this click (from mouseClicked) and disables Remove and Edit
    		// once the list is empty.
    		entities.remove(entityBox.selected);
    		entityBox.remove();
    	}
    	else if (button.id == 4)
    	{
    		//create entity and display gui
    		NBTTagCompound temp = entities.get(entityBox.selected).nbt;
    		//an added entry holds its entity in Properties, an entry read from SpawnData is the entity itself
    		if (temp.hasKey("Properties"))
    			temp = temp.getCompoundTag("Properties").copy();
    		//adds id in case missing
    		temp.setString("id", getEntityId(entities.get(entityBox.selected)));
    		//adds position data in case it's missing
    		if (!temp.hasKey("Pos") || temp.getTagList("Pos", 6).tagCount() == 0)
    		{
				// A missing position defaults to the centre of the spawner block so the created
				// entity stands on it.
				BlockPos pos = spawner.getSpawnerPosition();
    			NBTTagList posTag = new NBTTagList();
    			posTag.appendTag(new NBTTagDouble(pos.getX() + 0.5));
    			posTag.appendTag(new NBTTagDouble(pos.getY()));
    			posTag.appendTag(new NBTTagDouble(pos.getZ() + 0.5));
    			temp.setTag("Pos", posTag);
    		}
    		// When the entry had no Properties, temp is the stored NBT itself, so the id and Pos
    		// set above also land in the entry.
    		Entity entity = GuiPickEntity.createEntityFromNBT(temp);
    		Minecraft.getMinecraft().displayGuiScreen(new GuiPickEntity(this, entity)
			{
				protected void save()
				{
					// Replaces the selected entry with the edited entity in Properties form,
					// carrying over its weight and removePos flag so editing does not reset them.
					NBTTagCompound temp = new NBTTagCompound();
		    		temp.setTag("Properties", new NBTTagCompound());
					this.entity.writeToNBT(temp.getCompoundTag("Properties"));
					temp.setString("id", EntityList.getEntityString(this.entity));
					temp.setInteger("Weight", entities.get(entityBox.selected).weight);
					boolean removePos = entities.get(entityBox.selected).nbt.getBoolean("removePos");
					entities.remove(entityBox.selected);
			    	entities.add(entityBox.selected, new SpawnEntry(temp));
			    	entities.get(entityBox.selected).nbt.setBoolean("removePos", removePos);
				}
			});
    	}
    	else if (button.id == 5)
    	{
    		// Storing posData as removePos flips it: with the label at "yes", posData is true, so
    		// removePos becomes true and the label turns to "no".
    		if (!entities.isEmpty())
    		{
    			entities.get(entityBox.selected).nbt.setBoolean("removePos", posData);
    			updatePosData();
    		}
    	}
    }

    private void updatePosData()
    {
    	this.posData = !entities.get(entityBox.selected).nbt.getBoolean("removePos");
    	this.posDataButton.displayString = "Include Position:" + (this.posData ? " yes" : " no");
    }

    /**
     * A non-integer weight text sets formatError 2 and prints the trace only on the first failure;
     * a valid one stores the weight, rebuilds the entry and clears code 2.
     */
    private void updateWeight()
    {
    	try
    	{
    		NBTTagCompound temp = entities.get(entityBox.selected).nbt;
    		temp.setInteger("Weight", Integer.parseInt(weight.getText()));
			entities.set(entityBox.selected, new SpawnEntry(temp));
			if (formatError == 2)
	    		formatError = 0;
    	}
    	catch (Exception e)
    	{
    		if (formatError == 0)
    			e.printStackTrace();
    		formatError = 2;
    	}
    }

    /**
     * Works on copies so the removePos markers and the added positions stay on the live entries.
     * Throws on an empty list, on text outside the short range -32768 to 32767, or when min delay
     * is not below max; then readFromNBT is never reached and the spawner keeps its previous
     * state.
     */
    private void updateSpawner() throws Exception
    {
    	ArrayList<SpawnEntry> tempEntities = new ArrayList<SpawnEntry>();
    	for (int i = 0; i < entities.size(); i++)
    	{
    		tempEntities.add(new SpawnEntry(entities.get(i).nbt.copy()));
    	}
    	for (int i = 0; i < tempEntities.size(); i++)
    	{
    		if (tempEntities.get(i).nbt.getBoolean("removePos"))
    		{
    			// Pos is removed at both levels because added entries hold the entity under
    			// Properties.
    			tempEntities.get(i).nbt.removeTag("Pos");
    			tempEntities.get(i).nbt.getCompoundTag("Properties").removeTag("Pos");
    		}
    		tempEntities.get(i).nbt.removeTag("removePos");
    	}
		// The first entry supplies EntityId and SpawnData; every entry, the first included, goes
		// into SpawnPotentials.
		NBTTagCompound tags = new NBTTagCompound();
		tags.setString("EntityId", getEntityId(tempEntities.get(0)));
		tags.setShort("Delay", (short)100);
		tags.setTag("SpawnData", tempEntities.get(0).nbt);
		NBTTagList list = new NBTTagList();
		for (SpawnEntry entry : tempEntities)
			list.appendTag(entry.nbt);
		tags.setTag("SpawnPotentials", list);
		//spawner stuff
		if (Short.parseShort(this.minSpawnDelay.getText()) >= Short.parseShort(this.maxSpawnDelay.getText()))
			throw new Exception("Min must be less than max.");
		tags.setShort("Delay", Short.parseShort(this.delay.getText()));
		tags.setShort("MinSpawnDelay", Short.parseShort(this.minSpawnDelay.getText()));
		tags.setShort("MaxSpawnDelay", Short.parseShort(this.maxSpawnDelay.getText()));
		tags.setShort("SpawnCount", Short.parseShort(this.spawnCount.getText()));
		tags.setShort("MaxNearbyEntities", Short.parseShort(this.maxNearbyEntities.getText()));
		tags.setShort("RequiredPlayerRange", Short.parseShort(this.playerRange.getText()));
		tags.setShort("SpawnRange", Short.parseShort(this.spawnRange.getText()));
		//end of spawner stuff
    	spawner.readFromNBT(tags);
    }

    /**
     * Runs after each click and key press: resets the weight field to the selected entry's weight
     * when they differ (for example after selecting another entry), rewrites the spawner,
     * refreshes the position label, and sets or clears formatError 1. A non-numeric weight text or
     * an empty list also ends here as code 1.
     */
    private void updateStuff()
    {
    	try
    	{
    		if (entities.get(entityBox.selected).weight != Integer.parseInt(weight.getText()))
    			this.weight.setText("" + entities.get(entityBox.selected).weight);
			updateSpawner();
			updatePosData();
			if (formatError == 1)
	    		formatError = 0;
    	}
    	catch (Exception e)
    	{
    		if (formatError == 0)
    			e.printStackTrace();
    		formatError = 1;
    	}
    	// Remove and Edit both need a selected entry, so they are off while the list is empty.
    	if (entities.isEmpty())
    	{
    		getButtonFromId(3).enabled = false;
    		getButtonFromId(4).enabled = false;
    	}
    	else
    	{
    		getButtonFromId(3).enabled = true;
    		getButtonFromId(4).enabled = true;
    	}
    }

    protected void mouseClicked(int x, int y, int button) throws IOException
    {
        super.mouseClicked(x, y, button);
        // Buttons and text fields first, then the list may change its selection, then updateStuff
        // shows that entry's weight.
        entityBox.mouseClick(x, y);
        updateStuff();
    }

    protected void keyTyped(char key, int keyCode) throws IOException
    {
        super.keyTyped(key, keyCode);
        // updateWeight must run first, or updateStuff would see the typed weight differ from the
        // stored one and overwrite the text with the old value.
        updateWeight();
        updateStuff();
    }

    public void drawScreen(int x, int y, float partialTicks)
    {
        drawDefaultBackground();
        if (BaseMod.debugMode)
        	drawRect(addX, addY, width - addX, height - addY, 0x8877FF44);
        super.drawScreen(x, y, partialTicks);
        entityBox.draw(x, y);
        entityBox.update(x, y);
        if (formatError >= 1)
        	drawString(fontRenderer, "One of the numbers is formatted wrong.", addX + 75, addY + 5, 0xFF0000);
    }

    public void exitGui()
    {
    	Minecraft.getMinecraft().displayGuiScreen(parent);
    }

    public void save() {}

	/**
	 * Packs the spawner's position, the id string and the spawner's NBT into one compound and
	 * hands it to PacketReturnTileEMessage.createFromNBT; the base class passes the result to the
	 * Favorites screen.
	 */
	public TileEntity getTileEntity()
	{
		NBTTagCompound tags = new NBTTagCompound();
		BlockPos pos = spawner.getSpawnerPosition();
        tags.setInteger("x", pos.getX());
		tags.setInteger("y", pos.getY());
		tags.setInteger("z", pos.getZ());
		tags.setString("id", "MobSpawner");
		spawner.writeToNBT(tags);
		return PacketReturnTileEMessage.createFromNBT(tags);
	}

	public int getBlockID()
	{
		return 52;
	}
}
