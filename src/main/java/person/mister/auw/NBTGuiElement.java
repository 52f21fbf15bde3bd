/*
 * Binds one NBT tag name to a control. Text-field elements get a type code 0 to 7 from the boxed
 * type of the initial value. Button elements get 10 to 15, and their index picks a label from
 * buttonNames. Each constructor adds its control to the list passed as tab. setFromNBT copies the
 * tag into the control, actionPerformed steps the button through its labels, and addToTags writes
 * the control's value back. Both NBT methods return early unless the entity's class is entityClass
 * or a subclass of it, and reset returns the control to the initial value.
 */
package person.mister.auw;

import java.io.IOException;
import java.util.List;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.entity.Entity;
import net.minecraft.nbt.NBTTagCompound;

import org.apache.commons.lang3.ArrayUtils;

public class NBTGuiElement {
	
	private GuiButton button;
	private GuiTextField textField;
	
	/**
	 * Shared by all instances: each button element takes the next id, starting at 500, so no two
	 * of them share one.
	 */
	private static int buttonID = 500;
	
	public Object initialValue;
	
	public String tagName;
	
	private String[] buttonNames;
	
	private int buttonIndex = 0;
	
	//0 = boolean, 1 = byte, 2 = short, 3 = int, 4 = long, 5 = string, 6 = float, 7 = double, 10+ = button cycling through names
	public int datatype;
	
	private Class entityClass;
	
	public NBTGuiElement(int x, int y, int w, int h, Object initialValue, String tagName, List tab, Class entityClass, String... buttonNames) {
		this.buttonNames = buttonNames;
		this.initialValue = initialValue;
		this.tagName = tagName;
		this.entityClass = entityClass;
		if (initialValue instanceof Boolean) {
			datatype = 10;
		}
		if (initialValue instanceof Byte) {
			datatype = 11;
		}
		if (initialValue instanceof Short) {
			datatype = 12;
		}
		if (initialValue instanceof Integer) {
			datatype = 13;
		}
		if (initialValue instanceof Long) {
			datatype = 14;
		}
		if (initialValue instanceof String) {
			datatype = 15;
		}
		// The initial value must map to a valid index of buttonNames: true gives 1 and false 0,
		// numbers are used as they are, and a String is looked up by name.
		buttonIndex = getInt(initialValue);
		button = new GuiButton(buttonID, x, y - 10, w, h, buttonNames[buttonIndex]);
		buttonID ++;
		tab.add(button);
	}
	
	public NBTGuiElement(FontRenderer fontRenderer, int x, int y, int w, int h, Object initialValue, String tagName, List tab, Class entityClass, String name) {
		textField = new GuiNamedTextField(fontRenderer, x, y, w, h, name);
		textField.setText(initialValue.toString());
		this.initialValue = initialValue;
		this.tagName = tagName;
		this.entityClass = entityClass;
		if (initialValue instanceof Boolean) {
			datatype = 0;
		}
		if (initialValue instanceof Byte) {
			datatype = 1;
		}
		if (initialValue instanceof Short) {
			datatype = 2;
		}
		if (initialValue instanceof Integer) {
			datatype = 3;
		}
		if (initialValue instanceof Long) {
			datatype = 4;
		}
		if (initialValue instanceof String) {
			datatype = 5;
		}
		if (initialValue instanceof Float) {
			datatype = 6;
		}
		if (initialValue instanceof Double) {
			datatype = 7;
		}
		tab.add(textField);
	}
	
	/**
	 * Turns a value into a button index: a Long is cut to int, a String gives its position in
	 * buttonNames (so "low" in off, low, high gives 1, and a name not found gives -1), and other
	 * types give 0.
	 */
	public int getInt(Object o) {
		if (o instanceof Boolean) {
			return (boolean) o ? 1 : 0;
		}
		if (o instanceof Byte) {
			return (byte) o;
		}
		if (o instanceof Short) {
			return (short) o;
		}
		if (o instanceof Integer) {
			return (int) o;
		}
		if (o instanceof Long) {
			return (int) (long) o;
		}
		if (o instanceof String) {
			return ArrayUtils.indexOf(buttonNames, o);
		}
		return 0;
	}
	
	public void reset() {
		// Button elements go back to the index of the initial value, text elements to its text.
		if (datatype >= 10) {
			buttonIndex = getInt(initialValue);
			button.displayString = buttonNames[buttonIndex];
		} else {
			textField.setText(initialValue.toString());
		}
	}
	
	public void setFromNBT(NBTTagCompound tags, Entity entity) {
		// For any other entity class the control is left unchanged.
		if (!entityClass.isAssignableFrom(entity.getClass()))
			return;
			// Tags absent from the compound read as false, 0 or the empty string, as the
			// NBTTagCompound getters return for missing keys.
			switch (datatype) {
				case 0:
					textField.setText(tags.getBoolean(tagName) + "");
					break;
				case 1:
					textField.setText(tags.getByte(tagName) + "");
					break;
				case 2:
					textField.setText(tags.getShort(tagName) + "");
					break;
				case 3:
					textField.setText(tags.getInteger(tagName) + "");
					break;
				case 4:
					textField.setText(tags.getLong(tagName) + "");
					break;
				case 5:
					textField.setText(tags.getString(tagName));
					break;
				case 6:
					textField.setText(BaseMod.round(tags.getFloat(tagName), 2));
					break;
				case 7:
					textField.setText(BaseMod.round(tags.getDouble(tagName), 2));
					break;
				case 10:
					buttonIndex = tags.getBoolean(tagName) ? 1 : 0;
					button.displayString = buttonNames[buttonIndex];
					break;
				case 11:
					// For numeric button types the stored number is the index itself, so it must
					// lie between 0 and buttonNames.length - 1.
					buttonIndex = tags.getByte(tagName);
					button.displayString = buttonNames[buttonIndex];
					break;
				case 12:
					buttonIndex = tags.getShort(tagName);
					button.displayString = buttonNames[buttonIndex];
					break;
				case 13:
					buttonIndex = tags.getInteger(tagName);
					button.displayString = buttonNames[buttonIndex];
					break;
				case 14:
					buttonIndex = (int)tags.getLong(tagName);
					button.displayString = buttonNames[buttonIndex];
					break;
				case 15:
					buttonIndex = ArrayUtils.indexOf(buttonNames, tags.getString(tagName));
					// A missing tag or a name not among buttonNames shows the initial value.
					if (buttonIndex < 0)
						buttonIndex = getInt(initialValue);
					button.displayString = buttonNames[buttonIndex];
					break;
			}
		
	}
	
	public void actionPerformed(GuiButton b) throws IOException {
		if (datatype >= 10) {
			// Every element may receive every button, and only a click on its own button id
			// advances it; with three names, index 2 wraps to 0.
			if (b.id == this.button.id) {
				buttonIndex++;
				if (buttonIndex >= buttonNames.length) {
					buttonIndex = 0;
				}
				button.displayString = buttonNames[buttonIndex];
			}
		}
	}
	
	public void addToTags(NBTTagCompound tags, Entity entity) {
		if (!entityClass.isAssignableFrom(entity.getClass()))
			return;
			switch (datatype) {
				case 0:
					// parseBoolean gives true only for the text true in any letter case, so any
					// other text stores false.
					tags.setBoolean(tagName, Boolean.parseBoolean(textField.getText()));
					break;
				case 1:
					// Text that does not parse, or a number outside the type's range, throws
					// NumberFormatException out of this method.
					tags.setByte(tagName, Byte.parseByte(textField.getText()));
					break;
				case 2:
					tags.setShort(tagName, Short.parseShort(textField.getText()));
					break;
				case 3:
					tags.setInteger(tagName, Integer.parseInt(textField.getText()));
					break;
				case 4:
					tags.setLong(tagName, Long.parseLong(textField.getText()));
					break;
				case 5:
					tags.setString(tagName, textField.getText());
					break;
				case 6:
					tags.setFloat(tagName, Float.parseFloat(textField.getText()));
					break;
				case 7:
					tags.setDouble(tagName, Double.parseDouble(textField.getText()));
					break;
				case 10:
					tags.setBoolean(tagName, buttonIndex != 0);
					break;
				case 11:
					tags.setByte(tagName, (byte) buttonIndex);
					break;
				case 12:
					tags.setShort(tagName, (short) buttonIndex);
					break;
				case 13:
					tags.setInteger(tagName, buttonIndex);
					break;
				case 14:
					// The index is widened to long.
					tags.setLong(tagName, buttonIndex);
					break;
				case 15:
					// The label itself is stored, which setFromNBT finds again with indexOf.
					tags.setString(tagName, buttonNames[buttonIndex]);
					break;
			}
		
	}
	
}
