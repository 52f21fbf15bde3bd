/*
 * Exercises the entity editor end to end. Each test summons or places entities, opens the editor
 * with R or LSHIFT R, works through its tabs and sub-editors, and then reads the server's entities
 * back as NBT. A saved edit never changes the entity in place: the test checks that the original
 * is dead and that a new entity of the same type carries the values. When the save is refused, it
 * checks that the original stays. The helpers place, slot and keepOnlyACreeper repeat common click
 * sequences, and only returns the one entity of a type after asserting there is exactly one.
 */
package person.mister.auw;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

/** The entity editor and its sub-editors, from R at an entity or a block to the server's world. */
class EntityJobsTest extends HostTest {

	@Test
	void editEntityFromTheMenuReplacesIt() {
		// Yaw -90 and pitch 20 aim at the pig two blocks east, so R finds the entity rather than a
		// block.
		run("/summon pig 2.5 4 0.5", "/tp 0.5 4 0.5 -90 20");
		Entity original = only("pig");
		assertTrue(run("key R").contains("GuiPickAction"));
		press("Edit Entity");
		assertTrue(run("screen").contains("GuiPickEntity") && run("screen").contains("button 0 \"Pig\""));
		// tabs[2][7] holds the X position, shown with two decimals; setting 3.5 below moves the
		// new pig there.
		assertEquals("2.50", fieldText("tabs[2][7]"));
		set("tabs[2][7]", "3.5");
		press("Living");
		set("Name", "Bob");
		press("#7");
		// The button shows the current state, so pressing Not Saddled saves Saddle as true.
		press("Not Saddled");
		assertTrue(press("Save").endsWith("screen: none"));
		Entity pig = only("pig");
		// Save kills the original and spawns the edited copy, so the earlier reference is dead and
		// the new pig is a different object.
		assertTrue(original.isDead && pig != original);
		assertEquals(3.5, pig.posX);
		assertEquals("Bob", nbt(pig).getString("CustomName"));
		assertTrue(nbt(pig).getBoolean("Saddle"));
	}

	/** The type button of a giant opens the picker page that lists it; the rotation fields are labelled in order. */
	@Test
	void theGiantsTypeButtonOpensItsPickerPage() {
		run("/summon giant 3 4 0", "/tp 0.5 4 0.5 -90 20", "key R");
		press("Edit Entity");
		assertTrue(run("screen").contains("\"Rotation: Yaw, Pitch\""));
		press("#0");
		press("Giant 53"); // on the page shown
	}

	/** A removed mount's rider is dismounted. */
	@Test
	void editingAHorseDismountsItsRider() {
		// > pages the picker forward to reach Horse; the Zombie added under Riding ends up riding
		// the horse.
		place(0, ">", "Horse 100", "Riding", "Add", ">", "Zombie 54", "Save");
		assertSame(only("horse"), only("zombie").getRidingEntity());
		// Yaw 0 with pitch 30 faces +z, toward the horse placed at z 1.5.
		run("/tp 0.5 4 0.5 0 30", "key R");
		press("Edit Entity");
		// Saving without changes still replaces the horse, which leaves its zombie unmounted.
		press("Save");
		assertNull(only("zombie").getRidingEntity());
	}

	/** The Riding tab keeps Remove off while the stack holds only the edited entity. */
	@Test
	void removeIsOffWhileTheEntityRidesNothing() {
		run("/summon pig 2.5 4 0.5", "/tp 0.5 4 0.5 -90 20", "key LSHIFT R");
		press("Riding");
		// The regex matches the dump line of the Remove button ending in disabled visible.
		assertTrue(run("screen").matches("(?s).*button 48 \"Remove\"[^\n]* disabled visible.*"));
	}

	@Test
	void shiftROpensTheEditorAndSaveReplacesOnlyWhenTheNumbersParse() {
		run("/summon creeper 2.5 4 0.5", "/tp 0.5 4 0.5 -90 20");
		Entity original = only("creeper");
		assertTrue(run("key LSHIFT R").contains("GuiPickEntity"));
		press("#6");
		set("Fuse Length", "5x");
		press("Save");
		assertTrue(run("screen").contains("One of the numbers is formated wrong."));
		assertSame(original, only("creeper"));
		set("Fuse Length", "50");
		assertTrue(press("Save").endsWith("screen: none"));
		Entity creeper = only("creeper");
		assertTrue(original.isDead && creeper != original);
		// Fuse is read as a short tag.
		assertEquals(50, nbt(creeper).getShort("Fuse"));
	}

	/** The server kills and spawns nothing for a player without op rights. */
	@Test
	void aPlayerWithoutOpRightsChangesNoEntity() {
		// Level 0 fails the level-2 kill check in PacketKillMessage's handler.
		host.serverPlayer.permissionLevel = 0;
		run("/summon creeper 2.5 4 0.5", "/tp 0.5 4 0.5 -90 20", "key LSHIFT R");
		Entity original = only("creeper");
		press("#6");
		set("Fuse Length", "50");
		press("Save");
		assertSame(original, only("creeper"));
		assertTrue(!original.isDead && nbt(original).getShort("Fuse") != 50);
	}

	@Test
	void placeEntityWithARider() {
		// Pressing Adult toggles it, which saves IsBaby true; the Spider added under Riding rides
		// the zombie.
		place(0, ">", "Zombie 54", "#6", "Adult", "Riding", "Add", "Spider 52", "Save");
		Entity zombie = only("zombie"), spider = only("spider");
		assertSame(zombie, spider.getRidingEntity());
		assertTrue(nbt(zombie).getBoolean("IsBaby"));
		// The entity spawns at the centre of the aimed block: from z 0.5, a 60 degree look down
		// hits the floor block at z 1, whose centre is 1.5.
		assertEquals(1.5, zombie.posZ);
	}

	@Test
	void livingAttributesPotionsAndEquipmentReturnIntoTheEntity() {
		run("/summon zombie 2.5 4 0.5", "/tp 0.5 4 0.5 -90 20", "key LSHIFT R");
		press("Living");
		press("Attributes");
		set("Base:", "30");
		// Add appends one modifier to the max health attribute, checked below as a single
		// Modifiers entry.
		press("Add");
		press("Done");
		press("Potion Effects");
		run("click 60 115"); // Regeneration, the tenth in the list
		set("Strength", "2");
		press("Add");
		press("Save");
		// Item 276 in the first Equipment slot comes back as minecraft:diamond_sword.
		slot("160 130", "276", "1"); // the hand slot
		press("Save");
		NBTTagCompound zombie = nbt(only("zombie"));
		NBTTagCompound health = zombie.getTagList("Attributes", 10).getCompoundTagAt(0);
		assertEquals("generic.maxHealth", health.getString("Name"));
		assertEquals(30.0, health.getDouble("Base"));
		assertEquals(1, health.getTagList("Modifiers", 10).tagCount());
		NBTTagCompound effect = zombie.getTagList("ActiveEffects", 10).getCompoundTagAt(0);
		assertEquals(10, effect.getByte("Id"));
		// The Strength field's 2 is saved as Amplifier 1, one below the typed value.
		assertEquals(1, effect.getByte("Amplifier"));
		assertEquals("minecraft:diamond_sword", zombie.getTagList("Equipment", 10).getCompoundTagAt(0).getString("id"));
	}

	@Test
	void aPickIntoAnEmptyEquipmentSlotSavesTheListedStack() {
		run("/summon zombie 2.5 4 0.5", "/tp 0.5 4 0.5 -90 20", "key LSHIFT R");
		press("Living");
		// The click opens the slot's picker, the typed text narrows its list, and RETURN takes the
		// listed stack with count 1.
		run("click 160 130", "mouse 400 120", "type iron sw", "key RETURN"); // the empty hand slot
		press("Save");
		press("Save");
		NBTTagCompound hand = nbt(only("zombie")).getTagList("Equipment", 10).getCompoundTagAt(0);
		assertEquals("minecraft:iron_sword", hand.getString("id"));
		assertEquals(1, hand.getByte("Count"));
	}

	/** Also the scroll box (GuiScrollBox): an explosion is selected by a click and removed, another is dragged to the top. */
	@Test
	void fireworkExplosionsAreChosenAndReordered() {
		place(0, "Firework Rocket 22", "Fireworks", "Edit Explosions", "Add Explosion", "Small Ball", "Add Explosion", "Large Ball", "Add Explosion");
		run("click 300 60"); // the first explosion (Small Ball)
		press("Remove Explosion");
		// After the removal the list is Large Ball, Star; the drag makes it Star, Large Ball, so
		// the Type bytes read 2 then 1.
		run("drag 300 90 300 60"); // the Star below onto the Large Ball above
		press("Save");
		press("Save");
		// FireworksItem is the rocket's item stack, and its tag holds Fireworks with the
		// Explosions list.
		NBTTagList explosions = nbt(only("fireworks_rocket")).getCompoundTag("FireworksItem").getCompoundTag("tag").getCompoundTag("Fireworks").getTagList("Explosions", 10);
		assertEquals(2, explosions.tagCount());
		assertEquals(2, explosions.getCompoundTagAt(0).getByte("Type"));
		assertEquals(1, explosions.getCompoundTagAt(1).getByte("Type"));
	}

	@Test
	void itemSlotsOfAnItemAMinecartAndAHorse() {
		place(0, "Item 1", "Item");
		slot("190 158", "264", "1");
		press("Save");
		// Entities are placed at x 0, 2 and 4, so each R aims only at its own.
		place(2, "Chest Minecart 43", "Chest");
		slot("140 80", "264", "3");
		press("Save");
		place(4, ">", "Horse 100", "Horse", "No Chest");
		slot("160 122", "329", "1"); // saddle
		slot("160 158", "264", "1"); // first inventory slot
		press("Save");
		assertEquals("minecraft:diamond", nbt(only("item")).getCompoundTag("Item").getString("id"));
		NBTTagCompound chest = nbt(only("chest_minecart")).getTagList("Items", 10).getCompoundTagAt(0);
		assertEquals("minecraft:diamond", chest.getString("id"));
		assertEquals(3, chest.getByte("Count"));
		NBTTagCompound horse = nbt(only("horse"));
		assertEquals("minecraft:saddle", horse.getCompoundTag("SaddleItem").getString("id"));
		// The first inventory slot is stored with Slot 2.
		assertEquals(2, horse.getTagList("Items", 10).getCompoundTagAt(0).getByte("Slot"));
	}

	@Test
	void fallingBlockTileEntitySpawnerMinecartAndTrades() {
		place(0, "Falling Sand 21", "Sand");
		set("Block ID", "54");
		press("Edit Tile Entity");
		set("Custom Name", "Box");
		press("Save");
		press("Save");
		place(2, "Spawner Minecart 47", "Spawner", "Edit Spawner");
		set("Min Spawn Delay", "100");
		press("Save");
		press("Save");
		// The villager stands two blocks east of the player at 4.5, clear of the entities placed
		// nearer x 0.
		run("/summon villager 6.5 4 0.5", "/tp 4.5 4 0.5 -90 20", "key LSHIFT R");
		press("Villager");
		press("Edit Trades");
		set("Max Uses", "12");
		press("Add");
		press("Save");
		press("Save");
		NBTTagCompound tile = nbt(only("falling_block")).getCompoundTag("TileEntityData");
		assertEquals("Chest", tile.getString("id"));
		assertEquals("Box", tile.getString("CustomName"));
		assertEquals(100, nbt(only("spawner_minecart")).getShort("MinSpawnDelay"));
		assertEquals(12, nbt(only("villager")).getCompoundTag("Offers").getTagList("Recipes", 10).getCompoundTagAt(0).getInteger("maxUses"));
	}

	/** Done replaces the trade being edited, not the one selected since; a bad count over a slot shows the error. */
	@Test
	void tradeEditorDoneReplacesTheEditedTrade() {
		run("/summon villager 2.5 4 0.5", "/tp 0.5 4 0.5 -90 20", "key LSHIFT R");
		press("Villager");
		press("Edit Trades");
		set("Max Uses", "11");
		press("Add");
		set("Max Uses", "22");
		press("Add");
		// Selects the first trade, whose Edit loads its values into the fields.
		run("click 100 15"); // the first trade
		press("Edit");
		set("Max Uses", "33");
		// Selecting the second trade before Done does not change which trade Done replaces.
		run("click 100 35"); // the second trade
		press("Done");
		set("Uses", "x");
		// The bad Uses value stops the slot click, so the trade screen stays open and shows the
		// error.
		run("click 262 58"); // the first item slot
		assertTrue(run("screen").contains("GuiEditVillagerTrades") && run("screen").contains("One of the numbers is formated wrong."));
		press("Save");
		press("Save");
		NBTTagList trades = nbt(only("villager")).getCompoundTag("Offers").getTagList("Recipes", 10);
		// The first trade now reads 33, the second still 22.
		assertEquals("33 22", trades.getCompoundTagAt(0).getInteger("maxUses") + " " + trades.getCompoundTagAt(1).getInteger("maxUses"));
	}

	/** A horse's owner typed by name is saved as that player's UUID, or as the name's offline UUID when no such player is here. */
	@Test
	void aHorsesOwnerIsSavedByName() {
		place(0, ">", "Horse 100", "Horse");
		set("Owner Name", "Player");
		press("Save");
		// Player is the host player's name, so the UUID is taken from the live player.
		assertEquals(host.serverPlayer.getUniqueID().toString(), nbt(only("horse")).getString("OwnerUUID"));
		run("/tp 0.5 4 0.5 0 30", "key LSHIFT R");
		press("Horse");
		set("Owner Name", "Steve");
		press("Save");
		// A name with no player here still gets a UUID, checked only by its 36-character text
		// form.
		assertEquals(36, nbt(only("horse")).getString("OwnerUUID").length());
	}

	/** A falling dispenser opens the dispenser editor, which keeps its saved data. */
	@Test
	void fallingDispenserOpensTheDispenserEditor() {
		place(0, "Falling Sand 21", "Sand");
		set("Block ID", "23");
		press("Edit Tile Entity");
		set("Custom Name", "Box");
		press("Save");
		// Reopening reads the saved compound back, so Custom Name shows Box.
		press("Edit Tile Entity"); // the saved dispenser is read back
		assertEquals("Box", fieldText("Custom Name"));
		press("Save");
		press("Save");
		NBTTagCompound tile = nbt(only("falling_block")).getCompoundTag("TileEntityData");
		// Block 23 makes the saved tile entity id Trap.
		assertEquals("Trap", tile.getString("id"));
		assertEquals("Box", tile.getString("CustomName"));
	}

	/** A spawner minecart and a falling spawner keep their entries when their spawner is opened again and saved. */
	@Test
	void spawnerMinecartAndFallingSpawnerKeepTheirEntries() {
		place(2, "Spawner Minecart 47", "Spawner", "Edit Spawner");
		// keepOnlyACreeper adds a creeper and removes the first entry, leaving the single creeper
		// checked at the end.
		keepOnlyACreeper();
		// Reopening and saving without changes must keep that single entry.
		run("/tp 2.5 4 -0.5 0 35", "key LSHIFT R");
		press("Spawner");
		press("Edit Spawner");
		press("Save");
		press("Save");
		place(0, "Falling Sand 21", "Sand");
		set("Block ID", "52");
		press("Edit Tile Entity");
		keepOnlyACreeper();
		run("/tp 0.5 4 -0.5 0 35", "key LSHIFT R");
		press("Sand");
		press("Edit Tile Entity");
		press("Save");
		press("Save");
		NBTTagList minecart = nbt(only("spawner_minecart")).getTagList("SpawnPotentials", 10);
		NBTTagList falling = nbt(only("falling_block")).getCompoundTag("TileEntityData").getTagList("SpawnPotentials", 10);
		assertEquals("minecraft:creeper 1", minecart.getCompoundTagAt(0).getString("id") + " " + minecart.tagCount());
		assertEquals("minecraft:creeper 1", falling.getCompoundTagAt(0).getString("id") + " " + falling.tagCount());
	}

	/** The disabled list button is the one shown, and a switch leaves Use on a valid entry. */
	@Test
	void switchingBetweenFavouritesAndHistory() {
		run("/summon pig 2.5 4 0.5", "/tp 0.5 4 0.5 -90 20", "key LSHIFT R");
		press("#-1");
		press("Add Entity");
		press("History");
		assertTrue(run("screen").matches("(?s).*button 44 \"Use Entity\"[^\n]* disabled visible.*")); // the history is empty
		press("#-1");
		press("#-1");
		press("#49"); // Favorites
		press("Use Entity");
	}

	/** A list switch leaves the page buttons as on page 1 of the list shown. */
	@Test
	void aListSwitchTurnsOffThePreviousPageButton() {
		run("/summon pig 2.5 4 0.5", "/tp 0.5 4 0.5 -90 20", "key LSHIFT R");
		press("#-1");
		press(">");
		press("History");
		// Button 45 is off as on page 1, even though page 2 of the other list was shown before the
		// switch.
		assertTrue(run("screen").matches("(?s).*button 45 [^\n]* disabled visible.*"));
	}

	@Test
	void favouritesAndHistoryAreKeptAcrossARestart() throws Exception {
		run("/summon pig 2.5 4 0.5", "/tp 0.5 4 0.5 -90 20", "key LSHIFT R");
		press("Living");
		set("Name", "A");
		press("#-1");
		press("Add Entity");
		press(">");
		press("Add Entity");
		// Two adds on different pages make two pages.
		assertTrue(run("screen").contains("Page 2/2"));
		press("Remove Entity"); // goes to the history
		press("<"); // the emptied page is dropped
		assertTrue(run("screen").contains("Page 1/1"));
		press("Cancel");
		// By the time Cancel returns, the lists are written as compressed NBT to mods/entedit.dat
		// in the game directory.
		NBTTagCompound saved = CompressedStreamTools.readCompressed(new FileInputStream(new File(gameDir, "mods/entedit.dat")));
		// favEntitiesPages is a list of lists (tag type 9), one per page, each holding entity
		// compounds (tag type 10).
		NBTTagCompound favourite = ((NBTTagList) saved.getTagList("favEntitiesPages", 9).get(0)).getCompoundTagAt(0);
		assertEquals("minecraft:pig", favourite.getString("id"));
		assertEquals("A", favourite.getString("CustomName"));

		// A fresh launch must read the favourites and history back from that file.
		host = launch();
		run("/summon cow 2.5 4 0.5", "/tp 0.5 4 0.5 -90 20", "key LSHIFT R");
		press("#-1");
		// Using the pig favourite at the cow replaces the cow with a pig.
		press("Use Entity");
		press("#-1");
		press("Living");
		set("Name", "C");
		press("Save");
		assertEquals("C", nbt(only("pig")).getString("CustomName"));
		assertTrue(entities("cow").isEmpty());
		run("key LSHIFT R");
		press("#-1");
		press("History"); // [C just saved, A removed before the restart]
		// Selects the second history entry, A.
		run("click 140 55");
		press("Use Entity");
		press("#-1");
		press("Living");
		assertEquals("A", fieldText("Name"));
	}

	@Test
	void commandPutsTheSummonCommandOnTheClipboard() throws Exception {
		run("/summon creeper 2.5 4 0.5", "/tp 0.5 4 0.5 -90 20", "key LSHIFT R");
		press("#6");
		set("Fuse Length", "50");
		press("Command");
		String command = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
		// Coordinates are written with two decimals, and the short Fuse value carries an s suffix.
		assertTrue(command.startsWith("/summon minecraft:creeper 2.50 4.00 0.50 {") && command.contains("Fuse: 50s"), command);
	}

	/** R at the floor block ahead of x.5 4 0.5, Place Entity, then the buttons with these labels. */
	private void place(int x, String... buttons) {
		// Pitch 60 aims at the floor block just ahead in +z.
		run("/tp " + x + ".5 4 0.5 0 60");
		assertTrue(run("key R").contains("GuiPickAction"));
		press("Place Entity");
		for (String b : buttons)
			press(b);
	}

	/** Clicks an item slot of the editor and saves id, count and damage 0 in the item editor that opens. */
	private void slot(String at, String id, String count) {
		// Opens the item editor for the slot at these screen coordinates.
		run("click " + at);
		set("Item ID:", id);
		set("Count:", count);
		set("Damage:", "0");
		press("Save");
	}

	/** In the open spawner editor: adds a creeper, removes the first entry, saves the editor and the entity. */
	private void keepOnlyACreeper() {
		press("Add Entity");
		press("Creeper 50");
		press("Save");
		// Selects the first entry in the spawner's list before Remove.
		run("click 90 95");
		press("Remove");
		press("Save");
		press("Save");
	}

	private List<Entity> entities(String type) {
		List<Entity> found = new ArrayList<Entity>();
		// EntityList.getEntityString gives the registry name, such as minecraft:pig, hence the
		// prefix.
		for (Entity e : host.serverWorld.loadedEntityList)
			if (("minecraft:" + type).equals(EntityList.getEntityString(e)))
				found.add(e);
		return found;
	}

	private Entity only(String type) {
		List<Entity> found = entities(type);
		// Fails the test unless exactly one exists, so a replace that keeps the original or spawns
		// two is caught.
		assertEquals(1, found.size(), type + " on the server");
		return found.get(0);
	}

	private static NBTTagCompound nbt(Entity e) {
		// Writes the full entity state into a fresh compound so tests can read any tag.
		return e.writeToNBT(new NBTTagCompound());
	}
}
