/*
 * Lets the user build or edit an entity, or a stack of entities riding each other, through a
 * tabbed form, preview it spinning, and then save it or copy an equivalent /summon command to the
 * clipboard. initGui builds every widget into a per-tab list, updateTabs shows only the list at
 * tabIndex and routes the three category buttons, and updateEntity rebuilds a fresh entity from
 * all field contents after each click, key and tab change. setTextFieldsToEntity and
 * resetTextFields go the other way, filling the fields from an entity or from defaults.
 * Sub-editors share compounds with this screen: they write a "Return…" key, and the next initGui
 * turns it into a rebuilt entity before the fields are refilled. The favorite and history pages
 * are static, so they outlive any one screen and are trimmed and persisted when the screen closes.
 */
package person.mister.auw;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.minecraft.block.Block;
import net.minecraft.block.BlockJukebox;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLeashKnot;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.boss.EntityWither;
import net.minecraft.entity.item.EntityFallingBlock;
import net.minecraft.entity.item.EntityFireworkRocket;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.item.EntityItemFrame;
import net.minecraft.entity.item.EntityMinecart;
import net.minecraft.entity.item.EntityMinecartFurnace;
import net.minecraft.entity.item.EntityMinecartHopper;
import net.minecraft.entity.item.EntityMinecartTNT;
import net.minecraft.entity.item.EntityPainting;
import net.minecraft.entity.item.EntityTNTPrimed;
import net.minecraft.entity.item.EntityXPOrb;
import net.minecraft.entity.monster.EntityCreeper;
import net.minecraft.entity.monster.EntityEnderman;
import net.minecraft.entity.monster.EntityGhast;
import net.minecraft.entity.monster.EntityIronGolem;
import net.minecraft.entity.monster.EntityPigZombie;
import net.minecraft.entity.monster.EntitySkeleton;
import net.minecraft.entity.monster.EntitySlime;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.passive.AbstractChestHorse;
import net.minecraft.entity.passive.EntityAnimal;
import net.minecraft.entity.passive.EntityBat;
import net.minecraft.entity.passive.EntityHorse;
import net.minecraft.entity.passive.EntityOcelot;
import net.minecraft.entity.passive.EntityPig;
import net.minecraft.entity.passive.EntitySheep;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.passive.EntityWolf;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.entity.projectile.EntityFireball;
import net.minecraft.entity.projectile.EntityLargeFireball;
import net.minecraft.entity.projectile.EntityPotion;
import net.minecraft.entity.projectile.EntityThrowable;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagByte;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagDouble;
import net.minecraft.nbt.NBTTagFloat;
import net.minecraft.nbt.NBTTagInt;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagLong;
import net.minecraft.nbt.NBTTagShort;
import net.minecraft.nbt.NBTTagString;
import net.minecraft.tileentity.MobSpawnerBaseLogic;
import net.minecraft.tileentity.TileEntityBeacon;
import net.minecraft.tileentity.TileEntityBrewingStand;
import net.minecraft.tileentity.TileEntityChest;
import net.minecraft.tileentity.TileEntityCommandBlock;
import net.minecraft.tileentity.TileEntityComparator;
import net.minecraft.tileentity.TileEntityDispenser;
import net.minecraft.tileentity.TileEntityDropper;
import net.minecraft.tileentity.TileEntityEnchantmentTable;
import net.minecraft.tileentity.TileEntityFurnace;
import net.minecraft.tileentity.TileEntityHopper;
import net.minecraft.tileentity.TileEntityMobSpawner;
import net.minecraft.tileentity.TileEntityNote;
import net.minecraft.tileentity.TileEntityPiston;
import net.minecraft.tileentity.TileEntitySign;
import net.minecraft.tileentity.TileEntitySkull;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;

import org.apache.commons.lang3.ArrayUtils;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

import person.mister.auw.tileEntity.GuiEditBeacon;
import person.mister.auw.tileEntity.GuiEditBrewing;
import person.mister.auw.tileEntity.GuiEditChest;
import person.mister.auw.tileEntity.GuiEditCommand;
import person.mister.auw.tileEntity.GuiEditCommandNew;
import person.mister.auw.tileEntity.GuiEditComparator;
import person.mister.auw.tileEntity.GuiEditDispenser;
import person.mister.auw.tileEntity.GuiEditDropper;
import person.mister.auw.tileEntity.GuiEditEnchantmentTable;
import person.mister.auw.tileEntity.GuiEditFurnace;
import person.mister.auw.tileEntity.GuiEditHopper;
import person.mister.auw.tileEntity.GuiEditNote;
import person.mister.auw.tileEntity.GuiEditPiston;
import person.mister.auw.tileEntity.GuiEditRecordPlayer;
import person.mister.auw.tileEntity.GuiEditSkull;
import person.mister.auw.tileEntity.GuiEditSpawner;
import person.mister.auw.tileEntity.GuiFullyEditSign;

/**
 * Holds all editing state for one session; the entity field is replaced by a new instance on every
 * rebuild rather than changed in place, except by the tile-entity editors opened from the
 * falling-block tab.
 */
public class GuiPickEntity extends GuiWithTextBoxes {
	/**
	 * Screen restored by exitGui after Save or Cancel.
	 */
	protected GuiScreen parent;
	/**
	 * Entity currently being edited, which is the element of ridingList at currentRiding; null
	 * while nothing has been chosen, and updateEntity replaces it with a newly built instance.
	 */
	protected Entity entity;
	/**
	 * ID from entityIdArray for the chosen type; 0 means no type yet, and updateEntity does
	 * nothing while it stays 0.
	 */
	private int entityId = 0;
	/**
	 * Index into tabs: 0 and 1 are the two pages of the type picker, 2 is Basics, 3 Riding, 4 to
	 * 39 the type-specific panels, and 40 the favorites and history browser.
	 */
	private int tabIndex;
	//List of tabs
	private ArrayList<ArrayList<Gui>> tabs = new ArrayList<ArrayList<Gui>>();
	//The list of entities for the menus
	private int[] entityIdArray = {1, 2, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 41, 42, 43, 44, 45, 46, 47, 50, 51, 52, 53, 54, 55, 56, 57, 58, 59, 60, 61, 62, 63, 64, 65, 66, 90, 91, 92, 93, 94, 95, 96, 97, 98, 99, 100, 120, 200};
	/**
	 * Parallel to entityIdArray, one label per ID at the same index, 54 of each; for example index
	 * 0 pairs ID 1 with "Item" and index 28 pairs ID 54 with "Zombie". ArrayUtils.indexOf on the
	 * ID array gives the index into this one.
	 */
	public String[] entityNames = {"Item", "XP Orb", "Leash", "Painting", "Arrow", "Snowball", "Large Fireball", "Small Fireball", "Ender Pearl", "Ender Eye", "Potion", "XP Bottle", "Item Frame", "Wither Skull", "TNT", "Falling Sand", "Firework Rocket", "Boat", "Minecart", "Chest Minecart", "Furnace Minecart", "TNT Minecart", "Hopper Minecart", "Spawner Minecart", "Creeper", "Skeleton", "Spider", "Giant", "Zombie", "Slime", "Ghast", "Zombie Pigman", "Enderman", "Cave Spider", "Silverfish", "Blaze", "Magma Cube", "Ender Dragon", "Wither", "Bat", "Witch", "Pig", "Sheep", "Cow", "Chicken", "Squid", "Wolf", "Mooshroom", "Snow Golem", "Ocelot", "Iron Golem", "Horse", "Villager", "Ender Crystal"};
	/**
	 * Grows by one per drawScreen frame and is used as the preview's spin angle in degrees;
	 * drawEntity forces it to 220 for paintings each frame, so they stay at a fixed angle.
	 */
	private int rotation;
	/**
	 * Tab index that category buttons 5, 6 and 7 open, stored at the button's own ID; only those
	 * three indices are written, by updateTabs.
	 */
	private int[] buttonTabArray = new int[15];
	/**
	 * Top-left corner of a 320 by 240 panel centered on the screen; nearly every widget position
	 * is an offset from addX and addY.
	 */
	private int addX;
	private int addY;
	/**
	 * 0 when the last rebuild worked, 1 when a field failed to parse, 2 when the item slot editor
	 * returned no stack; Save does nothing while it is not 0, and drawScreen prints the matching
	 * message.
	 */
	private int formatError = 0;
	/**
	 * Generic tag editors, each bound to one NBT key, one tab list and one entity class; reset,
	 * setFromNBT, addToTags and actionPerformed are run over all of them, and getCommand uses
	 * their initial values as defaults.
	 */
	private List<NBTGuiElement> guis = new ArrayList<NBTGuiElement>();

	/**
	 * Pages of saved entities shared by every instance of this screen; initGui makes sure a first
	 * page exists and onGuiClosed drops trailing empty pages.
	 */
	public static ArrayList<ArrayList<Entity>> favoritePages = new ArrayList<ArrayList<Entity>>();
	/**
	 * Page of entityList shown in the favorites tab, counted from 0.
	 */
	public int pageNum;
	/**
	 * Recently saved or removed entities; only page 0 receives entries, newest first, capped at
	 * 12.
	 */
	public static ArrayList<ArrayList<Entity>> historyPages = new ArrayList<ArrayList<Entity>>();
	/**
	 * Points at favoritePages or historyPages, whichever the favorites tab is showing; buttons 49
	 * and 50 switch it.
	 */
	public ArrayList<ArrayList<Entity>> entityList = favoritePages;
	
	//tabs
	private GuiScrollBox favBox;
	/**
	 * Tab reopened when the favorites toggle closes tab 40; Use Entity sets it to 2 so the loaded
	 * entity appears on Basics.
	 */
	private int prevTab;
	//Non NBTGuiElement fields
	//Basics
	private GuiNamedTextField posX, posY, posZ;
	private GuiNamedTextField velX, velY, velZ;
	private GuiNamedTextField rotYaw, rotPitch;
	private GuiNamedTextField uuidMost, uuidLeast;
	//Riding
	private NBTTagCompound riding;
	private GuiScrollBox ridingBox;
	private ArrayList<Entity> ridingList = new ArrayList<Entity>();
	private int currentRiding = 0;
	//Item
	private ItemStack itemItem;
	//Sand
	private NBTTagCompound sandTileEntity;
	/**
	 * Enabled by updateEntity only when the chosen block has a tile entity.
	 */
	private GuiButton sandTileEButton;
	//Fireworks
	private NBTTagCompound explosions;
	//Potion
	private GuiNamedTextField potionDamage;
	/**
	 * Shared with GuiChoosePotions: "CustomPotionEffects" holds the thrown potion's current list
	 * and "ReturnPotions" carries the edited list back.
	 */
	private NBTTagCompound potions;
	//Fireball
	private GuiNamedTextField fireballXMotion;
	/**
	 * These three fields are written as the fireball's "direction" list, not as "Motion".
	 */
	private GuiNamedTextField fireballYMotion;
	private GuiNamedTextField fireballZMotion;
	//Living
	private GuiNamedTextField livingHealth;
	/**
	 * Shared with GuiChoosePotions for living entities: "ActiveEffects" holds the current list and
	 * "ReturnPotions" the edited one.
	 */
	private NBTTagCompound livingPotions;
	/**
	 * Shared with the attribute editors: "Attributes" holds the current list and
	 * "ReturnAttributes" the edited one.
	 */
	private NBTTagCompound livingAttributes;
	/**
	 * Equipment slots in Equipment list order, labelled Hand, Feet, Legs, Chest, Head by
	 * drawScreen; null marks an empty slot.
	 */
	private ItemStack[] livingItems = new ItemStack[5];
	/**
	 * Drop chance text per equipment slot, same order as livingItems; each defaults to ".085".
	 */
	private GuiNamedTextField[] livingDropChances = new GuiNamedTextField[5];
	/**
	 * "Leash" compound copied from the loaded entity; when set, updateEntity writes Leashed true
	 * with it.
	 */
	private NBTTagCompound livingLeash;
	//Horse
	private GuiTextField horseOwner;
	/**
	 * Cycles the color part of horseVariant through horseColorList.
	 */
	private GuiButton horseColor;
	/**
	 * Cycles the marking part of horseVariant through horseMarkingList.
	 */
	private GuiButton horseMarkings;
	/**
	 * Color index in the low part (horseVariant % 256, 0 to 7) and marking index in the high part
	 * (horseVariant / 256, 0 to 4); for example 515 is color 3 "Brown" with marking 2
	 * "WhiteField".
	 */
	private int horseVariant;
	private String horseColorList[] = {"White", "Creamy", "Chestnut", "Brown", "Black", "Gray", "DarkBrown", "Invis"};
	private String horseMarkingList[] = {"None", "White", "WhiteField", "WhiteDots", "BlackDots"};
	private ItemStack horseSaddle;
	private ItemStack horseArmor;
	/**
	 * Horse inventory by "Slot" number; drawScreen shows indices 2 to 16 as a 5 by 3 grid, while
	 * saddle and armor live in their own fields.
	 */
	private ItemStack[] horseInv = new ItemStack[17];
	/**
	 * Set by updateEntity for a horse that carries a chest but has no saddle, and read by
	 * drawScreen to show the riding warning.
	 */
	private int horseWarning; //0 = don't show 1 = show
	//Minecart
	private MobSpawnerBaseLogic minecartSpawner;
	/**
	 * Chest minecart contents by slot, 27 slots drawn as 9 by 3.
	 */
	private ItemStack[] minecartChestItems = new ItemStack[27];
	/**
	 * Hopper minecart contents by slot, 5 slots in one row.
	 */
	private ItemStack[] minecartHopperItems = new ItemStack[5];
	//Villager
	private NBTTagCompound villagerTrades;
	/**
	 * Builds ridingList so that index 0 is the topmost rider and the last index is the lowest
	 * vehicle, with the edited entity between them.
	 */
	public GuiPickEntity(GuiScreen parent, Entity entity) {
		this.parent = parent;
		this.entity = entity;
		// One list per tab, indices 0 to 40; initGui and updateTabs rely on exactly this count.
		for(int i = 0; i < 41; i++) {
			tabs.add(new ArrayList<Gui>());
		}
		if(entity != null) {
			// Follows the first passenger of each entity upward, so only that one chain of riders
			// is collected.
			while(!entity.getPassengers().isEmpty()) {
				ridingList.add(entity.getPassengers().get(0));
				System.out.println("this shouldn't happen");
				entity = entity.getPassengers().get(0);
			}
		}
		// Passengers were collected from the bottom up. Reversing puts the topmost one first, and
		// currentRiding becomes the index of the edited entity, appended next.
		Collections.reverse(ridingList);
		currentRiding = ridingList.size();
		// Restores the edited entity, because the passenger walk moved the local variable up the
		// stack.
		entity = this.entity;
		ridingList.add(entity);
		if(entity != null) {
			// Appends each vehicle below the edited entity. Example: a chicken on a zombie on a
			// pig, editing the zombie, gives [chicken, zombie, pig] with currentRiding 1.
			while(entity.getRidingEntity() != null) {
				entity = entity.getRidingEntity();
				ridingList.add(entity);
			}
		}
	}

	/**
	 * Finds the ID by building a throwaway entity for each listed ID and comparing exact classes,
	 * so a subclass does not match its parent's ID and any unlisted class gives 0. This costs up
	 * to 54 entity constructions per call.
	 */
	private int getEntityIdFor(Entity entity) {
		if (entity == null) return 0;
		for(int id : entityIdArray) {
			Entity template = EntityList.createEntityByID(id, mc.world);
			if(template != null && template.getClass() == entity.getClass()) return id;
		}
		return 0;
	}
	
	/**
	 * Rebuilds all widgets from scratch. tabs, guis, buttonList and textFields are cleared first,
	 * because this runs again whenever the screen is shown or resized.
	 */
	@Override
	public void initGui(){
		super.initGui();
		buttonList.clear();
		//Entities
		for(int i = 0; i < 41; i++) {
			// Old widgets go first so a resize does not leave copies at stale positions.
			tabs.get(i).clear();
		}
		// The elements are rebuilt below with new coordinates, so the old list is dropped.
		guis.clear();
		//Text Fields
		textFields.clear();
		//Vars
		addX = width/2 - 160;
		// Example: a 480 by 320 screen gives addX 80 and addY 40.
		addY = height/2 - 120;
		//id selection
		if(entity == null) {
			// With nothing to edit the screen opens on the first page of the type picker.
			tabIndex = 0;
		} else {
			// An entity exists, so the picker pages are skipped; any later tab is kept, which
			// brings the user back to the same tab after a sub-editor closes.
			if(tabIndex < 2) tabIndex = 2;
			// The type is taken from the entity's class rather than kept from before.
			entityId = getEntityIdFor(entity);
		}
		// Button 0 reopens the picker; updateEntity later replaces this label with the name from
		// entityNames.
		buttonList.add(new GuiButton(0, width/2 - 50, addY + 2, 100, 20, entity == null? "" : entity.getName() + " " + entityId));
		buttonList.add(new GuiButton (1, width/2 - 102, height - addY - 22, 50, 20, "Save"));
		buttonList.add(new GuiButton (2, width/2 - 48, height - addY - 22, 50, 20, "Cancel"));
		// Button 8 copies getCommand's output to the system clipboard.
		buttonList.add(new GuiButton (8, width/2 + 6, height - addY - 22, 50, 20, "Command"));
		//Category
		buttonList.add(new GuiButton (3, addX + 5, addY + 5, 50, 20, "Basics"));
		// Buttons 3 to 7 are the category column; updateTabs sets the labels and targets of 5, 6
		// and 7 for the chosen type.
		buttonList.add(new GuiButton (4, addX + 5, addY + 30, 50, 20, "Riding"));
		buttonList.add(new GuiButton (5, addX + 5, addY + 55, 50, 20, "Item"));
		buttonList.add(new GuiButton (6, addX + 5, addY + 80, 50, 20, "Potion"));
		buttonList.add(new GuiButton (7, addX + 5, addY + 105, 50, 20, ""));
		//Favorites
		if(favoritePages.isEmpty()) {
			// The favorites tab reads entityList.get(pageNum), so both lists need a page 0 before
			// the scroll box is built.
			favoritePages.add(new ArrayList<Entity>());
		}
		if(historyPages.isEmpty()) {
			historyPages.add(new ArrayList<Entity>());
		}
		// Scroll box over the entities on the current page, in 60 by 60 cells; its element count
		// is updated by hand whenever the page or list changes.
		favBox = new GuiScrollBox(addX, addY + 25, 205, 190, entityList.get(pageNum).size(), 60, 60) {
			@Override
			public void drawElement(int number, int xOffset, int yOffset) {
				// drawEntity places its model relative to the main preview spot, so the fixed
				// shift, the cell offset and the half scale move that model into the cell.
				GL11.glPushMatrix();
				GL11.glTranslatef(-110, -50, 0);
				GL11.glTranslatef(xPosition * .5f + xOffset, yPosition * .5f + yOffset, 0);
				GL11.glScalef(.5f, .5f, .5f);
				GL11.glDepthFunc(GL11.GL_LEQUAL);
				drawEntity(entityList.get(pageNum).get(number));
			    GL11.glPopMatrix();
			}
			@Override
			//When the order of the list is changed
			public void moveElement(int element, int position) {
				// Reorders the page itself so a drag in the box persists in the shared static
				// list.
				Entity temp = entityList.get(pageNum).get(element);
				entityList.get(pageNum).remove(element);
				entityList.get(pageNum).add(position, temp);
			}
		};
		// Remove and Use act on favBox.selected, so it starts on the first entry.
		favBox.selected = 0;
		// Tab 40 holds the Add, Remove, Use and list-switch buttons.
		tabs.get(40).add(new GuiButton(42, addX + 210, addY + 40, 100, 20, "Add Entity"));
		tabs.get(40).add(new GuiButton(43, addX + 210, addY + 65, 100, 20, "Remove Entity"));
		tabs.get(40).add(new GuiButton(44, addX + 210, addY + 90, 100, 20, "Use Entity"));
		tabs.get(40).add(new GuiButton(49, addX + 210, addY + 150, 100, 20, "Favorites"));
		tabs.get(40).add(new GuiButton(50, addX + 210, addY + 175, 100, 20, "History"));
		//factory selection
		for(int i = 0; i < 19; i++){
			// Lays the picker out three buttons per row, with button ID 101 plus the index into
			// entityIdArray.
			for(int j = 0; j < 3; j++) {
				// 19 rows times 3 gives 57 slots, but only the 54 listed IDs get a button.
				if(j + i*3 < entityIdArray.length) {
					// Rows 9 and up restart at row 0 on page 1. Example: index 28 (row 9, column
					// 1) becomes button 129 labelled "Zombie 54", in the first row of page 1,
					// second column.
					GuiButton button = new GuiButton(j + 101 + i*3, j * 105 + addX + 3, i % 9 * 21 + addY + 25, 105, 20, entityNames[j + i*3] + " " + entityIdArray[j + i*3]);
					if(i > 8) {
						tabs.get(1).add(button);
					} else {
						tabs.get(0).add(button);
					}
				}
			}
		}
		//Favorites
		tabs.get(40).add(new GuiButtonMoreItems(45, addX + 210, addY + 115, false));
		// Button 45 steps back a page and button 46 forward; actionPerformed keeps their enabled
		// state in step with pageNum.
		GuiButtonMoreItems moreButton = new GuiButtonMoreItems(46, addX + 286, addY + 115, true);
		moreButton.enabled = pageNum == 0? false : true;
		tabs.get(40).add(moreButton);
		//Favorites menu Button
		buttonList.add(new GuiButton (-1, width - addX - 103, addY + 2, 100, 20, "Favorites"));
		//next/previous page, these are on two different tabs!
		GuiButton button = new GuiButton (99, width - addX - 45, height - addY - 25, 40, 20, ">");
		tabs.get(0).add(button);
		button = new GuiButton (100, addX + 5, height - addY - 25, 40, 20, "<");
		tabs.get(1).add(button);
		//ALL
		guis.add(new NBTGuiElement(fontRenderer, addX + 60, addY + 110, 60, 10, 0f, "FallDistance", tabs.get(2), Object.class, "Fall Distance"));
		// Elements given Object.class apply to every entity type; this whole block belongs to tab
		// 2, Basics.
		guis.add(new NBTGuiElement(fontRenderer, addX + 130, addY + 110, 60, 10, (short)-1, "Fire", tabs.get(2), Object.class, "Fire Ticks"));
		guis.add(new NBTGuiElement(fontRenderer, addX + 60, addY + 135, 60, 10, (short)300, "Air", tabs.get(2), Object.class, "Air Ticks"));
		guis.add(new NBTGuiElement(fontRenderer, addX + 130, addY + 135, 60, 10, 0, "PortalCooldown", tabs.get(2), Object.class, "Portal Cooldown"));
		// Dimension defaults to the player's current dimension rather than a constant.
		guis.add(new NBTGuiElement(fontRenderer, addX + 210, addY + 35, 80, 10, Minecraft.getMinecraft().player.dimension, "Dimension", tabs.get(2), Object.class, "Dimension*"));
		// Button-form elements cycle through the labels given; for booleans the first label means
		// false.
		guis.add(new NBTGuiElement(60 + addX, 160 + addY, 130, 20, true, "OnGround", tabs.get(2), Object.class, "On Ground: false", "On Ground: true"));
		guis.add(new NBTGuiElement(60 + addX, 185 + addY, 130, 20, false, "Invulnerable", tabs.get(2), Object.class, "Invulnerable: false", "Invulnerable: true"));
		// Only the middle field of each group carries the label.
		posX = new GuiNamedTextField(fontRenderer, addX + 60, addY + 35, 40, 10);
		posY = new GuiNamedTextField(fontRenderer, addX + 105, addY + 35, 40, 10, "Position: x, y, z");
		posZ = new GuiNamedTextField(fontRenderer, addX + 150, addY + 35, 40, 10);
		velX = new GuiNamedTextField(fontRenderer, addX + 60, addY + 60, 40, 10);
		velY = new GuiNamedTextField(fontRenderer, addX + 105, addY + 60, 40, 10, "Velocity: x, y, z");
		velZ = new GuiNamedTextField(fontRenderer, addX + 150, addY + 60, 40, 10);
		// Rotation and UUID fields are plain text, parsed by updateEntity into the "Rotation"
		// float list and the UUIDMost/UUIDLeast longs.
		rotYaw = new GuiNamedTextField(fontRenderer, addX + 60, addY + 85, 60, 10, "Rotation: Yaw, Pitch", 35);
		rotPitch = new GuiNamedTextField(fontRenderer, addX + 130, addY + 85, 60, 10);
		uuidMost = new GuiNamedTextField(fontRenderer, addX + 200, addY + 60, 100, 10, "UUID Most*");
		uuidLeast = new GuiNamedTextField(fontRenderer, addX + 200, addY + 85, 100, 10, "UUID Least*");
		tabs.get(2).add(posX);
		tabs.get(2).add(posY);
		tabs.get(2).add(posZ);
		tabs.get(2).add(velX);
		tabs.get(2).add(velY);
		tabs.get(2).add(velZ);
		tabs.get(2).add(rotYaw);
		tabs.get(2).add(rotPitch);
		tabs.get(2).add(uuidMost);
		tabs.get(2).add(uuidLeast);
		//Riding
		button = new GuiButton (32, addX + 185, addY + 50, 50, 20, "Add");
		// Button 32 inserts a new rider at the top of the stack.
		tabs.get(3).add(button);
		button = new GuiButton (48, addX + 185, addY + 75, 50, 20, "Remove");
		tabs.get(3).add(button);
		// Remove stays off while the stack holds only the edited entity.
		if(ridingList.size() <= 1) button.enabled = false;
		// Lists ridingList in order, top rider first, and lets the user pick or reorder the entity
		// being edited.
		ridingBox = new GuiScrollBox(addX + 60, addY + 28, 120, 185, ridingList.size(), 95, 15) {
			@Override
			public void drawElement(int number, int xOffset, int yOffset) {
				// Labels each row with the type name found from the entity's ID.
				GuiPickEntity.this.drawString(fontRenderer, entityNames[ArrayUtils.indexOf(entityIdArray, getEntityIdFor(ridingList.get(number)))], xPosition + xOffset + 5, yPosition + yOffset + 4, -1);
			}
			@Override
			public void selectElement() {
				// Stores the current edits into the old slot before switching, because
				// updateEntity writes into ridingList at currentRiding.
				updateEntity();
				entity = ridingList.get(selected);
				entityId = getEntityIdFor(entity);
				currentRiding = selected;
				resetTextFields();
				setTextFieldsToEntity(entity);
				updateTabs();
			}
			@Override
			public void moveElement(int element, int position) {
				// Moving a row keeps the selection, and the edited slot, on the moved entity.
				Entity temp = ridingList.get(element);
				ridingList.remove(element);
				ridingList.add(position, temp);
				selected = position;
				currentRiding = position;
			}
		};
		// Opens with the edited entity selected.
		ridingBox.selected = currentRiding;
		//Item
		guis.add(new NBTGuiElement(fontRenderer, addX + 100, addY + 80, 75, 10, (short)5, "Health", tabs.get(4), EntityItem.class, "Item Health"));
		// Tab 4 elements only take part for EntityItem; the item itself is edited through the slot
		// drawn by drawScreen.
		guis.add(new NBTGuiElement(fontRenderer, addX + 100, addY + 110, 75, 10, (short)0, "Age", tabs.get(4), EntityItem.class, "Item Age"));
		//XPOrb
		guis.add(new NBTGuiElement(fontRenderer, addX + 100, addY + 80, 75, 10, (short)5, "Health", tabs.get(5), EntityXPOrb.class, "XP Health"));
		guis.add(new NBTGuiElement(fontRenderer, addX + 100, addY + 110, 75, 10, (short)0, "Age", tabs.get(5), EntityXPOrb.class, "XP Age"));
		guis.add(new NBTGuiElement(fontRenderer, addX + 100, addY + 140, 75, 10, (short)0, "Value", tabs.get(5), EntityXPOrb.class, "XP Value"));
		//TNT
		guis.add(new NBTGuiElement(fontRenderer, addX + 100, addY + 80, 75, 10, (byte)0, "Fuse", tabs.get(6), EntityTNTPrimed.class, "TNT Fuse"));
		//Sand
		guis.add(new NBTGuiElement(fontRenderer, addX + 100, addY + 40, 75, 10, 12, "TileID", tabs.get(7), EntityFallingBlock.class, "Block ID"));
		guis.add(new NBTGuiElement(fontRenderer, addX + 100, addY + 65, 75, 10, (byte)0, "Data", tabs.get(7), EntityFallingBlock.class, "Block Metadata(damage)"));
		guis.add(new NBTGuiElement(fontRenderer, addX + 100, addY + 90, 75, 10, (byte)1, "Time", tabs.get(7), EntityFallingBlock.class, "Age In Ticks"));
		guis.add(new NBTGuiElement(fontRenderer, addX + 100, addY + 115, 75, 10, 2f, "FallHurtAmount", tabs.get(7), EntityFallingBlock.class, "Damage Per Block"));
		guis.add(new NBTGuiElement(fontRenderer, addX + 100, addY + 140, 75, 10, 40, "FallHurtMax", tabs.get(7), EntityFallingBlock.class, "Max Damage"));
		guis.add(new NBTGuiElement(addX + 100, addY + 165, 75, 20, false, "HurtEntities", tabs.get(7), EntityFallingBlock.class, "Damage: off", "Damage: on"));
		guis.add(new NBTGuiElement(addX + 100, addY + 190, 75, 20, true, "DropItem", tabs.get(7), EntityFallingBlock.class, "Drop: off", "Drop: on"));
		// Button 47 opens the editor for the tile entity carried by the falling block.
		sandTileEButton = new GuiButton(47, addX + 200, addY + 50, 80, 20, "Edit Tile Entity");
		tabs.get(7).add(sandTileEButton);
		//Fireworks
		guis.add(new NBTGuiElement(fontRenderer, addX + 100, addY + 80, 75, 10, 0, "Life", tabs.get(8), EntityFireworkRocket.class, "Age"));
		guis.add(new NBTGuiElement(fontRenderer, addX + 100, addY + 110, 75, 10, 15, "LifeTime", tabs.get(8), EntityFireworkRocket.class, "Age To Explode"));
		button = new GuiButton(35, addX + 100, addY + 140, 90, 20, "Edit Explosions");
		tabs.get(8).add(button);
		// "ReturnExplosions" exists only when the firework editor has just closed; the entity is
		// rebuilt with those explosions, and the key is removed so the next initGui does not apply
		// it again.
		if(explosions != null && explosions.hasKey("ReturnExplosions")){
			if(entity != null && entity instanceof EntityFireworkRocket) {
				// addEntityID seeds the tags with the entity's full current NBT, so only the
				// firework item is replaced.
				NBTTagCompound tags = new NBTTagCompound();
				addEntityID(entity, tags);
				ItemStack fireworkItem = new ItemStack(Items.FIREWORKS);
				NBTTagCompound fireworksTag = new NBTTagCompound();
				fireworksTag.setTag("Explosions", explosions.getTagList("ReturnExplosions", 10));
				fireworkItem.setTagCompound(new NBTTagCompound());
				fireworkItem.getTagCompound().setTag("Fireworks", fireworksTag);
				tags.setTag("FireworksItem", fireworkItem.writeToNBT(new NBTTagCompound()));
				// This runs before resetTextFields near the end of initGui replaces explosions
				// with a new compound; setTextFieldsToEntity then reads the list back from this
				// rebuilt entity.
				entity = createEntityFromNBT(tags);
				explosions.removeTag("ReturnExplosions");
			}
		} else if(explosions == null) {
			// On the first initGui the compound does not exist yet.
			explosions = new NBTTagCompound();
		}
		//Projectile
		guis.add(new NBTGuiElement(fontRenderer, addX + 100, addY + 40, 75, 10, (short)-1, "xTile", tabs.get(9), EntityThrowable.class, "X Tile*"));
		// Tab 9 covers thrown entities (EntityThrowable).
		guis.add(new NBTGuiElement(fontRenderer, addX + 100, addY + 65, 75, 10, (short)-1, "yTile", tabs.get(9), EntityThrowable.class, "Y Tile*"));
		guis.add(new NBTGuiElement(fontRenderer, addX + 100, addY + 90, 75, 10, (short)-1, "zTile", tabs.get(9), EntityThrowable.class, "Z Tile*"));
		guis.add(new NBTGuiElement(fontRenderer, addX + 100, addY + 115, 75, 10, (byte)0, "inTile", tabs.get(9), EntityThrowable.class, "In Tile Block ID*"));
		guis.add(new NBTGuiElement(fontRenderer, addX + 100, addY + 140, 75, 10, (byte)0, "shake", tabs.get(9), EntityThrowable.class, "Shake*"));
		guis.add(new NBTGuiElement(fontRenderer, addX + 100, addY + 165, 75, 10, "", "ownerName", tabs.get(9), EntityThrowable.class, "Thrower Name"));
		guis.add(new NBTGuiElement(addX + 95, addY + 195, 85, 20, false, "inGround", tabs.get(9), EntityThrowable.class, "In Ground*: no", "In Ground*: yes"));
		//Potion
		potionDamage = new GuiNamedTextField(fontRenderer, addX + 100, addY + 80, 75, 10, "Potion Color");
		// Tab 10 holds the potion item's damage value and the button opening its effect list.
		tabs.get(10).add(potionDamage);
		button = new GuiButton(37, addX + 100, addY + 100, 75, 20, "Potion Effects");
		tabs.get(10).add(button);
		// Same return path as fireworks: "ReturnPotions" from GuiChoosePotions becomes the potion
		// item's CustomPotionEffects on a rebuilt entity.
		if(potions != null && potions.hasKey("ReturnPotions")){
			if(entity != null && entity instanceof EntityPotion) {
				NBTTagCompound tags = new NBTTagCompound();
				addEntityID(entity, tags);
				ItemStack potionItem = new ItemStack(Items.POTIONITEM);
				potionItem.setTagCompound(new NBTTagCompound());
				potionItem.getTagCompound().setTag("CustomPotionEffects", potions.getTagList("ReturnPotions", 10));
				tags.setTag("Potion", potionItem.writeToNBT(new NBTTagCompound()));
				entity = createEntityFromNBT(tags);
				potions.removeTag("ReturnPotions");
			}
		} else if(potions == null) {
			potions = new NBTTagCompound();
		}
		//Fireball
		guis.add(new NBTGuiElement(fontRenderer, addX + 90, addY + 40, 40, 10, (short)-1, "xTile", tabs.get(11), EntityFireball.class, "X Tile*"));
		// Tab 11 covers every EntityFireball; tab 12 adds explosion power for the large one.
		guis.add(new NBTGuiElement(fontRenderer, addX + 140, addY + 40, 40, 10, (short)-1, "yTile", tabs.get(11), EntityFireball.class, "Y Tile*"));
		guis.add(new NBTGuiElement(fontRenderer, addX + 190, addY + 40, 40, 10, (short)-1, "zTile", tabs.get(11), EntityFireball.class, "Z Tile*"));
		guis.add(new NBTGuiElement(fontRenderer, addX + 90, addY + 90, 75, 10, (byte)0, "inTile", tabs.get(11), EntityFireball.class, "In Tile*"));
		guis.add(new NBTGuiElement(addX + 90, addY + 115, 85, 20, false, "inGround", tabs.get(11), EntityFireball.class, "In Ground*: no", "In Ground*: yes"));
		// Filled from the "direction" list by setTextFieldsToEntity and written back to it by
		// updateEntity.
		fireballXMotion = new GuiNamedTextField(fontRenderer, addX + 90, addY + 65, 40, 10, "");
		fireballYMotion = new GuiNamedTextField(fontRenderer, addX + 140, addY + 65, 40, 10, "Velocity: x, y, z (same as in basics tab)");
		fireballZMotion = new GuiNamedTextField(fontRenderer, addX + 190, addY + 65, 40, 10, "");
		tabs.get(11).add(fireballXMotion);
		tabs.get(11).add(fireballYMotion);
		tabs.get(11).add(fireballZMotion);
		//Large Fireball
		guis.add(new NBTGuiElement(fontRenderer, addX + 95, addY + 105, 85, 10, 1, "ExplosionPower", tabs.get(12), EntityLargeFireball.class, "Explosion Power"));
		//Living
		guis.add(new NBTGuiElement(fontRenderer, addX + 140, addY + 35, 60, 10, 0f, "AbsorptionAmount", tabs.get(13), EntityLiving.class, "Absorption"));
		// Tab 13 holds fields shared by every EntityLiving.
		guis.add(new NBTGuiElement(fontRenderer, addX + 70, addY + 60, 60, 10, (short)0, "HurtTime", tabs.get(13), EntityLiving.class, "Hurt Time"));
		guis.add(new NBTGuiElement(fontRenderer, addX + 140, addY + 60, 60, 10, (short)0, "DeathTime", tabs.get(13), EntityLiving.class, "Death Time"));
		guis.add(new NBTGuiElement(fontRenderer, addX + 70, addY + 85, 60, 10, (short)0, "AttackTime", tabs.get(13), EntityLiving.class, "Attack Time"));
		guis.add(new NBTGuiElement(fontRenderer, addX + 140, addY + 85, 60, 10, "", "CustomName", tabs.get(13), EntityLiving.class, "Name"));
		guis.add(new NBTGuiElement(addX + 138, addY + 110, 64, 20, false, "CustomNameVisible", tabs.get(13), EntityLiving.class, "Name Hidden", "Name Shown"));
		guis.add(new NBTGuiElement(addX + 66, addY + 110, 68, 20, false, "PersistenceRequired", tabs.get(13), EntityLiving.class, "Despawns", "Persistant"));
		guis.add(new NBTGuiElement(addX + 210, addY + 65, 100, 20, false, "CanPickUpLoot", tabs.get(13), EntityLiving.class, "Can't Pick Up Loot", "Can Pick Up Loot"));
		// Written as the float "HealF" by updateEntity; the text must parse as a float whenever a
		// living type is chosen.
		livingHealth = new GuiNamedTextField(fontRenderer, addX + 70, addY + 35, 60, 10, "Health");
		tabs.get(13).add(livingHealth);
		// One field per equipment row, 18 pixels apart, level with the slots drawScreen draws from
		// y 125.
		livingDropChances[0] = new GuiNamedTextField(fontRenderer, 125 + addX, 125 + addY, 50, 10);
		livingDropChances[1] = new GuiNamedTextField(fontRenderer, 125 + addX, 143 + addY, 50, 10);
		livingDropChances[2] = new GuiNamedTextField(fontRenderer, 125 + addX, 161 + addY, 50, 10);
		livingDropChances[3] = new GuiNamedTextField(fontRenderer, 125 + addX, 179 + addY, 50, 10);
		livingDropChances[4] = new GuiNamedTextField(fontRenderer, 125 + addX, 197 + addY, 50, 10);
		tabs.get(13).add(livingDropChances[0]);
		tabs.get(13).add(livingDropChances[1]);
		tabs.get(13).add(livingDropChances[2]);
		tabs.get(13).add(livingDropChances[3]);
		tabs.get(13).add(livingDropChances[4]);
		// Return path from the living potion editor: the returned list becomes ActiveEffects on a
		// rebuilt entity.
		if(livingPotions != null && livingPotions.hasKey("ReturnPotions")){
			if(entity != null && entity instanceof EntityLiving) {
				NBTTagCompound tags = new NBTTagCompound();
				addEntityID(entity, tags);
				tags.setTag("ActiveEffects", livingPotions.getTagList("ReturnPotions", 10));
				entity = createEntityFromNBT(tags);
				livingPotions.removeTag("ReturnPotions");
			}
		} else if(livingPotions == null) {
			livingPotions = new NBTTagCompound();
		}
		// Button 36 opens GuiEditBaseAttributes, which also receives entityId.
		tabs.get(13).add(new GuiButton(36, addX + 210, addY + 80, 100, 20, "Attributes"));
		// Return path from either attribute editor: "ReturnAttributes" becomes the entity's
		// Attributes list.
		if(livingAttributes != null && livingAttributes.hasKey("ReturnAttributes")){
			if(entity != null && entity instanceof EntityLiving) {
				NBTTagCompound tags = new NBTTagCompound();
				addEntityID(entity, tags);
				tags.setTag("Attributes", livingAttributes.getTagList("ReturnAttributes", 10));
				entity = createEntityFromNBT(tags);
				livingAttributes.removeTag("ReturnAttributes");
			}
		} else if(livingAttributes == null) {
			livingAttributes = new NBTTagCompound();
		}
		// Button 39 opens the living potion effect editor.
		button =new GuiButton(39, addX + 210, addY + 30, 90, 20, "Potion Effects");
		tabs.get(13).add(button);
		button =new GuiButton(40, addX + 210, addY + 55, 90, 20, "Attributes");
		//Bat
		guis.add(new NBTGuiElement(addX + 100, addY + 90, 100, 20, false, "BatFlags", tabs.get(14), EntityBat.class, "Not Hanging", "Hanging"));
		//Animal(breeding)
		guis.add(new NBTGuiElement(fontRenderer, addX + 100, addY + 80, 100, 10, 0, "Age", tabs.get(15), EntityAnimal.class, "Age (Negative = Baby)"));
		// Tab 15 applies to every EntityAnimal; a negative Age marks a baby, per its label.
		guis.add(new NBTGuiElement(fontRenderer, addX + 100, addY + 120, 100, 10, 0, "InLove", tabs.get(15), EntityAnimal.class, "In Love"));
		//Pig
		guis.add(new NBTGuiElement(addX + 100, addY + 90, 100, 20, false, "Saddle", tabs.get(16), EntityPig.class, "Not Saddled", "Saddled"));
		//Sheep
		guis.add(new NBTGuiElement(addX + 100, addY + 90, 100, 20, false, "Sheared", tabs.get(17), EntitySheep.class, "Not Sheared", "Sheared"));
		// The byte value indexes the labels, 0 "White" to 15 "Black".
		guis.add(new NBTGuiElement(addX + 100, addY + 115, 100, 20, (byte)0, "Color", tabs.get(17), EntitySheep.class, "White", "Orange", "Magenta", "Light Blue", "Yellow", "Lime", "Pink", "Gray", "Silver", "Cyan", "Purple", "Blue", "Brown", "Green", "Red", "Black"));
		//Wolf
		guis.add(new NBTGuiElement(fontRenderer, addX + 100, addY + 60, 90, 10, "", "Owner", tabs.get(18), EntityWolf.class, "Owner Name"));
		// Tab 18 is the wolf panel.
		guis.add(new NBTGuiElement(addX + 100, addY + 85, 90, 20, false, "Sitting", tabs.get(18), EntityWolf.class, "Not Sitting", "Sitting"));
		guis.add(new NBTGuiElement(addX + 100, addY + 110, 90, 20, false, "Angry", tabs.get(18), EntityWolf.class, "Not Angry", "Angry"));
		// Default 14 selects "Collar: Red" in this list.
		guis.add(new NBTGuiElement(addX + 100, addY + 135, 90, 20, (byte)14, "CollarColor", tabs.get(18), EntityWolf.class, "Collar: White", "Collar: Orange", "Collar: Magenta", "Collar: Light Blue", "Collar: Yellow", "Collar: Lime", "Collar: Pink", "Collar: Gray", "Collar: Silver", "Collar: Cyan", "Collar: Purple", "Collar: Blue", "Collar: Brown", "Collar: Green", "Collar: Red", "Collar: Black"));
		//Ocelot
		guis.add(new NBTGuiElement(fontRenderer, addX + 100, addY + 60, 80, 10, "", "Owner", tabs.get(19), EntityOcelot.class, "Owner Name"));
		guis.add(new NBTGuiElement(addX + 100, addY + 85, 80, 20, false, "Sitting", tabs.get(19), EntityOcelot.class, "Not Sitting", "Sitting"));
		// CatType 0 to 3 maps to the four skin labels in order.
		guis.add(new NBTGuiElement(addX + 100, addY + 110, 80, 20, 0, "CatType", tabs.get(19), EntityOcelot.class, "Ocelot Skin", "Black Cat Skin", "Red Cat Skin", "Siamese Skin"));
		//Iron Golem
		guis.add(new NBTGuiElement(addX + 100, addY + 85, 120, 20, false, "PlayerCreated", tabs.get(20), EntityIronGolem.class, "Not Created By Player", "Created By Player"));
		//Creeper
		guis.add(new NBTGuiElement(addX + 100, addY + 60, 120, 20, false, "powered", tabs.get(21), EntityCreeper.class, "Not Powered", "Powered"));
		// Tab 21 is the creeper panel; Fuse is a short and ExplosionRadius a byte.
		guis.add(new NBTGuiElement(fontRenderer, addX + 100, addY + 85, 80, 10, (short)30, "Fuse", tabs.get(21), EntityCreeper.class, "Fuse Length"));
		guis.add(new NBTGuiElement(fontRenderer, addX + 100, addY + 110, 80, 10, (byte)3, "ExplosionRadius", tabs.get(21), EntityCreeper.class, "Explosion radius"));
		//Enderman
		guis.add(new NBTGuiElement(fontRenderer, addX + 100, addY + 60, 80, 10, (short)0, "carried", tabs.get(22), EntityEnderman.class, "Carried Block ID"));
		// Tab 22 stores the enderman's carried block as an ID plus metadata.
		guis.add(new NBTGuiElement(fontRenderer, addX + 100, addY + 85, 80, 10, (short)0, "carriedData", tabs.get(22), EntityEnderman.class, "Carried Block Metadata"));
		//Skeleton
		guis.add(new NBTGuiElement(addX + 100, addY + 80, 120, 20, (byte)0, "SkeletonType", tabs.get(23), EntitySkeleton.class, "Regular Skeleton", "Wither Skeleton", "????"));
		//Wither
		guis.add(new NBTGuiElement(fontRenderer, addX + 100, addY + 85, 80, 10, 220, "Invul", tabs.get(24), EntityWither.class, "Invulnerable ticks left"));
		//Zombie
		guis.add(new NBTGuiElement(addX + 100, addY + 60, 120, 20, false, "IsVillager", tabs.get(25), EntityZombie.class, "Regular Zombie", "Villager Zombie"));
		// Tab 25 is for zombies, tab 26 for zombie pigmen; their toggles share tag names.
		guis.add(new NBTGuiElement(addX + 100, addY + 85, 120, 20, false, "IsBaby", tabs.get(25), EntityZombie.class, "Adult", "Baby"));
		guis.add(new NBTGuiElement(fontRenderer, addX + 100, addY + 110, 80, 10, -1, "ConversionTime", tabs.get(25), EntityZombie.class, "Conversion Time"));
		//Pigman
		guis.add(new NBTGuiElement(addX + 100, addY + 60, 120, 20, false, "IsVillager", tabs.get(26), EntityPigZombie.class, "Regular Zombie", "Villager Zombie"));
		// Pigman panel; tab 26 adds Anger on top of the zombie toggles.
		guis.add(new NBTGuiElement(addX + 100, addY + 85, 120, 20, false, "IsBaby", tabs.get(26), EntityPigZombie.class, "Adult", "Baby"));
		guis.add(new NBTGuiElement(fontRenderer, addX + 100, addY + 110, 80, 10, (short)0, "Anger", tabs.get(26), EntityPigZombie.class, "Anger Level"));
		guis.add(new NBTGuiElement(fontRenderer, addX + 100, addY + 135, 80, 10, -1, "ConversionTime", tabs.get(26), EntityPigZombie.class, "Conversion Time"));
		//Ghast
		guis.add(new NBTGuiElement(fontRenderer, addX + 100, addY + 85, 80, 10, 1, "ExplosionPower", tabs.get(27), EntityGhast.class, "Explosion Power"));
		//Slime
		guis.add(new NBTGuiElement(fontRenderer, addX + 100, addY + 85, 80, 10, 1, "Size", tabs.get(28), EntitySlime.class, "Slime Size"));
		//Horse
		guis.add(new NBTGuiElement(addX + 60, addY + 40, 120, 20, false, "EatingHaystack", tabs.get(29), EntityHorse.class, "Not Eating Haystack", "Eating Haystack"));
		// Tab 29 is the horse panel; saddle, armor and inventory slots are drawn by drawScreen.
		guis.add(new NBTGuiElement(addX + 60, addY + 65, 50, 20, false, "Bred", tabs.get(29), EntityHorse.class, "Not Bred", "Bred"));
		guis.add(new NBTGuiElement(addX + 112, addY + 65, 50, 20, false, "ChestedHorse", tabs.get(29), EntityHorse.class, "No Chest", "Chest"));
		guis.add(new NBTGuiElement(addX + 190, addY + 40, 120, 20, false, "HasReproduced", tabs.get(29), EntityHorse.class, "Hasn't Reproduced*", "Has Reproduced*"));
		// Type values 0 to 4 cycle Regular, Donkey, Mule, Zombie, Skeleton.
		guis.add(new NBTGuiElement(addX + 164, addY + 65, 45, 20, 0, "Type", tabs.get(29), EntityHorse.class, "Regular", "Donkey", "Mule", "Zombie", "Skeleton"));
		guis.add(new NBTGuiElement(fontRenderer, addX + 145, addY + 90, 40, 10, 0, "Temper", tabs.get(29), EntityHorse.class, "Tame Chance"));
		guis.add(new NBTGuiElement(addX + 200, addY + 90, 50, 20, false, "Tame", tabs.get(29), EntityHorse.class, "Not Tame", "Tame"));
		// Holds a player name or a UUID string; updateEntity turns either into OwnerUUID.
		horseOwner = new GuiNamedTextField(fontRenderer, addX + 60, addY + 90, 80, 10, "Owner Name");
		// Starts at color 0 with no markings; setTextFieldsToEntity overwrites it for a loaded
		// horse.
		horseVariant = 0;
		// Button 30 cycles the color.
		horseColor = new GuiButton(30, addX + 211, addY + 55, 55, 20, horseColorList[horseVariant%256]);
		horseMarkings = new GuiButton(31, addX + 268, addY + 55, 50, 20, "None");
		tabs.get(29).add(horseColor);
		tabs.get(29).add(horseMarkings);
		tabs.get(29).add(horseOwner);
		//Minecart
		guis.add(new NBTGuiElement(addX + 100, addY + 70, 145, 20, false, "CustomDisplayTile", tabs.get(30), EntityMinecart.class, "Doesn't Contain Block", "Contains Block"));
		// Tab 30 applies to every EntityMinecart; DisplayTile, DisplayData and DisplayOffset
		// describe the block shown inside.
		guis.add(new NBTGuiElement(fontRenderer, addX + 100, addY + 95, 45, 10, 1, "DisplayTile", tabs.get(30), EntityMinecart.class, "Block ID"));
		guis.add(new NBTGuiElement(fontRenderer, addX + 150, addY + 95, 45, 10, 0, "DisplayData", tabs.get(30), EntityMinecart.class, "Metadata"));
		guis.add(new NBTGuiElement(fontRenderer, addX + 200, addY + 95, 45, 10, 0, "DisplayOffset", tabs.get(30), EntityMinecart.class, "Offset"));
		guis.add(new NBTGuiElement(fontRenderer, addX + 100, addY + 120, 145, 10, "", "CustomName", tabs.get(30), EntityMinecart.class, "Custom Name"));
		//Furnace Minecart
		guis.add(new NBTGuiElement(fontRenderer, addX + 100, addY + 70, 45, 10, 0d, "PushX", tabs.get(31), EntityMinecartFurnace.class, "Push X"));
		// Tab 31 is the furnace minecart's push vector and fuel.
		guis.add(new NBTGuiElement(fontRenderer, addX + 150, addY + 70, 45, 10, 0d, "PushZ", tabs.get(31), EntityMinecartFurnace.class, "Push Z"));
		guis.add(new NBTGuiElement(fontRenderer, addX + 100, addY + 95, 95, 10, (short)0, "Fuel", tabs.get(31), EntityMinecartFurnace.class, "Fuel"));
		//TNT Minecart
		guis.add(new NBTGuiElement(fontRenderer, addX + 100, addY + 95, 70, 10, -1, "TNTFuse", tabs.get(32), EntityMinecartTNT.class, "Fuse"));
		//Spawner Minecart
		if(minecartSpawner == null) minecartSpawner = new TileEntityMobSpawner().getSpawnerBaseLogic();
		// Kept across re-inits when it already exists, so edits survive a resize; button 33 opens
		// its editor.
		tabs.get(33).add(new GuiButton(33, addX + 100, addY + 80, 80, 20, "Edit Spawner"));
		//Hopper Minecart
		guis.add(new NBTGuiElement(fontRenderer, addX + 100, addY + 95, 70, 10, -1, "TransferCooldown", tabs.get(35), EntityMinecartHopper.class, "Transfer Cooldown"));
		//Villager
		tabs.get(36).add(new GuiButton(34, addX + 110, addY + 70, 80, 20, "Edit Trades"));
		// Tab 36 is the villager panel; Profession 0 to 5 follows the label order.
		guis.add(new NBTGuiElement(addX + 110, addY + 105, 80, 20, 0, "Profession", tabs.get(36), EntityVillager.class, "Farmer", "Librarian", "Priest", "Blacksmith", "Butcher", "Generic"));
		guis.add(new NBTGuiElement(fontRenderer, addX + 110, addY + 130, 80, 10, 0, "Riches", tabs.get(36), EntityVillager.class, "Riches*"));
		// Return path from the trade editor: "ReturnRecipes" is a compound and becomes the
		// villager's Offers.
		if(villagerTrades != null && villagerTrades.hasKey("ReturnRecipes")) {
			if(entity != null && entity instanceof EntityVillager) {
				NBTTagCompound tags = new NBTTagCompound();
				addEntityID(entity, tags);
				tags.setTag("Offers", villagerTrades.getCompoundTag("ReturnRecipes"));
				entity = createEntityFromNBT(tags);
				villagerTrades.removeTag("ReturnRecipes");
			}
		} else if(villagerTrades == null) {
			villagerTrades = new NBTTagCompound();
		}
		//Arrow
		guis.add(new NBTGuiElement(fontRenderer, addX + 70, addY + 40, 50, 10, (short)-1, "xTile", tabs.get(37), EntityArrow.class, "X Tile"));
		// Tab 37 is the arrow panel.
		guis.add(new NBTGuiElement(fontRenderer, addX + 130, addY + 40, 50, 10, (short)-1, "yTile", tabs.get(37), EntityArrow.class, "Y Tile"));
		guis.add(new NBTGuiElement(fontRenderer, addX + 190, addY + 40, 50, 10, (short)-1, "zTile", tabs.get(37), EntityArrow.class, "Z Tile"));
		guis.add(new NBTGuiElement(fontRenderer, addX + 70, addY + 65, 70, 10, (byte)0, "inTile", tabs.get(37), EntityArrow.class, "In Tile Block ID"));
		guis.add(new NBTGuiElement(fontRenderer, addX + 170, addY + 65, 70, 10, (byte)0, "inData", tabs.get(37), EntityArrow.class, "In Tile Metadata"));
		guis.add(new NBTGuiElement(fontRenderer, addX + 120, addY + 90, 70, 10, (byte)0, "shake", tabs.get(37), EntityArrow.class, "Shake Time"));
		guis.add(new NBTGuiElement(addX + 118, addY + 115, 74, 20, false, "inGround", tabs.get(37), EntityArrow.class, "Not In Ground", "In Ground"));
		guis.add(new NBTGuiElement(fontRenderer, addX + 120, addY + 140, 70, 10, (byte)0, "pickup", tabs.get(37), EntityArrow.class, "Can Be Picked Up"));
		guis.add(new NBTGuiElement(fontRenderer, addX + 120, addY + 165, 70, 10, 2d, "damage", tabs.get(37), EntityArrow.class, "Damage"));
		//Hanging - Painting
		guis.add(new NBTGuiElement(fontRenderer, addX + 70, addY + 40, 50, 10, 0, "TileX", tabs.get(38), EntityPainting.class, "X Position"));
		// Tab 38 is the painting panel.
		guis.add(new NBTGuiElement(fontRenderer, addX + 130, addY + 40, 50, 10, 0, "TileY", tabs.get(38), EntityPainting.class, "Y Position"));
		guis.add(new NBTGuiElement(fontRenderer, addX + 190, addY + 40, 50, 10, 0, "TileZ", tabs.get(38), EntityPainting.class, "Z Position"));
		guis.add(new NBTGuiElement(fontRenderer, addX + 130, addY + 65, 50, 10, (byte)0, "Direction", tabs.get(38), EntityPainting.class, "Direction"));
		// Motive is stored as a string and cycles through these names.
		guis.add(new NBTGuiElement(addX + 100, addY + 90, 110, 20, "Kebab", "Motive", tabs.get(38), EntityPainting.class, "Kebab", "Aztec", "Alban", "Aztec2", "Bomb", "Plant", "Wasteland", "Pool", "Courbet", "Sea", "Sunset", "Creebet", "Wanderer", "Graham", "Match", "Bust", "Stage", "Void", "SkullAndRoses", "Wither", "Fighters", "Pointer", "Pigscene", "BurningSkull", "Skeleton", "DonkeyKong"));
		//Hanging - Item Frame
		guis.add(new NBTGuiElement(fontRenderer, addX + 70, addY + 40, 50, 10, 0, "TileX", tabs.get(39), EntityItemFrame.class, "X Position"));
		// Tab 39 is the item frame panel.
		guis.add(new NBTGuiElement(fontRenderer, addX + 130, addY + 40, 50, 10, 0, "TileY", tabs.get(39), EntityItemFrame.class, "Y Position"));
		guis.add(new NBTGuiElement(fontRenderer, addX + 190, addY + 40, 50, 10, 0, "TileZ", tabs.get(39), EntityItemFrame.class, "Z Position"));
		guis.add(new NBTGuiElement(fontRenderer, addX + 130, addY + 65, 50, 10, (byte)0, "Direction", tabs.get(39), EntityItemFrame.class, "Direction"));
		guis.add(new NBTGuiElement(fontRenderer, addX + 130, addY + 90, 50, 10, (byte)0, "ItemRotation", tabs.get(39), EntityItemFrame.class, "Item Rotation"));
		guis.add(new NBTGuiElement(fontRenderer, addX + 130, addY + 115, 50, 10, 1f, "ItemDropChance", tabs.get(39), EntityItemFrame.class, "Drop Chance"));
		//tab
		button = new GuiButton (9016, addX + 210, addY + 110, 15, 20, "§");
		// One button instance goes into tabs 2 to 39, tab 40 excluded, so it shows whenever any of
		// those tabs is open.
		for(int t = 2; t < tabs.size() - 1; t++) tabs.get(t).add(button); //all tabs but favorites
		// Every widget of every tab is registered with the base screen's lists so clicks and keys
		// reach it; updateTabs then hides all but the open tab.
		for(ArrayList<Gui> tab : tabs) {
			for(Gui gui : tab) {
				if(gui instanceof GuiButton) {
					buttonList.add((GuiButton)gui);
				} else if(gui instanceof GuiTextField) {
					textFields.add((GuiTextField)gui);
				}
			}
		}
		// Fields always get their defaults first, so any value an entity does not supply keeps its
		// default.
		if(entity == null){
			resetTextFields();
		} else {
			// With an entity, its values are laid over those defaults.
			resetTextFields();
			setTextFieldsToEntity(entity);
		}
		// updateTabs also ends in updateEntity, so the entity matches the fields right after init.
		updateTabs();
	}

	/**
	 * Returns "/summon <id> x y z <nbt>" for the current entity, or null when there is none, with
	 * tags that still hold their default values removed to keep the command short.
	 */
	public String getCommand() {
		if(entity == null) return null;
		// Rebuilds from the fields first so the command reflects unsaved edits.
		updateEntity();
		NBTTagCompound tags = new NBTTagCompound();
		entity.writeToNBT(tags);
		// For each generic element, reads its tag as a boxed primitive by NBT type (1 byte through
		// 6 double, 8 string); any other type leaves value null and is always kept.
		for(int i = 0; i < guis.size(); i++){
			if(tags.hasKey(guis.get(i).tagName)){
				NBTBase nbtValue = tags.getTag(guis.get(i).tagName);
				Object value = null;
				switch(nbtValue.getId()){
					case 1:
						value = ((NBTTagByte)nbtValue).getByte();
						break;
					case 2:
						value = ((NBTTagShort)nbtValue).getShort();
						break;
					case 3:
						value = ((NBTTagInt)nbtValue).getInt();
						break;
					case 4:
						value = ((NBTTagLong)nbtValue).getLong();
						break;
					case 5:
						value = ((NBTTagFloat)nbtValue).getFloat();
						break;
					case 6:
						value = ((NBTTagDouble)nbtValue).getDouble();
						break;
					case 8:
						value = ((NBTTagString)nbtValue).getString();
						break;
				}
				// Boolean defaults are compared as bytes. Example: OnGround with default true and
				// a stored byte 1 is removed.
				Object initial = guis.get(i).initialValue;
				if(initial instanceof Boolean) initial = (byte)((Boolean)initial? 1 : 0);
				// equals on boxed values also compares types, so a Short -1 default never matches
				// a stored Integer -1; each default's cast must match its tag's stored type.
				if(initial != null && initial.equals(value)) {
					tags.removeTag(guis.get(i).tagName);
				}
			}
		}
		//Blank position / UUID, rotation and velocity that are 0, leash
		tags.removeTag("Pos");
		// Position goes into the command's own coordinates, and the UUID pair is never included.
		tags.removeTag("UUIDMost");
		tags.removeTag("UUIDLeast");
		// Motion is dropped only when all three components are exactly 0.
		NBTTagList vel = tags.getTagList("Motion", 6);
		if(vel.getDoubleAt(0) == 0 && vel.getDoubleAt(1) == 0 && vel.getDoubleAt(2) == 0) {
			tags.removeTag("Motion");
		}
		// Rotation is dropped only when yaw and pitch are both 0.
		NBTTagList rot = tags.getTagList("Rotation", 5);
		if(rot.getFloatAt(0) == 0 && rot.getFloatAt(1) == 0) {
			tags.removeTag("Rotation");
		}
		// A default instance of the chosen type supplies max health for comparison.
		if(EntityList.createEntityByID(entityId, mc.world) instanceof EntityLiving) {
			EntityLivingBase defaultEntity = (EntityLivingBase)EntityList.createEntityByID(entityId, mc.world);
			//Adjust Health
			if(tags.hasKey("HealF") && tags.getFloat("HealF") == defaultEntity.getMaxHealth()) {
				// Example: a zombie with HealF equal to its type's max health loses the tag.
				tags.removeTag("HealF");
			}
			// The same test is applied to an integer "Health" tag.
			if(tags.hasKey("Health") && tags.getInteger("Health") == defaultEntity.getMaxHealth()) {
				tags.removeTag("Health");
			}
			// When both health tags are left, only HealF is kept.
			if(tags.hasKey("Health") && tags.hasKey("HealF")) tags.removeTag("Health");
			//Remove blank equipment
			NBTTagList items = tags.getTagList("Equipment", 10);
			// Equipment is dropped when all five entries are empty compounds.
			boolean hasItem = false;
			for(int i = 0; i < 5; i++) {
				if(!items.getCompoundTagAt(i).hasNoTags()) hasItem = true;
			}
			if(!hasItem) tags.removeTag("Equipment");
			//Drop Chances
			NBTTagList dropChances = tags.getTagList("DropChances", 5);
			// Drop chances are dropped when all five equal .085f, the value resetTextFields puts
			// in every field.
			boolean newDrops = false;
			for(int i = 0; i < 5; i++) {
				if(dropChances.getFloatAt(i) != 0.085f) newDrops = true;
			}
			if(!newDrops) tags.removeTag("DropChances");
			//leash
			if(!tags.getBoolean("Leashed")) {
				// Leashed false carries no information and is removed.
				tags.removeTag("Leashed");
			}
		}
		// Coordinates are rounded to two decimals through BaseMod.round, and the remaining tags
		// are serialized by BaseMod.nbtToString.
		return "/summon " + EntityList.getEntityString(entity) + " " + BaseMod.round(entity.posX, 2) + " " + BaseMod.round(entity.posY, 2) + " " + BaseMod.round(entity.posZ, 2) + " " + BaseMod.nbtToString(tags);
	}
	
	/**
	 * Puts every field back to its default for the current entityId; initGui calls it before any
	 * load, and setTextFieldsToEntity falls back to it on error.
	 */
	private void resetTextFields() {
		//position
		double x;
		double y;
		double z;
		// Places a new entity on the face of the block under the crosshair.
		try{
			// Example: looking at the top face of the block at (10, 63, -5) gives (10.5, 64.0,
			// -4.5), centered on x and z.
			RayTraceResult block = BaseMod.instance.getEntityMouseOver();
			BlockPos pos = block.getBlockPos().offset(block.sideHit);
			x = pos.getX() + .5;
			y = pos.getY();
			z = pos.getZ() + .5;
		} catch(Exception e) {
			// With no block hit, or any failure getting one, the position falls back to the
			// origin.
			x = 0;
			y = 0;
			z = 0;
		}
		// Each generic element goes back to its own initial value.
		for(NBTGuiElement element : guis) {
			element.reset();
		}
		//basics
		posX.setText("" + x);
		// Velocity and rotation default to zero, which getCommand then omits.
		posY.setText("" + y);
		posZ.setText("" + z);
		velX.setText("0");
		velY.setText("0");
		velZ.setText("0");
		rotYaw.setText("0");
		rotPitch.setText("0");
		//riding
		riding = null;
		//Item
		itemItem = new ItemStack(Blocks.DIRT, 1, 0);
		//Sand
		sandTileEntity = null;
		//Fireworks
		explosions = new NBTTagCompound();
		//Potion
		potionDamage.setText("0");
		// Fresh compounds cut any link to a previous entity's lists and to pending "Return…" keys.
		potions = new NBTTagCompound();
		//Fireball
		fireballXMotion.setText(velX.getText());
		// The fireball motion fields copy the Basics velocity, which is "0" at this point.
		fireballYMotion.setText(velY.getText());
		fireballZMotion.setText(velZ.getText());
		//Living
		if(EntityList.createEntityByID(entityId, mc.world) instanceof EntityLiving) {
			// Health starts at the chosen type's max health.
			livingHealth.setText("" + ((EntityLiving)EntityList.createEntityByID(entityId, mc.world)).getMaxHealth());
		} else {
			// "ERROR" only shows for non-living types, whose rebuild never parses this field.
			livingHealth.setText("ERROR");
		}
		// Fresh compounds, so no potion effect or attribute list carries over from another entity.
		livingPotions = new NBTTagCompound();
		livingAttributes = new NBTTagCompound();
		livingItems[0] = null;
		livingItems[1] = null;
		livingItems[2] = null;
		livingItems[3] = null;
		livingItems[4] = null;
		// Every drop chance restarts at .085 so getCommand can drop the list.
		livingDropChances[0].setText(".085");
		livingDropChances[1].setText(".085");
		livingDropChances[2].setText(".085");
		livingDropChances[3].setText(".085");
		livingDropChances[4].setText(".085");
		// By the ID lists, 51 is Skeleton and 57 Zombie Pigman; each starts holding its weapon.
		if(entityId == 51) livingItems[0] = new ItemStack(Items.BOW, 1, 0);
		if(entityId == 57) livingItems[0] = new ItemStack(Items.GOLDEN_SWORD, 1, 0);
		// No leash unless a loaded entity supplies one.
		livingLeash = null;
		//Horse
		horseVariant = 0;
		// horseVariant is 0 here, so the buttons show "White" and "None".
		horseColor.displayString = horseColorList[horseVariant%256];
		horseMarkings.displayString = horseMarkingList[horseVariant/256];
		horseSaddle = null;
		horseArmor = null;
		// Horse saddle, armor and inventory slots are all cleared.
		horseInv = new ItemStack[17];
		horseOwner.setText("");
		//minecart
		minecartSpawner = new TileEntityMobSpawner().getSpawnerBaseLogic();
		// Chest and hopper minecart slots are cleared.
		minecartChestItems = new ItemStack[27];
		minecartHopperItems = new ItemStack[5];
		// Offers are cleared, so a new villager starts with no trades.
		villagerTrades = new NBTTagCompound();
		//UUID
		UUID uuid = UUID.randomUUID();
		// A new random UUID pair is filled in on every reset.
		uuidMost.setText("" + uuid.getMostSignificantBits());
		uuidLeast.setText("" + uuid.getLeastSignificantBits());
	}
	
	/**
	 * Copies the entity's NBT into every field; any exception logs the error and resets all fields
	 * instead, so a half-loaded form is never left behind.
	 */
	private void setTextFieldsToEntity(Entity entity) {
		try{
		NBTTagCompound tags = new NBTTagCompound();
		// The first write fills the compound; addEntityID then adds "id" and writes the same data
		// again.
		entity.writeToNBT(tags);
		addEntityID(entity, tags);
		for(NBTGuiElement element : guis) {
			// Each element reads its own key and receives a fresh instance of the current type.
			element.setFromNBT(tags, EntityList.createEntityByID(entityId, mc.world));
		}
		//Basics
		posX.setText(BaseMod.round(tags.getTagList("Pos", 6).getDoubleAt(0), 2) + "");
		// Position, motion and rotation are shown rounded to two decimals.
		posY.setText(BaseMod.round(tags.getTagList("Pos", 6).getDoubleAt(1), 2) + "");
		posZ.setText(BaseMod.round(tags.getTagList("Pos", 6).getDoubleAt(2), 2) + "");
		velX.setText(BaseMod.round(tags.getTagList("Motion", 6).getDoubleAt(0), 2) + "");
		velY.setText(BaseMod.round(tags.getTagList("Motion", 6).getDoubleAt(1), 2) + "");
		velZ.setText(BaseMod.round(tags.getTagList("Motion", 6).getDoubleAt(2), 2) + "");
		rotYaw.setText(BaseMod.round(tags.getTagList("Rotation", 5).getFloatAt(0), 2) + "");
		rotPitch.setText(BaseMod.round(tags.getTagList("Rotation", 5).getFloatAt(1), 2) + "");
		//Riding
		if(tags.hasKey("Riding")) {
		}
		//Item
		if(entityId == 1) itemItem = tags.hasKey("Item")? new ItemStack(tags.getCompoundTag("Item")) : new ItemStack(Blocks.DIRT, 1, 0);
		//Sand
		if(entityId == 21) sandTileEntity = tags.getCompoundTag("TileEntityData");
		//Fireworks
		if(entityId == 22) {
			// Digs FireworksItem → tag → Fireworks → Explosions; a missing step gives an empty
			// list.
			explosions.setTag("Explosions", tags.getCompoundTag("FireworksItem").getCompoundTag("tag").getCompoundTag("Fireworks").getTagList("Explosions", 10));
		}
		//Potion
		if(entityId == 16) {
			// The potion item's damage value is shown in the "Potion Color" field.
			potionDamage.setText(tags.getCompoundTag("Potion").getShort("Damage") + "");
			potions.setTag("CustomPotionEffects", tags.getCompoundTag("Potion").getCompoundTag("tag").getTagList("CustomPotionEffects", 10));
		}
		//Fireball
		if(EntityList.createEntityByID(entityId, mc.world) instanceof EntityFireball) {
			// A fireball's motion comes from its "direction" list, unrounded.
			fireballXMotion.setText(tags.getTagList("direction", 6).getDoubleAt(0) + "");
			fireballYMotion.setText(tags.getTagList("direction", 6).getDoubleAt(1) + "");
			fireballZMotion.setText(tags.getTagList("direction", 6).getDoubleAt(2) + "");
		}
		//Living
		if(EntityList.createEntityByID(entityId, mc.world) instanceof EntityLiving) {
			// HealF is preferred; otherwise Health is read as a float (type 5) or a short (type
			// 2), and with neither the type's max health is shown. Example: a short Health of 20
			// shows as "20.0".
			if(tags.hasKey("HealF")) {
				livingHealth.setText(tags.getFloat("HealF") + "");
			} else {
				NBTBase healthTag = tags.getTag("Health");
				if(healthTag == null) livingHealth.setText(((EntityLivingBase)EntityList.createEntityByID(entityId, mc.world)).getMaxHealth() + "");
				else if(healthTag.getId() == 5) livingHealth.setText(((NBTTagFloat)healthTag).getFloat() + "");
				else if(healthTag.getId() == 2) livingHealth.setText((float)((NBTTagShort)healthTag).getShort() + "");
			}
			// The lists are stored under the same keys the sub-editors read.
			livingPotions.setTag("ActiveEffects", tags.getTagList("ActiveEffects", 10));
			livingAttributes.setTag("Attributes", tags.getTagList("Attributes", 10));
			// Each of the five Equipment entries becomes a stack.
			NBTTagList items = tags.getTagList("Equipment", 10);
			for(int i = 0; i < 5; i++) {
				livingItems[i] = new ItemStack(items.getCompoundTagAt(i));
				// An empty slot is kept as null, as the inventory slots are, so a pick fills Count.
				if(livingItems[i].isEmpty()) livingItems[i] = null;
			}
			// Drop chances are shown unrounded, one per slot.
			NBTTagList dropChances = tags.getTagList("DropChances", 5);
			for(int i = 0; i < 5; i++) {
				livingDropChances[i].setText(dropChances.getFloatAt(i) + "");
			}
			// A leash is kept only when Leashed is true and a Leash compound exists.
			if(tags.getBoolean("Leashed") && tags.hasKey("Leash")) {
				livingLeash = tags.getCompoundTag("Leash");
			}
		}
		//Horse
		if(entityId == 100) {
			// The stored Variant is split into the color and marking labels the same way the
			// buttons do.
			horseVariant = tags.getInteger("Variant");
			horseColor.displayString = horseColorList[horseVariant%256];
			horseMarkings.displayString = horseMarkingList[horseVariant/256];
			// Empty saddle or armor entries become null, matching the field convention.
			horseSaddle = new ItemStack(tags.getCompoundTag("SaddleItem"));
			horseArmor = new ItemStack(tags.getCompoundTag("ArmorItem"));
			if(horseSaddle.isEmpty()) horseSaddle = null;
			if(horseArmor.isEmpty()) horseArmor = null;
			NBTTagList items = tags.getTagList("Items", 10);
			for(int i = 0; i < items.tagCount(); i++) {
				// Slot is read unsigned (& 255) and used directly as the index; a slot above 16
				// throws and the outer catch resets the fields.
				horseInv[items.getCompoundTagAt(i).getByte("Slot") & 255] = new ItemStack(items.getCompoundTagAt(i));
			}
			try{
				// Owner lookup failures, such as a malformed UUID string, leave the owner field as
				// it was.
				if(tags.hasKey("OwnerUUID"))
				{
					// The owner's name is known while that player is in the world; otherwise the
					// field shows the UUID, which is saved back as it is.
					EntityPlayer owner = mc.world.getPlayerEntityByUUID(UUID.fromString(tags.getString("OwnerUUID")));
					horseOwner.setText(owner != null ? owner.getName() : tags.getString("OwnerUUID"));
				} else
				{
					horseOwner.setText("");
				}
			} catch (Exception e)
			{
				
			}
		}
		//Spawner Minecart
		if(entityId == 47) {
			// A fresh spawner logic reads the spawner keys from the minecart's own tags.
			minecartSpawner = new TileEntityMobSpawner().getSpawnerBaseLogic();
			minecartSpawner.readFromNBT(tags);
		}
		//Chest Minecart
		if(entityId == 43) {
			// Chest minecart items go to their Slot index; slots not listed keep the value from
			// resetTextFields.
			NBTTagList items = tags.getTagList("Items", 10);
			for(int i = 0; i < items.tagCount(); i++) {
				minecartChestItems[items.getCompoundTagAt(i).getByte("Slot") & 255] = new ItemStack(items.getCompoundTagAt(i));
			}
		}
		//Hopper Minecart
		if(entityId == 46) {
			// Hopper minecart items are placed by Slot the same way.
			NBTTagList items = tags.getTagList("Items", 10);
			for(int i = 0; i < items.tagCount(); i++) {
				minecartHopperItems[items.getCompoundTagAt(i).getByte("Slot") & 255] = new ItemStack(items.getCompoundTagAt(i));
			}
		}
		//Villager
		if(entityId == 120) {
			// Offers is copied as a compound into the shared villager compound.
			villagerTrades.setTag("Offers", tags.getCompoundTag("Offers"));
		}
		//id
		entityId = getEntityIdFor(entity);
		} catch(Exception e) {
			// Any failure while reading falls back to defaults for the whole form.
			System.err.println("Error loading entity:");
			e.printStackTrace();
			resetTextFields();
		}
	}

	/**
	 * Dispatches on button ID; after the screen-level handling every generic element also sees the
	 * click, so their cycling buttons work on any tab.
	 */
	@Override
	protected void actionPerformed(GuiButton button) throws IOException {
		// The base class runs its own handling first.
		super.actionPerformed(button);
		//Favorites menu
		if(button.id == -1) {
			// Toggles tab 40, remembering which tab to return to.
			if(tabIndex == 40) {
				tabIndex = prevTab;
			} else {
				prevTab = tabIndex;
				tabIndex = 40;
			}
			updateTabs();
			// updateTabs has just enabled every tab-40 button, so Remove and Use are turned off
			// again for an empty page, and Back on page 0.
			if(entityList.get(pageNum).isEmpty()) {
				getButtonFromId(43).enabled = false;
				getButtonFromId(44).enabled = false;
			}
			if(pageNum == 0) {
				getButtonFromId(45).enabled = false;
			}
			// The button for the list already shown is disabled.
			getButtonFromId(entityList == favoritePages ? 49 : 50).enabled = false;
		//Entity selection
		} else if(button.id == 0) {
			// Opens the picker page that holds the current type.
			tabIndex = 0;
			// IDs from 53 (Giant) up open the picker on its second page.
			if(entityId >= 53) tabIndex = 1;
			updateTabs();
		//Save
		} else if(button.id == 1) {
			// Nothing is saved while a field fails to parse or the item is empty.
			if(formatError == 0) {
				if(tabIndex == 0 || tabIndex == 1) {
					entity = null;
				}
				// Links each stack element to ride the next one. Example: [chicken, zombie, pig]
				// makes the chicken ride the zombie and the zombie ride the pig.
				Entity prevEntity = null;
				for(Entity entity : ridingList) {
					System.out.println(entity);
					if(prevEntity != null) {
						prevEntity.startRiding(entity);
						// The same instance twice in a row stops the save without leaving the
						// screen.
						if(entity == prevEntity) {
							System.out.println("Error");
							return;
						}
					}
					prevEntity = entity;
				}
				// The topmost rider is what save() receives and what goes into history.
				entity = ridingList.get(0);
				save();
				// Saved entities enter history newest first; older ones past 12 are dropped.
				historyPages.get(0).add(0, entity);
				while(historyPages.get(0).size() > 12) {
					historyPages.get(0).remove(historyPages.get(0).size() - 1);
				}
				// Control returns to the parent screen after a successful save.
				exitGui();
			}
		//Cancel
		} else if(button.id == 2) {
			// Cancel leaves without saving anything.
			exitGui();
		//Command
		} else if(button.id == 8) {
			// null means no entity, and then the clipboard is left alone.
			String command = getCommand();
			if(command != null) {
				// StringSelection serves as both the contents and the clipboard owner.
				StringSelection selection = new StringSelection(command);
				Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
				clipboard.setContents(selection, selection);
			}
		} else if(button.id == 3) {
			// Buttons 3 and 4 open the fixed Basics and Riding tabs.
			tabIndex = 2;
			updateTabs();
		} else if(button.id == 4) {			
			tabIndex = 3;
			updateTabs();
		} else if(button.id == 5) {
			// Buttons 5 to 7 open whichever tab updateTabs last assigned to them.
			tabIndex = buttonTabArray[5];
			updateTabs();
		} else if(button.id == 6) {
			tabIndex = buttonTabArray[6];
			updateTabs();
		} else if(button.id == 7) {
			tabIndex = buttonTabArray[7];
			updateTabs();
		//horse GUI
		} else if(button.id == 30){ //horse color
			// Steps the color only. Example: 263 (marking 1, color 7) becomes 264, whose color
			// part 8 wraps, giving 256 (marking 1, color 0).
			horseVariant++;
			// There are 8 colors, so a color part of 8 wraps back to 0.
			if(horseVariant%256 >= 8) horseVariant -= 8;
			horseColor.displayString = horseColorList[horseVariant%256];
		} else if(button.id == 31){ //horse markings
			// Steps the marking only, leaving the color part alone.
			horseVariant += 256;
			// Five markings span 0 to 1279. Example: 1027 (marking 4, color 3) becomes 1283, then
			// wraps to 3.
			if(horseVariant >= 1280) horseVariant -= 1280;
			horseMarkings.displayString = horseMarkingList[horseVariant/256];
		//Riding
		} else if(button.id == 32) {
			// Stores the current edits before the slot index changes.
			updateEntity();
			// A null placeholder at the top becomes the slot being edited; picking a type later
			// lets updateEntity fill it.
			ridingList.add(0, null);
			currentRiding = 0;
			// The box must grow with the list so its rows stay aligned with ridingList.
			ridingBox.add();
			ridingBox.selected = 0;
			entity = null;
			resetTextFields();
			tabIndex = 0;
			getButtonFromId(48).enabled = true;
			updateTabs();
		} else if(button.id == 48) {
			// Removes the edited entry; the box then chooses the new selection, and that entity is
			// loaded.
			ridingList.remove(currentRiding);
			ridingBox.remove();
			currentRiding = ridingBox.selected;
			entity = ridingList.get(currentRiding);
			entityId = getEntityIdFor(entity);
			resetTextFields();
			setTextFieldsToEntity(entity);
			// Only the edited entity is left, so Remove turns off.
			if(ridingList.size() == 1) {
				button.enabled = false;
			}
		//Spawner Minecart
		} else if(button.id == 33) {
			// The editor's save rebuilds this screen's entity from its current NBT plus the edited
			// spawner keys.
			GuiEditSpawner gui = new GuiEditSpawner(this, minecartSpawner) {
				@Override
				public void save() {
					// The tags start as the entity's full current NBT, so only the spawner keys
					// change.
					NBTTagCompound tags = new NBTTagCompound();
					addEntityID(entity, tags);
					spawner.writeToNBT(tags);
					entity = createEntityFromNBT(tags);
				}
			};
			// The spawner tags are read before the editor's initGui writes its default pig into
			// minecartSpawner, and seed the editor after it has been displayed.
			NBTTagCompound spawnerTags = new NBTTagCompound();
			// Snapshot taken while minecartSpawner still holds the entity's values.
			minecartSpawner.writeToNBT(spawnerTags);
			Minecraft.getMinecraft().displayGuiScreen(gui);
			// The snapshot is applied after the editor has initialised itself.
			gui.updateTileEntity(spawnerTags);
		//Villager
		} else if(button.id == 34) {
			if(villagerTrades.hasKey("Offers")) {
				// Seeds the return key with the current offers, so the editor opens on them;
				// initGui applies the key when this screen comes back.
				villagerTrades.setTag("ReturnRecipes", villagerTrades.getCompoundTag("Offers"));
			}
			// The editor writes its result into the shared compound under the given key.
			mc.displayGuiScreen(new GuiEditVillagerTrades(villagerTrades, "ReturnRecipes", this));
		//Fireworks
		} else if(button.id == 35) {
			// Same seeding for fireworks: the current explosions are copied to the return key.
			if(explosions.hasKey("Explosions")) {
				explosions.setTag("ReturnExplosions", explosions.getTagList("Explosions", 10));
			}
			mc.displayGuiScreen(new GuiChooseFireworks(explosions, "ReturnExplosions", this));
		//Attributes
		} else if(button.id == 36) {
			// Seeds ReturnAttributes with the current list before opening the base-attribute
			// editor.
			if(livingAttributes.hasKey("Attributes")) {
				livingAttributes.setTag("ReturnAttributes", livingAttributes.getTagList("Attributes", 10));
			}
			mc.displayGuiScreen(new GuiEditBaseAttributes(livingAttributes, this, "ReturnAttributes", entityId));
		} else if(button.id == 37) {
			if(potions.hasKey("CustomPotionEffects")) {
				potions.setTag("ReturnPotions", potions.getTagList("CustomPotionEffects", 10));
			}
			mc.displayGuiScreen(new GuiChoosePotions(potions, "ReturnPotions", this));
		} else if(button.id == 39) {
			if(livingPotions.hasKey("ActiveEffects")) {
				livingPotions.setTag("ReturnPotions", livingPotions.getTagList("ActiveEffects", 10));
			}
			mc.displayGuiScreen(new GuiChoosePotions(livingPotions, "ReturnPotions", this));
		} else if(button.id == 40) {
			if(livingAttributes.hasKey("Attributes")) {
				livingAttributes.setTag("ReturnAttributes", livingAttributes.getTagList("Attributes", 10));
			}
			mc.displayGuiScreen(new GuiChooseAttributes(livingAttributes, this, "ReturnAttributes"));
		//don't use id 41
		//Favorites
		} else if(button.id == 42) {
			// Stores this entity instance itself on the current page.
			if(entity != null) {
				entityList.get(pageNum).add(entity);
				favBox.add();
				getButtonFromId(43).enabled = true;
				getButtonFromId(44).enabled = true;
			}
		} else if(button.id == 43) {
			// Removing a favorite sends it to the top of history rather than discarding it.
			if(entityList == favoritePages) {
				historyPages.get(0).add(0, entityList.get(pageNum).get(favBox.selected));
				while(historyPages.get(0).size() > 12) {
					historyPages.get(0).remove(historyPages.get(0).size() - 1);
				}
			}
			// Removal uses the box selection, so the box must be told to shrink as well.
			entityList.get(pageNum).remove(favBox.selected);
			favBox.remove();
			if(entityList.get(pageNum).isEmpty()) {
				getButtonFromId(43).enabled = false;
				getButtonFromId(44).enabled = false;
			}
		} else if(button.id == 44) {
			// Loads the selected entry into the form; closing tab 40 then opens Basics.
			entity = entityList.get(pageNum).get(favBox.selected);
			entityId = getEntityIdFor(entity);
			setTextFieldsToEntity(entity);
			prevTab = 2;
		} else if(button.id == 45) {
			if(entityList.get(pageNum).isEmpty()) {
				entityList.remove(pageNum);
			}
			// The Back button only enables when pageNum is above 0, so this never goes negative.
			pageNum--;
			favBox.numElements = entityList.get(pageNum).size();
			if(pageNum == 0) {
				button.enabled = false;
			}
			favBox.selected = 0;
			if(favBox.numElements == 0) {
				getButtonFromId(43).enabled = false;
				getButtonFromId(44).enabled = false;
			} else {
				getButtonFromId(43).enabled = true;
				getButtonFromId(44).enabled = true;
			}
		} else if(button.id == 46) {
			pageNum++;
			if(pageNum >= entityList.size()) {
				entityList.add(new ArrayList<Entity>());
			}
			favBox.numElements = entityList.get(pageNum).size();
			getButtonFromId(45).enabled = true;
			favBox.selected = 0;
			if(favBox.numElements == 0) {
				getButtonFromId(43).enabled = false;
				getButtonFromId(44).enabled = false;
			} else {
				getButtonFromId(43).enabled = true;
				getButtonFromId(44).enabled = true;
			}
		} else if(button.id == 47) { //this is long
			// This cast assumes the tab is only reachable for falling blocks.
			if(((EntityFallingBlock)entity).getBlock() == Blocks.MOB_SPAWNER) {
				TileEntityMobSpawner spawner = new TileEntityMobSpawner();
				// Stored tile data of a different kind is ignored, so the editor starts blank.
				if (sandTileEntity != null && sandTileEntity.getString("id").equals("MobSpawner")) {
					spawner.readFromNBT(sandTileEntity);
				}
				// Snapshot of the spawner's values, applied after the editor initialises.
				NBTTagCompound spawnerTags = new NBTTagCompound();
				spawner.writeToNBT(spawnerTags);
				GuiEditSpawner gui = new GuiEditSpawner(this, spawner) {
					@Override
					public void save() {
						// Writes the edited tile entity into TileEntityData on the entity in
						// place; initGui then reads it back into sandTileEntity through
						// setTextFieldsToEntity when this screen reopens.
						NBTTagCompound ent = new NBTTagCompound();
						entity.writeToNBT(ent);
						NBTTagCompound tileE = new NBTTagCompound();
						getTileEntity().writeToNBT(tileE);
						// The tag replaces any earlier tile data as a whole.
						ent.setTag("TileEntityData", tileE);
						entity.readFromNBT(ent);
					}
				};
				// The same save pattern follows for every block kind below.
				mc.displayGuiScreen(gui);
				gui.updateTileEntity(spawnerTags);
			}
			if(((EntityFallingBlock)entity).getBlock() == Blocks.CHEST) {
				TileEntityChest chest = new TileEntityChest();
				if (sandTileEntity != null && sandTileEntity.getString("id").equals("Chest")) {
					chest.readFromNBT(sandTileEntity);
				}
				mc.displayGuiScreen(new GuiEditChest(this, chest) {
					@Override
					public void save() {
						NBTTagCompound ent = new NBTTagCompound();
						entity.writeToNBT(ent);
						NBTTagCompound tileE = new NBTTagCompound();
						getTileEntity().writeToNBT(tileE);
						ent.setTag("TileEntityData", tileE);
						entity.readFromNBT(ent);
					}
				});
			}
			if(((EntityFallingBlock)entity).getBlock() == Blocks.FURNACE || ((EntityFallingBlock)entity).getBlock() == Blocks.LIT_FURNACE) {
				TileEntityFurnace furnace = new TileEntityFurnace();
				if (sandTileEntity != null && sandTileEntity.getString("id").equals("Furnace")) {
					furnace.readFromNBT(sandTileEntity);
				}
				mc.displayGuiScreen(new GuiEditFurnace(this, furnace) {
					@Override
					public void save() {
						NBTTagCompound ent = new NBTTagCompound();
						entity.writeToNBT(ent);
						NBTTagCompound tileE = new NBTTagCompound();
						getTileEntity().writeToNBT(tileE);
						ent.setTag("TileEntityData", tileE);
						entity.readFromNBT(ent);
					}
				});
			}
			if(((EntityFallingBlock)entity).getBlock() == Blocks.JUKEBOX) {
				BlockJukebox.TileEntityJukebox jukebox = new BlockJukebox.TileEntityJukebox();
				if (sandTileEntity != null && sandTileEntity.getString("id").equals("RecordPlayer")) {
					jukebox.readFromNBT(sandTileEntity);
				}
				mc.displayGuiScreen(new GuiEditRecordPlayer(this, jukebox) {
					@Override
					public void save() {
						NBTTagCompound ent = new NBTTagCompound();
						entity.writeToNBT(ent);
						NBTTagCompound tileE = new NBTTagCompound();
						getTileEntity().writeToNBT(tileE);
						ent.setTag("TileEntityData", tileE);
						entity.readFromNBT(ent);
					}
				});
			}
			if(((EntityFallingBlock)entity).getBlock() == Blocks.DISPENSER) {
				TileEntityDispenser dispenser = new TileEntityDispenser();
				if (sandTileEntity != null && sandTileEntity.getString("id").equals("Trap")) {
					dispenser.readFromNBT(sandTileEntity);
				}
				mc.displayGuiScreen(new GuiEditDispenser(this, dispenser) {
					@Override
					public void save() {
						NBTTagCompound ent = new NBTTagCompound();
						entity.writeToNBT(ent);
						NBTTagCompound tileE = new NBTTagCompound();
						getTileEntity().writeToNBT(tileE);
						ent.setTag("TileEntityData", tileE);
						entity.readFromNBT(ent);
					}
				});
			}
			if(((EntityFallingBlock)entity).getBlock() == Blocks.DROPPER) {
				TileEntityDropper dropper = new TileEntityDropper();
				if (sandTileEntity != null && sandTileEntity.getString("id").equals("Dropper")) {
					dropper.readFromNBT(sandTileEntity);
				}
				mc.displayGuiScreen(new GuiEditDropper(this, dropper) {
					@Override
					public void save() {
						NBTTagCompound ent = new NBTTagCompound();
						entity.writeToNBT(ent);
						NBTTagCompound tileE = new NBTTagCompound();
						getTileEntity().writeToNBT(tileE);
						ent.setTag("TileEntityData", tileE);
						entity.readFromNBT(ent);
					}
				});
			}
			if(((EntityFallingBlock)entity).getBlock() == Blocks.STANDING_SIGN || ((EntityFallingBlock)entity).getBlock() == Blocks.WALL_SIGN) {
				TileEntitySign sign = new TileEntitySign();
				if (sandTileEntity != null && sandTileEntity.getString("id").equals("Sign")) {
					sign.readFromNBT(sandTileEntity);
				}
				mc.displayGuiScreen(new GuiFullyEditSign(this, sign) {
					@Override
					public void save() {
						NBTTagCompound ent = new NBTTagCompound();
						entity.writeToNBT(ent);
						NBTTagCompound tileE = new NBTTagCompound();
						getTileEntity().writeToNBT(tileE);
						ent.setTag("TileEntityData", tileE);
						entity.readFromNBT(ent);
					}
				});
			}
			if(((EntityFallingBlock)entity).getBlock() == Blocks.NOTEBLOCK) {
				TileEntityNote noteBlock = new TileEntityNote();
				if (sandTileEntity != null && sandTileEntity.getString("id").equals("Music")) {
					noteBlock.readFromNBT(sandTileEntity);
				}
				mc.displayGuiScreen(new GuiEditNote(this, noteBlock) {
					@Override
					public void save() {
						NBTTagCompound ent = new NBTTagCompound();
						entity.writeToNBT(ent);
						NBTTagCompound tileE = new NBTTagCompound();
						getTileEntity().writeToNBT(tileE);
						ent.setTag("TileEntityData", tileE);
						entity.readFromNBT(ent);
					}
				});
			}
			if(((EntityFallingBlock)entity).getBlock() == Blocks.PISTON_HEAD) {
				TileEntityPiston piston = new TileEntityPiston();
				if (sandTileEntity != null && sandTileEntity.getString("id").equals("Piston")) {
					piston.readFromNBT(sandTileEntity);
				}
				mc.displayGuiScreen(new GuiEditPiston(this, piston) {
					@Override
					public void save() {
						NBTTagCompound ent = new NBTTagCompound();
						entity.writeToNBT(ent);
						NBTTagCompound tileE = new NBTTagCompound();
						getTileEntity().writeToNBT(tileE);
						ent.setTag("TileEntityData", tileE);
						entity.readFromNBT(ent);
					}
				});
			}
			if(((EntityFallingBlock)entity).getBlock() == Blocks.BREWING_STAND) {
				TileEntityBrewingStand brewing = new TileEntityBrewingStand();
				if (sandTileEntity != null && sandTileEntity.getString("id").equals("Cauldron")) {
					brewing.readFromNBT(sandTileEntity);
				}
				mc.displayGuiScreen(new GuiEditBrewing(this, brewing) {
					@Override
					public void save() {
						NBTTagCompound ent = new NBTTagCompound();
						entity.writeToNBT(ent);
						NBTTagCompound tileE = new NBTTagCompound();
						getTileEntity().writeToNBT(tileE);
						ent.setTag("TileEntityData", tileE);
						entity.readFromNBT(ent);
					}
				});
			}
			if(((EntityFallingBlock)entity).getBlock() == Blocks.ENCHANTING_TABLE) {
				TileEntityEnchantmentTable enchantTable = new TileEntityEnchantmentTable();
				if (sandTileEntity != null && sandTileEntity.getString("id").equals("EnchantTable")) {
					enchantTable.readFromNBT(sandTileEntity);
				}
				mc.displayGuiScreen(new GuiEditEnchantmentTable(this, enchantTable) {
					@Override
					public void save() {
						NBTTagCompound ent = new NBTTagCompound();
						entity.writeToNBT(ent);
						NBTTagCompound tileE = new NBTTagCompound();
						getTileEntity().writeToNBT(tileE);
						ent.setTag("TileEntityData", tileE);
						entity.readFromNBT(ent);
					}
				});
			}
			if(((EntityFallingBlock)entity).getBlock() == Blocks.COMMAND_BLOCK) {
				TileEntityCommandBlock commandBlock = new TileEntityCommandBlock();
				if (sandTileEntity != null && sandTileEntity.getString("id").equals("Control")) {
					commandBlock.readFromNBT(sandTileEntity);
				}
				// In debug mode the newer command block editor opens.
				if(BaseMod.debugMode) {
					mc.displayGuiScreen(new GuiEditCommandNew(this, commandBlock) {
						@Override
						public void save() {
							NBTTagCompound ent = new NBTTagCompound();
							entity.writeToNBT(ent);
							NBTTagCompound tileE = new NBTTagCompound();
							getTileEntity().writeToNBT(tileE);
							ent.setTag("TileEntityData", tileE);
							entity.readFromNBT(ent);
						}
					});
				} else {
					mc.displayGuiScreen(new GuiEditCommand(this, commandBlock) {
						@Override
						public void save() {
							NBTTagCompound ent = new NBTTagCompound();
							entity.writeToNBT(ent);
							NBTTagCompound tileE = new NBTTagCompound();
							getTileEntity().writeToNBT(tileE);
							ent.setTag("TileEntityData", tileE);
							entity.readFromNBT(ent);
						}
					});
				}
			}
			if(((EntityFallingBlock)entity).getBlock() == Blocks.BEACON) {
				TileEntityBeacon beacon = new TileEntityBeacon();
				if (sandTileEntity != null && sandTileEntity.getString("id").equals("Beacon")) {
					beacon.readFromNBT(sandTileEntity);
				}
				mc.displayGuiScreen(new GuiEditBeacon(this, beacon) {
					@Override
					public void save() {
						NBTTagCompound ent = new NBTTagCompound();
						entity.writeToNBT(ent);
						NBTTagCompound tileE = new NBTTagCompound();
						getTileEntity().writeToNBT(tileE);
						ent.setTag("TileEntityData", tileE);
						entity.readFromNBT(ent);
					}
				});
			}
			if(((EntityFallingBlock)entity).getBlock() == Blocks.SKULL) {
				TileEntitySkull head = new TileEntitySkull();
				if (sandTileEntity != null && sandTileEntity.getString("id").equals("Skull")) {
					head.readFromNBT(sandTileEntity);
				}
				mc.displayGuiScreen(new GuiEditSkull(this, head) {
					@Override
					public void save() {
						NBTTagCompound ent = new NBTTagCompound();
						entity.writeToNBT(ent);
						NBTTagCompound tileE = new NBTTagCompound();
						getTileEntity().writeToNBT(tileE);
						ent.setTag("TileEntityData", tileE);
						entity.readFromNBT(ent);
					}
				});
			}
			if(((EntityFallingBlock)entity).getBlock() == Blocks.HOPPER) {
				TileEntityHopper hopper = new TileEntityHopper();
				if (sandTileEntity != null && sandTileEntity.getString("id").equals("Hopper")) {
					hopper.readFromNBT(sandTileEntity);
				}
				mc.displayGuiScreen(new GuiEditHopper(this, hopper) {
					@Override
					public void save() {
						NBTTagCompound ent = new NBTTagCompound();
						entity.writeToNBT(ent);
						NBTTagCompound tileE = new NBTTagCompound();
						getTileEntity().writeToNBT(tileE);
						ent.setTag("TileEntityData", tileE);
						entity.readFromNBT(ent);
					}
				});
			}
			if(((EntityFallingBlock)entity).getBlock() == Blocks.UNPOWERED_COMPARATOR || ((EntityFallingBlock)entity).getBlock() == Blocks.POWERED_COMPARATOR) {
				TileEntityComparator comparator = new TileEntityComparator();
				if (sandTileEntity != null && sandTileEntity.getString("id").equals("Comparator")) {
					comparator.readFromNBT(sandTileEntity);
				}
				mc.displayGuiScreen(new GuiEditComparator(this, comparator) {
					@Override
					public void save() {
						NBTTagCompound ent = new NBTTagCompound();
						entity.writeToNBT(ent);
						NBTTagCompound tileE = new NBTTagCompound();
						getTileEntity().writeToNBT(tileE);
						ent.setTag("TileEntityData", tileE);
						entity.readFromNBT(ent);
					}
				});
			}
			if(((EntityFallingBlock)entity).getBlock() == Blocks.FLOWER_POT) {
			}
		} else if(button.id == 49) {
			// Switching lists re-enables the other list's button and disables this one.
			getButtonFromId(50).enabled = true;
			button.enabled = false;
			// Switching lists starts at page 0 on its first entry; Remove and Use need one.
			entityList = favoritePages;
			getButtonFromId(45).enabled = false;
			favBox.numElements = entityList.get(0).size();
			favBox.selected = 0;
			getButtonFromId(43).enabled = favBox.numElements > 0;
			getButtonFromId(44).enabled = favBox.numElements > 0;
			pageNum = 0;
		} else if(button.id == 50) {
			getButtonFromId(49).enabled = true;
			button.enabled = false;
			entityList = historyPages;
			getButtonFromId(45).enabled = false;
			favBox.numElements = entityList.get(0).size();
			favBox.selected = 0;
			getButtonFromId(43).enabled = favBox.numElements > 0;
			getButtonFromId(44).enabled = favBox.numElements > 0;
			pageNum = 0;
		} else if(button.id == 99) {
			// Buttons 99 and 100 flip between the two picker pages.
			tabIndex = 1;
			updateTabs();
		} else if(button.id == 100) {
			tabIndex = 0;
			updateTabs();
		} else if(button.id >100 && button.id <= 200){
			// Picker buttons map back to their array index. Example: button 129 gives
			// entityIdArray[28], ID 54; updateTabs then builds an entity of that type.
			entityId = entityIdArray[button.id - 101];
			tabIndex = 2;
			updateTabs();
		}
		// Lets every generic element react to its own buttons.
		for(NBTGuiElement element : guis) {
			element.actionPerformed(button);
		}
	}
	
	/**
	 * Shows only the open tab's widgets, sets the category buttons for the current type, and ends
	 * with a rebuild of the entity.
	 */
	private void updateTabs(){
		//Tabs Update
		for(int i = 0; i < tabs.size(); i++) {
			// Everything is hidden and unfocused first, so widgets shared by several tabs end up
			// in the state of the open tab.
			for(Gui gui : tabs.get(i)) {
				if(gui instanceof GuiButton) {
					((GuiButton) gui).enabled = false;
					((GuiButton) gui).visible = false;
				} else if(gui instanceof GuiNamedTextField){
					((GuiNamedTextField) gui).setEnabled(false);
					((GuiNamedTextField) gui).setVisible(false);
					((GuiNamedTextField) gui).setFocused(false);
				}
			}
		}
		// Then the open tab's buttons are enabled and its text fields made editable and focused.
		for(Gui gui : tabs.get(tabIndex)) {
			if(gui instanceof GuiButton) {
				((GuiButton) gui).enabled = true;
				((GuiButton) gui).visible = true;
			} else if(gui instanceof GuiNamedTextField){
				((GuiNamedTextField) gui).setEnabled(true);
				((GuiNamedTextField) gui).setVisible(true);
				((GuiNamedTextField) gui).setFocused(true);
			}
		}
		// Remove stays off while the riding stack holds only the edited entity.
		if(ridingList.size() <= 1) getButtonFromId(48).enabled = false;
		//Sub Entities Button Update
		if(tabIndex >= 2 && tabIndex < 40) {
			//5
			if(entityId == 1){ //Item
				// Button 5 takes the first branch that matches; ID tests listed before the class
				// tests win for their IDs. Example: ID 20 gives "Fuse" leading to tab 6.
				getButtonFromId(5).displayString = "Item";
				buttonTabArray[5] = 4;
			} else if(entityId == 2) { //XP 
				getButtonFromId(5).displayString = "XP orb";
				buttonTabArray[5] = 5;
			} else if(entityId == 20) { //Fuse
				getButtonFromId(5).displayString = "Fuse";
				buttonTabArray[5] = 6;
			} else if(entityId == 21) { //Sand
				getButtonFromId(5).displayString = "Sand";
				buttonTabArray[5] = 7;
			} else if(entityId == 22) {
				getButtonFromId(5).displayString = "Fireworks";
				buttonTabArray[5] = 8;
			} else if(EntityList.createEntityByID(entityId, mc.world) instanceof EntityThrowable) { //Projectile
				getButtonFromId(5).displayString = "Projectile";
				buttonTabArray[5] = 9;
			} else if(EntityList.createEntityByID(entityId, mc.world) instanceof EntityFireball) { //Fireball
				getButtonFromId(5).displayString = "Fireball";
				buttonTabArray[5] = 11;
			} else if(EntityList.createEntityByID(entityId, mc.world) instanceof EntityLiving) { //Living
				getButtonFromId(5).displayString = "Living";
				buttonTabArray[5] = 13;
			} else if(EntityList.createEntityByID(entityId, mc.world) instanceof EntityMinecart) { //Minecart
				getButtonFromId(5).displayString = "Minecart";
				buttonTabArray[5] = 30;
			} else if(entityId == 10) { //Arrow
				getButtonFromId(5).displayString = "Arrow";
				buttonTabArray[5] = 37;
			} else if(entityId == 9) {
				getButtonFromId(5).displayString = "Painting";
				buttonTabArray[5] = 38;
			} else if(entityId == 18) {
				getButtonFromId(5).displayString = "Frame";
				buttonTabArray[5] = 39;
			} else {
				getButtonFromId(5).displayString = "";
			}
			//6
			if(entityId == 16) { //Potion
				// Button 6 covers a second, more specific panel. Example: a pig (ID 90) gets
				// "Breeding" here through EntityAnimal, and "Pig" on button 7.
				getButtonFromId(6).displayString = "Potion";
				buttonTabArray[6] = 10;
			} else if(entityId == 12) { //Fireball Explode
				getButtonFromId(6).displayString = "Power";
				buttonTabArray[6] = 12;
			} else if(entityId == 65) { //Bat
				getButtonFromId(6).displayString = "Bat";
				buttonTabArray[6] = 14;
			} else if(EntityList.createEntityByID(entityId, mc.world) instanceof EntityAnimal) { //Animal(breeding)
				getButtonFromId(6).displayString = "Breeding";
				buttonTabArray[6] = 15;
			} else if(entityId == 99) {//Golem
				getButtonFromId(6).displayString = "Golem";
				buttonTabArray[6] = 20;
			} else if(entityId == 50) { //Creeper
				getButtonFromId(6).displayString = "Creeper";
				buttonTabArray[6] = 21;
			} else if(entityId == 58) {//Enderman
				getButtonFromId(6).displayString = "Enderman";
				buttonTabArray[6] = 22;
			} else if(entityId == 51) {
				getButtonFromId(6).displayString = "Skeleton";
				buttonTabArray[6] = 23;
			} else if(entityId == 64) {
				getButtonFromId(6).displayString = "Wither";
				buttonTabArray[6] = 24;
			} else if(entityId == 54) { //Zombie
				getButtonFromId(6).displayString = "Zombie";
				buttonTabArray[6] = 25;
			} else if(entityId == 57) { //Pig Zombie
				getButtonFromId(6).displayString = "Pig Zombie";
				buttonTabArray[6] = 26;
			} else if(entityId == 56) { //Ghast
				getButtonFromId(6).displayString = "Ghast";
				buttonTabArray[6] = 27;
			} else if(EntityList.createEntityByID(entityId, mc.world) instanceof EntitySlime) {
				getButtonFromId(6).displayString = "Slime";
				buttonTabArray[6] = 28;
			} else if(entityId == 44) { //Furnace Minecart
				getButtonFromId(6).displayString = "Furnace";
				buttonTabArray[6] = 31;
			} else if(entityId == 45) { //TNT Minecart
				getButtonFromId(6).displayString = "TNT";
				buttonTabArray[6] = 32;
			} else if(entityId == 47) { //Spawner Minecart
				getButtonFromId(6).displayString = "Spawner";
				buttonTabArray[6] = 33;
			} else if(entityId == 43) { //Chest Minecart
				getButtonFromId(6).displayString = "Chest";
				buttonTabArray[6] = 34;
			} else if(entityId == 46) { //Hopper Minecart
				getButtonFromId(6).displayString = "Hopper";
				buttonTabArray[6] = 35;
			} else if(entityId == 120) { //Villager
				getButtonFromId(6).displayString = "Villager";
				buttonTabArray[6] = 36;
			} else {
				getButtonFromId(6).displayString = "";
			}
			//7
			if(entityId == 90) { //Pig
				// Button 7 covers the third panel for pigs, sheep, wolves, ocelots and horses.
				getButtonFromId(7).displayString = "Pig";
				buttonTabArray[7] = 16;
			} else if(entityId == 91) { //Sheep
				getButtonFromId(7).displayString = "Sheep";
				buttonTabArray[7] = 17;
			} else if(entityId == 91) { //Sheep
				getButtonFromId(7).displayString = "Sheep";
				buttonTabArray[7] = 17;
			} else if(entityId == 95) {
				getButtonFromId(7).displayString = "Wolf";
				buttonTabArray[7] = 18;
			} else if(entityId == 98) { //Ocelot
				getButtonFromId(7).displayString = "Ocelot";
				buttonTabArray[7] = 19;
			} else if(entityId == 100) { //Horse
				getButtonFromId(7).displayString = "Horse";
				buttonTabArray[7] = 29;
			} else {
				getButtonFromId(7).displayString = "";
			}
			//The button of the open tab stays visible but disabled
			if(tabIndex == 2){
				// Basics and Riding always exist, so they are only disabled while open.
				getButtonFromId(3).visible = true;
				getButtonFromId(3).enabled = false;
			} else {
				getButtonFromId(3).visible = true;
				getButtonFromId(3).enabled = true;
			}
			if(tabIndex == 3) {
				getButtonFromId(4).visible = true;
				getButtonFromId(4).enabled = false;
			} else {
				getButtonFromId(4).visible = true;
				getButtonFromId(4).enabled = true;
			}
			// A category button is clickable only when it has a label and leads to a tab other
			// than the open one; otherwise it stays visible but greyed.
			if(tabIndex != buttonTabArray[5] && !getButtonFromId(5).displayString.isEmpty()) {
				getButtonFromId(5).visible = true;
				getButtonFromId(5).enabled = true;
			} else {
				getButtonFromId(5).visible = true;
				getButtonFromId(5).enabled = false;
			}
			if(tabIndex != buttonTabArray[6] && !getButtonFromId(6).displayString.isEmpty()) {
				getButtonFromId(6).visible = true;
				getButtonFromId(6).enabled = true;
			} else {
				getButtonFromId(6).visible = true;
				getButtonFromId(6).enabled = false;
			}
			if(tabIndex != buttonTabArray[7] && !getButtonFromId(7).displayString.isEmpty()) {
				getButtonFromId(7).visible = true;
				getButtonFromId(7).enabled = true;
			} else {
				getButtonFromId(7).visible = true;
				getButtonFromId(7).enabled = false;
			}
			// Runs when the chosen type no longer matches the entity, as after a pick in the
			// picker, and resets the type-dependent defaults.
			if(entity == null || entityId != getEntityIdFor(entity)) {
				if(EntityList.createEntityByID(entityId, mc.world) instanceof EntityLivingBase) {
					// Health becomes the new type's max health.
					livingHealth.setText("" + ((EntityLivingBase)EntityList.createEntityByID(entityId, mc.world)).getMaxHealth());
					// For the Wither (ID 64) the field shows a third of max health.
					if(entityId == 64) livingHealth.setText("" + ((EntityLivingBase)EntityList.createEntityByID(entityId, mc.world)).getMaxHealth()/3f);
				}
				// Skeletons get a plain bow in hand; switching to another type drops a hand item
				// equal to that default bow, and the pigman's golden sword is handled the same
				// way.
				if(entityId == 51) livingItems[0] = new ItemStack(Items.BOW, 1, 0);
				else if(livingItems[0] != null && ItemStack.areItemStacksEqual(livingItems[0], new ItemStack(Items.BOW, 1, 0))) livingItems[0] = null;
				if(entityId == 57) livingItems[0] = new ItemStack(Items.GOLDEN_SWORD, 1, 0);
				else if(livingItems[0] != null && ItemStack.areItemStacksEqual(livingItems[0], new ItemStack(Items.GOLDEN_SWORD, 1, 0))) livingItems[0] = null;
			}
		} else {
			// No category column on the picker pages or the favorites tab.
			getButtonFromId(3).visible = false;
			getButtonFromId(3).enabled = false;
			getButtonFromId(4).visible = false;
			getButtonFromId(4).enabled = false;
			getButtonFromId(5).visible = false;
			getButtonFromId(5).enabled = false;
			getButtonFromId(6).visible = false;
			getButtonFromId(6).enabled = false;
			getButtonFromId(7).visible = false;
			getButtonFromId(7).enabled = false;
		}
		// Ensures the entity matches any type chosen by this call.
		updateEntity();
	}
	
	@Override
	protected void mouseClicked(int x, int y, int button) throws IOException
    {
        // The base class handles buttons and text fields; the scroll boxes only react on their own
        // tabs.
        super.mouseClicked(x, y, button);
        if(tabIndex == 40) {
        	favBox.mouseClick(x, y);
        }
        if(tabIndex == 3) {
        	ridingBox.mouseClick(x, y);
        }
        // Rebuilding after every click keeps the preview in step with toggles.
        updateEntity();
    }

	@Override
	protected void keyTyped(char key, int keyCode)throws IOException{
		// The base class handles typing in the text fields.
		super.keyTyped(key, keyCode);
		// Rebuilding after every key makes a parse error appear as soon as it is typed.
		updateEntity();
	}
	
	/**
	 * Rebuilds the edited entity from every field and stores it in ridingList at currentRiding;
	 * any exception sets formatError to 1 and leaves the previous entity in place.
	 */
	private void updateEntity() {
		if(entityId != 0) {
			try{
				// An ID missing from entityIdArray gives index -1, which throws and shows the
				// error label instead.
				getButtonFromId(0).displayString = entityNames[ArrayUtils.indexOf(entityIdArray, entityId)];
			} catch(Exception e) {
				getButtonFromId(0).displayString = "ERROR: Entity ID " + entityId;
				System.out.println("ERROR, ENTITY ID: " + entityId);
			}
			try{
				NBTTagCompound tags = new NBTTagCompound();
				NBTTagList list = new NBTTagList();
				// The id string makes EntityList build the right class from these tags.
				tags.setString("id", EntityList.getEntityString(EntityList.createEntityByID(entityId, mc.world)));
				for(NBTGuiElement element : guis) {
					// Generic elements write their values first; the specific sections below can
					// overwrite the same keys.
					element.addToTags(tags, EntityList.createEntityByID(entityId, mc.world));
				}
				//Basics
				list.appendTag(new NBTTagDouble(Double.parseDouble(posX.getText())));
				// Double.parseDouble throws on malformed text, which marks a format error.
				list.appendTag(new NBTTagDouble(Double.parseDouble(posY.getText())));
				list.appendTag(new NBTTagDouble(Double.parseDouble(posZ.getText())));
				tags.setTag("Pos", list);
				list = new NBTTagList();
				list.appendTag(new NBTTagDouble(Double.parseDouble(velX.getText())));
				list.appendTag(new NBTTagDouble(Double.parseDouble(velY.getText())));
				list.appendTag(new NBTTagDouble(Double.parseDouble(velZ.getText())));
				tags.setTag("Motion", list);
				list = new NBTTagList();
				list.appendTag(new NBTTagFloat(Float.parseFloat(rotYaw.getText())));
				list.appendTag(new NBTTagFloat(Float.parseFloat(rotPitch.getText())));
				tags.setTag("Rotation", list);
				try{
					// Unparsable UUID text is skipped silently, so the rebuilt entity gets no UUID
					// from the fields.
					tags.setLong("UUIDMost", Long.parseLong(uuidMost.getText()));
					tags.setLong("UUIDLeast", Long.parseLong(uuidLeast.getText()));
				} catch(Exception e) {
					
				}
				//Riding
				if(riding != null) tags.setTag("Riding", riding);
				//Item
				if(entityId == 1){
					// Item entities always carry the current item stack.
					tags.setTag("Item", itemItem.writeToNBT(new NBTTagCompound()));
				}
				//Sand
				if(entityId == 21){
					// TileID was just written by its generic element.
					int id = tags.getInteger("TileID");
					// A null block lookup counts as a format error.
					if(Block.getBlockById(id) == null) throw new Exception("Invalid Block ID");
					if(sandTileEntity != null) {
						tags.setTag("TileEntityData", sandTileEntity);
					}
					// The tile-entity button follows whether the chosen block has a tile entity in
					// its default state.
					sandTileEButton.enabled = Block.getBlockById(id).hasTileEntity(Block.getBlockById(id).getDefaultState());
				}
				// Explosions are wrapped in a firework item, mirroring the path
				// setTextFieldsToEntity reads.
				if(entityId == 22 && explosions != null && explosions.hasKey("Explosions")) {
					ItemStack item = new ItemStack(Items.FIREWORKS);
					item.setTagCompound(new NBTTagCompound());
					item.getTagCompound().setTag("Fireworks", new NBTTagCompound());
					item.getTagCompound().getCompoundTag("Fireworks").setTag("Explosions", explosions.getTagList("Explosions", 10));
					tags.setTag("FireworksItem", item.writeToNBT(new NBTTagCompound()));
				}
				//Potion
				if(entityId == 16){
					if(potions != null && potions.hasKey("CustomPotionEffects")){
						// The color field becomes the potion item's damage and must parse as a
						// short; custom effects are attached only when present.
						ItemStack item = new ItemStack(Items.POTIONITEM, 1, Short.parseShort(potionDamage.getText()));
						item.setTagCompound(new NBTTagCompound());
						item.getTagCompound().setTag("CustomPotionEffects", potions.getTagList("CustomPotionEffects", 10));
						tags.setTag("Potion", item.writeToNBT(new NBTTagCompound()));
					} else {
						ItemStack item = new ItemStack(Items.POTIONITEM, 1, Short.parseShort(potionDamage.getText()));
						tags.setTag("Potion", item.writeToNBT(new NBTTagCompound()));
					}
				}
				//Fireball
				if(EntityList.createEntityByID(entityId, mc.world) instanceof EntityFireball) {
					// The fireball's "direction" list is built from the three fireball fields.
					NBTTagList direction = new NBTTagList();
					direction.appendTag(new NBTTagDouble(Double.parseDouble(fireballXMotion.getText())));
					direction.appendTag(new NBTTagDouble(Double.parseDouble(fireballYMotion.getText())));
					direction.appendTag(new NBTTagDouble(Double.parseDouble(fireballZMotion.getText())));
					tags.setTag("direction", direction);
				}
				//Living
				if(EntityList.createEntityByID(entityId, mc.world) instanceof EntityLiving) {
					// Health is always written as a float HealF, which setTextFieldsToEntity
					// prefers when reading.
					tags.setFloat("HealF", Float.parseFloat(livingHealth.getText()));
					tags.setTag("ActiveEffects", livingPotions.getTagList("ActiveEffects", 10));
					tags.setTag("Attributes", livingAttributes.getTagList("Attributes", 10));
					// Exactly five Equipment entries are written, with an empty compound for each
					// empty slot, so positions always match the slots.
					NBTTagList items = new NBTTagList();
					for(int i = 0; i < 5; i++) {
						if(livingItems[i] == null) items.appendTag(new NBTTagCompound());
						else items.appendTag(livingItems[i].writeToNBT(new NBTTagCompound()));
					}
					tags.setTag("Equipment", items);
					// Each drop chance must parse as a float.
					NBTTagList dropChances = new NBTTagList();
					for(int i = 0; i < 5; i++) {
						dropChances.appendTag(new NBTTagFloat(Float.parseFloat(livingDropChances[i].getText())));
					}
					tags.setTag("DropChances", dropChances);
					// Leashed follows livingLeash: true with the Leash compound when one exists,
					// else false.
					if(livingLeash != null) {
						tags.setBoolean("Leashed", true);
						tags.setTag("Leash", livingLeash);
					} else {
						tags.setBoolean("Leashed", false);
					}
				}
				//Horse
				if(entityId == 100) {
					// The combined color and marking value is stored as Variant.
					tags.setInteger("Variant", horseVariant);
					if(horseSaddle != null) {
						tags.setTag("SaddleItem", horseSaddle.writeToNBT(new NBTTagCompound()));
					} else {
						tags.setTag("SaddleItem", new NBTTagCompound());
					}
					if(horseArmor != null) {
						tags.setTag("ArmorItem", horseArmor.writeToNBT(new NBTTagCompound()));
					} else {
						tags.setTag("ArmorItem", new NBTTagCompound());
					}
					// Only filled inventory slots are written, each tagged with its Slot number.
					NBTTagList items = new NBTTagList();
					for(int i = 0; i < 17; i++) {
						if(horseInv[i] != null){
							NBTTagCompound slotTag = new NBTTagCompound();
							slotTag.setByte("Slot", (byte)i);
							horseInv[i].writeToNBT(slotTag);
							items.appendTag(slotTag);
						}
					}
					tags.setTag("Items", items);
					// An empty owner field writes no owner.
					if(!horseOwner.getText().isEmpty()) {
						try{
							// A name gives the UUID of that player in the world, else the offline UUID of the
							// name; a UUID, as shown for an owner who is not in the world, is kept.
							EntityPlayer owner = mc.world.getPlayerEntityByName(horseOwner.getText());
							// A 36-character text is read as a hyphenated UUID string; any other
							// text is a name. A present player gives their real UUID, otherwise
							// the offline UUID derived from the name is used.
							UUID ownerId = owner != null ? owner.getUniqueID() : horseOwner.getText().length() == 36 ? UUID.fromString(horseOwner.getText()) : EntityPlayer.getOfflineUUID(horseOwner.getText());
							tags.setTag("OwnerUUID", new NBTTagString(ownerId.toString()));
						} catch (Exception e){
							e.printStackTrace();
						}
					}
				}
				//Spawner Minecart
				if(entityId == 47){
					// The spawner logic writes its keys straight into the entity's top-level tags.
					minecartSpawner.writeToNBT(tags);
				}
				//Chest Minecart
				if(entityId == 43){
					// Chest slots are written with their Slot numbers, filled slots only.
					NBTTagList items = new NBTTagList();
					for(int i = 0; i < 27; i++) {
						if(minecartChestItems[i] != null) {
							NBTTagCompound slotTag = new NBTTagCompound();
							slotTag.setByte("Slot", (byte)i);
							minecartChestItems[i].writeToNBT(slotTag);
							items.appendTag(slotTag);
						}
					}
					tags.setTag("Items", items);
				}
				//Hopper Minecart
				if(entityId == 46){
					// Hopper slots are written the same way.
					NBTTagList items = new NBTTagList();
					for(int i = 0; i < 5; i++) {
						if(minecartHopperItems[i] != null) {
							NBTTagCompound slotTag = new NBTTagCompound();
							slotTag.setByte("Slot", (byte)i);
							minecartHopperItems[i].writeToNBT(slotTag);
							items.appendTag(slotTag);
						}
					}
					tags.setTag("Items", items);
				}
				//Villager
				if(entityId == 120) {
					// The offers compound is copied as it stands.
					tags.setTag("Offers", villagerTrades.getCompoundTag("Offers"));
				}
				this.entity = EntityList.createEntityByID(entityId, Minecraft.getMinecraft().world);
				if(entity instanceof EntityLiving) {
					((EntityLiving)entity).renderYawOffset = 1f;
				}
				// createEntityFromNBT also builds and mounts any chain in a "Riding" tag.
				entity = createEntityFromNBT(tags);
				// Replaces the old instance in the stack so Save links the current versions.
				ridingList.set(currentRiding, entity);
				if(entity instanceof EntityHorse) {
					boolean chested = entity instanceof AbstractChestHorse && ((AbstractChestHorse)entity).hasChest();
					// The warning shows only for a horse that has a chest but no saddle.
					horseWarning = !((EntityHorse)entity).isHorseSaddled() && chested? 1 : 0;
				}
				// Cleared only after every step succeeded.
				formatError = 0;
			} catch (Exception e) {
				// Any parse failure lands here and Save stays blocked until the fields are fixed.
				formatError = 1;
				e.printStackTrace();
			}
		}
    }
	
	/**
	 * Does nothing here; Save calls it after linking the riding stack, with the topmost rider in
	 * entity, so an overriding subclass receives the finished result.
	 */
	protected void save(){
		
	}
	
	/**
	 * Returns to the parent screen without further checks.
	 */
	protected void exitGui(){
        mc.displayGuiScreen(parent);
	}
	
	/**
	 * Draws the preview, the widgets, and per-tab extras: item slots whose click opens a slot
	 * editor, status messages, and the scroll boxes.
	 */
	@Override
	public void drawScreen(int x, int y, float partialTicks)
    {
        this.drawDefaultBackground();
        // The debug overlay shows the panel bounds.
        if(BaseMod.debugMode){
        	drawRect(addX, addY, width - addX, height - addY, 0x88780044);
    	}
        // Advancing here makes the preview turn one degree per frame.
        rotation ++;
		// There is no preview on the picker pages.
		if(tabIndex > 1 && entity != null) {
			drawEntity(entity);
		}
		// Widgets draw over the preview regardless of depth; the function is restored to LEQUAL at
		// the end.
		GL11.glDepthFunc(GL11.GL_ALWAYS);
        super.drawScreen(x, y, partialTicks);
        // The star note shows on Basics only while all fields parse.
        if(tabIndex == 2 && formatError == 0){
        	this.drawString(fontRenderer, "Things with * either do nothing", addX + 60, addY + 200, 16777215);
        	this.drawString(fontRenderer, "or scould screw stuff up.", addX + 60, addY + 210, 16777215);
        }
        // formatError 1 and 2 each have their own message at the same spot.
        if(formatError == 1) this.drawString(fontRenderer, "One of the numbers is formated wrong.", addX + 60, addY + 200, 16711680);
        else if(formatError == 2) this.drawString(fontRenderer, "The item must not be empty.", addX + 60, addY + 200, 16711680);
        // Item tab: one slot; hovering highlights it with a tooltip, and a click or the mod's key
        // opens the slot editor.
        if(tabIndex == 4){
        	drawString(fontRenderer, "Item", 129 + addX, 140 + addY, -1);
        	GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
    		drawStack(itemItem, 130 + addX, 150 + addY, x, y, true, false);
    		// Hover test: the pointer is inside the 17-pixel box to the right of and below the
    		// slot's corner.
    		if(130 + addX > (x - 17) && 130 + addX < x && 150 + addY > (y - 17) && 150 + addY < y) {
    			GL11.glPushAttrib(GL11.GL_ENABLE_BIT | GL11.GL_LIGHTING_BIT);
				try{
					GlStateManager.disableLighting();
					GlStateManager.disableDepth();
					drawGradientRect(130 + addX, 150 + addY, 130 + addX + 16, 150 + addY + 16, 0x80FFFFFF, 0x80FFFFFF);
					if(itemItem != null) this.renderTooltip(itemItem, x, y);
				} catch(Exception e) {
					drawString(fontRenderer, "ERR", 130 + addX, 150 + addY, 0xFF0000);
					drawString(fontRenderer, "OR", 130 + addX, 150 + addY + 9, 0xFF0000);
				}
				GL11.glPopAttrib();
	    		if (Mouse.isButtonDown(0) || Keyboard.isKeyDown(BaseMod.proxy.keyCode)){
		    		Mouse.next();
		    		// The slot editor's save rebuilds the parent's entity with the new Item, and
		    		// an empty result sets formatError 2; initGui reads Item back into itemItem on
		    		// return.
		    		mc.displayGuiScreen(new GuiModifySlot(this, itemItem, 0) {
						public void save() {
							NBTTagCompound tags = new NBTTagCompound();
							// The tags start as the entity's full NBT, so only Item changes.
							addEntityID(((GuiPickEntity) parent).entity, tags);
							if(stack != null) {
								tags.setTag("Item", stack.writeToNBT(new NBTTagCompound()));
							}
							((GuiPickEntity) parent).entity = createEntityFromNBT(tags);
							if(stack == null) ((GuiPickEntity) parent).formatError = 2;
						}
					});
	    		}
    		}
		}
        // Living tab: five equipment slots 18 pixels apart, labelled in Equipment list order.
        if(tabIndex == 13) {
        	drawString(fontRenderer, "Hand", 70 + addX, 130 + addY, -1);
        	drawString(fontRenderer, "Feet", 70 + addX, 148 + addY, -1);
        	drawString(fontRenderer, "Legs", 70 + addX, 166 + addY, -1);
        	drawString(fontRenderer, "Chest", 70 + addX, 184 + addY, -1);
        	drawString(fontRenderer, "Head", 70 + addX, 202 + addY, -1);
        	drawStack(livingItems[0], 100 + addX, 125 + addY, x, y, true, false);
        	drawStack(livingItems[1], 100 + addX, 143 + addY, x, y, true, false);
        	drawStack(livingItems[2], 100 + addX, 161 + addY, x, y, true, false);
        	drawStack(livingItems[3], 100 + addX, 179 + addY, x, y, true, false);
        	drawStack(livingItems[4], 100 + addX, 197 + addY, x, y, true, false);
        	// Hover spans the whole column of five slots.
        	if(100 + addX > (x - 17) && 100 + addX < x && 198 + addY > (y - 17) && 125 + addY < y) {
        		// Row from pointer height. Example: y at addY + 150 gives 25 / 18 = 1, the Feet
        		// slot.
        		int index = (y - addY - 125)/18;
        		GL11.glPushAttrib(GL11.GL_ENABLE_BIT | GL11.GL_LIGHTING_BIT);
				try{
					GlStateManager.disableLighting();
					GlStateManager.disableDepth();
					drawGradientRect(100 + addX, 125 + addY + index * 18, 100 + addX + 16, 125 + addY + 16 + index * 18, 0x80FFFFFF, 0x80FFFFFF);
					if(livingItems[index] != null) this.renderTooltip(livingItems[index], x, y);
				} catch(Exception e) {
					drawString(fontRenderer, "ERR", 130 + addX, 150 + addY, 0xFF0000);
					drawString(fontRenderer, "OR" + index, 130 + addX, 150 + addY + 9, 0xFF0000);
				}
				GL11.glPopAttrib();
	    		if (Mouse.isButtonDown(0) || Keyboard.isKeyDown(BaseMod.proxy.keyCode)){
		    		Mouse.next();
		    		mc.displayGuiScreen(new GuiModifySlot(this, livingItems[index], index) {
						public void save() {
							NBTTagCompound tags = new NBTTagCompound();
							addEntityID(((GuiPickEntity) parent).entity, tags);
							// Copies the other four entries and swaps only the edited slot; a null
							// stack clears it.
							NBTTagList oldItems = tags.getTagList("Equipment", 10);
							NBTTagList newItems = new NBTTagList();
							for(int i = 0; i < 5; i++) {
								if(slotIndex == i) {
									if(stack != null) newItems.appendTag(stack.writeToNBT(new NBTTagCompound()));
									else newItems.appendTag(new NBTTagCompound());
								} else {
									newItems.appendTag(oldItems.getCompoundTagAt(i));
								}
							}
							tags.setTag("Equipment", newItems);
							((GuiPickEntity) parent).entity = createEntityFromNBT(tags);
						}
					});
	    		}
        	}
        }
        // Horse tab: saddle is slot 0, armor slot 1, and inventory slots 2 to 16 are a 5 by 3
        // grid.
        if(tabIndex == 29){
        	drawCenteredString(fontRenderer, "Saddle", addX + 110, addY + 105, 0xFFFFFF);
        	drawCenteredString(fontRenderer, "Armor", addX + 160, addY + 105, 0xFFFFFF);
        	drawString(fontRenderer, "Inventory", addX + 120, addY + 138, 0xFFFFFF);
        	drawStack(horseSaddle, 100 + addX, 115 + addY, x, y, true, false);
        	drawStack(horseArmor, 150 + addX, 115 + addY, x, y, true, false);
    		GL11.glColor3f(1f, 1f, 1f);
        	for(int i = 0; i < 15; i++) {
    			// Grid cell i shows horseInv[i + 2], five per row.
    			drawStack(horseInv[i + 2], 100 + addX + 18 * (i % 5), 150 + addY + 18 * (i / 5), x, y, true, false);
    		}
        	int slot = -1;
        	int slotX = 0;
        	int slotY = 0; 
        	ItemStack item = null;
        	// The hover tests run in order, so a later match would override an earlier one.
        	if(addX + 100 < x && addX + 118 > x && addY + 115 < y && addY + 133 > y) {
        		slot = 0;
        		slotX = addX + 100;
        		slotY = addY + 115;
        		item = horseSaddle;
        	}
			if(addX + 150 < x && addX + 168 > x && addY + 115 < y && addY + 133 > y) {
        		slot = 1;
        		slotX = addX + 150;
        		slotY = addY + 115;
        		item = horseArmor;
        	}
			if(addX + 100 < x && addX + 190 > x && addY + 150 < y && addY + 204 > y) {
				// Example: pointer at (addX + 137, addY + 170) gives column 2 and row 1, so slot 2
				// + 5 + 2 = 9, drawn at (addX + 136, addY + 168).
				slot = (x - addX - 100)/18 + (((y - addY - 150)/18) * 5) + 2;
	        	slotX = addX + 100 + (slot - 2)%5 * 18;
	        	slotY = addY + 150 + (slot - 2)/5 * 18;
	        	item = horseInv[slot];
			}
			// Without a chest the inventory grid is greyed and its slots cannot be clicked.
			boolean isChestHorseType = entity instanceof AbstractChestHorse;
			boolean chested = isChestHorseType && ((AbstractChestHorse)entity).hasChest();
			if(!isChestHorseType || !chested) {
				GL11.glPushAttrib(GL11.GL_ENABLE_BIT | GL11.GL_LIGHTING_BIT);
				try{
					GlStateManager.disableLighting();
					GlStateManager.disableDepth();
					drawGradientRect(addX + 99, addY + 149, addX + 190, addY + 204, 0xAA222223, 0xAA222223);
					drawString(fontRenderer, "Inventory", addX + 120, addY + 138, 0x666666);
				} catch(Exception e) {
					drawString(fontRenderer, "ERR", 130 + addX, 150 + addY, 0xFF0000);
					drawString(fontRenderer, "OR" + slot, 130 + addX, 150 + addY + 9, 0xFF0000);
				}
				GL11.glPopAttrib();
			}
			// Saddle and armor are always editable; inventory slots only on a horse with a chest.
			if((slot > -1 && slot <= 1)
					|| (slot > -1 && isChestHorseType && chested)) {
				GL11.glPushAttrib(GL11.GL_ENABLE_BIT | GL11.GL_LIGHTING_BIT);
				try{
					GlStateManager.disableLighting();
					GlStateManager.disableDepth();
					drawGradientRect(slotX, slotY, slotX + 16, slotY + 16, 0x80FFFFFF, 0x80FFFFFF);
					if(item != null) this.renderTooltip(item, x, y);
				} catch(Exception e) {
					drawString(fontRenderer, "ERR", 130 + addX, 150 + addY, 0xFF0000);
					drawString(fontRenderer, "OR" + slot, 130 + addX, 150 + addY + 9, 0xFF0000);
				}
				GL11.glPopAttrib();
				drawString(fontRenderer, slot + "", 0, 0, 0xFFFFFF);
				if(Mouse.isButtonDown(0) || Keyboard.isKeyDown(BaseMod.proxy.keyCode)){
					Mouse.next();
		    		mc.displayGuiScreen(new GuiModifySlot(this, item, slot) {
						public void save() {
							NBTTagCompound tags = new NBTTagCompound();
							addEntityID(((GuiPickEntity) parent).entity, tags);
							if(stack != null) {
								// Saddle and armor are stored in their own tags with Slot 0 or 1;
								// inventory edits replace any entry with the same Slot and append
								// the new one.
								if(slotIndex == 0) {
									NBTTagCompound item = stack.writeToNBT(new NBTTagCompound());
									item.setByte("Slot", (byte)0);
									tags.setTag("SaddleItem", item);
								} else if(slotIndex == 1) {
									NBTTagCompound item = stack.writeToNBT(new NBTTagCompound());
									item.setByte("Slot", (byte)1);
									tags.setTag("ArmorItem", item);
								} else {
									NBTTagList oldItems = tags.getTagList("Items", 10);
									NBTTagList newItems = new NBTTagList();
									for(int i = 0; i < oldItems.tagCount(); i++) {
										// Removes the old entry for this slot so the list never
										// holds two.
										if(slotIndex == oldItems.getCompoundTagAt(i).getByte("Slot")) continue;
										newItems.appendTag(oldItems.getCompoundTagAt(i));
									}
									NBTTagCompound item = stack.writeToNBT(new NBTTagCompound());
									item.setByte("Slot", (byte)slotIndex);
									newItems.appendTag(item);
									tags.setTag("Items", newItems);
								}
							}
							((GuiPickEntity) parent).entity = createEntityFromNBT(tags);
						}
					});
				}
			}
			// Shown for a horse with a chest but no saddle.
			if(this.horseWarning == 1) {
				drawRect(addX + 3, addY + 204, addX + 325, addY + 215, 0xFF000000);
				this.drawString(fontRenderer, "WARNING: The game may crash if you attempt to ride this horse.", 5 + addX, 205 + addY, 0xFF0000);
			}
        }
        // Chest minecart tab: 27 slots in a 9 by 3 grid.
        if(tabIndex == 34){
        	GL11.glColor3f(1f, 1f, 1f);
        	for(int i = 0; i < 27; i++) {
    			drawStack(minecartChestItems[i], 80 + addX + 18 * (i % 9), 75 + addY + 18 * (i / 9), x, y, true, false);
    		}
        	int slot = -1;
        	int slotX = 0;
        	int slotY = 0; 
        	if(addX + 80 < x && addX + 240 > x && addY + 75 < y && addY + 127 > y) {
        		// Slot from column plus row times 9. Example: pointer at (addX + 117, addY + 100)
        		// gives 2 + 1 * 9 = 11.
        		slot = (x - addX - 80)/18 + ((y - addY - 75)/18 * 9);
	        	slotX = addX + 80 + (slot%9 * 18);
	        	slotY = addY + 75 + (slot/9 * 18);
        	}
        	if(slot >= 0) {
        		GL11.glPushAttrib(GL11.GL_ENABLE_BIT | GL11.GL_LIGHTING_BIT);
				try{
					GlStateManager.disableLighting();
					GlStateManager.disableDepth();
					drawGradientRect(slotX, slotY, slotX + 16, slotY + 16, 0x80FFFFFF, 0x80FFFFFF);
					if(minecartChestItems[slot] != null) this.renderTooltip(minecartChestItems[slot], x, y);
				} catch(Exception e) {
					drawString(fontRenderer, "ERR", 130 + addX, 150 + addY, 0xFF0000);
					drawString(fontRenderer, "OR" + slot, 130 + addX, 150 + addY + 9, 0xFF0000);
				}
				GL11.glPopAttrib();
	    		if (Mouse.isButtonDown(0) || Keyboard.isKeyDown(BaseMod.proxy.keyCode)){
		    		Mouse.next();
		    		mc.displayGuiScreen(new GuiModifySlot(this, minecartChestItems[slot], slot) {
						public void save() {
							NBTTagCompound tags = new NBTTagCompound();
							addEntityID(((GuiPickEntity) parent).entity, tags);
							// An editor returning no stack leaves the Items list unchanged.
							if(stack != null) {
								NBTTagList oldItems = tags.getTagList("Items", 10);
								NBTTagList newItems = new NBTTagList();
								for(int i = 0; i < oldItems.tagCount(); i++) {
									if(slotIndex == oldItems.getCompoundTagAt(i).getByte("Slot")) continue;
									newItems.appendTag(oldItems.getCompoundTagAt(i));
								}
								NBTTagCompound item = stack.writeToNBT(new NBTTagCompound());
								item.setByte("Slot", (byte)slotIndex);
								newItems.appendTag(item);
								tags.setTag("Items", newItems);
							}
							((GuiPickEntity) parent).entity = createEntityFromNBT(tags);
						}
					});
	    		}
        	}
        }
        // Hopper minecart tab: five slots in one row.
        if(tabIndex == 35){
        	GL11.glColor3f(1f, 1f, 1f);
        	for(int i = 0; i < 5; i++) {
    			drawStack(minecartHopperItems[i], 100 + addX + 18 * i, 60 + addY, x, y, true, false);
    		}
        	int slot = -1;
        	if(addX + 100 < x && addX + 190 > x && addY + 60 < y && addY + 80 > y) {
        		// Column only; the x bound of 190 limits the result to 0 to 4.
        		slot = (x - addX - 100)/18;
        	}
        	if(slot >= 0) {
        		GL11.glPushAttrib(GL11.GL_ENABLE_BIT | GL11.GL_LIGHTING_BIT);
				try{
					GlStateManager.disableLighting();
					GlStateManager.disableDepth();
					drawGradientRect(addX + 100 + 18 * slot, addY + 60, addX + 100 + 18 * slot + 16, addY + 76, 0x80FFFFFF, 0x80FFFFFF);
					if(minecartHopperItems[slot] != null) this.renderTooltip(minecartHopperItems[slot], x, y);
				} catch(Exception e) {
					drawString(fontRenderer, "ERR", 130 + addX, 150 + addY, 0xFF0000);
					drawString(fontRenderer, "OR" + slot, 130 + addX, 150 + addY + 9, 0xFF0000);
				}
				GL11.glPopAttrib();
	    		if (Mouse.isButtonDown(0) || Keyboard.isKeyDown(BaseMod.proxy.keyCode)){
		    		Mouse.next();
		    		mc.displayGuiScreen(new GuiModifySlot(this, minecartHopperItems[slot], slot) {
						public void save() {
							NBTTagCompound tags = new NBTTagCompound();
							addEntityID(((GuiPickEntity) parent).entity, tags);
							if(stack != null) {
								NBTTagList oldItems = tags.getTagList("Items", 10);
								NBTTagList newItems = new NBTTagList();
								for(int i = 0; i < oldItems.tagCount(); i++) {
									if(slotIndex == oldItems.getCompoundTagAt(i).getByte("Slot")) continue;
									newItems.appendTag(oldItems.getCompoundTagAt(i));
								}
								NBTTagCompound item = stack.writeToNBT(new NBTTagCompound());
								item.setByte("Slot", (byte)slotIndex);
								newItems.appendTag(item);
								tags.setTag("Items", newItems);
							}
							((GuiPickEntity) parent).entity = createEntityFromNBT(tags);
						}
					});
	    		}
        	}
        	drawString(fontRenderer, "" + slot, 50, 50, 0xFFFFFF);
        }
        // ID 13 is the small fireball per the ID lists; ID 19 below is the wither skull.
        if(tabIndex == 2 && entityId == 13) {
        	drawString(fontRenderer, "WARNING:", 200 + addX, 100 + addY, 0xFF6666);
        	drawString(fontRenderer, "Small fireball buggy", 200 + addX, 110 + addY, 0xFF6666);
        }
        if(tabIndex == 2 && entityId == 19) {
        	drawString(fontRenderer, "WARNING:", 200 + addX, 100 + addY, 0xFF6666);
        	drawString(fontRenderer, "Wither skull buggy", 200 + addX, 110 + addY, 0xFF6666);
        }
        // The page counter is shown 1-based, e.g. "Page 1/3".
        if(tabIndex == 40) {
            favBox.draw(x, y);
            favBox.update(x, y);
            GL11.glDepthFunc(GL11.GL_ALWAYS);
            this.drawCenteredString(fontRenderer, "Page " + (pageNum + 1) + "/" + entityList.size(), 261 + addX, 118 + addY, 0xFFFFFF);
        }
        if(tabIndex == 3) {
        	ridingBox.draw(x, y);
            ridingBox.update(x, y);
        }
        // In debug mode, holding the mouse shows the pointer position relative to the panel.
        if(Mouse.isButtonDown(0) && BaseMod.debugMode){
        	drawString(fontRenderer, "" + (x - addX) + " " + (y - addY), 0, 0, -1);
        }
        // Restores the default depth test for whatever draws next.
        GL11.glDepthFunc(GL11.GL_LEQUAL);
    }
	
	/**
	 * Drops trailing empty pages from both lists, keeping at least one, then persists them through
	 * BaseMod.
	 */
	@Override
	public void onGuiClosed() {
		super.onGuiClosed();
		// Example: [[A], [], []] becomes [[A]], and a single empty page is kept.
		while(favoritePages.get(favoritePages.size() - 1).isEmpty() && favoritePages.size() != 1) {
			favoritePages.remove(favoritePages.size() - 1);
		}
		while(historyPages.get(historyPages.size() - 1).isEmpty() && historyPages.size() != 1) {
			historyPages.remove(historyPages.size() - 1);
		}
		BaseMod.instance.saveConfigs();
	}

	/**
	 * Renders one entity at the panel's preview spot with a type-specific size and position,
	 * spinning by rotation; matrix and GL state are pushed and restored around it.
	 */
	private void drawEntity(Entity entity){
		GL11.glPushMatrix();
		// Saving enable and lighting bits keeps the culling and lighting changes local.
		GL11.glPushAttrib(GL11.GL_ENABLE_BIT | GL11.GL_LIGHTING_BIT);
    	try{
		    GL11.glDisable(GL11.GL_CULL_FACE);
            RenderHelper.enableStandardItemLighting();
		    int scaleFactor = 50;
		    int tiltBeforeSpin = 30;
		    int tiltAfterSpin = 0;
		    int modelX = 360;
		    int modelY = 230;
		    // Most listed types advance rotation / 2 as partial ticks, so their animation moves
		    // with the spin.
		    float partialTicks = rotation / 2f;
		    GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
		    // Placement comes from getEntityIdFor, so any class not listed falls to the default
		    // case.
		    switch(getEntityIdFor(entity)) {
		    case 1: //Item
		    	scaleFactor = 150;
		    	modelX = 360;
		    	modelY = 220;
		    	break;
		    case 2: //XP Orb
		    case 11: //Snowball
		    case 13: //Small Fireball
		    case 14: //Ender Pearl
		    case 15: //Ender Eye
		    case 16: //Potion
		    case 17: //XP Bottle
		    case 22: //Firework Rocket
		    	tiltBeforeSpin = 0;
		    	scaleFactor = 150;
		    	modelX = 360;
		    	break;
		    case 9: //Painting
		    	scaleFactor = 40;
		    	modelY = 180;
		    	modelX = 350;
		    	// The painting is turned to a fixed angle each frame.
		    	rotation = 220;
		    	break;
		    case 10: //Arrow
		    	tiltBeforeSpin = 45;
		    	tiltAfterSpin = -90;
			    modelY = 200;
			    modelX = 375;
			    scaleFactor = 75;
		    	break;
		    case 12: //large fireball		    
		    	tiltBeforeSpin = 0;
		    	scaleFactor = 50;
		    	modelX = 360;
		    	break;
		    case 18: //Item frame
		    	scaleFactor = 100;
		    	modelX = 360;
		    	modelY = 200;
		    	break;
		    case 19: //wither skull
		    	scaleFactor = 100;
		    	modelX = 360;
		    	break;
		    case 20: //TNT
		    	modelX = 340;
		    	modelY = 200;
		    	break;
		    case 21: //Falling Sand
		    	modelY = 200;
		    	break;
		    case 41:
		    case 42:
		    case 43:
		    case 44:
		    case 45:
		    case 46:
		    case 47:
		    	modelX = 350;
		    	modelY = 210;
		    	break;
		    case 52: //Spider
		    	modelX = 340;
		    	modelY = 220;
		    	partialTicks = 0;
		    	break;
		    case 53: //Giant
		    	scaleFactor = 11;
		    	partialTicks = 0;
		    	break;
		    case 55: //Slime
		    case 62: //Magma Cube
		    	((EntitySlime)entity).getSlimeSize();
		    	break;
		    case 56: //ghast
		    	scaleFactor = 12;
		    	modelX = 350;
		    	modelY = 200;
		    	break;
		    case 60:
		    case 61:
		    	break;
		    case 63: //Ender Dragon
		    	scaleFactor = 8;
		    	modelX = 350;
		    	modelY = 200;
		    	tiltAfterSpin = 60;
		    	break;
		    case 64: //Wither
		    	scaleFactor = 25;
		    	scaleFactor = 25;
				modelY = 245;
		    	modelX = 350;
		    	partialTicks = 0;
		    	break;
		    case 65: //Bat
		    	scaleFactor = 120;
		    	modelY = 240;
		    	modelX = 350;
		    	partialTicks = 0;
		    	break;
		    case 94: //Squid
		    	modelY = 185;
		    	break;
		    case 200: //crystal
		    	scaleFactor = 35;
		    	modelY = 200;
		    	modelX = 360;
		    	break;
			default:
				// Unlisted types are drawn unanimated.
				partialTicks = 0;
		    }
	        RenderManager renderManager = Minecraft.getMinecraft().getRenderManager();
	        Render render = renderManager.getEntityRenderObject(entity);
	        // A zero view angle keeps the renderer from turning the model toward the player's
	        // camera.
	        renderManager.playerViewY = 0f;
	        renderManager.playerViewX = 0f;
	    	// Default placement puts the model at (addX + 281, addY + 221), near the panel's lower
	    	// right; z 200 draws it in front of the background.
	    	GL11.glTranslated(modelX + addX - 79, modelY + addY - 9, 200);
	    	// Negative x and y scale flip the model to fit screen coordinates, where y grows
	    	// downward.
	    	GL11.glScalef(-scaleFactor, -scaleFactor, 50);
	    	GL11.glPushMatrix();
	    	GL11.glRotatef(180, 0F, 1F, 0F);
	    	// The renderer needs a world, so one is attached only while drawing and then detached.
	    	entity.world = mc.world;
			GL11.glPopMatrix();
			GlStateManager.disableLighting();
			// Tilt, then spin about the vertical axis, then tilt again, so the first tilt turns
			// with the model.
			GL11.glRotatef(tiltBeforeSpin, 1, 0, 0);
			GL11.glRotatef(rotation, 0F, 1F, 0F);
			GL11.glRotatef(tiltAfterSpin, 1, 0, 0);
			render.doRender(entity, 0d, 0d, 0d, 0f, partialTicks);
	        entity.world = null;
    	} catch (Exception e){
    		System.out.println(entity);
    		e.printStackTrace();
    	}
    	GL11.glPopMatrix();
		GL11.glPopAttrib();
	}
	
	/**
	 * Uses the client world.
	 */
	public static Entity createEntityFromNBT(NBTTagCompound tags) {
		return createEntityFromNBT(tags, null);
	}
	
	//Builds the entity and chains each nested "Riding" tag onto it
	public static Entity createEntityFromNBT(NBTTagCompound tags, World world){
		// The entity is built from the tags, then read from them once more.
		Entity entity;
		entity = world == null? EntityList.createEntityFromNBT(tags, Minecraft.getMinecraft().world) : EntityList.createEntityFromNBT(tags, world);
		entity.readFromNBT(tags);
		Entity previous = entity;
		// Each nested "Riding" compound is a vehicle for the entity above it; the chain is
		// followed until a compound has no "Riding" key.
		while(tags.hasKey("Riding")) {
			tags = tags.getCompoundTag("Riding");
			// Builds the vehicle by its registry id string.
			Entity rider = EntityList.createEntityByIDFromName(new ResourceLocation(tags.getString("id")), Minecraft.getMinecraft().world);
			if(rider != null) {
				// Starts from the new entity's own default NBT, then copies each given key over
				// it, so keys not given keep their defaults.
				NBTTagCompound riderTags = new NBTTagCompound();
				addEntityID(rider, riderTags);
				for(String key : tags.getKeySet()) {
					riderTags.setTag(key, tags.getTag(key).copy());
				}
				rider.readFromNBT(riderTags);
				try{
					// The vehicle is placed and turned like its rider before mounting.
					rider.setPositionAndRotation(previous.posX, previous.posY, previous.posZ, previous.rotationYaw, previous.rotationPitch);
					// The entity above rides the new one, so the method returns the topmost rider.
					previous.startRiding(rider);
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
			// The next nested compound describes what this vehicle rides.
			previous = rider;
		}
		return entity;
	}
	
	/**
	 * Resolves a leash holder: a UUID pair finds a living entity within 10 blocks of the edited
	 * entity's bounds, an X/Y/Z position finds the knot there or creates a force-spawned one, and
	 * anything else gives null.
	 */
	private Entity getEntityFromLeash(NBTTagCompound tags) {
		if(tags.hasKey("UUIDMost") && tags.hasKey("UUIDLeast")) {
			UUID uuid = new UUID(tags.getLong("UUIDMost"), tags.getLong("UUIDLeast"));
			// The search box is the edited entity's bounds grown by 10 in each direction.
			List<EntityLivingBase> nearby = mc.world.getEntitiesWithinAABB(EntityLivingBase.class, entity.getEntityBoundingBox().expand(10, 10, 10));
        	for (EntityLivingBase candidate : nearby) {
        		if(candidate.getUniqueID().equals(uuid)) return candidate;
        	}
        	return null;
		} else if(tags.hasKey("X") && tags.hasKey("Y") && tags.hasKey("Z")) {
			int x = tags.getInteger("X");
			int y = tags.getInteger("Y");
			int z = tags.getInteger("Z");
			BlockPos pos = new BlockPos(x, y, z);
	        // An existing knot at the position is reused before a new one is made.
	        EntityLeashKnot knot = EntityLeashKnot.getKnotForPosition(mc.world, pos);
	        if(knot == null) {
            	knot = new EntityLeashKnot(mc.world, pos);
	        	knot.forceSpawn = true;
	        }
	        return knot;
		} else {
			return null;
		}
	}
	
	/**
	 * Writes the entity's id and full NBT into tags; callers then overwrite only the keys they
	 * change.
	 */
	public static void addEntityID(Entity entity, NBTTagCompound tags) {
		String entityString = EntityList.getEntityString(entity);
		// A dead entity or one without a registered name leaves the tags untouched.
		if(!entity.isDead && entityString != null) {
			tags.setString("id", entityString);
			entity.writeToNBT(tags);
		}
	}
}
