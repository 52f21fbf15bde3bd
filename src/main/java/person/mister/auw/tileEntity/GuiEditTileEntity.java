/*
 * Base for tile entity editor screens: subclasses supply save, a TileEntity snapshot and a block
 * id, and in debug mode get a Favorites button opening a screen for that snapshot.
 */
package person.mister.auw.tileEntity;

import java.io.IOException;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.tileentity.TileEntity;

import person.mister.auw.BaseMod;
import person.mister.auw.GuiWithTextBoxes;

public abstract class GuiEditTileEntity extends GuiWithTextBoxes
{
	protected int favoritesX = 215;
	protected int favoritesY = 218;

	public abstract void save();
	public abstract TileEntity getTileEntity();
	public abstract int getBlockID();
	public int getMetadata() {return 0;}

	protected void actionPerformed(GuiButton button) throws IOException
	{
		super.actionPerformed(button);
		// -32768 keeps this id apart from subclass button ids such as 0 to 5.
		if (button.id == -32768)
			mc.displayGuiScreen(new TileEntityFavorites(this, this.getTileEntity()));
	}

	public void initGui()
	{
		super.initGui();
		if (BaseMod.debugMode)
			buttonList.add(new GuiButton(-32768, (width / 2) - 160 + this.favoritesX, (height / 2) - 120 + this.favoritesY, 55, 20, "Favorites"));
	}
}
