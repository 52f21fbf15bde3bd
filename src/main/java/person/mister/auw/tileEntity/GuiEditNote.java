/*
 * Builds a client-side screen for choosing a note block's pitch by typing a number or clicking a
 * drawn keyboard. The keyboard has 15 white and 10 black keys covering notes 0 to 24. drawScreen
 * draws the keys and highlights the one matching noteByte. Holding the left button over a key
 * changes noteByte and plays the new pitch, using an instrument picked from the material of the
 * block below. Save calls updateNote, which rebuilds the TileEntityNote that getTileEntity
 * returns.
 */
package person.mister.auw.tileEntity;

import java.io.IOException;

import net.minecraft.block.material.Material;
import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.init.SoundEvents;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityNote;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;

import org.lwjgl.input.Mouse;

import person.mister.auw.BaseMod;
import person.mister.auw.GuiNamedTextField;

public class GuiEditNote extends GuiEditTileEntity {

	//UI
	private int addX;
	private int addY;
	private int formatError = 0;
	private GuiScreen parent;
	//Note Values
	private TileEntityNote note;
	private GuiNamedTextField noteField;
	private byte noteByte;
	//Slot
	private boolean rPress;
	private boolean click;

	public GuiEditNote(GuiScreen parent, TileEntity note) {
		this.parent = parent;
		// A null argument gets a blank note block entity; otherwise the argument must be a
		// TileEntityNote.
		if (note == null) {
			note = new TileEntityNote();
		}
		this.note = (TileEntityNote) note;
		NBTTagCompound tags = new NBTTagCompound();
		note.writeToNBT(tags);
		// getByte yields 0 when the note tag is absent.
		noteByte = tags.getByte("note");
	}



	public void initGui() {
		buttonList.clear();
		textFields.clear();
		super.initGui();
		addX = width / 2 - 160;
		addY = height / 2 - 120;
		rPress = false;
		click = false;
		buttonList.add(new GuiButton(0, width / 2 - 52, height - addY - 22, 50, 20, "Save"));
		buttonList.add(new GuiButton(1, width / 2 + 2, height - addY - 22, 50, 20, "Cancel"));
		noteField = new GuiNamedTextField(fontRenderer, width / 2 - 50, addY + 30, 100, 10, "Note number");
		noteField.setText(noteByte + "");
		textFields.add(noteField);
	}

	protected void actionPerformed(GuiButton button) throws IOException {
		super.actionPerformed(button);
		if (button.id == 0) {
			updateNote();
			save();
			mc.displayGuiScreen(parent);
		} else if (button.id == 1) {
			mc.displayGuiScreen(parent);
		}
	}

	protected void keyTyped(char key, int keyCode) throws IOException {
		super.keyTyped(key, keyCode);
		try{
			// Byte.parseByte allows -128 to 127, so a number such as 30 still parses and simply
			// matches no key. A failure keeps the previous noteByte.
			noteByte = Byte.parseByte(noteField.getText());
			formatError = 0;
		}catch(Exception e){
			if(formatError == 0){
				e.printStackTrace();
			}
			formatError = 1;
		}
		if (keyCode == BaseMod.proxy.keyCode) {
			rPress = true;
		}
	}

	protected void mouseClicked(int x, int y, int button) throws IOException {
		super.mouseClicked(x, y, button);
		if (button == 0) {
			click = true;
		}
	}

	public void drawScreen(int x, int y, float partialTicks){
		drawDefaultBackground();
		if (BaseMod.debugMode) {
			drawRect(addX, addY, width - addX, height - addY, 0x8877ff44);
		}
		super.drawScreen(x, y, partialTicks);
		// Kept so a click that changes the note during this frame plays a sound. Typing changes
		// noteByte in keyTyped, outside this method, so typed notes play nothing.
		byte prevNote = noteByte;
		int i;
		//White keys
		for(i = 0; i < 15; i++){
			drawRect(addX + 50 + (i * 15), addY + 50, addX + 50 + ((i + 1) * 15), addY + 100, 0xffff0000);
			drawRect(addX + 51 + (i * 15), addY + 51, addX + 49 + ((i + 1) * 15), addY + 99, 0xffffffff);
			// Maps white key i to its note by skipping the missing semitones. i = 3 gives 6 - 0 -
			// 1 = 5, i = 7 gives 14 - 1 - 1 = 12, and i = 14 gives 24.
			if((byte) (i * 2 - (i / 7) - ((i + 4) / 7)) == noteByte){
				drawRect(addX + 50 + (i * 15), addY + 50, addX + 50 + ((i + 1) * 15), addY + 100, 0x3300ff00);
			}
			// While the button is held, the note is set every frame, so dragging across keys
			// follows the cursor. The field text is kept in step.
			if(Mouse.isButtonDown(0)){
				if(x > addX + 50 + (i * 15) && x < addX + 50 + ((i + 1) * 15)){
					if(y > addY + 50 && y < addY + 100){
						noteByte = (byte) (i * 2 - (i / 7) - ((i + 4) / 7));
						noteField.setText(noteByte + "");
					}
				}
			}
		}
		//Black keys
		for(i = 0; i < 10; i++){
			// Black key i sits at white-key column i + i/5 + (i+3)/5, so i = 2 gives column 3,
			// drawn from addX + 105. Its note is 1 + 2i + i/5 + (i+3)/5, so i = 2 gives 6. These
			// keys are handled after the white keys, so a click where they overlap ends on the
			// black key's note.
			drawRect(addX + 60 + ((i + (i / 5) + ((i + 3) / 5)) * 15), addY + 50, addX + 70 + ((i + (i / 5) + ((i + 3) / 5)) * 15), addY + 80, 0xff000000);
			if((byte) (1 + i * 2 + (i / 5) + ((i + 3) / 5)) == noteByte){
				drawRect(addX + 60 + ((i + (i / 5) + ((i + 3) / 5)) * 15), addY + 50, addX + 70 + ((i + (i / 5) + ((i + 3) / 5)) * 15), addY + 80, 0x5555ff56);
			}
			if(Mouse.isButtonDown(0)){
				if(x > addX + 60 + ((i + (i / 5) + ((i + 3) / 5)) * 15) && x < addX + 70 + ((i + (i / 5) + ((i + 3) / 5)) * 15)){
					if(y > addY + 50 && y < addY + 80){
						noteByte = (byte) (1 + i * 2 + (i / 5) + ((i + 3) / 5));
						noteField.setText(noteByte + "");
					}
				}
			}
		}
		// Rock, sand, glass and wood below pick their own sounds; any other material keeps the
		// harp. Pitch is 2 to the power (note - 12) / 12, so note 0 plays at 0.5, note 12 at 1.0
		// and note 24 at 2.0.
		if(noteByte != prevNote){
			BlockPos below = note.getPos().down();
			Material material = mc.world.getBlockState(below).getMaterial();
			SoundEvent instrument = SoundEvents.BLOCK_NOTE_HARP;
			if(material == Material.ROCK){
				instrument = SoundEvents.BLOCK_NOTE_BASEDRUM;
			}
			if(material == Material.SAND){
				instrument = SoundEvents.BLOCK_NOTE_SNARE;
			}
			if(material == Material.GLASS){
				instrument = SoundEvents.BLOCK_NOTE_HAT;
			}
			if(material == Material.WOOD){
				instrument = SoundEvents.BLOCK_NOTE_BASS;
			}
			Minecraft.getMinecraft().getSoundHandler().playSound(PositionedSoundRecord.getRecord(instrument, (float) Math.pow(2, (noteByte - 12) / 12.0D), 1.0F));
		}
		if(formatError > 0){
			drawString(fontRenderer, "One of the numbers is formatted wrong", addX, addY, 0xff0000);
		}
	}

	/**
	 * Replaces the note field with a fresh TileEntityNote at the old position that carries only
	 * the chosen pitch.
	 */
	public void updateNote(){
		BlockPos pos = note.getPos();
		NBTTagCompound tags = new NBTTagCompound();
		tags.setString("id", "Chest");
		tags.setInteger("x", pos.getX());
		tags.setInteger("y", pos.getY());
		tags.setInteger("z", pos.getZ());
		tags.setByte("note", noteByte);
		note = new TileEntityNote();
		note.readFromNBT(tags);
	}

	@Override
	public TileEntity getTileEntity() {
		return note;
	}

	@Override
	public void save() {
	}

	@Override
	public int getBlockID() {
		return 25;
	}

}
