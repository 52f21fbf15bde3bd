/*
 * Edits a command block like a plain form, but also offers one page of controls per known command
 * plus a picker page of command buttons. commandIndex selects the visible page: 0 is the picker
 * and i+1 is the page for commands[i]. Each CommandGuiElement binds one button or text field on a
 * page to one space-separated word of the command text. updateArgs moves values in both directions
 * between that text and the controls, depending on which field has focus. Save rebuilds the tile
 * entity from name, successCount and command, just as the plain command editor does.
 */
package person.mister.auw.tileEntity;

import java.io.IOException;
import java.util.ArrayList;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityCommandBlock;
import net.minecraft.util.math.BlockPos;

import org.apache.commons.lang3.ArrayUtils;

import person.mister.auw.BaseMod;
import person.mister.auw.GuiNamedTextField;
import person.mister.auw.GuiShortButton;

public class GuiEditCommandNew extends GuiEditTileEntity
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
     * Picker button ids and page numbers come from positions in this array. With 35 entries the
     * picker buttons get ids 10 to 44, and commandButtons holds 36 pages.
     */
    private String[] commands = {
        "gamemode",
        "give",
        "scoreboard",
        "tp",
        "kill",
        "sqreadplayers",
        "xp",
        "difficulty",
        "debug",
        "gamerule",
        "clear",
        "time",
        "help",
        "defaultgamemode",
        "weather",
        "me",
        "tell",
        "publish",
        "achievement",
        "tellraw",
        "testforblock",
        "seed",
        "playsound",
        "msg",
        "spawnpoint",
        "setblock",
        "w",
        "toggledownfall",
        "effect",
        "say",
        "setworldspawn",
        "summon",
        "testfor",
        "?",
        "enchant"
    };
    /**
     * Page 0 must hold only the picker buttons, in the order of commands. updateCommandButtons
     * finds the button for commands[i] at index i of that page.
     */
    private ArrayList<ArrayList<Gui>> commandButtons = new ArrayList<ArrayList<Gui>>();
    private ArrayList<CommandGuiElement> guis = new ArrayList<CommandGuiElement>();
    /**
     * 0 shows the picker; any other value n shows the page for commands[n-1].
     */
    private int commandIndex;
    
    public GuiEditCommandNew(GuiScreen parent, TileEntity block)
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
        
        // Pages must exist before initGui and CommandGuiElement add controls into them: the
        // picker and one per command.
        for(int i = 0; i <= commands.length; i++)
            commandButtons.add(new ArrayList<Gui>());
        
        command = tags.getString("Command");
        successCount = tags.getInteger("SuccessCount");
        // guis is filled only in initGui, so at construction time this loop has no elements. The
        // controls get their values when initGui calls updateArgs(true).
        for(int i = 0; i < guis.size(); i++)
            guis.get(i).getFromString(command.split(" "), commandIndex);
    }
    
    @Override
    public void initGui()
    {
        buttonList.clear();
        textFields.clear();
        super.initGui();
        // Elements and page contents are rebuilt on every initGui, so positions follow the new
        // screen size and no control is added twice.
        guis.clear();
        // The pages are filled again below, as on return from the favorites.
        for(ArrayList<Gui> page : commandButtons)
            page.clear();
        
        addX = width/2-160;
        addY = height/2-120;
        
        rPress = click = false;
        
        buttonList.add(new GuiButton(0, width/2-52, height-addY-22, 50, 20, "Save"));
        buttonList.add(new GuiButton(1, width/2+2, height-addY-22, 50, 20, "Cancel"));
        
        nameField = new GuiNamedTextField(fontRenderer, width/2-105, addY+30, 100, 10, "Custom Name");
        if(name!=null)
            nameField.setText(name);
        textFields.add(nameField);
        
        successField = new GuiNamedTextField(fontRenderer, width/2+5, addY+30, 100, 10, "Success Count");
        successField.setText(successCount+"");
        textFields.add(successField);
        
        commandField = new GuiNamedTextField(fontRenderer, width/2-150, addY+55, 300, 10, "Command");
        if(command!=null)
            commandField.setText(command);
        textFields.add(commandField);
        
        // The gamemode entry is at position 0, so this button lives on page 1, fills word 1,
        // starts on survival and gets id 50+1*20+1 = 71.
        guis.add(new CommandGuiElement(width/2-100, addY+90, 200, 20, "survival", ArrayUtils.indexOf(commands, "gamemode")+1, 1, "survival", "creative", "adventure"));
        // say is at position 29, so this text field lives on page 30 and holds everything after
        // the first word.
        guis.add(new CommandGuiElement(fontRenderer, width/2-100, addY+90, 200, 10, "default", ArrayUtils.indexOf(commands, "say")+1, 1, "Text"));
        
        for(int i = 0; i < commands.length; i++)
        {
            // Buttons are created at 0,0 and placed by updateCommandButtons. Each is 10 pixels
            // wider than its label.
            commandButtons.get(0).add(new GuiShortButton(i+10, 0, 0, fontRenderer.getStringWidth(commands[i])+10, 15, commands[i]));
        }
        updateCommandButtons();
        
        // Every control on every page is registered once with the screen. updateButtons then
        // decides which are visible and enabled.
        for(ArrayList<Gui> screen : commandButtons)
        {
            for(Gui element : screen)
            {
                if(element instanceof GuiTextField)
                    textFields.add((GuiTextField) element);
                if(element instanceof GuiButton)
                    buttonList.add((GuiButton) element);
            }
        }
        
        updateButtons();
        // Passing true fills the argument controls from the current command text and picks the
        // page matching its first word.
        updateArgs(true);
        
        colorButton(addX+270, addY+25);
    }

    @Override
    protected void actionPerformed(GuiButton b) throws IOException
    {
        super.actionPerformed(b);
        // Each element ignores buttons whose id is not its own.
        for(int i = 0; i < guis.size(); i++)
            guis.get(i).actionPerformed(b);
        
        if(b.id == 0)
        {
            updateCommandBlock();
            save();
            mc.displayGuiScreen(parent);
        }
        else if(b.id == 1)
        {
            mc.displayGuiScreen(parent);
        }
        else if(b.id >= 10 && b.id <= 50)
        {
            commandIndex = b.id-9;
            updateButtons();
            commandField.setText(""+commands[b.id-10]);
            
            for(int i = 0; i < guis.size(); i++)
            {
                try{
                    // This split uses the command field as it stood before setText. Exceptions are
                    // swallowed, for example when the split has no word at an element's argIndex.
                    guis.get(i).getFromString(command.split(" "), commandIndex );
                }
                catch(Exception e){}
            }
        }
        
        // For every button except id 9016, the page controls are written back into the command
        // text. For 9016, nothing is synced unless a text field has focus: the command field is
        // then parsed into the controls, and any other focused field has the controls written into
        // the text.
        if(b.id != 9016)
            updateArgs(false);
        else{
            boolean anyFieldFocused = false;
            for(GuiTextField field : textFields)
                if(field.isFocused())
                    anyFieldFocused = true;
            if(commandField.isFocused())
                updateArgs(true);
            else if(anyFieldFocused)
                updateArgs(false);
        }
    }
    
    @Override
    protected void keyTyped(char key, int keyCode) throws IOException
    {
        super.keyTyped(key, keyCode);
        
        name = nameField.getText().isEmpty()?null:nameField.getText();
        
        try
        {
            successCount = Integer.parseInt(successField.getText());
            formatError = 0;
        }
        catch(Exception e)
        {
            if(formatError==0)
                e.printStackTrace();
            formatError = 1;
        }
        
        // The focus check runs over textFields, which also holds the argument text fields of every
        // page.
        boolean anyFieldFocused = false;
        for(GuiTextField field : textFields)
            if(field.isFocused())
                anyFieldFocused = true;
        
        command = commandField.getText();
        // Typing in the command field parses it into the controls. Typing in an argument field
        // writes the controls back into the command text. The name and success fields trigger
        // neither.
        if(commandField.isFocused())
            updateArgs(true);
        else if(anyFieldFocused && !nameField.isFocused() && !successField.isFocused())
            updateArgs(false);
        
        // Reorders the picker so matches for the new text come first.
        updateCommandButtons();
        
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
        command = commandField.getText();
        
        // Clicking into the command field with the cursor inside the first word brings back the
        // picker. For example, with tp @p the cursor at 1 shows the picker. The length check
        // excludes text of only spaces, which split turns into an empty array.
        if(command.split(" ").length!=0 && commandField.isFocused() && commandField.getCursorPosition()<=command.split(" ")[0].length())
        {
            commandIndex = 0;
            updateButtons();
        }
        else if(commandIndex==0)
        {
            for(int i = 0; i < commands.length; i++)
            {
                if(command.split(" ").length!=0 && command.split(" ")[0].equals(commands[i]))
                {
                    commandIndex = i+1;
                    updateButtons();
                }
            }
        }
        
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
        NBTTagCompound tags = new NBTTagCompound();
        BlockPos pos = block.getPos();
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
    
    /**
     * Hides and disables every control on every page, then shows and enables only the page at
     * commandIndex. That page's text fields also get focus.
     */
    public void updateButtons()
    {
        for(int i = 0; i < commandButtons.size(); i++)
        {
            for(Gui gui : commandButtons.get(i))
            {
                if(gui instanceof GuiButton)
                {
                    ((GuiButton)gui).enabled = false;
                    ((GuiButton)gui).visible = false;
                }
                else if(gui instanceof GuiNamedTextField)
                {
                    ((GuiNamedTextField)gui).setEnabled(false);
                    ((GuiNamedTextField)gui).setVisible(false);
                    ((GuiNamedTextField)gui).setFocused(false);
                }
            }
        }
        
        for(Gui gui : commandButtons.get(commandIndex))
        {
            if(gui instanceof GuiButton)
            {
                ((GuiButton)gui).enabled = true;
                ((GuiButton)gui).visible = true;
            }
            else if(gui instanceof GuiNamedTextField)
            {
                ((GuiNamedTextField)gui).setEnabled(true);
                ((GuiNamedTextField)gui).setVisible(true);
                ((GuiNamedTextField)gui).setFocused(true);
            }
        }
    }
    
    public void updateArgs(boolean fromCommand)
    {
        String tempCommand = commandField.getText();
        if (fromCommand)
        {
            // The 20 padding spaces make split(" ", 20) return 20 elements even for a short
            // command, so each element's argIndex exists. Trailing words are empty, and the last
            // word holds the leftover spaces that getFromString trims.
            String s = tempCommand+"                    ";
            // If a command page is showing but the first word no longer names that command, fall
            // back to the picker.
            if(s.split(" ").length!=0 && commandIndex>0 && !s.split(" ")[0].equals(commands[commandIndex-1]))
            {
                commandIndex = 0;
                updateButtons();
            }
            
            for(int i = 0; i < commands.length; i++)
            {
                // Switches to the page whose name equals the first word, unless the cursor is
                // still inside the first word.
                if(s.split(" ").length!=0 && s.split(" ")[0].equals(commands[i]) && !(commandField.isFocused() && commandField.getCursorPosition()<=command.split(" ")[0].length()))
                {
                    commandIndex = i+1;
                    updateButtons();
                }
            }
            
            for(int i = 0; i < guis.size(); i++)
            {
                try{
                    guis.get(i).getFromString(s.split(" ", 20), commandIndex );
                }
                catch(Exception e){}
            }
            return;
        }
        

        
        // Each element gets 20 slots filled from the current text, with "" beyond its last word.
        // The element writes its value into its slot, and the non-empty slots are rejoined and put
        // back before the next element runs. For example, gamemode survival with the button on
        // creative becomes gamemode creative.
        for(int i = 0; i < guis.size(); i++)
        {
            try{
                String[] s = new String[20];
                for(int j = 0; j < 20; j++)
                    s[j] = tempCommand.split(" ").length>j? tempCommand.split(" ")[j] : "";
                
                guis.get(i).addToString(s, commandIndex);
                
                tempCommand = s[0];
                // Empty slots are skipped, so an empty middle argument closes up. Slot 0 is always
                // kept.
                for(int j = 1; j < s.length; j++)
                    if(!s[j].isEmpty())
                        tempCommand += " "+s[j];
                commandField.setText(tempCommand);
            }
            catch(Exception e){}
        }
    }
    
    /**
     * Lays out the picker in two groups. Buttons whose names contain the field text, ignoring
     * case, come first. The rest follow after one blank row. Rows are 17 pixels apart starting at
     * addY+70, and a row wraps once the next label would pass 320 pixels. For example, with ti
     * only time contains the text, so it fills row 0 and the other buttons start on row 2.
     */
    public void updateCommandButtons()
    {
        int x = 0, y = 0;
        for(int i = 0; i < commands.length; i++)
        {
            if(commands[i].toLowerCase().contains(commandField.getText().toLowerCase()))
            {
                if(x+fontRenderer.getStringWidth(commands[i])>320)
                {
                    x = 0;
                    y++;
                }
                
                ((GuiButton)commandButtons.get(0).get(i)).x = x+addX;
                ((GuiButton)commandButtons.get(0).get(i)).y = (y*17)+70+addY;
                
                x += fontRenderer.getStringWidth(commands[i])+12;
            }
        }
        y+=2;
        x = 0;
        for(int i = 0; i < commands.length; i++)
        {
            if(!commands[i].toLowerCase().contains(commandField.getText().toLowerCase()))
            {
                if(x+fontRenderer.getStringWidth(commands[i])>320)
                {
                    x = 0;
                    y++;
                }
                
                ((GuiButton)commandButtons.get(0).get(i)).x = x+addX;
                ((GuiButton)commandButtons.get(0).get(i)).y = (y*17)+70+addY;
                
                x += fontRenderer.getStringWidth(commands[i])+12;
            }
        }
    }
    
    /**
     * One argument control bound to a command page (commandIndex, which shadows the screen's
     * field) and a word position (argIndex). It is either a button that cycles through buttonNames
     * or a text field that holds the rest of the command. Each constructor adds its control to the
     * page for ci.
     */
    private class CommandGuiElement{
        
        private GuiButton button;
        private GuiTextField textField;
        private int commandIndex, argIndex;
        private String[] buttonNames;
        private int buttonIndex;
        
        public CommandGuiElement(int x, int y, int w, int h, Object initialValue, int ci, int ai, String...names)
        {
            commandIndex = ci;
            argIndex = ai;
            
            buttonNames = names;
            
            int type = 0;
            
            if(initialValue instanceof String)
                type = 15;
            
            // initialValue picks the starting label: a String by its position in names, a number or boolean
            // by its value. It must resolve to a valid index into names, or the label lookup
            // throws.
            buttonIndex = getInt(initialValue);
            // The id 50+ci*20+ai gives each element its own id that does not clash with Save,
            // Cancel or the picker ids used here. The button is drawn 10 pixels above y.
            button = new GuiButton(50+ci*20+ai, x, y-10, w, h, names[buttonIndex]);
            commandButtons.get(ci).add(button);
        }
        
        public CommandGuiElement(FontRenderer f, int x, int y, int w, int h, Object initialValue, int ci, int ai, String name)
        {
            commandIndex = ci;
            argIndex = ai;
            
            textField = new GuiNamedTextField(f, x, y, w, h, name);
            
            textField.setText(initialValue.toString());
            commandButtons.get(ci).add(textField);
        }
        
        /**
         * Numbers and booleans give their value as an index. A String gives its position in
         * buttonNames, which is -1 when absent. Anything else gives 0.
         */
        public int getInt(Object value)
        {
            if(value instanceof Boolean)
                return ((boolean)value)? 1:0;
            if(value instanceof Byte)
                return ((byte)value);
            if(value instanceof Short)
                return ((short)value);
            if(value instanceof Integer)
                return ((int)value);
            if(value instanceof Long)
                return (int)((long)value);
            if(value instanceof String)
                return ArrayUtils.indexOf(buttonNames, value);
            return 0;
        }
        
        public void actionPerformed(GuiButton b) throws IOException
        {
            // Only button elements react. Each click moves to the next label and wraps at the end,
            // so survival, creative, adventure returns to survival.
            if(buttonNames != null && b.id == button.id)
            {
                buttonIndex++;
                if(buttonIndex>=buttonNames.length)
                    buttonIndex = 0;
                button.displayString = buttonNames[buttonIndex];
            }
        }
        
        /**
         * Get data from String[]
         * @param s the String[] of text to get data from. Each element in separated by a space in command text.
         * @param ci the commandIndex (what command this is)
         */
        public void getFromString(String[] s, int ci)
        {
            // Elements of other commands ignore the call. A split with no word at argIndex throws
            // ArrayIndexOutOfBoundsException, which updateArgs and actionPerformed catch.
            if(ci != commandIndex)
                return;
            
            if(textField != null)
                textField.setText((s[argIndex]+" "+String.join(" ", ArrayUtils.subarray(s, argIndex+1, s.length))).trim());
            else if(buttonNames != null)
            {
                buttonIndex = ArrayUtils.indexOf(buttonNames, s[argIndex]);
                // A word that is not one of the labels falls back to the first label.
                if(buttonIndex<0)
                    buttonIndex = 0;
                button.displayString = buttonNames[buttonIndex];
            }
        }
        
        /**
         * Add data to String[]
         * @param s the String[] of text to add data to. Each element in separated by a space in command text.
         * @param ci the commandIndex (what command this is)
         * @return the new String[] with the added data
         */
        public String[] addToString(String[] s, int ci)
        {
            // Works in place: s itself is changed and returned.
            if(ci != commandIndex)
                return s;
            
            if(textField != null)
            {
                s[argIndex] = textField.getText();
                // The text runs to the end of the command, so the old text's later words are dropped.
                for(int i = argIndex+1; i < s.length; i++)
                    s[i] = "";
            }
            else if(buttonNames != null)
                s[argIndex] = buttonNames[buttonIndex];
            
            return s;
        }
    }
}
