/*
 * Edits a redstone comparator's output signal through one text field, returning to the parent
 * screen on Save or Cancel. The constructor reads OutputSignal from the tile entity's NBT, and
 * each key press parses the field into signal. On Save, updateComparator replaces comparator with
 * a fresh comparator built from the old position and that signal, and getTileEntity returns it.
 */
package person.mister.auw.tileEntity;

import java.io.IOException;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityComparator;
import net.minecraft.util.math.BlockPos;

import person.mister.auw.BaseMod;
import person.mister.auw.GuiNamedTextField;

public class GuiEditComparator extends GuiEditTileEntity
{
    private int addX, addY;
    private GuiScreen parent;
    
    //Comparator stuff
    private TileEntityComparator comparator;
    private int signal;
    private GuiNamedTextField signalField;
    private boolean rPress, click;
    private int formatError;
    
    /**
     * A null comparator is replaced by a fresh default one. Any other tile entity must be a
     * TileEntityComparator or the cast throws ClassCastException.
     */
    public GuiEditComparator(GuiScreen parent, TileEntity comparator)
    {
        this.parent = parent;
        
        if(comparator == null)
        {
            comparator = new TileEntityComparator();
        }
        this.comparator = (TileEntityComparator) comparator;
        NBTTagCompound tags = new NBTTagCompound();
        comparator.writeToNBT(tags);
        signal = tags.getInteger("OutputSignal");
    }
    
    @Override
    public void initGui()
    {
        // Both lists are cleared because initGui runs again on every resize. The field is refilled
        // from signal so the typed value survives.
        buttonList.clear();
        textFields.clear();
        super.initGui();
        
        addX = width/2-160;
        addY = height/2-120;
        
        rPress = click = false;
        
        buttonList.add(new GuiButton(0, width/2-52, height-addY-22, 50, 20, "Save"));
        buttonList.add(new GuiButton(1, width/2+2, height-addY-22, 50, 20, "Cancel"));
        
        signalField = new GuiNamedTextField(fontRenderer, width/2-50, addY+30, 100, 10, "Output Signal*");
        signalField.setText(signal+"");
        textFields.add(signalField);
    }

    @Override
    protected void actionPerformed(GuiButton b) throws IOException
    {
        super.actionPerformed(b);
        if(b.id == 0)
        {
            updateComparator();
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
        
        try
        {
            // Short.parseShort accepts -32768 to 32767. Anything else, such as 40000 or an empty
            // field, throws and sets signal to 0 rather than keeping the last good value.
            // formatError only limits the stack trace to the first failure in a run of bad
            // entries.
            signal = Short.parseShort(signalField.getText());
            if(formatError==1)
                formatError = 0;
        }
        catch(NumberFormatException e)
        {
            signal = 0;
            if(formatError==0)
                e.printStackTrace();
            formatError = 1;
        }
        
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
    }
    
    

    /**
     * Only the position comes from the old comparator. The new one is read from an NBT compound
     * holding just id, position and OutputSignal.
     */
    public void updateComparator()
    {
        BlockPos pos = comparator.getPos();
        NBTTagCompound tags = new NBTTagCompound();
        tags.setString("id", "Comparator");
        tags.setInteger("x", pos.getX());
        tags.setInteger("y", pos.getY());
        tags.setInteger("z", pos.getZ());
        
        tags.setInteger("OutputSignal", signal);
        
        comparator = new TileEntityComparator();
        comparator.readFromNBT(tags);
    }
    
    @Override
    public TileEntity getTileEntity()
    {
        return comparator;
    }

    @Override
    public void save() {}

    @Override
    public int getBlockID()
    {
        return 149;
    }
}
