/*
 * Edits a single Minecraft item stack in a client screen and then returns to a parent screen. Text
 * fields hold the id, count, damage and several NBT values, and a paged, searchable grid lists the
 * registered blocks and items to pick from. Sixteen buttons toggle bits of the damage value, and
 * further buttons open sub-editor screens on working NBT compounds. Most inputs end in updateSlot,
 * which rebuilds stack from the fields and those compounds and then refreshes field visibility,
 * the grid, the bit-button markers and the lore label. Favorite pages and a history of stacks live
 * in static lists shared by every instance and are shown in a scroll box. Input is ignored until
 * the first initGui has finished, and the working compounds are built only then or when a stored
 * stack is loaded with Use.
 */
package person.mister.auw;

import com.mojang.authlib.GameProfile;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.ItemModelMesher;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.RenderItem;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.EnumRarity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagString;
import net.minecraft.nbt.NBTUtil;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextFormatting;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

/**
 * Every input handler returns at once while firstInit is true, so clicks and keys arriving before
 * the first layout has built the fields and compounds are dropped instead of reading null widgets.
 */
public class GuiModifySlot extends GuiWithTextBoxes {

	/**
	 * Vertical base for the two rows of damage-bit buttons, which sit at buttonHeight - 75 and
	 * buttonHeight - 54, that is 177 and 198 below addY.
	 */
	private int buttonHeight = 252;
	private int buttonWidth = 416;
	/**
	 * Top-left corner of a 320 by 240 panel centred on the screen, set in initGuiInner from width
	 * / 2 - 160 and height / 2 - 120; a 427 by 240 scaled screen gives 53 and 0. Every widget and
	 * grid cell is placed relative to it.
	 */
	private int addX, addY;

	private FontRenderer fontRendererNoColor;

	private boolean firstInit = true;

	protected GuiScreen parent;
	/**
	 * The stack being edited. updateSlot replaces it with a new ItemStack built from the fields on
	 * each change, and sets it to null when the id names no item or any field fails to parse.
	 */
	protected ItemStack stack;

	/**
	 * Grid contents: index 0 is always the edited stack, possibly null, drawn in the preview slot;
	 * indexes from 1 on are the catalogue entries that pass the search filter.
	 */
	private List<ItemStack> stacks = new ArrayList<ItemStack>();
	/**
	 * Highlighted grid entry. A mouse hover sets it with index 0 and lasts one frame, while the Up
	 * and Down keys set it with an index above 0 that persists and that Enter uses.
	 */
	private boolean mousedStackExists = false;
	private ItemStack mousedStack;
	private int mousedStackX, mousedStackY;
	private int mousedStackIndex = 0;

	private ItemStack item;
	private int oldMouseX = 0, oldMouseY = 0;
	/**
	 * listStackSize is the count given to catalogue entries: 64 while Shift is held and 1
	 * otherwise, switched in drawScreen.
	 */
	private int listStackSize, listMetadata;

	/**
	 * color, playerHead, flight and author share one position, as do repairCost and title;
	 * updateTextBoxes shows only the ones that apply to the typed item id.
	 */
	private GuiNamedTextField id, count, damage, name, color, repairCost, lore, playerHead, flight, author, title, search;
	private GuiButtonMoreItems leftButton, rightButton;
	private GuiButtonMoreItems loreLeftButton, loreRightButton;

	/**
	 * Lore lines being edited. loreLine is the 1-based line shown in the lore field, and the field
	 * text is written back into loreArray before each move, removal and rebuild.
	 */
	private ArrayList<String> loreArray = new ArrayList<String>();
	private int loreLine;

	protected int slotIndex;

	/**
	 * Index in stacks of the first visible grid cell. It starts at 1 and moves in steps of 72, the
	 * grid's 6 columns of 12 rows.
	 */
	private int chooseItemIndex;

	private boolean unbreakable = false;

	/**
	 * Working NBT compounds handed to the sub-editor screens. initOnce builds them and updateSlot
	 * merges them into stack; since initOnce is not rerun by a plain initGui, they keep their
	 * contents when the screen is laid out again after a sub-editor returns.
	 */
	private NBTTagCompound enchants, bookEnchants, potions, fireworks, explosion, modifiers;
	private NBTTagList explosions;
	private NBTTagList pages;

	private GuiScrollBox favoriteBox;

	//history/favorites
	public static ArrayList<ArrayList<ItemStack>> favoritePages = new ArrayList<ArrayList<ItemStack>>();
	private int favPageIndex = 0;
	/**
	 * Save and a favorite's Delete insert at index 0, so those entries run newest first; Add while
	 * history is shown appends at the end instead.
	 */
	public static ArrayList<ItemStack> history = new ArrayList<ItemStack>();
	private boolean isHistory = false;

	/** Los modelos de item se precalientan una sola vez; se comparte
	 *  estaticamente entre instancias. */
	private static boolean modelsWarmedUp = false;

	/**
	 * The default font renderer is assigned first, so if building FontRendererNoColor throws, the
	 * screen keeps using the default one.
	 */
	public GuiModifySlot(GuiScreen parent, ItemStack stack, int slotIndex) {
		this.fontRenderer = Minecraft.getMinecraft().fontRenderer;
		try {
			this.fontRenderer = new FontRendererNoColor(Minecraft.getMinecraft().gameSettings,
					new ResourceLocation("textures/font/ascii.png"),
					Minecraft.getMinecraft().getTextureManager(), false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.parent = parent;
		this.stack = stack;
		this.slotIndex = slotIndex;
		// initGuiInner reads favoritePages.get(favPageIndex), so page 0 has to exist before the
		// first layout.
		if (favoritePages.isEmpty())
			favoritePages.add(new ArrayList<ItemStack>());
		// Precalienta los modelos de item una sola vez.
		if (!modelsWarmedUp) {
			warmUpItemModels();
			modelsWarmedUp = true;
		}
		// Reproduce el sonido de click.
		Minecraft.getMinecraft().getSoundHandler().playSound(
				PositionedSoundRecord.getMasterRecord(SoundEvents.UI_BUTTON_CLICK, 1.0F));
	}
	/**
	 *  Pide el modelo de inventario de cada item para que se cargue del todo
	 *  (si ya estaba cargado, basicamente, no hace nada).
	 */
	private static void warmUpItemModels() {
		try {
			ItemModelMesher mesher =
					Minecraft.getMinecraft().getRenderItem().getItemModelMesher();
			// Asks the mesher for the damage-0 model of each id from 1 to 4095 that has an item. A
			// model that throws is skipped on its own, while a failure getting the mesher ends the
			// whole pass; either way modelsWarmedUp is set and the pass is not repeated.
			for (int i = 1; i < 4096; i++) {
				Item item = Item.getItemById(i);
				if (item == null)
					continue;
				try {
					mesher.getItemModel(new ItemStack(item, 1, 0));
				} catch (Exception ignored) {
					// los modelos que lanzan excepcion se ignoran
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the working compounds that the sub-editors change and updateSlot merges into stack.
	 * The enchantment, stored enchantment, potion and explosion lists and the star's Explosion are
	 * copied from stack's tag.
	 * The defaults are an empty explosion list and Flight 1.
	 */
	private void initOnce(){
		Keyboard.next();
		enchants = new NBTTagCompound();
		bookEnchants = new NBTTagCompound();
		potions = new NBTTagCompound();
		fireworks = new NBTTagCompound();
		modifiers = new NBTTagCompound();
		explosions = new NBTTagList();
		explosion = new NBTTagCompound();
		// Fireworks starts with flight 1 and no explosions. updateSlot writes it to the stack only
		// once its Explosions list holds an entry.
		fireworks.setTag("Explosions", explosions);
		fireworks.setByte("Flight", (byte) 1);
		if(stack != null && stack.hasTagCompound() && stack.getTagCompound().hasKey("ench")) {
			enchants.setTag("ench", stack.getTagCompound().getTagList("ench", 10).copy());
		}
		if(stack != null && stack.hasTagCompound() && stack.getTagCompound().hasKey("StoredEnchantments")) {
			bookEnchants.setTag("StoredEnchantments", stack.getTagCompound().getTagList("StoredEnchantments", 10).copy());
		}
		if(stack != null && stack.hasTagCompound() && stack.getTagCompound().hasKey("CustomPotionEffects") && !potions.hasKey("CustomPotionEffects")) {
			try {
				potions.setTag("CustomPotionEffects", stack.getTagCompound().getTagList("CustomPotionEffects", 10).copy());
			}
			catch(Exception e) {
				// When the copy fails an empty effect list is kept, so updateSlot will still write
				// an empty CustomPotionEffects tag for this stack.
				potions.setTag("CustomPotionEffects", new NBTTagList());
			}
		}
		if(stack != null && stack.hasTagCompound() && stack.getTagCompound().hasKey("AttributeModifiers")) {
			modifiers.setTag("AttributeModifiers", stack.getTagCompound().getTagList("AttributeModifiers", 10));
		}
		if(stack != null && stack.hasTagCompound() && stack.getTagCompound().hasKey("Fireworks")) {
			fireworks.setTag("Explosions", stack.getTagCompound().getCompoundTag("Fireworks").getTagList("Explosions", 10).copy());
			fireworks.setByte("Flight", stack.getTagCompound().getCompoundTag("Fireworks").getByte("Flight"));
		}
		if (stack != null && stack.hasTagCompound() && stack.getTagCompound().hasKey("Explosion")) {
			explosion = stack.getTagCompound().getCompoundTag("Explosion").copy();
		}
	}
	@Override
	public void initGui() {
		// Any exception during layout is printed between marker lines and swallowed, leaving the
		// screen with whatever widgets were added before the failure.
		try {
			initGuiInner();
		} catch (Exception e) {
			System.err.println("=== FALLO EN GuiModifySlot.initGui() - copiar todo esto ===");
			e.printStackTrace();
			System.err.println("=== FIN DEL FALLO ===");
		}
	}

	/**
	 * Rebuilds every widget from stack, so it runs each time the screen is shown, after Use, and
	 * when a sub-editor returns here. Fields are refilled from stack, the bit buttons from the
	 * damage text, and the final updateSlot rebuilds stack and the grid from those fields.
	 */
	private void initGuiInner() {
		super.initGui();
		addX = width / 2 - 160;
		addY = height / 2 - 120;
		// A first catalogue built straight from the registry; updateSlot at the end of this method
		// replaces it through updateItemList with the filtered list that has one entry per
		// variant.
		this.stacks.clear();
		this.stacks.add(stack);
		int m = 1;
		chooseItemIndex = 1;
		for (int i = 1; i < 255; i++) {
			if (Item.getItemById(i) != null) {
				stacks.add(new ItemStack(Block.getBlockById(i)));
				m++;
			}
		}
		for (int i = m; i < 4096; i++) {
			if (Item.getItemById(i) != null) {
				stacks.add(new ItemStack(Item.getItemById(i), 1, 0));
				m++;
			}
		}
		//the button ids for the damage are 9000-9015
		this.buttonList.clear();
		this.textFields.clear();
		int xpos = 0;
		// Button id 9000 + n toggles bit n of the damage and is labelled 2 to the power n, so 9004
		// shows 16; 9015 is labelled - and toggles the sign bit. xpos grows by each button's width
		// plus one, giving a one-pixel gap.
		this.buttonList.add(new GuiButton(9000, 105 + addX, buttonHeight - 75 + addY, 14, 20, "1"));
		this.buttonList.add(new GuiButton(9001, 105 + (xpos += 15) + addX, buttonHeight - 75 + addY, 14, 20, "2"));
		this.buttonList.add(new GuiButton(9002, 105 + (xpos += 15) + addX, buttonHeight - 75 + addY, 14, 20, "4"));
		this.buttonList.add(new GuiButton(9003, 105 + (xpos += 15) + addX, buttonHeight - 75 + addY, 14, 20, "8"));
		this.buttonList.add(new GuiButton(9004, 105 + (xpos += 15) + addX, buttonHeight - 75 + addY, 19, 20, "16"));
		this.buttonList.add(new GuiButton(9005, 105 + (xpos += 20) + addX, buttonHeight - 75 + addY, 19, 20, "32"));
		this.buttonList.add(new GuiButton(9006, 105 + (xpos += 20) + addX, buttonHeight - 75 + addY, 19, 20, "64"));
		this.buttonList.add(new GuiButton(9007, 105 + (xpos += 20) + addX, buttonHeight - 75 + addY, 24, 20, "128"));
		this.buttonList.add(new GuiButton(9008, 105 + (xpos += 25) + addX, buttonHeight - 75 + addY, 24, 20, "256"));
		this.buttonList.add(new GuiButton(9009, 105 + (xpos += 25) + addX, buttonHeight - 75 + addY, 24, 20, "512"));
		xpos = 0;
		this.buttonList.add(new GuiButton(9010, 105 + addX, buttonHeight - 54 + addY, 34, 20, "1024"));
		this.buttonList.add(new GuiButton(9011, 105 + (xpos += 35) + addX, buttonHeight - 54 + addY, 34, 20, "2048"));
		this.buttonList.add(new GuiButton(9012, 105 + (xpos += 35) + addX, buttonHeight - 54 + addY, 34, 20, "4096"));
		this.buttonList.add(new GuiButton(9013, 105 + (xpos += 35) + addX, buttonHeight - 54 + addY, 34, 20, "8192"));
		this.buttonList.add(new GuiButton(9014, 105 + (xpos += 35) + addX, buttonHeight - 54 + addY, 39, 20, "16384"));
		this.buttonList.add(new GuiButton(9015, 105 + (xpos += 40) + addX, buttonHeight - 54 + addY, 14, 20, "-"));

		colorButton(width - addX - 20, height - addY - 52);
		// Prefix put on a bit button's label while that bit is set in the damage field. Both
		// updateDamageButtons and the click handler read a button's state from this prefix.
		String marker = "\u00A72";
		try {
			updateDamageButtons(marker);
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.buttonList.add(new GuiButton(5999, 115 + addX, height - addY - 21, 50, 20, "Save"));
		this.buttonList.add(new GuiButton(5998, 170 + addX, height - addY - 21, 50, 20, "Cancel"));
		this.buttonList.add(new GuiButton(5950, 225 + addX, height - addY - 21, 50, 20, "Command"));
		//toggle between history and favorites
		this.buttonList.add(new GuiShortButton(5990, 115 + addX, addY + 73, 55, 11, isHistory ? "History" : "Favorites"));


		// Grid paging arrows. The left one starts disabled because the grid starts at index 1, and
		// updateItemList later sets both from the current position and list size.
		leftButton = new GuiButtonMoreItems(5997, 5 + addX, height - addY - 13, false);
		rightButton = new GuiButtonMoreItems(5996, 85 + addX, height - addY - 13, true);
		this.buttonList.add(leftButton);
		this.buttonList.add(rightButton);
		leftButton.enabled = false;

		id = new GuiNamedTextField(fontRenderer, 25 + addX, 13 + addY, 35, 10, "Item ID:");
		count = new GuiNamedTextField(fontRenderer, 65 + addX, 13 + addY, 50, 10, "Count:");
		damage = new GuiNamedTextField(fontRenderer, 120 + addX, 13 + addY, 50, 10, "Damage:");
		// With no stack these three fields stay empty; updateSlot then fails to parse them and
		// keeps stack null.
		if (stack != null) {
			id.setText("" + Item.getIdFromItem(stack.getItem()));
			count.setText("" + stack.getCount());
			damage.setText("" + stack.getItemDamage());
		}
		this.textFields.add(id);
		this.textFields.add(count);
		this.textFields.add(damage);
		name = new GuiNamedTextField(fontRenderer, 105 + addX, 37 + addY, 65, 10, "Item Name:");
		color = new GuiNamedTextField(fontRenderer, 175 + addX, 37 + addY, 70, 10, "Armor Color:");
		repairCost = new GuiNamedTextField(fontRenderer, 105 + addX, 61 + addY, 65, 10, "Repair Cost:");
		this.textFields.add(name);
		this.textFields.add(color);
		this.textFields.add(repairCost);
		if (stack != null) {
			NBTTagCompound display;
			if (stack.getTagCompound() != null && stack.getTagCompound().hasKey("display")) {
				display = stack.getTagCompound().getCompoundTag("display");
				if (display.hasKey("Name"))
					name.setText(display.getString("Name"));
			}
			if (stack.hasTagCompound() && stack.getTagCompound().hasKey("RepairCost"))
				repairCost.setText("" + stack.getTagCompound().getInteger("RepairCost"));
			if (stack.getTagCompound() != null && stack.getTagCompound().hasKey("display")) {
				display = stack.getTagCompound().getCompoundTag("display");
				if (display.hasKey("color")) {
					// The colour is shown as lowercase hex without leading zeros, matching the
					// radix-16 parse in updateSlot; 255 shows as ff and parses back to 255.
					color.setText(Integer.toHexString(display.getInteger("color")));
				}
			}
		}

		// unbreakable is read only when the key is present, so for a stack without it the instance
		// keeps whatever the toggle last set.
		if (stack != null && stack.getTagCompound() != null && stack.getTagCompound().hasKey("Unbreakable"))
			unbreakable = stack.getTagCompound().getBoolean("Unbreakable");
		this.buttonList.add(new GuiShortButton(5983, 250 + addX, 40 + addY, 72, 13, unbreakable ? "Unbreakable" : "Breakable"));
		this.buttonList.add(new GuiShortButton(5992, 250 + addX, 54 + addY, 72, 13, "Enchantments"));
		this.buttonList.add(new GuiShortButton(5984, 250 + addX, 68 + addY, 72, 13, "Attributes"));
		this.buttonList.add(new GuiButton(5991, 173 + addX, 55 + addY, 77, 20, "Book Enchants"));

		loreArray.clear();
		lore = new GuiNamedTextField(fontRenderer, 200 + addX, 13 + addY, 100, 10, "Lore Line 1/1");
		loreLine = 1;
		this.textFields.add(lore);
		NBTTagCompound display;
		if (stack != null && stack.getTagCompound() != null && stack.getTagCompound().hasKey("display")) {
			display = stack.getTagCompound().getCompoundTag("display");
			if (display.hasKey("Lore")) {
				// Reads the lore string tags (type 8) into loreArray. A missing or empty lore list
				// leaves one empty line, so loreLine 1 always indexes a real entry.
				for (int i = 0; display.getTagList("Lore", 8).tagCount() > i; i++) {
					loreArray.add(display.getTagList("Lore", 8).getStringTagAt(i));
				}
				lore.setText(loreArray.get(0));
			}
		}
		if (loreArray.isEmpty())
			loreArray.add("");
		lore.setText(loreArray.get(0));

		loreLeftButton = new GuiButtonMoreItems(5995, 176 + addX, 8 + addY, false);
		loreRightButton = new GuiButtonMoreItems(5994, 300 + addX, 8 + addY, true);
		this.buttonList.add(loreLeftButton);
		this.buttonList.add(loreRightButton);
		this.buttonList.add(new GuiShortButton(5993, 250 + addX, 25 + addY, 72, 12, "Remove Line"));

		playerHead = new GuiNamedTextField(fontRenderer, 175 + addX, 37 + addY, 70, 10, "Head Name");
		this.textFields.add(playerHead);
		// SkullOwner may be a compound profile (type 10) or a plain non-empty name string (type
		// 8). Both end as the name in the field, and updateSlot writes it back as a string.
		if (stack != null && stack.getTagCompound() != null && stack.getTagCompound().hasKey("SkullOwner")) {
			GameProfile gameprofile = null;
			if (stack.getTagCompound().hasKey("SkullOwner", 10)) {
				gameprofile = NBTUtil.readGameProfileFromNBT(stack.getTagCompound().getCompoundTag("SkullOwner"));
			} else if (stack.getTagCompound().hasKey("SkullOwner", 8)
					&& stack.getTagCompound().getString("SkullOwner").length() > 0) {
				gameprofile = new GameProfile((UUID) null, stack.getTagCompound().getString("SkullOwner"));
			}
			if (gameprofile != null) {
				playerHead.setText(gameprofile.getName());
			}
		}

		flight = new GuiNamedTextField(fontRenderer, 175 + addX, 37 + addY, 70, 10, "Flight Duration");
		this.textFields.add(flight);
		if (stack != null && stack.getTagCompound() != null && stack.getTagCompound().hasKey("Fireworks")
				&& stack.getTagCompound().getCompoundTag("Fireworks").hasKey("Flight")) {
			flight.setText("" + stack.getTagCompound().getCompoundTag("Fireworks").getByte("Flight"));
		}

		author = new GuiNamedTextField(fontRenderer, 175 + addX, 37 + addY, 70, 10, "Author");
		title = new GuiNamedTextField(fontRenderer, 175 + addX, 61 + addY, 70, 10, "Title");
		this.textFields.add(author);
		this.textFields.add(title);
		if (stack != null && stack.getTagCompound() != null) {
			if (stack.getTagCompound().hasKey("author")) {
				author.setText(stack.getTagCompound().getString("author"));
			}
			if (stack.getTagCompound().hasKey("title")) {
				title.setText(stack.getTagCompound().getString("title"));
			}
			// The copied pages list has no field of its own; updateSlot carries it unchanged into
			// written and writable books.
			if (stack.getTagCompound().hasKey("pages")) {
				pages = stack.getTagCompound().getTagList("pages", 8).copy();
			}
		}

		// The box shows either history or the current favorites page. Its element count has to
		// match that list's size, so each handler that changes or swaps the list also sets
		// numElements or calls add or remove.
		favoriteBox = new GuiScrollBox(addX + 105, addY + 85, 155, 90, isHistory ? history.size() : favoritePages.get(favPageIndex).size(), 19, 20) {
			@Override
			public void drawElement(int position, int elementX, int elementY) {
				// drawElement gets no mouse position, so it converts the raw LWJGL position to GUI
				// units and flips y, since LWJGL counts from the bottom. With displayWidth 1708,
				// width 854 and Mouse.getX() 400 the x is 200; with displayHeight 960, height 480
				// and Mouse.getY() 900 the y is 480 - 450 - 1 = 29.
				int xScaled = Mouse.getX() * GuiModifySlot.this.width / GuiModifySlot.this.mc.displayWidth;
				int yScaled = GuiModifySlot.this.height
						- Mouse.getY() * GuiModifySlot.this.height / GuiModifySlot.this.mc.displayHeight - 1;
				if (isHistory) {
					GuiModifySlot.this.drawStack(history.get(position), xPosition + elementX + 4, yPosition + elementY + 2, xScaled, yScaled, true);
				} else {
					GuiModifySlot.this.drawStack(favoritePages.get(favPageIndex).get(position), xPosition + elementX + 4, yPosition + elementY + 2, xScaled, yScaled, true);
				}
			}

			// to is a position in the list after the element has been removed.
			@Override
			public void moveElement(int from, int to) {
				if (isHistory) {
					ItemStack tempswap = history.get(from);
					history.remove(from);
					history.add(to, tempswap);
				} else {
					ItemStack tempswap = favoritePages.get(favPageIndex).get(from);
					favoritePages.get(favPageIndex).remove(from);
					favoritePages.get(favPageIndex).add(to, tempswap);
				}
			}
		};
		favoriteBox.selected = 0;

		this.buttonList.add(new GuiButton(5989, 271 + addX, 85 + addY, 30, 20, "Add"));
		this.buttonList.add(new GuiButton(5988, 271 + addX, 107 + addY, 40, 20, "Delete"));
		this.buttonList.add(new GuiButton(5987, 271 + addX, 129 + addY, 30, 20, "Use"));
		this.buttonList.add(new GuiButtonMoreItems(5986, 271 + addX, addY + 155, false));
		this.buttonList.add(new GuiButtonMoreItems(5985, 291 + addX, addY + 155, true));
		// Delete and Use start disabled on an empty list because both index that list at
		// favoriteBox.selected.
		if ((isHistory ? history : favoritePages.get(favPageIndex)).isEmpty()) {
			getButtonFromId(5988).enabled = false;
			getButtonFromId(5987).enabled = false;
		}
		getButtonFromId(5986).enabled = favPageIndex > 0 && !isHistory;
		getButtonFromId(5985).enabled = !isHistory;
		// initOnce runs here only on the first layout. Use calls it itself before rerunning
		// initGui, so a loaded stack gets fresh compounds.
		if (firstInit) {
			initOnce();
		}
		firstInit = false;
		search = new GuiNamedTextField(fontRenderer, addX + 30, height - addY - 10, 50, 10, "Search", 0, 2);
		this.textFields.add(search);
		// updateSlot rebuilds stack from the fields just filled and refreshes the grid, bit
		// markers and lore label; updateTextBoxes then shows only the fields that fit the item.
		updateSlot();
		updateTextBoxes(stack);
	}

	/**
	 * Joins the registry name, count, damage and the tag text from BaseMod.nbtToString with
	 * spaces, for example minecraft:stone 1 0 followed by the tag text.
	 */
	public String getCommand() {
		return Item.REGISTRY.getNameForObject(stack.getItem()) + " " + stack.getCount() + " " + stack.getItemDamage()
		+ " " + BaseMod.nbtToString(stack.getTagCompound());
	}

	@Override
	protected void actionPerformed(GuiButton button) throws IOException {
		// Los clicks antes de terminar la primera inicializacion se ignoran.
		if (firstInit)
			return;
		super.actionPerformed(button);
		// Save rebuilds stack from the fields, puts a copy at the front of history, calls the save
		// hook and returns to the parent screen.
		if (button.id == 5999) {
			updateSlot();
			history.add(0, stack == null ? null : stack.copy());
			save();
			exitGui();
		} else if (button.id == 5998) {
			exitGui();
		} else if (button.id == 5950) {
			// copy command to clipboard
			StringSelection selection = new StringSelection(getCommand());
			Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
			clipboard.setContents(selection, selection);
		} else if (button.id == 5997) {
			// Steps back one page of 72 cells; the left arrow turns off once the page start is
			// back at index 1 or before it.
			chooseItemIndex -= 72;
			updateItemList(search.getText());
			rightButton.enabled = true;
			if (chooseItemIndex <= 1)
				button.enabled = false;
		} else if (button.id == 5996) {
			// Steps forward one page. With 200 entries and the start moving from 73 to 145, 145 +
			// 71 = 216 exceeds 200, so the right arrow turns off.
			chooseItemIndex += 72;
			updateItemList(search.getText());
			leftButton.enabled = true;
			if (chooseItemIndex + 71 > stacks.size())
				button.enabled = false;
		} else if (button.id == 5995) {
			// Stores the shown text before moving up a line. The size check appends an empty entry
			// when loreLine points one past the end of loreArray, so set stays in range.
			if (loreLine > 1) {
				if (loreLine > loreArray.size())
					loreArray.add("");
				loreArray.set(loreLine - 1, lore.getText());
				loreLine--;
				lore.setText(loreArray.get(loreLine - 1));
				updateSlot();
				lore.setAboveText("Lore Line " + loreLine + "/" + loreArray.size());
			}
		} else if (button.id == 5994) {
			if (loreLine >= loreArray.size()) {
				loreArray.add("");
				loreArray.set(loreLine - 1, lore.getText());
				loreLine++;
				lore.setText("");
			} else {
				loreArray.set(loreLine - 1, lore.getText());
				loreLine++;
				lore.setText(loreArray.get(loreLine - 1));
			}
			lore.setAboveText("Lore Line " + loreLine + "/" + loreArray.size());
			updateSlot();
		} else if (button.id == 5993) {
			// The only remaining line is never removed, so loreArray keeps at least one entry.
			// Removing the last line moves loreLine back by one so it stays in range.
			if (loreArray.size() > 1) {
				loreArray.remove(loreLine - 1);
				if (loreLine > loreArray.size())
					loreLine--;
				lore.setText(loreArray.get(loreLine - 1));
			}
			lore.setAboveText("Lore Line " + loreLine + "/" + loreArray.size());
			updateSlot();
		} else if (button.id == 5992) {
			// Sub-editors receive a working compound and this screen. Returning to this screen
			// reruns initGui, and its updateSlot merges the compound into stack.
			Minecraft.getMinecraft().displayGuiScreen(new GuiChooseEnchantment(enchants, this, "ench"));
		} else if (button.id == 5991) {
			// The button's meaning follows the current item. For any item other than these four it
			// does nothing, and updateTextBoxes hides it for them.
			if (stack != null) {
				if (stack.getItem() == Items.ENCHANTED_BOOK)
					mc.displayGuiScreen(new GuiChooseEnchantment(bookEnchants, this, "StoredEnchantments"));
				else if (stack.getItem() == Items.FIREWORK_CHARGE)
					mc.displayGuiScreen(new GuiChooseFireworkStar(explosion, this));
				else if (stack.getItem() == Items.POTIONITEM)
					mc.displayGuiScreen(new GuiChoosePotions(potions, "CustomPotionEffects", this));
				else if (stack.getItem() == Items.FIREWORKS)
					mc.displayGuiScreen(new GuiChooseFireworks(fireworks, "Explosions", this));
			}
		} else if (button.id == 5990) {
			// toggle between history and favorites
			isHistory = !isHistory;
			// Switching lists resets the selection and element count. History has a single page,
			// so both page arrows turn off for it, and Delete and Use follow whether the list now
			// shown is empty.
			favoriteBox.selected = 0;
			if (isHistory) {
				favoriteBox.numElements = history.size();
				getButtonFromId(5986).enabled = false;
				getButtonFromId(5985).enabled = false;
				button.displayString = "History";
				if (history.isEmpty()) {
					getButtonFromId(5988).enabled = false;
					getButtonFromId(5987).enabled = false;
				}
				else {
					getButtonFromId(5988).enabled = true;
					getButtonFromId(5987).enabled = true;
				}
			} else {
				favoriteBox.numElements = favoritePages.get(favPageIndex).size();
				getButtonFromId(5985).enabled = true;
				getButtonFromId(5986).enabled = favPageIndex > 0;
				button.displayString = "Favorites";
				if (favoritePages.get(favPageIndex).isEmpty()) {
					getButtonFromId(5988).enabled = false;
					getButtonFromId(5987).enabled = false;
				}
				else {
					getButtonFromId(5988).enabled = true;
					getButtonFromId(5987).enabled = true;
				}
			}
		} else if (button.id == 5989) {
			// add button
			if (isHistory){
				// A copy is stored, so later edits to stack do not change the entry; a null stack
				// is stored as null and drawn as an empty slot.
				history.add(stack == null ? null : stack.copy());
			}else{
				favoritePages.get(favPageIndex).add(stack == null ? null : stack.copy());
			}
			getButtonFromId(5988).enabled = true;
			getButtonFromId(5987).enabled = true;
			favoriteBox.add();
		} else if (button.id == 5988) {
			// delete button
			if(isHistory) {
				// Deleting from history discards the entry, while deleting a favorite moves it to
				// the front of history first.
				history.remove(favoriteBox.selected);
				if (history.isEmpty()) {
					button.enabled = false;
					getButtonFromId(5987).enabled = false;
				}
			} else {
				history.add(0, favoritePages.get(favPageIndex).get(favoriteBox.selected));
				favoritePages.get(favPageIndex).remove(favoriteBox.selected);
				if (favoritePages.get(favPageIndex).isEmpty()) {
					button.enabled = false;
					getButtonFromId(5987).enabled = false;
				}
			}
			favoriteBox.remove();
		} else if (button.id == 5987) {
			// use button
			stack = isHistory ? history.get(favoriteBox.selected) : favoritePages.get(favPageIndex).get(favoriteBox.selected);
			// The editor works on a copy, so the stored entry keeps what it had.
			stack = stack == null ? null : stack.copy();
			// initOnce reloads the working compounds from the loaded stack before initGui refills
			// the fields, so the loaded item's enchantments, effects and fireworks replace the
			// previous item's.
			initOnce();
			initGui();
		} else if (button.id == 5986) {
			// previous favorites page
			favPageIndex--;
			if (favPageIndex == 0)
				button.enabled = false;
			// Leaving a page that is empty and last drops it, so empty pages made by the next-page
			// arrow disappear again. With 3 pages and the index going from 2 to 1, page index 2 is
			// removed if it is empty.
			if (favoritePages.get(favPageIndex + 1).isEmpty() && favPageIndex + 2 == favoritePages.size())
				favoritePages.remove(favPageIndex + 1);
			favoriteBox.selected = 0;
			if (favoritePages.get(favPageIndex).isEmpty()) {
				getButtonFromId(5988).enabled = false;
				getButtonFromId(5987).enabled = false;
			}
			else {
				getButtonFromId(5988).enabled = true;
				getButtonFromId(5987).enabled = true;
			}
			favoriteBox.numElements = favoritePages.get(favPageIndex).size();
		} else if (button.id == 5985) {
			// next favorites page
			favPageIndex++;
			getButtonFromId(5986).enabled = true;
			// Moving past the last page appends an empty one, so the next-page arrow can always
			// open a new page.
			if (favPageIndex == favoritePages.size()) {
				favoritePages.add(new ArrayList<ItemStack>());
			}
			favoriteBox.selected = 0;
			if (favoritePages.get(favPageIndex).isEmpty()) {
				getButtonFromId(5988).enabled = false;
				getButtonFromId(5987).enabled = false;
			}
			else {
				getButtonFromId(5988).enabled = true;
				getButtonFromId(5987).enabled = true;
			}
			favoriteBox.numElements = favoritePages.get(favPageIndex).size();
		} else if (button.id == 5984) {
			mc.displayGuiScreen(new GuiChooseAttributes(modifiers, this, "AttributeModifiers"));
		} else if (button.id == 5983) {
			// The flag takes effect at the next updateSlot, which writes Unbreakable true when set
			// and leaves the key out otherwise.
			unbreakable = !unbreakable;
			button.displayString = unbreakable ? "Unbreakable" : "Breakable";
		} else if (button.id >= 9000 && button.id <= 9015) { // damage bit buttons
			// power is the bit position. A damage text that does not parse as a short is first
			// reset to 0, which also clears all the markers.
			int power = button.id - 9000;
			String marker = "\u00A72";
			try {
				Short.parseShort(damage.getText());
			} catch (NumberFormatException exc) {
				damage.setText("0");
				updateDamageButtons(marker);
			}
			try {
				if (power == 15) {
					// Toggles the sign bit of the 16-bit value. For 5, 0x7FFF ^ 5 is 32762 and the
					// result is -32763, whose 16-bit pattern is bit 15 plus 5; for -32763 the same
					// formula gives 5 again.
					damage.setText("" + -(1 + (0x7FFF ^ Short.parseShort(damage.getText()))));
					button.displayString = button.displayString.length() > marker.length()
							&& button.displayString.substring(0, marker.length()).equals(marker)
							? button.displayString.substring(marker.length())
									: marker + button.displayString;
				} else {
					// Other bits flip by XOR: damage 5 with the 4 button (bit 2) becomes 1, and a
					// second press gives 5 again. The label marker is flipped to match instead of
					// being recomputed from the value.
					damage.setText("" + (Short.parseShort(damage.getText()) ^ (1 << power)));
					button.displayString = button.displayString.length() > marker.length()
							&& button.displayString.substring(0, marker.length()).equals(marker)
							? button.displayString.substring(marker.length())
									: marker + button.displayString;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void keyTyped(char typedChar, int keyCode) throws IOException {
		if (firstInit)
			return;
		if (keyCode == Keyboard.KEY_ESCAPE) {
			exitGui();
			return;
		}
		GuiTextField focusedField = null;
		for (GuiTextField t : textFields)
			if (t.isFocused()) {
				focusedField = t;
				break;
			}
		boolean noFocus = focusedField == null;
		// Keys typed while no field has focus go to the search field.
		if (noFocus)
			search.setFocused(true);
		String searchText = search.getText();
		// Up and Down are kept from the text fields and used below to move the keyboard selection
		// through the grid.
		if (keyCode != Keyboard.KEY_UP && keyCode != Keyboard.KEY_DOWN)
			super.keyTyped(typedChar, keyCode);
		// A changed search rebuilds the list, so the keyboard selection starts again at the first match.
		if (!search.getText().equals(searchText)) {
			mousedStackIndex = 0;
			mousedStackExists = false;
		}
		// updateSlot can rewrite field texts, such as setting damage to 3 for a named head. Focus
		// is therefore returned to the field being typed in, and its cursor is clamped to the new
		// text length: a cursor at 5 in a field now 1 long goes to 1.
		int cursorPos = focusedField != null ? focusedField.getCursorPosition() : 0;
		updateSlot();
		if (!noFocus && focusedField != null) {
			for (GuiTextField t : textFields)
				t.setFocused(false);
			focusedField.setFocused(true);
			int min = Math.min(cursorPos, focusedField.getText().length());
			focusedField.setCursorPosition(min);
			focusedField.setSelectionPos(min);
		}
		if (search.isFocused()) {
			if (keyCode == Keyboard.KEY_RETURN) {
				// Enter takes the keyboard selection, or else the first grid entry. Index 0 is the
				// edited stack itself, and a mouse hover, which is no selection.
				int index = 1;
				if (mousedStackExists && mousedStackIndex > 0) {
					index = mousedStackIndex;
				}
				id.setText("" + Item.getIdFromItem(stacks.get(index).getItem()));
				// The count field is overwritten only when it is empty or the picked entry's count
				// is not 1. A typed count of 32 survives picking a count-1 entry, but with Shift
				// held the entries have 64 and it becomes 64.
				if (count.getText().isEmpty() || stacks.get(index).getCount() != 1)
					count.setText("" + stacks.get(index).getCount());
				damage.setText("" + stacks.get(index).getItemDamage());
				updateSlot();
			}
			// Up and Down move the keyboard selection one entry and place its highlight with the
			// grid formula. Up from index 1 reaches index 0, the edited stack, which drawScreen
			// treats as no selection.
			if (keyCode == Keyboard.KEY_UP && mousedStackIndex > 0) {
				mousedStackIndex--;
				mousedStackExists = true;
				mousedStack = stacks.get(mousedStackIndex);
				mousedStackX = 3 + ((mousedStackIndex - chooseItemIndex) / 12) * 16 + addX;
				mousedStackY = 26 + ((mousedStackIndex - chooseItemIndex) % 12) * 16 + addY;
			}
			if (keyCode == Keyboard.KEY_DOWN) {
				if (stacks.size() > mousedStackIndex + 1) {
					// Without a selection the index is 0 here, so the first Down selects index 1,
					// the first catalogue entry.
					if (!mousedStackExists) {
						mousedStackIndex++;
						mousedStackExists = true;
						mousedStack = stacks.get(1);
					} else {
						mousedStackIndex++;
						mousedStackExists = true;
						mousedStack = stacks.get(mousedStackIndex);
					}
					mousedStackX = 3 + ((mousedStackIndex - chooseItemIndex) / 12) * 16 + addX;
					mousedStackY = 26 + ((mousedStackIndex - chooseItemIndex) % 12) * 16 + addY;
				}
			}
			// The grid is rebuilt after every key while search has focus, so the filter follows
			// the text as it is typed.
			updateItemList(search.getText());
		}
	}

	@Override
	protected void mouseClicked(int mouseX, int mouseY, int mouseButton) throws IOException {
		if (firstInit)
			return;
		super.mouseClicked(mouseX, mouseY, mouseButton);
		for (int i = 0; i < stacks.size(); i++) {
			ItemStack temp = stacks.get(i);
			// Only visible cells and the preview at index 0 take clicks. A catalogue cell copies
			// its id, damage and count into the fields, and a Shift-click on the preview switches
			// its count between 1 and 64. A hit means the 16 pixels inside a cell: for a cell at x
			// 50, mouse x from 51 to 66.
			if ((i >= chooseItemIndex && i < chooseItemIndex + 72) || i == 0) {
				int xoffset = 3 + ((i - chooseItemIndex) / 12) * 16 + addX;
				int yoffset = 26 + ((i - chooseItemIndex) % 12) * 16 + addY;
				if (i == 0) {
					xoffset = 2 + addX;
					yoffset = 7 + addY;
				}
				if (mouseX > xoffset && mouseX < xoffset + 17 && mouseY > yoffset && mouseY < yoffset + 17) {
					if (temp != null && i != 0) {
						id.setText("" + Item.getIdFromItem(temp.getItem()));
						if (count.getText().isEmpty() || temp.getCount() != 1)
							count.setText("" + temp.getCount());
						damage.setText("" + temp.getItemDamage());
					} else if (temp != null && (Keyboard.isKeyDown(Keyboard.KEY_LSHIFT) || Keyboard.isKeyDown(Keyboard.KEY_RSHIFT))) {
						if (temp.getCount() == 64)
							count.setText("1");
						else
							count.setText("64");
					}
				}
			}
		}
		// updateSlot runs after every click, so stack, the grid and the markers follow whatever
		// fields the click changed.
		updateSlot();
		favoriteBox.mouseClick(mouseX, mouseY);
	}

	/**
	 * Rebuilds stacks from the registry, with the edited stack at index 0. Block ids 1 to 254 are
	 * expanded into their sub-blocks and item ids 255 to 4095 into their sub-items, and each
	 * candidate is kept only if its tooltip contains the search term.
	 */
	private void updateItemList(String searchTerm){
		stacks.clear();
		stacks.add(stack);
		int added = 1;
		for (int i = 1; i < 255; i++) {
			if (Item.getItemById(i) != null) {
				NonNullList<ItemStack> subItems = NonNullList.create();
				Block.getBlockById(i).getSubBlocks(CreativeTabs.SEARCH, subItems);
				addOtherItems(Item.getItemFromBlock(Block.getBlockById(i)), subItems);
				// An id with at most one variant gets a single damage-0 stack; otherwise each
				// variant is listed. Every catalogue stack gets listStackSize, so holding Shift
				// shows stacks of 64.
				if (subItems.size() <= 1) {
					if (!tooltipLacks(searchTerm, new ItemStack(Block.getBlockById(i), listStackSize, 0))) {
						stacks.add(new ItemStack(Block.getBlockById(i), listStackSize, 0));
						added++;
					}
				}
				else {
					for (ItemStack subStack : subItems) {
						if (tooltipLacks(searchTerm, subStack))
							continue;
						subStack.setCount(listStackSize);
						stacks.add(subStack);
						added++;
					}
				}
			}
		}
		for (int i = 255; i < 4096; i++) {
			if (Item.getItemById(i) != null) {
				NonNullList<ItemStack> subItems = NonNullList.create();
				Item.getItemById(i).getSubItems(CreativeTabs.SEARCH, subItems);
				addOtherItems(Item.getItemById(i), subItems);
				if (subItems.size() <= 1) {
					if (!tooltipLacks(searchTerm, new ItemStack(Item.getItemById(i), listStackSize, 0))) {
						stacks.add(new ItemStack(Item.getItemById(i), listStackSize, 0));
						added++;
					}
				}
				else {
					for (ItemStack subStack : subItems) {
						if (tooltipLacks(searchTerm, subStack))
							continue;
						subStack.setCount(listStackSize);
						stacks.add(subStack);
						added++;
					}
				}
			}
		}
		// If filtering shrinks the list below the current page start, this steps back one page at
		// a time until the start is inside the list or at 1; with 30 matches and a start of 145,
		// it goes to 73 and then to 1.
		while (chooseItemIndex >= stacks.size() && chooseItemIndex != 1)
			chooseItemIndex -= 72;
		leftButton.enabled = chooseItemIndex != 1;
		rightButton.enabled = chooseItemIndex + 72 < stacks.size();
	}

	/**
	 * Adds the damage-0 stack when the block or item supplied no variants, so each id still
	 * appears once, and appends wool damage values 4 to 15 to whatever the block supplied.
	 */
	private void addOtherItems(Item item, List<ItemStack> subItems) {
		if (subItems.isEmpty()) {
			subItems.add(new ItemStack(item, 1, 0));
		}
		if (item == Item.getItemFromBlock(Blocks.WOOL)) {
			for (int i = 4; i <= 15; i++) {
				subItems.add(new ItemStack(item, 1, i));
			}
		}
	}

	/**
	 * Returns false, keeping the entry, as soon as a non-empty tooltip line contains the term
	 * ignoring case; an empty term matches any non-empty line. A tooltip that throws is searched
	 * as the single line ERROR, and a failure while iterating keeps the entry only for an empty
	 * term.
	 */
	private boolean tooltipLacks(String searchTerm, ItemStack stack) {
		Iterator<String> iterator;
		try {
			iterator = stack
					.getTooltip(mc.player,
							mc.gameSettings.advancedItemTooltips
							? ITooltipFlag.TooltipFlags.ADVANCED
									: ITooltipFlag.TooltipFlags.NORMAL)
					.iterator();
		} catch (Exception e) {
			ArrayList<String> list = new ArrayList<String>();
			list.add("ERROR");
			iterator = list.iterator();
		}
		try {
			while (iterator.hasNext()) {
				String s = iterator.next();
				if (s.toLowerCase().contains(searchTerm.toLowerCase()) && !s.isEmpty())
					return false;
			}
		} catch (Exception e) {
			return !searchTerm.isEmpty();
		}
		return true;
	}

	/**
	 * Builds a new stack from the fields on every call instead of editing the old one, so clearing
	 * a field removes its tag. NBT pieces are added one at a time, each creating the tag compound
	 * if needed.
	 */
	private void updateSlot() {
		try {
			// Id and damage are parsed as shorts, count as a byte (-128 to 127) and flight as a
			// byte, and the repair cost as an int; any failed parse in this block ends in the
			// catch with stack null, which empties the preview.
			if (Item.getItemById(Short.parseShort(id.getText())) == null && Block.getBlockById(Short.parseShort(id.getText())) == Blocks.AIR) {
				stack = null;
			} else {
				stack = new ItemStack(Item.getItemById(Short.parseShort(id.getText())), Byte.parseByte(count.getText()),
						Short.parseShort(damage.getText()));
				if(!name.getText().isEmpty())
					stack.setStackDisplayName(name.getText());
				if (unbreakable) {
					if (stack.getTagCompound() == null)
						stack.setTagCompound(new NBTTagCompound());
					stack.getTagCompound().setBoolean("Unbreakable", true);
				}
				if (!repairCost.getText().isEmpty()) {
					stack.setRepairCost(Integer.parseInt(repairCost.getText()));
				}
				if (!color.getText().isEmpty()) {
					if (stack.getTagCompound() == null)
						stack.setTagCompound(new NBTTagCompound());
					if (!stack.getTagCompound().hasKey("display"))
						stack.getTagCompound().setTag("display", new NBTTagCompound());
					stack.getTagCompound().getCompoundTag("display").setInteger("color", Integer.parseInt(color.getText(), 16));
				}
				// Writes the shown lore line back first, so the list below includes the text
				// currently being typed.
				loreArray.set(loreLine - 1, lore.getText());
				// Lore is written only if there is more than one line or the single line is
				// non-empty. A fresh list is written on each rebuild, so removed lines vanish from
				// the tag.
				if (loreArray.size() > 1 || (loreArray.size() == 1 && !loreArray.get(0).isEmpty())) {
					if (stack.getTagCompound() == null)
						stack.setTagCompound(new NBTTagCompound());
					if (!stack.getTagCompound().hasKey("display"))
						stack.getTagCompound().setTag("display", new NBTTagCompound());
					stack.getTagCompound().getCompoundTag("display").setTag("Lore", new NBTTagList());
					NBTTagList loreList = stack.getTagCompound().getCompoundTag("display").getTagList("Lore", 8);
					for (int i = 0; i < loreArray.size(); i++) {
						loreList.appendTag(new NBTTagString(loreArray.get(i)));
					}
				}
				// Each working compound is merged only when it holds its key, so an item whose
				// sub-editor never stored anything gets no such tag from here.
				if (enchants.hasKey("ench")) {
					if (stack.getTagCompound() == null)
						stack.setTagCompound(new NBTTagCompound());
					stack.getTagCompound().setTag("ench", enchants.getTagList("ench", 10));
				}
				if (bookEnchants.hasKey("StoredEnchantments")) {
					if (stack.getTagCompound() == null)
						stack.setTagCompound(new NBTTagCompound());
					stack.getTagCompound().setTag("StoredEnchantments", bookEnchants.getTagList("StoredEnchantments", 10));
				}
				if (potions.hasKey("CustomPotionEffects")) {
					if (stack.getTagCompound() == null)
						stack.setTagCompound(new NBTTagCompound());
					stack.getTagCompound().setTag("CustomPotionEffects", potions.getTagList("CustomPotionEffects", 10));
				}
				if (modifiers.hasKey("AttributeModifiers")) {
					if (stack.getTagCompound() == null)
						stack.setTagCompound(new NBTTagCompound());
					stack.getTagCompound().setTag("AttributeModifiers", modifiers.getTagList("AttributeModifiers", 10));
				}
				// Fireworks is written only once it has an explosion; the flight field below can
				// still add a Fireworks compound holding only Flight.
				if (fireworks.getTagList("Explosions", 10).tagCount() > 0) {
					if (stack.getTagCompound() == null)
						stack.setTagCompound(new NBTTagCompound());
					stack.getTagCompound().setTag("Fireworks", fireworks);
				}
				// The star's Explosion is written only for a firework charge, and only once it has
				// a Colors entry.
				if (explosion.hasKey("Colors") && stack.getItem() == Items.FIREWORK_CHARGE) {
					if (stack.getTagCompound() == null)
						stack.setTagCompound(new NBTTagCompound());
					stack.getTagCompound().setTag("Explosion", explosion);
				}
				// A non-empty head name on a skull forces damage to 3 in both the field and the
				// stack.
				if (!playerHead.getText().isEmpty() && stack.getItem() == Items.SKULL) {
					if (stack.getTagCompound() == null)
						stack.setTagCompound(new NBTTagCompound());
					stack.getTagCompound().setString("SkullOwner", playerHead.getText());
					damage.setText("3");
					stack.setItemDamage(3);
				}
				if (!flight.getText().isEmpty() && stack.getItem() == Items.FIREWORKS) {
					if (stack.getTagCompound() == null)
						stack.setTagCompound(new NBTTagCompound());
					if (!stack.getTagCompound().hasKey("Fireworks"))
						stack.getTagCompound().setTag("Fireworks", new NBTTagCompound());
					// Flight text above 127 fails the byte parse and makes stack null.
					stack.getTagCompound().getCompoundTag("Fireworks").setByte("Flight", Byte.parseByte(flight.getText()));
				}
				if (!author.getText().isEmpty() && stack.getItem() == Items.WRITTEN_BOOK) {
					if (stack.getTagCompound() == null)
						stack.setTagCompound(new NBTTagCompound());
					stack.getTagCompound().setString("author", author.getText());
				}
				if (!title.getText().isEmpty() && stack.getItem() == Items.WRITTEN_BOOK) {
					if (stack.getTagCompound() == null)
						stack.setTagCompound(new NBTTagCompound());
					stack.getTagCompound().setString("title", title.getText());
				}
				if (pages != null && (stack.getItem() == Items.WRITTEN_BOOK || stack.getItem() == Items.WRITABLE_BOOK)) {
					if (stack.getTagCompound() == null)
						stack.setTagCompound(new NBTTagCompound());
					stack.getTagCompound().setTag("pages", pages);
				}
			}
		}catch (Exception exc) {
			stack = null;
		}
		// A damage text that is not an int gives 0.
		try {
			listMetadata = Integer.parseInt(damage.getText());
		} catch (Exception exc) {
			listMetadata = 0;
		}
		// These refreshes read the values set above: field visibility from the id text, the grid
		// with the new stack at index 0, the bit markers from the damage text and the lore label
		// from loreLine.
		updateTextBoxes(stack);
		updateItemList(search.getText());
		updateDamageButtons("\u00A72");
		lore.setAboveText("Lore Line " + loreLine + "/" + loreArray.size());
	}

	/**
	 * Visibility follows only the id text, not the built stack, so typing a valid id shows that
	 * item's fields even while another field fails to parse. Fields that share a position are
	 * shown one at a time because each applies to a different item.
	 */
	private void updateTextBoxes(ItemStack itemStack) {
		Item item;
		try {
			item = Item.getItemById(Integer.parseInt(id.getText()));
		} catch (NumberFormatException exc) {
			item = null;
		}
		if (item != null) {
			if (item == Items.SKULL) {
				playerHead.setVisible(true);
				playerHead.setEnabled(true);
			} else {
				playerHead.setVisible(false);
				playerHead.setEnabled(false);
			}
			if (item == Items.LEATHER_HELMET || item == Items.LEATHER_CHESTPLATE || item == Items.LEATHER_LEGGINGS
					|| item == Items.LEATHER_BOOTS) {
				color.setVisible(true);
				color.setEnabled(true);
			} else {
				color.setVisible(false);
				color.setEnabled(false);
			}
			if (item == Items.FIREWORKS) {
				flight.setVisible(true);
				flight.setEnabled(true);
			} else {
				flight.setVisible(false);
				flight.setEnabled(false);
			}
			if (item == Items.WRITTEN_BOOK) {
				author.setVisible(true);
				author.setEnabled(true);
				title.setVisible(true);
				title.setEnabled(true);
			} else {
				author.setVisible(false);
				author.setEnabled(false);
				title.setVisible(false);
				title.setEnabled(false);
			}
			// The multi-purpose button changes its label with the item, and its click handler
			// dispatches on the same four items.
			if (item == Items.ENCHANTED_BOOK) {
				getButtonFromId(5991).enabled = true;
				getButtonFromId(5991).visible = true;
				getButtonFromId(5991).displayString = "Book Enchants";
			}
			else if (item == Items.FIREWORK_CHARGE) {
				getButtonFromId(5991).enabled = true;
				getButtonFromId(5991).visible = true;
				getButtonFromId(5991).displayString = "Firework Star";
			}
			else if (item == Items.POTIONITEM) {
				getButtonFromId(5991).enabled = true;
				getButtonFromId(5991).visible = true;
				getButtonFromId(5991).displayString = "Custom Potions";
			}
			else if (item == Items.FIREWORKS) {
				getButtonFromId(5991).enabled = true;
				getButtonFromId(5991).visible = true;
				getButtonFromId(5991).displayString = "Fireworks";
			}
			else {
				getButtonFromId(5991).enabled = false;
				getButtonFromId(5991).visible = false;
			}
		} else {
			playerHead.setVisible(false);
			playerHead.setEnabled(false);
			color.setVisible(false);
			color.setEnabled(false);
			flight.setVisible(false);
			flight.setEnabled(false);
			author.setVisible(false);
			author.setEnabled(false);
			title.setVisible(false);
			title.setEnabled(false);
			getButtonFromId(5991).enabled = false;
			getButtonFromId(5991).visible = false;
		}
	}

	/**
	 * Uses the Spanish text when the game language code starts with es, and English otherwise.
	 * Text fields are tested before buttons, so where both overlap the field's tip wins; null
	 * means no tip.
	 */
	private String getHoverTip(int mouseX, int mouseY) {
		boolean es;
		try {
			es = mc.getLanguageManager().getCurrentLanguage().getLanguageCode().toLowerCase().startsWith("es");
		} catch (Exception e) {
			es = false;
		}
		if (id.isHovered(mouseX, mouseY))
			return es ? "Item ID: el numero interno del item/bloque (ej. 1 = piedra)."
					: "Item ID: the internal number of the item/block (e.g. 1 = stone).";
		if (count.isHovered(mouseX, mouseY))
			return es ? "Count: cuantas unidades tendra el item al guardarlo."
					: "Count: how many units the item will have when saved.";
		if (damage.isHovered(mouseX, mouseY))
			return es ? "Damage: la 'variante' del item (ej. color de lana, tipo de madera)."
					: "Damage: the item's 'variant' (e.g. wool color, wood type).";
		if (name != null && name.isHovered(mouseX, mouseY))
			return es ? "Item Name: nombre personalizado que se muestra en el inventario."
					: "Item Name: custom name shown in the inventory.";
		if (color != null && color.isHovered(mouseX, mouseY))
			return es ? "Armor Color: color del cuero (armadura) en hexadecimal."
					: "Armor Color: leather armor color in hexadecimal.";
		if (repairCost != null && repairCost.isHovered(mouseX, mouseY))
			return es ? "Repair Cost: coste en XP para reparar/combinar en el yunque."
					: "Repair Cost: XP cost to repair/combine on an anvil.";
		if (lore != null && lore.isHovered(mouseX, mouseY))
			return es ? "Lore Line: texto descriptivo que aparece bajo el nombre del item."
					: "Lore Line: descriptive text shown under the item's name.";
		if (search != null && search.isHovered(mouseX, mouseY))
			return es ? "Search: filtra la rejilla de items por nombre."
					: "Search: filters the item grid by name.";

		GuiButton hovered = getHoveredButton(mouseX, mouseY);
		if (hovered != null) {
			switch (hovered.id) {
			case 5999: return es ? "Save: guarda los cambios y cierra el editor." : "Save: saves changes and closes the editor.";
			case 5998: return es ? "Cancel: cierra sin guardar nada." : "Cancel: closes without saving anything.";
			case 5950: return es ? "Command: copia al portapapeles un comando con todo el NBT del item."
					: "Command: copies a command with the item's full NBT to the clipboard.";
			case 5997: return es ? "<: pagina anterior de la rejilla de items."
					: "<: previous page of the item grid.";
			case 5996: return es ? ">: siguiente pagina de la rejilla de items."
					: ">: next page of the item grid.";
			case 5995: return es ? "<: linea de lore anterior." : "<: previous lore line.";
			case 5994: return es ? ">: anadir/ir a la siguiente linea de lore."
					: ">: add/go to the next lore line.";
			case 5993: return es ? "Remove Line: borra la linea de lore actual."
					: "Remove Line: deletes the current lore line.";
			case 5992: return es ? "Enchantments: anade o quita encantamientos del item."
					: "Enchantments: add or remove the item's enchantments.";
			case 5984: return es ? "Attributes: anade modificadores de atributos (velocidad, ataque...)."
					: "Attributes: add attribute modifiers (speed, attack...).";
			case 5983: return es ? "Alterna si el item se puede romper/gastar o no."
					: "Toggles whether the item can break/be used up.";
			case 5991: return es ? "Boton especial segun el item (libro encantado, pocion, fuegos artificiales...)."
					: "Special button depending on the item (enchanted book, potion, fireworks...).";
			case 5990: return es ? "Alterna entre tu lista de Favoritos y el Historial reciente."
					: "Switches between your Favorites list and recent History.";
			case 5989: return es ? "Add: guarda el item actual como favorito."
					: "Add: saves the current item as a favorite.";
			case 5988: return es ? "Delete: elimina el favorito/historial seleccionado."
					: "Delete: removes the selected favorite/history entry.";
			case 5987: return es ? "Use: carga el favorito/historial seleccionado en el editor."
					: "Use: loads the selected favorite/history entry into the editor.";
			case 5986: return es ? "<: pagina anterior de favoritos."
					: "<: previous favorites page.";
			case 5985: return es ? ">: siguiente pagina de favoritos (o crea una nueva)."
					: ">: next favorites page (or creates a new one).";
			case 9016: return es ? "\u00A7: inserta el simbolo de color/formato de texto."
					: "\u00A7: inserts the text color/format symbol.";
			default:
				if (hovered.id >= 9000 && hovered.id <= 9014)
					return es ? "Pon a 1 ese bit del Damage (metadata) - util para banderas/variantes."
							: "Sets that Damage (metadata) bit to 1 - useful for flags/variants.";
				if (hovered.id == 9015)
					return es ? "-: pone el Damage en negativo (bit de signo)."
							: "-: makes the Damage negative (sign bit).";
			}
		}
		return null;
	}

	/**
	 * Returns the first visible button in buttonList order that contains the point, with the right
	 * and bottom edges excluded.
	 */
	private GuiButton getHoveredButton(int mouseX, int mouseY) {
		for (Object b : buttonList) {
			GuiButton button = (GuiButton) b;
			if (button.visible && mouseX >= button.x && mouseX < button.x + button.width && mouseY >= button.y
					&& mouseY < button.y + button.height) {
				return button;
			}
		}
		return null;
	}

	protected void drawGuiContainerBackgroundLayer(float partialTicks, int mouseX, int mouseY) {
		// Si la rejilla de items o el panel de favoritos fallan al dibujarse,
		// se registra el error y el resto del editor se sigue mostrando.
		try {
			drawGuiContainerBackgroundLayerInner(partialTicks, mouseX, mouseY);
		} catch (Exception e) {
			System.err.println("Error dibujando la rejilla/favoritos - se seguira mostrando el resto del editor:");
			e.printStackTrace();
		}
	}

	/**
	 * The preview slot background is drawn at half scale with doubled coordinates, so the 36-pixel
	 * texture covers 18 screen pixels; a slot at x 54 is drawn at 108. The finally block undoes
	 * the scale even if drawing throws, keeping later drawing unscaled.
	 */
	private void drawGuiContainerBackgroundLayerInner(float partialTicks, int mouseX, int mouseY) {
		GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
		{
			double scaleby = 0.5D;
			GlStateManager.scale(scaleby, scaleby, scaleby);
			try {
				ResourceLocation slotTexture = new ResourceLocation("textures/gui/container/stats_icons.png");
				mc.getTextureManager().bindTexture(slotTexture);
				int slotX; {
					slotX = 1 + addX;
					int slotY = 6 + addY;
					drawTexturedModalRect((int) (slotX * (1D / scaleby)), (int) (slotY * (1D / scaleby)), 0, 0, 36, 36);
				}
			} finally {
				GlStateManager.scale(1D / scaleby, 1D / scaleby, 1D / scaleby);
			}
		}
		// The box is drawn first and then updated with the mouse position.
		favoriteBox.draw(mouseX, mouseY);
		favoriteBox.update(mouseX, mouseY);

		// History always shows as a single page.
		if (!isHistory) {
			drawString(fontRenderer, "Page " + (favPageIndex + 1) + "/" + favoritePages.size(), addX + 175, addY + 75,
					0xffffff);
		} else {
			drawString(fontRenderer, "Page 1/1", addX + 175, addY + 75, 0xffffff);
		}

		// Visible cells fill columns of 12 rows: with a start of 1, entry 14 is offset 13, so
		// column 1, row 1, drawn 19 and 42 pixels from the panel corner. Null entries draw
		// nothing, and index 0 is drawn in the preview slot.
		for (int i = 0; i < stacks.size(); i++) {
			ItemStack temp = stacks.get(i);
			if (temp != null && i >= chooseItemIndex && i < chooseItemIndex + 72) {
				drawStack(temp, 3 + ((i - chooseItemIndex) / 12) * 16 + addX,
						26 + ((i - chooseItemIndex) % 12) * 16 + addY, mouseX, mouseY, false);
			} else if (temp != null && i == 0) {
				drawStack(temp, 2 + addX, 7 + addY, mouseX, mouseY, false);
			}
		}
	}

	@Override
	public void drawScreen(int mouseX, int mouseY, float partialTicks) {
		// A hover highlight lasts one frame: with index 0 it is cleared here and set again by
		// drawStack if the mouse is still over an item, while a keyboard selection with an index
		// above 0 stays.
		if (mousedStackIndex == 0)
			mousedStackExists = false;
		drawDefaultBackground();
		if (BaseMod.debugMode)
			drawRect(addX, addY, width - addX, height - addY, 0x8877FF44);
		drawGuiContainerBackgroundLayer(partialTicks, mouseX, mouseY);
		oldMouseX = mouseX;
		oldMouseY = mouseY;
		GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
		super.drawScreen(mouseX, mouseY, partialTicks);

		// The grid is rebuilt only when Shift changes state, not on every frame.
		if (Keyboard.isKeyDown(Keyboard.KEY_LSHIFT) || Keyboard.isKeyDown(Keyboard.KEY_RSHIFT)) {
			if (listStackSize != 64) {
				listStackSize = 64;
				updateItemList(search.getText());
			}
		} else if (listStackSize != 1) {
			listStackSize = 1;
			updateItemList(search.getText());
		}

		// The highlight and item tooltip are drawn after the buttons so they sit on top; if the
		// tooltip throws, ERROR is written over the cell in two lines.
		if (mousedStackExists) {
			try {
				GlStateManager.disableLighting();
				GlStateManager.disableDepth();
				drawGradientRect(mousedStackX, mousedStackY, mousedStackX + 16, mousedStackY + 16, 0x80ffffff,
						0x80ffffff);
				renderTooltip(mousedStack, mouseX, mouseY);
			} catch (Exception e) {
				drawString(fontRenderer, "ERR", mousedStackX, mousedStackY, 0xff0000);
				drawString(fontRenderer, "OR", mousedStackX, mousedStackY + 9, 0xff0000);
				e.printStackTrace();
			}
			GlStateManager.disableLighting();
			GlStateManager.disableDepth();
		}
		// Tooltip explicativo: cuando el raton pasa por encima de un boton/campo,
		// se muestra que es y como funciona. Va al final para pintarse por encima.
		String tip = getHoverTip(mouseX, mouseY);
		if (tip != null) {
			// The tip box sits just below the panel and is pulled up to stay 4 pixels above the
			// screen bottom. With height 480 and addY 120 it starts at y 366, and two lines give a
			// box 26 high.
			int maxWidth = 300;
			List<String> lines = fontRenderer.listFormattedStringToWidth(tip, maxWidth);
			int boxHeight = lines.size() * 10 + 6;
			int tx = width / 2 - maxWidth / 2;
			int ty = height - addY + 6;
			if (ty + boxHeight > height - 4)
				ty = height - 4 - boxHeight;
			drawRect(tx - 3, ty - 3, tx + maxWidth + 3, ty + boxHeight, 0xB0000000);
			for (int i = 0; i < lines.size(); i++) {
				drawString(fontRenderer, lines.get(i), tx, ty + i * 10, 0xFFFF55);
			}
		}
	}

	/**
	 * Draws the item tooltip with the first line in the rarity colour and the rest in gray, sized
	 * to the widest line, offset 12 pixels right of and above the cursor.
	 */
	@Override
	protected void renderTooltip(ItemStack stack, int x, int y) {
		List<String> list = stack.getTooltip(mc.player,
				mc.gameSettings.advancedItemTooltips ? ITooltipFlag.TooltipFlags.ADVANCED : ITooltipFlag.TooltipFlags.NORMAL);
		EnumRarity rarity = stack.getRarity();
		for (int j = 0; j < list.size(); ++j) {
			if (j == 0) {
				list.set(j, rarity.rarityColor + list.get(j));
			} else {
				list.set(j, TextFormatting.GRAY + list.get(j));
			}
		}
		if (!list.isEmpty()) {
			GlStateManager.disableRescaleNormal();
			RenderHelper.disableStandardItemLighting();
			GlStateManager.disableLighting();
			GlStateManager.disableDepth();
			int tooltipWidth = 0;
			for (String s : list) {
				int lineWidth = fontRenderer.getStringWidth(s);
				if (lineWidth > tooltipWidth) {
					tooltipWidth = lineWidth;
				}
			}
			int tooltipX = x + 12;
			int tooltipY = y - 12;
			int tooltipHeight = 8;
			// Height is 8 for one line and adds 2 plus 10 per further line, so 3 lines give 30.
			if (list.size() > 1) {
				tooltipHeight += 2 + (list.size() - 1) * 10;
			}
			// A tooltip that would pass the right edge is moved to the cursor's left: with x 400,
			// width 100 and screen width 427, it starts at 284 instead of 412.
			if(tooltipX+tooltipWidth > width) tooltipX -= 28 + tooltipWidth;
			if(tooltipY+tooltipHeight+6 > height) tooltipY = height - tooltipHeight - 6;
			// z level 300 keeps the tooltip above items, which drawStack renders at 200; both
			// levels are reset to 0 after drawing.
			this.zLevel = 300.0F;
			mc.getRenderItem().zLevel = 300.0F;
			int backgroundColor = -267386864;
			this.drawGradientRect(tooltipX - 3, tooltipY - 4, tooltipX + tooltipWidth + 3, tooltipY - 3, backgroundColor, backgroundColor);
			this.drawGradientRect(tooltipX - 3, tooltipY + tooltipHeight + 3, tooltipX + tooltipWidth + 3, tooltipY + tooltipHeight + 4, backgroundColor, backgroundColor);
			this.drawGradientRect(tooltipX - 3, tooltipY - 3, tooltipX + tooltipWidth + 3, tooltipY + tooltipHeight + 3, backgroundColor, backgroundColor);
			this.drawGradientRect(tooltipX - 4, tooltipY - 3, tooltipX - 3, tooltipY + tooltipHeight + 3, backgroundColor, backgroundColor);
			this.drawGradientRect(tooltipX + tooltipWidth + 3, tooltipY - 3, tooltipX + tooltipWidth + 4, tooltipY + tooltipHeight + 3, backgroundColor, backgroundColor);
			int borderColorStart = 1347420415;
			// The end border colour is derived from the start colour by a mask and shift, so
			// changing the start colour changes both.
			int borderColorEnd = (borderColorStart & 16711422) >> 1 | borderColorStart & -16777216;
			this.drawGradientRect(tooltipX - 3, tooltipY - 3 + 1, tooltipX - 3 + 1, tooltipY + tooltipHeight + 3 - 1, borderColorStart, borderColorEnd);
			this.drawGradientRect(tooltipX + tooltipWidth + 2, tooltipY - 3 + 1, tooltipX + tooltipWidth + 3, tooltipY + tooltipHeight + 3 - 1, borderColorStart, borderColorEnd);
			this.drawGradientRect(tooltipX - 3, tooltipY - 3, tooltipX + tooltipWidth + 3, tooltipY - 3 + 1, borderColorStart, borderColorStart);
			this.drawGradientRect(tooltipX - 3, tooltipY + tooltipHeight + 2, tooltipX + tooltipWidth + 3, tooltipY + tooltipHeight + 3, borderColorEnd, borderColorEnd);
			for (int lineIndex = 0; lineIndex < list.size(); ++lineIndex) {
				String line = list.get(lineIndex);
				fontRenderer.drawStringWithShadow(line, tooltipX, tooltipY, -1);
				if (lineIndex == 0) {
					tooltipY += 2;
				}
				tooltipY += 10;
			}
			this.zLevel = 0.0F;
			mc.getRenderItem().zLevel = 0.0F;
			RenderHelper.disableStandardItemLighting();
			GlStateManager.disableLighting();
			GlStateManager.disableDepth();
			GlStateManager.disableRescaleNormal();
		}
	}

	/**
	 * Called by Save after history is updated and before the screen exits; it is empty here.
	 */
	protected void save() {
	}

	/**
	 * Sets each bit button's marker from the damage field. Damage 6 marks the 2 and 4 buttons; a
	 * negative damage is sign-extended, so -1 marks all 16. Damage text that does not parse counts
	 * as 0 and clears them all.
	 */
	private void updateDamageButtons(String marker) {
		try {
			for (Object g : this.buttonList)
				if (g instanceof GuiButton && ((GuiButton) g).id >= 9000 && ((GuiButton) g).id <= 9015) {
					String str = ((GuiButton) g).displayString;
					short damageValue;
					try {
						damageValue = Short.parseShort(damage.getText());
					} catch (NumberFormatException exc) {
						damageValue = 0;
					}
					if ((damageValue & (1 << ((GuiButton) g).id - 9000)) != 0) {
						if (str.length() < marker.length() || !str.substring(0, marker.length()).equals(marker))
							((GuiButton) g).displayString = marker + str;
					} else {
						if (str.length() > marker.length() && str.substring(0, marker.length()).equals(marker)) {
							((GuiButton) g).displayString = str.substring(marker.length());
						}
					}
				}
		} catch (Exception exc) {
		}
	}

	/**
	 * Shows the parent screen, which also closes this one through onGuiClosed.
	 */
	public void exitGui() {
		Minecraft.getMinecraft().displayGuiScreen(parent);
	}

	@Override
    public void onGuiClosed() {
		//deletes all empty favorite pages at the end of the list when closed, but not the page shown:
		//a sub-editor closes this screen too, and initGui reads that page again on its return.
		while (favoritePages.get(favoritePages.size() - 1).isEmpty() && favoritePages.size() - 1 > favPageIndex) {
			favoritePages.remove(favoritePages.size() - 1);
		}
		// Config saving runs on every close, including when a sub-editor takes over the screen.
		BaseMod.instance.saveConfigs();
	}
	/**
	 * Draws one stack with its count overlay, optionally on a slot background, and records it as
	 * the hovered stack when the mouse is over it. A null stack is drawn as the empty stack.
	 */
	protected void drawStack(ItemStack stack, int x, int y, int mouseX, int mouseY, boolean drawAsSlot) {
		if(stack == null) stack = ItemStack.EMPTY;
		try {
			GlStateManager.enableRescaleNormal();
			GlStateManager.enableDepth();
			if (drawAsSlot) {
				ResourceLocation slotTexture = new ResourceLocation("textures/gui/container/stats_icons.png");
				mc.getTextureManager().bindTexture(slotTexture);
				GlStateManager.scale(0.5F, 0.5F, 0.5F);
				try {
					drawTexturedModalRect(x * 2 - 2, y * 2 - 2, 0, 0, 36, 36);
				} finally {
					GlStateManager.scale(2F, 2F, 2F);
				}
			}
			RenderHelper.enableGUIStandardItemLighting();
			int i = 240;
			int j = 240;
			OpenGlHelper.setLightmapTextureCoords(OpenGlHelper.lightmapTexUnit, (float) i, (float) j);

			// Items render at z level 200 so they sit above the background and below tooltips at
			// 300.
			this.zLevel = 200.0F;
			RenderItem itemRender = mc.getRenderItem();
			itemRender.zLevel = 200.0F;
			itemRender.renderItemAndEffectIntoGUI(stack, x, y);
			itemRender.renderItemOverlayIntoGUI(fontRenderer, stack, x, y, null);

			// The hover test is true when the mouse is 1 to 16 pixels right of and below the
			// stack's corner: for x 50, mouse x from 51 to 66. Empty stacks never become the
			// hovered stack.
			if (x > mouseX - 17 && x < mouseX && y > mouseY - 17 && y < mouseY && !stack.isEmpty()) {
				mousedStackExists = true;
				mousedStack = stack;
				mousedStackX = x;
				mousedStackY = y;
				mousedStackIndex = 0;
			}
		} catch (Exception e) {
			System.err.println("drawStack error");
			e.printStackTrace();
		}
		// This reset runs after the catch, so the z levels and GL state return to their defaults
		// even when rendering throws.
		this.zLevel = 0.0F;
		mc.getRenderItem().zLevel = 0.0F;
		RenderHelper.disableStandardItemLighting();
		GlStateManager.disableDepth();
		GlStateManager.disableRescaleNormal();
		GlStateManager.disableLighting();
		GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
	}
}
