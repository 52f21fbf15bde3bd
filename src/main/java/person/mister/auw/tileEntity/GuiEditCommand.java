/*
 * Edits a command block's custom name, success count and command text, returning to the parent
 * screen on Save or Cancel. The constructor copies the values out of the tile entity's NBT, and
 * initGui puts them into text fields. Every key press copies the fields back into name,
 * successCount and command. On Save, updateCommandBlock packs those values with the old position
 * into a new NBT compound and replaces block with a fresh command block read from it, which
 * getTileEntity then returns.
 */
package person.mister.auw.tileEntity;

import java.io.IOException;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityCommandBlock;
import net.minecraft.util.math.BlockPos;

import person.mister.auw.BaseMod;
import person.mister.auw.GuiNamedTextField;

public class GuiEditCommand extends GuiEditTileEntity
{
    private int addX, addY;
    private GuiScreen parent;
    private int formatError;
    
    //Command block stuff
    private TileEntityCommandBlock block;
    private String name;
    private GuiNamedTextField nameField;
    private String command;
    private GuiNamedTextField commandField;
    private int successCount;
    private GuiNamedTextField successField;
    private boolean rPress, click;
    
    
    /**
     * A null block is replaced by a fresh default command block. Any other tile entity must be a
     * TileEntityCommandBlock or the cast throws ClassCastException. name stays null when the NBT
     * has no CustomName key, which leaves the name field empty.
     */
    public GuiEditCommand(GuiScreen parent, TileEntity block)
    {
        this.parent = parent;
        
        if(block == null)
        {
            block = new TileEntityCommandBlock();
        }
        this.block = (TileEntityCommandBlock) block;
        NBTTagCompound tags = new NBTTagCompound();
        block.writeToNBT(tags);
        if(tags.hasKey("CustomName"))
            name = tags.getString("CustomName");
        command = tags.getString("Command");
        
        successCount = tags.getInteger("SuccessCount");
    }
    
    @Override
    public void initGui()
    {
        // Both lists are cleared before rebuilding because initGui runs again on every resize. The
        // fields are refilled from name, successCount and command, so typed values survive it.
        buttonList.clear();
        textFields.clear();
        super.initGui();
        
        // addX and addY are the margins of a centred 320 by 240 area. On a 427 by 240 screen they
        // are 53 and 0, so Save and Cancel sit at y = 240-0-22 = 218.
        addX = width/2-160;
        addY = height/2-120;
        
        rPress = click = false;
        
        buttonList.add(new GuiButton(0, width/2-52, height-addY-22, 50, 20, "Save"));
        buttonList.add(new GuiButton(1, width/2+2, height-addY-22, 50, 20, "Cancel"));
        
        nameField = new GuiNamedTextField(fontRenderer, width/2-50, addY+30, 100, 10, "Custom Name");
        if(name!=null)
            nameField.setText(name);
        textFields.add(nameField);
        
        successField = new GuiNamedTextField(fontRenderer, width/2-50, addY+55, 100, 10, "Success Count");
        successField.setText(successCount+"");
        textFields.add(successField);
        
        commandField = new GuiNamedTextField(fontRenderer, width/2-150, addY+80, 300, 10, "Command");
        if(command!=null)
            commandField.setText(command);
        textFields.add(commandField);
        
        colorButton(addX+220, addY+25);
    }

    @Override
    protected void actionPerformed(GuiButton b) throws IOException
    {
        super.actionPerformed(b);
        
        if(b.id == 0)
        {
            // The block is rebuilt first so it already holds the edited values when save runs.
            updateCommandBlock();
            save();
            mc.displayGuiScreen(parent);
        }
        else if(b.id == 1)
        {
            mc.displayGuiScreen(parent);
        }
    }
    
    @Override
    protected void keyTyped(char key, int keyCode) throws IOException
    {
        super.keyTyped(key, keyCode);
        
        // An emptied name field becomes null, so updateCommandBlock leaves CustomName out of the
        // NBT.
        name = nameField.getText().isEmpty()?null:nameField.getText();
        
        try
        {
            // A failed parse keeps the last good successCount. formatError stays 1 until the text
            // parses again, so typing 12a prints a stack trace and then typing 12ab prints
            // nothing.
            successCount = Integer.parseInt(successField.getText());
            formatError = 0;
        }
        catch(Exception e)
        {
            if(formatError==0)
                e.printStackTrace();
            formatError = 1;
        }
        
        command = commandField.getText();
        
        if(keyCode == BaseMod.proxy.keyCode)
        {
            rPress = true;
        }
    }
    
    @Override
    protected void mouseClicked(int x, int y, int button) throws IOException
    {
        super.mouseClicked(x, y, button);
        
        if(button == 0)
        {
            click = true;
        }
    }
    
    @Override
    public void drawScreen(int x, int y, float partialTicks)
    {
        drawDefaultBackground();

        if(BaseMod.debugMode)
        {
            drawRect(addX, addY, width-addX, height-addY, 0x8877FF44);
        }
        super.drawScreen(x, y, partialTicks);
        
        if(formatError>0)
        {
            drawString(fontRenderer, "One of the numbers is formatted wrong", addX, addY 
                    , 0xff0000);
        }
    }
    
    

    public void updateCommandBlock()
    {
        // Only the position comes from the old block. The new block is read from an NBT compound
        // holding just id, position, name, success count and command.
        BlockPos pos = block.getPos();
        NBTTagCompound tags = new NBTTagCompound();
        tags.setString("id", "Control");
        tags.setInteger("x", pos.getX());
        tags.setInteger("y", pos.getY());
        tags.setInteger("z", pos.getZ());

        if (name != null && !name.isEmpty())
        {
            tags.setString("CustomName", name);
        }
        
        tags.setInteger("SuccessCount", successCount);
        tags.setString("Command", command);
        
        block = new TileEntityCommandBlock();
        block.readFromNBT(tags);
    }
    
    @Override
    public TileEntity getTileEntity()
    {
        return block;
    }

    @Override
    public void save() {}

    @Override
    public int getBlockID()
    {
        return 137;
    }
}
