/*
 * Draws text one character at a time while tracking § formatting codes, so the code characters
 * stay visible on screen while the text after them still takes their color and styles.
 */
package person.mister.auw;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.util.ResourceLocation;

public class FontRendererNoColor extends FontRenderer
{
	public FontRendererNoColor(GameSettings gameSettings, ResourceLocation location, TextureManager textureManager, boolean unicode)
	{
		super(gameSettings, location, textureManager, unicode);
	}
	public int drawString(String str, int x, int y, int color, boolean dropShadow)
	{
		if (str == null) return x;
		int currentX = x;
		String format = "";
		for (int i = 0; i < str.length(); ++i)
		{
			char c = str.charAt(i);
			// Every character except § gets the active codes rebuilt in front of it, so the letter
			// after a § is drawn visibly in its new format; each piece starts one left of the x
			// the previous call returned.
			String s = c != '§' ? getFormat(format) : "";
			currentX = super.drawString(s + c, currentX, y, color, dropShadow) - 1;
			if (c == '§' && i + 1 < str.length())
			{
				char modifier = str.charAt(i + 1);
				// A color code replaces all active codes, k to o add a style, and any other letter
				// clears them.
				if ("0123456789abcdef".indexOf(modifier) != -1)
					format = String.valueOf(modifier);
				else if ("klmno".indexOf(modifier) != -1)
					format += modifier;
				else
					format = "";
			}
		}
		return currentX + 1;
	}
	private String getFormat(String str)
	{
		StringBuilder format = new StringBuilder();
		for (char c : str.toCharArray())
			format.append('§').append(c);
		return format.toString();
	}
	@Override
	public int getCharWidth(char character)
	{
		if (character == '§') return 4;
		return super.getCharWidth(character);
	}
}
