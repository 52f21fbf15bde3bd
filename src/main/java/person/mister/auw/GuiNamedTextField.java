/*
 * A text field that draws a caption centred 12 pixels above itself, greyed when disabled, and
 * accepts the section sign character alongside normal chat characters. Typing that character goes
 * through writeText, which applies a local filter and the length limit while replacing the current
 * selection. setText is overridden to keep a focused field's cursor in place instead of moving it.
 * The class keeps its own copies of position and size for the caption and for isHovered.
 */
package person.mister.auw;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.util.ChatAllowedCharacters;

public class GuiNamedTextField extends GuiTextField
{
	public String aboveText;
	private final FontRenderer fontRenderer;
	private final int xPos, yPos, width, height;
	private int xOffset, yOffset; // affect the position of the text above the field
	private boolean enabled = true;
	
	public GuiNamedTextField(FontRenderer fontRenderer, int x, int y, int width, int height, String aboveText)
	{
		this(fontRenderer, x, y, width, height, aboveText, 0);
	}
	
	public GuiNamedTextField(FontRenderer fontRenderer, int x, int y, int width, int height, String aboveText, int xOff)
	{
		this(fontRenderer, x, y, width, height, aboveText, xOff, 0);
	}
	
	public GuiNamedTextField(FontRenderer fontRenderer, int x, int y, int width, int height, String aboveText, int xOff, int yOff)
	{
		super(0, fontRenderer, x, y, width, height);
		this.aboveText = aboveText;
		this.fontRenderer = fontRenderer;
		this.xPos = x;
		this.yPos = y;
		this.width = width;
		this.height = height;
		this.xOffset = xOff;
		this.yOffset = yOff;
		// Raises the length limit so long formatted strings fit.
		this.setMaxStringLength(65536);
	}
	
	public GuiNamedTextField(FontRenderer fontRenderer, int x, int y, int width, int height)
	{
		this(fontRenderer, x, y, width, height, "");
	}
	
	public String getAboveText()
	{
		return this.aboveText;
	}
	
	public void setAboveText(String s)
	{
		this.aboveText = s;
	}
	
	public void setXOffset(int off)
	{
		this.xOffset = off;
	}
	
	public void setYOffset(int off)
	{
		this.yOffset = off;
	}
	
	public void drawTextBox()
	{
		// A failed draw is retried once, and the first exception is printed only if the retry also
		// fails.
		try
		{
			super.drawTextBox();
		}
		catch(Exception e)
		{
			try
			{
				super.drawTextBox();
			}
			catch(Exception e2)
			{
				e.printStackTrace();
			}
		}
		
		if(this.getVisible())
		{
			GlStateManager.disableDepth();
			GlStateManager.disableLighting();
			GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
			FontRenderer fr = Minecraft.getMinecraft().fontRenderer;
			if(this.enabled)
			{
				this.drawCenteredString(fr, this.aboveText, this.xPos + this.xOffset + this.width / 2, this.yOffset + this.yPos - 12, 0xFFFFFFFF);
			}
			else
			{
				this.drawCenteredString(fr, this.aboveText, this.xPos + this.xOffset + this.width / 2, this.yOffset + this.yPos - 12, 0x77777777);
			}
		}
	}
	
	public boolean textboxKeyTyped(char key, int keyCode)
	{
		// The section sign is inserted through writeText, whose filter lets it through even where
		// the chat-character check alone would reject it.
		if(key == '\247' && this.isFocused())
		{
			this.writeText("\247");
			return true;
		}
		else
		{
			return super.textboxKeyTyped(key, keyCode);
		}
	}
	
	public void writeText(String s)
	{
		String result = "";
		// Example: text "hello", cursor 1, selection end 3, inserting "XY" gives start 1, end 3,
		// and the result "h" + "XY" + "lo" = "hXYlo".
		String filtered = this.filter(s);
		// start and end bound the selection, whichever way it was made; that range is
		// replaced.
		int start = this.getCursorPosition() < this.getSelectionEnd() ? this.getCursorPosition() : this.getSelectionEnd();
		int end = this.getCursorPosition() < this.getSelectionEnd() ? this.getSelectionEnd() : this.getCursorPosition();
		// Room is the free length plus the length of the selection being replaced.
		int room = this.getMaxStringLength() - this.getText().length() + (end - start);
		int insertedLength = 0;
		
		if(this.getText().length() > 0)
			result = result + this.getText().substring(0, start);
			
		// Inserted text is cut to room characters so the result stays within the length limit.
		if(room < filtered.length())
		{
			result = result + filtered.substring(0, room);
			insertedLength = room;
		}
		else
		{
			result = result + filtered;
			insertedLength = filtered.length();
		}
		
		if(this.getText().length() > 0 && end < this.getText().length())
			result = result + this.getText().substring(end);
			
		this.setText(result);
		this.moveCursorBy(start - this.getSelectionEnd() + insertedLength);
	}
	
	private String filter(String s)
	{
		StringBuilder stringbuilder = new StringBuilder();
		
		// Keeps each character that passes the chat check or is the section sign, and drops every
		// other one.
		for(char c : s.toCharArray())
			if(ChatAllowedCharacters.isAllowedCharacter(c) || c == '\247')
				stringbuilder.append(c);
				
		return stringbuilder.toString();
	}
	
	public void setEnabled(boolean status)
	{
		super.setEnabled(status);
		this.enabled = status;
	}
	
	public boolean getEnabled()
	{
		return this.enabled;
	}
	
	@Override
	public void setText(String s)
	{
		// The cursor is read before super.setText changes it.
		boolean hadFocus = this.isFocused();
		int cursorAntes = this.getCursorPosition();
		
		super.setText(s);
		
		if(hadFocus && s != null)
		{
			// The old cursor is clamped to the new length and the selection is collapsed onto it;
			// e.g. cursor 8 with new text "abc" gives 3.
			int nuevaPos = Math.min(cursorAntes, s.length());
			this.setCursorPosition(nuevaPos);
			this.setSelectionPos(nuevaPos);
		}
	}
	
	public boolean isHovered(int mouseX, int mouseY)
	{
		// The hover area reaches 10 pixels above the field, so it takes in most of the caption.
		return this.getVisible() && mouseX >= this.xPos && mouseX < this.xPos + this.width && mouseY >= this.yPos - 10 && mouseY < this.yPos + this.height;
	}
	
	public int getDiagX()
	{
		return this.xPos;
	}
	
	public int getDiagY()
	{
		return this.yPos;
	}
	
	public int getDiagW()
	{
		return this.width;
	}
	
	public int getDiagH()
	{
		return this.height;
	}
}
