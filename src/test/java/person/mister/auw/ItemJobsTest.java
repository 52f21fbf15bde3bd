/*
 * Tests the item editor end to end. Each test gives items with /give, opens the inventory with E,
 * opens the editor on a slot with R, and works its buttons and fields. It then reads the result
 * from the server's inventory container, a chest's tile entity, the clipboard or the mod's
 * entedit.dat file. The first, second and third given items land in slots 36, 37 and 38, as the
 * assertions on each show. Two tests write or reread entedit.dat and relaunch over the same folder
 * to check what the mod loads at start.
 */
package person.mister.auw;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.jupiter.api.Test;

import net.minecraft.item.Item;
import net.minecraft.item.ItemDye;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

/** The item editor (GuiModifySlot) opened with R over a slot of the inventory screen. */
class ItemJobsTest extends HostTest {

	@Test
	void editsTheFieldsAndSavesIntoTheSlot() {
		// Item 298 is given; the registry name checked below shows it to be a leather helmet.
		run("/give 298", "key E");
		openSlot(36);
		set("count", "12");
		press("#9000");
		press("#9002");
		set("name", "Red Cap");
		set("color", "ff0000");
		set("repairCost", "7");
		set("lore", "one");
		press("#5994");
		set("lore", "two");
		press("#5994");
		set("lore", "three");
		press("#5995");
		assertTrue(line("field lore ").contains("text=\"two\""));
		press("#5993");
		assertTrue(line("field lore ").contains("\"Lore Line 2/2\" "));
		press("#5983");
		// The server slot is read only after this press has returned to the inventory screen.
		assertTrue(press("#5999").contains("GuiInventory"));
		ItemStack s = serverSlot(36);
		NBTTagCompound tag = s.getTagCompound(), display = tag.getCompoundTag("display");
		assertEquals("minecraft:leather_helmet", s.getItem().getRegistryName().toString());
		assertEquals(12, s.getCount());
		assertEquals(5, s.getItemDamage());
		assertEquals("Red Cap", s.getDisplayName());
		assertEquals(0xff0000, display.getInteger("color"));
		// Lore is a list of string tags (type 8), so toString prints the remaining lines quoted
		// and in order.
		assertEquals("[\"one\",\"three\"]", display.getTagList("Lore", 8).toString());
		assertEquals(7, tag.getInteger("RepairCost"));
		assertTrue(tag.getBoolean("Unbreakable"));
		// The client's slot line in `screen` must end with the NBT the server holds, so both sides
		// have the edit.
		assertTrue(line("slot 36 ").endsWith(" " + s.writeToNBT(new NBTTagCompound())), "the client's slot");
		// The editor opens again on the saved stack; Escape returns to the inventory screen.
		openSlot(36);
		assertTrue(line("field name ").contains("text=\"Red Cap\""));
		assertTrue(run("key ESCAPE").contains("GuiInventory"));
	}

	@Test
	void fieldsOfBookHeadAndFirework() {
		run("/give 1", "/give 397", "/give 401", "key E");
		openSlot(36);
		set("id", "387");
		set("author", "Ann");
		set("title", "Tale");
		// Changing the id to 387 turned slot 36 into a written book, whose author and title are
		// checked below.
		press("#5999");
		openSlot(37);
		set("playerHead", "Steve");
		press("#5999");
		openSlot(38);
		set("flight", "3");
		press("#5999");
		NBTTagCompound book = serverSlot(36).getTagCompound(), head = serverSlot(37).getTagCompound();
		assertEquals("minecraft:written_book", serverSlot(36).getItem().getRegistryName().toString());
		assertEquals("Ann", book.getString("author"));
		assertEquals("Tale", book.getString("title"));
		assertEquals("Steve", head.getString("SkullOwner"));
		// With a player head name set, slot 37 must save damage 3 along with SkullOwner.
		assertEquals(3, serverSlot(37).getItemDamage());
		assertEquals(3, serverSlot(38).getTagCompound().getCompoundTag("Fireworks").getByte("Flight"));
	}

	@Test
	void enchantmentsAttributesBookAndGlow() {
		run("/give 276", "/give 403", "/give 373", "key E");
		openSlot(36);
		press("Enchantments");
		set("level", "3");
		press("Add Enchant");
		assertTrue(press("Done").contains("GuiModifySlot"));
		press("Attributes");
		run("click 70 95"); // the fifth attribute in the list: attack damage
		set("amount", "5");
		press("Add");
		assertTrue(press("Done").contains("GuiModifySlot"));
		press("Save");
		openSlot(37);
		press("Book Enchants");
		press("Add Enchant");
		press("Done");
		press("Save");
		openSlot(38);
		press("Enchantments");
		// Pressing the glow button must keep the enchantment chooser open; the saved potion then
		// carries an empty ench list.
		assertTrue(press("Glow: Off").contains("GuiChooseEnchantment"));
		press("Done");
		press("Save");
		NBTTagCompound sword = serverSlot(36).getTagCompound(), modifier = sword.getTagList("AttributeModifiers", 10).getCompoundTagAt(0);
		// The sword gets enchantment id 0 at level 3, written as short tags, and one attack damage
		// modifier of 5.
		assertEquals("[{id:0s,lvl:3s}]", sword.getTagList("ench", 10).toString());
		assertEquals("generic.attackDamage", modifier.getString("AttributeName"));
		assertEquals(5.0, modifier.getDouble("Amount"));
		// With no field changed, the book in slot 37 stores id 0 at level 1 under
		// StoredEnchantments rather than ench.
		assertEquals("[{id:0s,lvl:1s}]", serverSlot(37).getTagCompound().getTagList("StoredEnchantments", 10).toString());
		assertEquals("[]", serverSlot(38).getTagCompound().getTagList("ench", 10).toString(), "glow: an empty list");
	}

	@Test
	void potionFireworksAndFireworkStar() {
		run("/give 373", "/give 401", "/give 402", "key E");
		openSlot(36);
		press("Custom Potions");
		set("amplifier", "2");
		press("Add");
		assertTrue(press("Save").contains("GuiModifySlot"));
		press("Save");
		openSlot(37);
		press("Fireworks");
		press("Small Ball");
		press("Add Explosion");
		assertTrue(press("Save").contains("GuiModifySlot"));
		press("Save");
		openSlot(38);
		assertTrue(press("Firework Star").contains("GuiChooseFireworkStar"));
		press("Small Ball");
		press("Large Ball");
		press("No Trail");
		set("color", "ff00");
		press("Add Fade Color");
		assertTrue(press("Save").contains("GuiModifySlot"));
		press("Save");
		NBTTagCompound effect = serverSlot(36).getTagCompound().getTagList("CustomPotionEffects", 10).getCompoundTagAt(0);
		assertEquals(1, effect.getByte("Id"));
		// The amplifier field read 2, but the stored Amplifier must be 1; with no other field set,
		// the effect has Id 1 and Duration 1000.
		assertEquals(1, effect.getByte("Amplifier"));
		assertEquals(1000, effect.getInteger("Duration"));
		NBTTagCompound explosion = serverSlot(37).getTagCompound().getCompoundTag("Fireworks").getTagList("Explosions", 10).getCompoundTagAt(0);
		assertEquals(1, explosion.getByte("Type"));
		// The explosion's first colour must be dye colour 1, although no colour was picked in this
		// test.
		assertEquals(ItemDye.DYE_COLORS[1], explosion.getIntArray("Colors")[0]);
		NBTTagCompound star = serverSlot(38).getTagCompound().getCompoundTag("Explosion");
		// Small Ball then Large Ball: only the later press counts, giving Type 2; after No Trail,
		// Trail must be on.
		assertEquals(2, star.getByte("Type"));
		assertTrue(star.getBoolean("Trail"));
		assertEquals(ItemDye.DYE_COLORS[1], star.getIntArray("Colors")[0]);
		assertEquals(0xff00, star.getIntArray("FadeColors")[0]);
	}

	@Test
	void removingEveryPotionEffectLeavesNone() {
		run("/give 373", "key E");
		openSlot(36);
		press("Custom Potions");
		press("Add");
		press("Save");
		press("Save");
		openSlot(36);
		press("Custom Potions");
		press("Remove");
		press("Save");
		press("Save");
		// Reopening the editor and removing the only effect must leave zero entries once saved.
		assertEquals(0, serverSlot(36).getTagCompound().getTagList("CustomPotionEffects", 10).tagCount());
	}

	@Test
	void itemGridPagesSearchArrowsAndClick() {
		run("/give 1", "key E");
		openSlot(36);
		// The mouse at 64 34 is over the grid's first cell, so `screen` lists its tooltip: Stone
		// on page 1, then Furnace on page 2.
		assertTrue(run("mouse 64 34", "screen").contains("Stone\""), "the first cell's tooltip");
		press("#5996");
		assertTrue(run("mouse 64 34", "screen").contains("Furnace\""), "the first cell of page 2");
		assertTrue(line("button 5997 ").contains(" enabled"));
		run("click 64 34");
		// Clicking the cell copies its item id, 61, into the id field.
		assertTrue(line("field id ").endsWith("text=\"61\""), "picked by a click");
		// With no field focused, typing searches; the result fits one page.
		run("mouse 200 100", "type diamond");
		assertTrue(line("field search ").endsWith("text=\"diamond\""));
		assertTrue(line("button 5997 ").contains(" disabled") && line("button 5996 ").contains(" disabled"));
		run("mouse 64 34", "key RETURN");
		assertTrue(line("field id ").endsWith("text=\"56\""), "Enter over the grid: the first match, not the edited stack");
		// With the mouse off the grid, Enter takes the arrow selection: down, down, up, down ends
		// on the second match.
		run("mouse 200 100", "key DOWN", "key DOWN", "key UP", "key DOWN", "key RETURN");
		assertTrue(line("field id ").endsWith("text=\"57\""), "the second match: block of diamond");
		press("Save");
		assertEquals("minecraft:diamond_block", serverSlot(36).getItem().getRegistryName().toString());
	}

	@Test
	void aPickIntoAnEmptySlotSavesTheListedStack() {
		run("/give 4 3", "key E");
		// /give 4 3 fills only slot 36, so R over slot 37 opens the editor on an empty slot; Enter
		// on the carrot search must still save one carrot.
		assertTrue(run("mouse 159 187", "key R").contains("GuiModifySlot"), "R over the empty slot 37");
		run("mouse 200 100", "type carrot", "key RETURN");
		press("Save");
		assertEquals("minecraft:carrot", serverSlot(37).getItem().getRegistryName().toString());
		assertEquals(1, serverSlot(37).getCount());
	}

	@Test
	void aChangedSearchDropsTheArrowSelection() {
		run("/give 260 2", "key E");
		openSlot(36);
		// Six DOWN presses move the selection while the search is "g". Typing more makes the
		// search "golden a", and Enter must then take that search's first match, not the sixth
		// entry.
		run("mouse 200 100", "type g", "key DOWN", "key DOWN", "key DOWN", "key DOWN", "key DOWN", "key DOWN", "type olden a", "key RETURN");
		assertTrue(line("field id ").endsWith("text=\"286\""), "the first match: golden axe");
	}

	@Test
	void aSubEditorReturnsToTheNewEmptyFavouritesPage() {
		run("/give 1", "key E");
		openSlot(36);
		// After #5985 and a visit to the enchantment screen, the favourites must still show page 2
		// of 2. Add there then enables #5987.
		press("#5985");
		press("Enchantments");
		press("Done");
		assertTrue(run("screen").contains("text \"Page 2/2\""));
		press("Add");
		assertTrue(line("button 5987 ").contains(" enabled"));
	}

	@Test
	void aStoredModifierAndExplosionOutsideTheListsCanBeEdited() throws IOException {
		NBTTagCompound modifier = new NBTTagCompound(), explosion = new NBTTagCompound(), dat = new NBTTagCompound();
		modifier.setString("Name", "Plate");
		modifier.setString("AttributeName", "generic.armor");
		explosion.setByte("Type", (byte) 7);
		explosion.setIntArray("Colors", new int[] { 1 });
		ItemStack sword = new ItemStack(Item.getItemById(276)), rocket = new ItemStack(Item.getItemById(401));
		NBTTagList modifiers = new NBTTagList(), explosions = new NBTTagList(), page = new NBTTagList(), pages = new NBTTagList();
		modifiers.appendTag(modifier);
		sword.setTagCompound(new NBTTagCompound());
		sword.getTagCompound().setTag("AttributeModifiers", modifiers);
		explosions.appendTag(explosion);
		rocket.getOrCreateSubCompound("Fireworks").setTag("Explosions", explosions);
		page.appendTag(sword.writeToNBT(new NBTTagCompound()));
		page.appendTag(rocket.writeToNBT(new NBTTagCompound()));
		pages.appendTag(page);
		dat.setTag("favItemsPages", pages);
		// Writes one favourites page holding a sword with a generic.armor modifier and a rocket
		// with an explosion of type 7, both outside the editor's lists. It then relaunches so the
		// mod reads this file at start.
		CompressedStreamTools.writeCompressed(dat, new FileOutputStream(new File(gameDir, "mods/entedit.dat")));
		// The new launcher replaces the one started before the file was written.
		host = launch();
		run("/give 1", "/give 3", "key E");
		openSlot(36);
		press("Use");
		press("Attributes");
		press("Edit");
		press("Done"); // the Edit button's
		press("Done");
		press("Save");
		openSlot(37);
		run("click 186 95"); // the second favourite
		press("Use");
		press("Fireworks");
		press("Edit");
		press("Done");
		press("Save");
		press("Save");
		assertEquals("generic.armor", serverSlot(36).getTagCompound().getTagList("AttributeModifiers", 10).getCompoundTagAt(0).getString("AttributeName"));
		// After Edit and Done on the unknown type 7, the explosion must be saved as type 5, while
		// the sword keeps generic.armor.
		assertEquals(5, serverSlot(37).getTagCompound().getCompoundTag("Fireworks").getTagList("Explosions", 10).getCompoundTagAt(0).getByte("Type"), "shown as ?");
	}

	@Test
	void fireworkEditSelectsTheFirstColours() {
		run("/give 401", "key E");
		openSlot(36);
		press("Fireworks");
		press("Add Fade Color");
		press("Add Explosion");
		press("Add Fade Color");
		press("Add Fade Color");
		run("click 140 47"); // the third fade colour
		press("Edit");
		press("Remove Fade Color");
		press("Done");
		press("Save");
		press("Save");
		// After Edit, one Remove Fade Color press must leave the explosion with no FadeColors,
		// even though a third colour had been clicked in the list before.
		assertEquals(0, serverSlot(36).getTagCompound().getCompoundTag("Fireworks").getTagList("Explosions", 10).getCompoundTagAt(0).getIntArray("FadeColors").length);
	}

	@Test
	void favouritesAndHistoryKeptAcrossARestart() throws IOException {
		run("/give 1", "key E");
		openSlot(36);
		set("name", "Fav");
		press("Add");
		press("#5985");
		set("id", "264");
		press("Add");
		assertTrue(run("screen").contains("text \"Page 2/2\""));
		press("#5986");
		set("id", "3");
		press("Use");
		assertTrue(line("field id ").endsWith("text=\"1\"") && line("field name ").endsWith("text=\"Fav\""), "Use loads the favourite");
		press("Delete");
		assertTrue(line("button 5987 ").contains(" disabled"), "page 1 is empty");
		press("Favorites");
		set("id", "3");
		press("Use");
		assertTrue(line("field name ").endsWith("text=\"Fav\""), "the deleted favourite went to the history");
		// Two Escapes close the editor and the inventory, and the file is read after that.
		run("key ESCAPE", "key ESCAPE");
		NBTTagCompound dat = CompressedStreamTools.readCompressed(new FileInputStream(new File(gameDir, "mods/entedit.dat")));
		// favItemsPages is a list of lists (NBT type 9), one per page; two pages remain, although
		// page 1 was emptied by Delete.
		assertEquals(2, dat.getTagList("favItemsPages", 9).tagCount());
		// Relaunches over the same folder, so the page 2 favourite must load again from the file.
		host = launch();
		run("/give 1", "key E");
		openSlot(36);
		press("#5985");
		press("Use");
		assertTrue(line("field id ").endsWith("text=\"264\""), "the favourite on page 2 after the restart");
	}

	@Test
	void useAfterTheToggleAndOnTheHistoryKeepsDeleteAndUseRight() {
		run("/give 1", "key E");
		openSlot(36);
		press("Add");
		press("Delete");
		press("Favorites");
		press("Add");
		press("Use");
		assertTrue(line("button 5988 ").contains(" enabled"), "Delete after Use on the history");
		run("click 186 95"); // the second history entry
		press("History");
		press("Add");
		press("Use");
		assertTrue(line("button 5987 ").contains(" enabled"), "Use on the favourites page");
	}

	@Test
	void aFavouriteKeepsTheStarItWasAddedWith() throws IOException {
		run("/give 402", "key E");
		openSlot(36);
		press("Firework Star");
		press("Small Ball");
		press("Save");
		press("Add");
		press("Firework Star");
		press("Large Ball"); // after Add
		press("Save");
		press("Use");
		press("Firework Star");
		press("No Trail"); // after Use
		press("Save");
		// Cancel leaves the editor after star changes made after Add and after Use. The stored
		// favourite must still be the Small Ball star: type 1 and no trail.
		press("Cancel");
		NBTTagCompound dat = CompressedStreamTools.readCompressed(new FileInputStream(new File(gameDir, "mods/entedit.dat")));
		// The first page's first entry is a saved stack, whose tag holds the star's Explosion
		// compound.
		NBTTagCompound star = ((NBTTagList) dat.getTagList("favItemsPages", 9).get(0)).getCompoundTagAt(0).getCompoundTag("tag").getCompoundTag("Explosion");
		assertEquals(1, star.getByte("Type"));
		assertTrue(!star.getBoolean("Trail"));
	}

	@Test
	void aPageChangeSelectsAnEntryOfTheNewPage() {
		run("/give 1 5", "key E");
		openSlot(36);
		press("Add");
		press("Add");
		run("click 186 95"); // the second favourite
		press("#5985");
		set("id", "264");
		press("Add");
		set("id", "3");
		press("Use");
		assertTrue(line("field id ").endsWith("text=\"264\""), "Use loads the new page's favourite");
	}

	@Test
	void useOnTheHistoryKeepsThePageButtonsOff() {
		run("/give 1", "key E");
		openSlot(36);
		press("Add");
		press("Delete");
		press("#5985");
		press("Favorites");
		press("Use");
		assertTrue(line("button 5986 ").contains(" disabled") && line("button 5985 ").contains(" disabled"));
	}

	@Test
	void cancelLeavesTheChestsStarAsItWas() {
		// Places block 54 at 2 4 0 and turns the player toward it, so R offers Edit Tile Entity
		// for that chest.
		run("/setblock 2 4 0 54", "/tp 0.5 4 0.5 -90 30", "key R");
		press("Edit Tile Entity");
		run("click 140 57"); // the chest's first slot
		set("id", "402");
		set("count", "1");
		set("damage", "0");
		press("Firework Star");
		press("Small Ball");
		press("Save");
		press("Save");
		// Reopens the chest's first slot. The second star edit is cancelled, so the outer Save
		// must keep the first star: type 1 without flicker.
		run("click 140 57");
		press("Firework Star");
		press("Large Ball");
		press("No Flicker");
		press("Save");
		press("Cancel");
		press("Save");
		NBTTagCompound star = tileEntity(2, 4, 0).getTagList("Items", 10).getCompoundTagAt(0).getCompoundTag("tag").getCompoundTag("Explosion");
		assertEquals(1, star.getByte("Type"));
		assertTrue(!star.getBoolean("Flicker"));
	}

	@Test
	void commandButtonCopiesTheGiveCommand() throws Exception {
		run("/give 1 3", "key E");
		openSlot(36);
		set("name", "Cmd");
		// The clipboard must hold the give arguments built from the stack: item name, count 3,
		// damage 0 and the display name tag.
		press("Command");
		assertEquals("minecraft:stone 3 0 {display: {Name:\"Cmd\"}}",
				Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
	}

	/** The server changes no slot for a player without op rights. */
	@Test
	void aPlayerWithoutOpRightsChangesNoSlot() {
		// At permission level 0 the edit must not reach the server, so the count stays 1.
		host.serverPlayer.permissionLevel = 0;
		run("/give 1", "key E");
		openSlot(36);
		set("count", "12");
		press("#5999");
		assertEquals(1, serverSlot(36).getCount());
	}

	/** The first line of `screen` that starts so. */
	private String line(String start) {
		// Reads the whole screen on each call, so the line reflects the state after the last
		// command.
		String screen = run("screen");
		for (String l : screen.split("\n"))
			if (l.startsWith(start))
				return l;
		return fail("no " + start + " in\n" + screen);
	}

	/** R with the mouse over a slot of the inventory screen. */
	private void openSlot(int slot) {
		// Aims at the slot's middle: a slot line at x=8 y=84 gives the mouse position 16 92.
		int[] b = box(line("slot " + slot + " "));
		run("mouse " + (b[0] + 8) + " " + (b[1] + 8));
		assertTrue(run("key R").contains("GuiModifySlot"));
	}

	private ItemStack serverSlot(int i) {
		// Reads the server player's container, not the client's, so the checks see what the server
		// kept.
		return host.serverPlayer.inventoryContainer.getSlot(i).getStack();
	}
}
