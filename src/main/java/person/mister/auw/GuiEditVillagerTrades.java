/*
 * Edits a list of villager trades stored under one key of a tag compound, and writes them back to
 * that key on Save. initGui loads the stored recipes into recipeList and builds the buttons, the
 * scroll box and the two count fields. actionPerformed adds, removes or edits recipes, building
 * each one with getRecipe from the three item slots and the count fields. drawScreen draws the
 * slots, and hovering a slot while clicking (or holding the proxy key) opens a GuiModifySlot whose
 * save callback writes the chosen stack back into that slot. The editing and selected fields carry
 * an edit in progress across that screen switch, because initGui runs again on return.
 */
package person.mister.auw;

import java.io.IOException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.village.MerchantRecipe;
import net.minecraft.village.MerchantRecipeList;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

public class GuiEditVillagerTrades extends GuiWithTextBoxes
{
	private GuiScreen parent;
	private NBTTagCompound tags;
	private String tagName;
	
	/**
	 * Kept as a field so it outlives the initGui calls made each time this screen is shown again.
	 */
	private MerchantRecipeList recipeList = new MerchantRecipeList();
	private GuiScrollBox recipes;
	private ItemStack buy = new ItemStack(Blocks.PLANKS, 1, 0), buy2, sell = new ItemStack(Blocks.PLANKS, 1, 0);
	private GuiNamedTextField uses, maxUses;
	
	/**
	 * Snapshot of the recipe being edited, or of the fields before a slot screen opens; initGui
	 * copies its counts back into the rebuilt text fields.
	 */
	private MerchantRecipe editing = null;
	/**
	 * Index of the recipe under edit, or -1 when not editing; when 0 or more, initGui restores the
	 * scroll selection and the "Done" label.
	 */
	private int selected = -1;
	/**
	 * 1 after a failed parse, so the stack trace prints only for the first failure in a row and
	 * the error line keeps showing until a parse succeeds.
	 */
	private int formatError = 0;
	
	private int addX, addY;
	
	public GuiEditVillagerTrades(NBTTagCompound tags, String tagName, GuiScreen parent)
	{
		this.parent = parent;
		this.tags = tags;
		this.tagName = tagName;
	}
	
	@Override
	public void initGui()
	{
		this.textFields.clear();
		
		// Centres a 320 by 240 area; e.g. a 480 by 320 screen gives addX 80 and addY 40, and the
		// Save button at 320 - 40 - 20 = 260 sits on its bottom edge.
		this.addX = this.width / 2 - 160;
		this.addY = this.height / 2 - 120;
		
		this.buttonList.add(new GuiButton(0, this.width / 2 - 50, this.height - this.addY - 20, 100, 20, "Save"));
		this.buttonList.add(new GuiButton(1, this.addX + 185, this.addY + 5, 30, 20, "Add"));
		this.buttonList.add(new GuiButton(2, this.addX + 220, this.addY + 5, 50, 20, "Remove"));
		this.buttonList.add(new GuiButton(3, this.addX + 275, this.addY + 5, 40, 20, "Edit"));
		
		if(this.tags.hasKey(this.tagName))
		{
			NBTTagCompound savedRecipes = this.tags.getCompoundTag(this.tagName);
			NBTTagList recipeTagList = savedRecipes.getTagList("Recipes", 10);
			
			for(int a = 0; a < recipeTagList.tagCount(); a++)
				this.recipeList.add(new MerchantRecipe(recipeTagList.getCompoundTagAt(a)));
			
			// The key is removed after loading so a later initGui does not append the same recipes
			// to recipeList a second time.
			this.tags.removeTag(this.tagName);
		}
		
		this.recipes = new GuiScrollBox(this.addX + 5, this.addY + 5, 175, 200, this.recipeList.size(), 150, 20) {
			public void drawElement(int index, int xOffset, int yOffset)
			{
				// Mouse gives raw window pixels with Y measured from the bottom, so they are
				// scaled to GUI units and Y is flipped; e.g. displayWidth 1920, width 480, raw X
				// 960 gives 240.
				int mx = Mouse.getX() * GuiEditVillagerTrades.this.width / GuiEditVillagerTrades.this.mc.displayWidth;
				int my = GuiEditVillagerTrades.this.height - Mouse.getY() * GuiEditVillagerTrades.this.height / GuiEditVillagerTrades.this.mc.displayHeight - 1;
				MerchantRecipe recipe = GuiEditVillagerTrades.this.recipeList.get(index);
				
				GuiEditVillagerTrades.this.drawStack(recipe.getItemToBuy(), this.xPosition + xOffset + 5, this.yPosition + yOffset + 2, mx, my, true, false);
				this.drawString(GuiEditVillagerTrades.this.fontRenderer, "+", this.xPosition + xOffset + 25, this.yPosition + yOffset + 6, 0xFFFFFF);
				GuiEditVillagerTrades.this.drawStack(recipe.getSecondItemToBuy(), this.xPosition + xOffset + 35, this.yPosition + yOffset + 2, mx, my, true, false);
				this.drawString(GuiEditVillagerTrades.this.fontRenderer, "-->", this.xPosition + xOffset + 55, this.yPosition + yOffset + 6, 0xFFFFFF);
				GuiEditVillagerTrades.this.drawStack(recipe.getItemToSell(), this.xPosition + xOffset + 75, this.yPosition + yOffset + 2, mx, my, true, false);
				
				// The use counts are read back from the recipe's tag form.
				NBTTagCompound recipeT = recipe.writeToTags();
				this.drawString(GuiEditVillagerTrades.this.fontRenderer, recipeT.getInteger("uses") + "/" + recipeT.getInteger("maxUses") + " Uses", this.xPosition + xOffset + 100, this.yPosition + yOffset + 6, 0xFFFFFF);
			}
			
			public void moveElement(int from, int to)
			{
				// The element is removed first, so to is an index into the list without it.
				MerchantRecipe temp = GuiEditVillagerTrades.this.recipeList.get(from);
				GuiEditVillagerTrades.this.recipeList.remove(from);
				GuiEditVillagerTrades.this.recipeList.add(to, temp);
			}
		};
		this.recipes.selected = 0;
		
		this.uses = new GuiNamedTextField(this.fontRenderer, this.addX + 200, this.addY + 85, 50, 10, "Uses");
		this.maxUses = new GuiNamedTextField(this.fontRenderer, this.addX + 255, this.addY + 85, 50, 10, "Max Uses");
		
		this.uses.setText("0");
		this.maxUses.setText("7");
		
		this.textFields.add(this.uses);
		this.textFields.add(this.maxUses);
		
		if(this.recipeList.isEmpty())
		{
			this.getButtonFromId(2).enabled = false;
			this.getButtonFromId(3).enabled = false;
		}
		
		if(this.editing != null)
		{
			NBTTagCompound editingT = this.editing.writeToTags();
			
			this.uses.setText(editingT.getInteger("uses") + "");
			this.maxUses.setText(editingT.getInteger("maxUses") + "");
		}
		
		if(this.selected > -1)
		{
			this.recipes.selected = this.selected;
			this.getButtonFromId(3).displayString = "Done";
		}
	}
	
	@Override
	protected void actionPerformed(GuiButton button) throws IOException
	{
		super.actionPerformed(button);
		
		if(button.id == 0) // Save button
		{
			// Save is the only path that puts the recipes back under tagName.
			this.tags.setTag(this.tagName, this.recipeList.getRecipiesAsTags());
			this.mc.displayGuiScreen(this.parent);
		}
		else if(button.id == 1) // Add button
		{
			try
			{
				this.recipeList.add(this.getRecipe());
				this.recipes.add();
				this.getButtonFromId(2).enabled = true;
				this.getButtonFromId(3).enabled = true;
				this.formatError = 0;
			}
			catch(Exception e)
			{
				// The stack trace is printed only when the previous attempt did not fail too.
				if(this.formatError == 0)
					e.printStackTrace();
					
				this.formatError = 1;
			}
		}
		else if(button.id == 2) // Remove button
		{
			// Uses the scroll box's selection as the list index, so the two stay aligned only
			// while each list change is mirrored in recipes.
			this.recipeList.remove(this.recipes.selected);
			this.recipes.remove();
			
			if(this.recipeList.isEmpty())
			{
				button.enabled = false;
				this.getButtonFromId(3).enabled = false;
			}
		}
		else if(button.id == 3)
		{
			if(button.displayString.equals("Edit"))
			{
				// Loads the selected recipe into the slots and count fields; a missing second item
				// leaves buy2 null, which getRecipe then omits.
				NBTTagCompound recipeTags = this.recipeList.get(this.recipes.selected).writeToTags();
				
				this.buy = new ItemStack(recipeTags.getCompoundTag("buy"));
				this.buy2 = recipeTags.hasKey("buyB") ? new ItemStack(recipeTags.getCompoundTag("buyB")) : null;
				this.sell = new ItemStack(recipeTags.getCompoundTag("sell"));
				this.uses.setText(recipeTags.getInteger("uses") + "");
				this.maxUses.setText(recipeTags.getInteger("maxUses") + "");
				
				button.displayString = "Done";
				// The index saved here is where Done puts the edited recipe back, even if the
				// scroll selection moves meanwhile.
				this.editing = this.getRecipe();
				this.selected = this.recipes.selected;
			}
			else
			{
				try
				{
					// build the recipe first so a format error leaves the list untouched
					MerchantRecipe edited = this.getRecipe();
					// The replacement goes back at the index of the recipe being edited, so the
					// order of the list is kept.
					this.recipeList.remove(this.selected);
					this.recipeList.add(this.selected, edited);
					button.displayString = "Edit";
					this.selected = -1;
					this.editing = null;
					this.formatError = 0;
				}
				catch(Exception e)
				{
					if(this.formatError == 0)
						e.printStackTrace();
						
					this.formatError = 1;
				}
			}
		}
	}
	
	@Override
	public void drawScreen(int mouseX, int mouseY, float partialTicks)
	{
		this.drawDefaultBackground();
		
		if(BaseMod.debugMode)
			this.drawRect(this.addX, this.addY, this.width - this.addX, this.height - this.addY, 0x8877FF44);
		
		super.drawScreen(mouseX, mouseY, partialTicks);
		
		this.recipes.draw(mouseX, mouseY);
		this.recipes.update(mouseX, mouseY);
		
		this.drawStack(this.buy, this.addX + 200, this.addY + 50, mouseX, mouseY, true, false);
		this.drawStack(this.buy2, this.addX + 230, this.addY + 50, mouseX, mouseY, true, false);
		this.drawStack(this.sell, this.addX + 270, this.addY + 50, mouseX, mouseY, true, false);
		this.drawString(this.fontRenderer, "+", this.addX + 220, this.addY + 55, 0xFFFFFF);
		this.drawString(this.fontRenderer, "-->", this.addX + 250, this.addY + 55, 0xFFFFFF);
		
		int index = -1, slotX = 0, slotY = 0;
		
		// Each slot's hover box has exclusive bounds, so an 18-pixel slot at 200 reacts to mouseX
		// from addX + 201 to addX + 217; the three boxes do not overlap.
		if(mouseX > this.addX + 200 && mouseX < this.addX + 218 && mouseY > this.addY + 50 && mouseY < this.addY + 68)
		{
			index = 0;
			slotX = 200;
			slotY = 50;
		}
		if(mouseX > this.addX + 230 && mouseX < this.addX + 248 && mouseY > this.addY + 50 && mouseY < this.addY + 68)
		{
			index = 1;
			slotX = 230;
			slotY = 50;
		}
		if(mouseX > this.addX + 270 && mouseX < this.addX + 288 && mouseY > this.addY + 50 && mouseY < this.addY + 68)
		{
			index = 2;
			slotX = 270;
			slotY = 50;
		}
		
		if(index >= 0)
		{
			ItemStack moused = null;
			
			if(index == 0)
				moused = this.buy;
			else if(index == 1)
				moused = this.buy2;
			else if(index == 2)
				moused = this.sell;
			
			// Lighting and depth are turned off for the highlight and tooltip, and the pushed
			// attributes are restored afterwards.
			GlStateManager.pushAttrib();
			
			try
			{
				GlStateManager.disableLighting();
				GlStateManager.disableDepth();
				
				this.drawGradientRect(slotX + this.addX, slotY + this.addY, slotX + 16 + this.addX, slotY + 16 + this.addY, 0x80FFFFFF, 0x80FFFFFF);
				
				if(moused != null)
					this.renderTooltip(moused, mouseX, mouseY);
			}
			catch(Exception e)
			{
				this.drawString(this.fontRenderer, "ERR", slotX + this.addX, slotY + this.addY, 0xFF0000);
				this.drawString(this.fontRenderer, "OR", slotX + this.addX, slotY + this.addY + 9, 0xFF0000);
			}
			
			GlStateManager.popAttrib();
			
			// The button and key are polled rather than taken from a click event, so hovering
			// while either is held opens the slot screen.
			if((Mouse.isButtonDown(0) || Keyboard.isKeyDown(BaseMod.proxy.keyCode)))
			{
				try
				{
					this.editing = this.getRecipe();
				}
				catch(NumberFormatException e)
				{
					// Counts that are not integers would be lost with the rebuilt fields, so the
					// slot screen stays closed and the error line shows once the click ends.
					this.formatError = 1;
					return;
				}
				
				// When the slot screen returns here, initGui runs again and restores the counts
				// from editing.
				Minecraft.getMinecraft().displayGuiScreen(new GuiModifySlot(this, moused, index) {
					public void save()
					{
						if(this.slotIndex == 0)
							GuiEditVillagerTrades.this.buy = this.stack;
						else if(this.slotIndex == 1)
							GuiEditVillagerTrades.this.buy2 = this.stack;
						else if(this.slotIndex == 2)
							GuiEditVillagerTrades.this.sell = this.stack;
					}
				});
			}
		}
		
		if(this.formatError > 0)
			this.drawCenteredString(this.fontRenderer, "One of the numbers is formated wrong.", this.width / 2, this.height - 30, 0xFFAAAA);
	}
	
	@Override
	protected void mouseClicked(int mouseX, int mouseY, int button) throws IOException
	{
		super.mouseClicked(mouseX, mouseY, button);
		this.recipes.mouseClick(mouseX, mouseY);
	}
	
	private MerchantRecipe getRecipe()
	{
		NBTTagCompound recipe = new NBTTagCompound();
		
		recipe.setTag("buy", this.buy.writeToNBT(new NBTTagCompound()));
		if(this.buy2 != null)
			recipe.setTag("buyB", this.buy2.writeToNBT(new NBTTagCompound()));
		recipe.setTag("sell", this.sell.writeToNBT(new NBTTagCompound()));
		recipe.setInteger("uses", Integer.parseInt(this.uses.getText()));
		recipe.setInteger("maxUses", Integer.parseInt(this.maxUses.getText()));
		
		return new MerchantRecipe(recipe);
	}
}
