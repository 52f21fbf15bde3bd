/*
 * Drives a running game through HostTest's run, press and set helpers, then checks both the screen
 * text they return and the server world. Each test places the player with EAST or WEST so that R
 * aims at a known block, and turns debug mode on where needed by typing SECRET. It then asserts on
 * the block state or tile entity NBT that the editors leave behind.
 */
package person.mister.auw;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.BlockPos;

import person.mister.auw.tileEntity.TileEntityFavorites;

/** Debug mode and what it offers, and the flower pot editor. The player stands at 0.5 4 0.5 on the floor. */
class DebugJobsTest extends HostTest {
	/**
	 * Typed into the open action menu to turn debug mode on, as debugOn and the first test do.
	 */
	private static final String SECRET = "qwertyuiopasdfghjklpoiuytrewqzxcvbnm";
	/**
	 * Yaw -90 faces +x, yaw 90 faces -x, and pitch 30 looks down, so R aims at the floor a few
	 * blocks away: EAST places at 3 4 0, and WEST hits the floor block at -3 3 0.
	 */
	private static final String EAST = "/tp 0.5 4 0.5 -90 30", WEST = "/tp 0.5 4 0.5 90 30";

	/** A restart starts with debug mode off and no tile entity favourites; this JVM would keep them. */
	@AfterEach
	void restartState() {
		BaseMod.debugMode = false;
		TileEntityFavorites.favorites.clear();
	}

	@Test
	void secretSequenceTurnsDebugModeOnAndSpaceOff() {
		run("/setblock 3 4 0 35 14", EAST, "key R");
		// Before the sequence is typed, the menu offers no Place Block.
		assertFalse(run("screen").contains("Place Block"));
		run("type " + SECRET);
		assertTrue(run("screen").contains("text \"lol secret\""));
		run("key ESCAPE", "key R");
		String menu = run("screen");
		assertTrue(menu.contains("\"Place Block\"") && menu.contains("\"Replace Block\""), menu);
		// Debug key: F with R prints the block's id and metadata in the chat instead of opening the menu.
		run("key ESCAPE");
		// With debug mode on, F with R opens no screen; the chat line checked next must hold the
		// id and metadata set above.
		assertEquals("screen: none", run("key F R"));
		assertTrue(run("screen").contains("chat \"35 14\""));
		// SPACE dismisses the overlay and turns debug mode off again.
		run("key R", "key SPACE");
		assertFalse(run("screen").contains("lol secret"));
		run("key ESCAPE");
		assertTrue(run("key F R").contains("GuiPickAction"));
		menu = run("screen");
		assertFalse(menu.contains("Place Block"), menu);
		// Exactly one chat line, the one from the debug F R, so F R without debug mode printed
		// nothing.
		assertEquals(1, menu.split("\nchat ").length - 1, menu);
	}

	@Test
	void otherSequenceShowsItsOverlayAndPlay() {
		run(EAST, "key R", "type thereisnourflevel");
		String menu = run("screen");
		assertTrue(menu.contains("text \"(There is an urf level)\"") && menu.contains("button -1245 \"Play\""), menu);
		run("key SPACE");
		assertFalse(run("screen").contains("urf level"));
	}

	@Test
	void placeBlockAndReplaceBlock() {
		debugOn();
		run(EAST, "key R");
		// Place Block puts the new block on top of the aimed floor, at 3 4 0.
		press("Place Block");
		set("block id", "5");
		set("metadata", "2");
		press("place block");
		assertBlock(3, 4, 0, 5, 2);
		// Replace Block works on the hit block itself (the floor), with neighbour updates switched on.
		run(WEST, "key R");
		press("Replace Block");
		set("block id", "35");
		set("metadata", "14");
		press("no update");
		// A successful place closes every screen.
		assertEquals("screen: none", press("place block"));
		assertBlock(-3, 3, 0, 35, 14);
		assertTrue(host.serverWorld.isAirBlock(new BlockPos(-3, 4, 0)));
	}

	/** Place Block changes no block for a player without op rights. */
	@Test
	void placeBlockNeedsOpRights() {
		// Below level 2, PacketBlockMessage's handler drops the request, so no block appears.
		host.serverPlayer.permissionLevel = 0;
		debugOn();
		run(EAST, "key R");
		press("Place Block");
		set("block id", "5");
		press("place block");
		assertTrue(host.serverWorld.isAirBlock(new BlockPos(3, 4, 0)));
	}

	@Test
	void flowerPotPlacedAndEdited() {
		// No debugOn here: the flower pot editor is offered in the normal menu.
		run(EAST, "key R");
		press("Flower Pot");
		set("Item", "38");
		set("Metadata", "2");
		press("Save");
		// Save places block 140 with a tile entity holding Item 38 and Data 2.
		assertBlock(3, 4, 0, 140, 0);
		assertPot(3, 38, 2);
		run("key R");
		press("Edit Tile Entity");
		String editor = run("screen");
		// Edit Tile Entity reads the saved pot back into the editor's Item field.
		assertTrue(editor.contains("GuiEditFlowerPot") && editor.contains("\"Item\" x=163 y=30 w=100 h=10 text=\"38\""), editor);
		run("key ESCAPE");
		// LSHIFT with R skips the menu and opens the editor directly.
		assertTrue(run("key LSHIFT R").contains("GuiEditFlowerPot"));
	}

	@Test
	void tileEntityFavoritesAddRenameRemoveUse() {
		debugOn();
		run(EAST, "key R");
		press("Flower Pot");
		set("Item", "38");
		set("Metadata", "2");
		press("Favorites");
		press("Add");
		// The Name set after the second Add renames one entry, and Remove deletes that entry
		// again, leaving the default Flower Pot entry.
		press("Add");
		set("Name", "Red tulip");
		String list = run("screen");
		assertTrue(list.contains("text \"Flower Pot\"") && list.contains("text \"Red tulip\""), list);
		press("Remove");
		list = run("screen");
		assertFalse(list.contains("Red tulip"), list);
		press("Back");
		// Back returns to the pot editor, whose fields still hold 38 and 2.
		press("Save");
		assertPot(3, 38, 2);
		// Another block: the favourite, used and edited there, goes to that block.
		run(WEST, "key R");
		press("Flower Pot");
		press("Favorites");
		// Selects the only remaining favourite before Use.
		run("click 80 30");
		press("Use");
		// Use loads the favourite into the editor; the Item changed to 40 goes only to the pot at
		// -3, while Data 2 comes from the favourite.
		assertTrue(run("screen").contains("text=\"38\""));
		set("Item", "40");
		press("Save");
		assertPot(-3, 40, 2);
	}

	/** A dropper favourite opens the dropper editor, not the dispenser's. */
	@Test
	void dropperFavoriteOpensTheDropperEditor() {
		debugOn();
		run(EAST, "key R");
		press("Dropper");
		press("Favorites");
		press("Add");
		// press returns the screen left open, here the editor that Use opens.
		assertTrue(press("Use").contains("GuiEditDropper"), run("screen"));
	}

	/** A spawner favourite used from another spawner's editor goes to that spawner. */
	@Test
	void spawnerFavoriteUsedAtAnotherSpawner() {
		debugOn();
		// EAST now hits the spawner at 2 4 0, and the later /tp to z 1.5 aims at the one at 2 4 1.
		run("/setblock 2 4 0 52", "/setblock 2 4 1 52", EAST, "key R");
		press("Edit Tile Entity");
		set("Spawn Count", "3");
		press("Favorites");
		press("Add");
		press("Back");
		// Cancel leaves the first spawner unsaved, so SpawnCount 3 at 2 4 1 can only come from the
		// favourite.
		press("Cancel");
		run("/tp 0.5 4 1.5 -90 30", "key R");
		press("Edit Tile Entity");
		press("Favorites");
		press("Use");
		press("Save");
		assertEquals(3, tileEntity(2, 4, 1).getShort("SpawnCount"));
	}

	@Test
	void debugCommandBlockEditorSaves() {
		debugOn();
		run(EAST, "key R");
		assertTrue(press("Command Block").contains("GuiEditCommandNew"));
		// One press on the mode button labelled survival; the save below expects the command to
		// read creative.
		press("gamemode");
		press("survival");
		set("Custom Name", "Bob");
		press("Save");
		assertBlock(3, 4, 0, 137, 0);
		NBTTagCompound te = tileEntity(3, 4, 0);
		assertEquals("gamemode creative", te.getString("Command"));
		assertEquals("Bob", te.getString("CustomName"));
	}

	/** The last command has its page, picked or typed; say's text replaces its old words; Back keeps one set of controls. */
	@Test
	void debugCommandBlockEditorPagesTextAndBack() {
		debugOn();
		run(EAST, "key R");
		press("Command Block");
		press("enchant");
		clickField("Command");
		// The leading space in the typed text separates @p from the command name.
		run("type  @p");
		assertEquals("enchant @p", fieldText("Command"));
		run("click 66 60"); // the start of the command: the picker again
		press("say");
		press("Favorites");
		press("Back");
		String editor = run("screen");
		// Counts controls labelled say or Text; two means Back rebuilt one set instead of adding
		// another.
		assertEquals(2, editor.split("\"(say|Text)\" x=").length - 1, editor);
		set("Text", "hello world");
		press("Save");
		assertEquals("say hello world", tileEntity(3, 4, 0).getString("Command"));
	}

	/** A spawner favourite's entries go to each spawner it is used at. */
	@Test
	void spawnerFavoriteKeepsItsEntities() {
		debugOn();
		run("/setblock 2 4 0 52", "/setblock 2 4 1 52", EAST, "key R");
		press("Edit Tile Entity");
		press("Add Entity");
		press("Creeper 50");
		press("Save");
		press("Favorites");
		press("Add");
		press("Back");
		press("Cancel");
		// The favourite is used at the second spawner and then at the first, which Cancel left
		// unsaved.
		for (String tp : new String[] { "/tp 0.5 4 1.5 -90 30", EAST }) {
			run(tp, "key R");
			press("Edit Tile Entity");
			press("Favorites");
			press("Use");
			press("Save");
		}
		// Searches the whole compound's text, so the creeper may sit in any of the spawner's
		// entity tags.
		assertTrue(tileEntity(2, 4, 1).toString().contains("creeper"), tileEntity(2, 4, 1).toString());
		assertTrue(tileEntity(2, 4, 0).toString().contains("creeper"), tileEntity(2, 4, 0).toString());
	}

	/** The say page's Text is the rest of the command, read back whole and saved whole. */
	@Test
	void debugCommandBlockTextKeepsAllItsWords() {
		debugOn();
		run("/setblock 3 4 0 137", EAST, "key R");
		press("Edit Tile Entity");
		set("Command", "say hello world");
		press("Save");
		run("key R");
		press("Edit Tile Entity");
		assertEquals("hello world", fieldText("Text"));
		clickField("Text");
		run("type !");
		press("Save");
		// The typed ! lands at the end of the whole rest, not after a single word.
		assertEquals("say hello world!", tileEntity(3, 4, 0).getString("Command"));
	}

	private void debugOn() {
		// ESCAPE closes the overlay that the sequence shows.
		run(EAST, "key R", "type " + SECRET, "key ESCAPE");
	}

	private void assertBlock(int x, int y, int z, int id, int meta) {
		IBlockState state = host.serverWorld.getBlockState(new BlockPos(x, y, z));
		// Comparing one joined string makes a failure show both the id and the metadata.
		assertEquals(id + " " + meta, Block.getIdFromBlock(state.getBlock()) + " " + state.getBlock().getMetaFromState(state));
	}

	private void assertPot(int x, int item, int data) {
		// Pots are always at y 4 and z 0; only x varies.
		NBTTagCompound te = tileEntity(x, 4, 0);
		assertEquals("FlowerPot " + item + " " + data, te.getString("id") + " " + te.getInteger("Item") + " " + te.getInteger("Data"));
	}
}
