/*
 * Drives the mod through the host's input commands and then reads the server's tile entities, so
 * each case covers key press, menu, editor, network message and server write at once. Nearly every
 * test uses the same aim: a block set two blocks east of the player, looked at on its west face.
 * Parameterized cases edit or newly place each tile entity kind. The rest cover the chest slot
 * editor, op rights, the Shift+R shortcut and spawner entries.
 */
package person.mister.auw;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import net.minecraft.util.math.BlockPos;

/** Tile entities edited and placed from the key press to the server's world. */
class TileEntityJobsTest extends HostTest {

	/** R at each kind, Edit Tile Entity, type into one field (after pressing the buttons named), Save; R again shows it. */
	@ParameterizedTest
	@CsvSource(delimiter = '|', value = {
			"52  | Current Spawn Delay |        | 7      | Delay:207s",
			"54  | Custom Name         |        | Box    | CustomName:\"Box\"",
			"61  | Burn Time           |        | 7      | BurnTime:7s",
			"84  | Item ID             |        | 2256   | Record:2256",
			"23  | Custom Name         |        | Trap7  | CustomName:\"Trap7\"",
			"158 | Custom Name         |        | Drop7  | CustomName:\"Drop7\"",
			"63  | Line 1              |        | Hi     | Text1:\"{\\\"text\\\":\\\"Hi\\\"}\"",
			"25  | Note number         |        | 7      | note:7b",
			"36  | Block ID            |        | 7      | blockState:{Name:\"minecraft:bedrock\"}",
			"117 | Burn Time           |        | 7      | BrewTime:7s",
			"116 | Custom Name         |        | Ench   | CustomName:\"Ench\"",
			"137 | Command             |        | say hi | Command:\"say hi\"",
			"138 | Primary Effect      |        | 7      | Primary:7,",
			"144 | Player Name         | Skeleton (0),Wither (1),Zombie (2) | Steve | SkullType:3b",
			"154 | Transfer Cooldown   |        | 7      | TransferCooldown:7",
			"149 | Output Signal*      |        | 7      | OutputSignal:7" })
	void editsEachKindThroughTheMenu(int block, String field, String buttons, String text, String expected) {
		// The block stands on the floor (y 3) at x 2. Yaw -90 faces +x and pitch 30 looks down, so
		// with the game's eye height of 1.62 (y 5.62) the ray drops 1.5 × tan 30° ≈ 0.87 by x = 2
		// and meets the west face near y 4.75.
		run("/setblock 2 4 0 " + block, "/tp 0.5 4 0.5 -90 30");
		assertTrue(run("key R").contains("GuiPickAction"));
		String editor = press("Edit Tile Entity");
		// An empty buttons column arrives as null, hence the check. The columns are split on '|'
		// because the skull's button list and Primary:7, hold commas. The skull's three presses,
		// Skeleton (0) through Zombie (2), step its type to 3.
		if (buttons != null)
			for (String b : buttons.split(","))
				press(b);
		clickField(field);
		run("type " + text);
		assertEquals("screen: none", press("Save"));
		// Typing appends to the field's text: the spawner's default delay of 20 plus "7" is saved
		// as Delay:207s, a short. The message names the editor, so a wrong editor for a kind shows
		// at once.
		assertTrue(tileEntity(2, 4, 0).toString().contains(expected), editor + " saved " + tileEntity(2, 4, 0));
		// Opened again, the editor is filled from the changed tile entity.
		run("key R");
		press("Edit Tile Entity");
		// endsWith for the same reason: the field shows the whole stored value, such as 207.
		assertTrue(fieldText(field).endsWith(text), fieldText(field));
	}

	/** A chest slot edited through the item editor (GuiModifySlot) reaches the server's chest. */
	@Test
	void editsAChestSlotThroughTheItemEditor() {
		run("/setblock 2 4 0 54", "/tp 0.5 4 0.5 -90 30", "key R");
		press("Edit Tile Entity");
		// The first slot of the chest's grid is at (addX + 80, addY + 50).
		assertTrue(run("click 140 57").contains("GuiModifySlot"));
		clickField("Item ID:");
		run("type 264");
		clickField("Count:");
		run("type 5");
		clickField("Damage:");
		run("type 0");
		// Save in the slot editor returns to the chest editor; only the second Save reaches the
		// server.
		assertTrue(press("Save").contains("GuiEditChest"));
		press("Save");
		// Item 264 comes back as minecraft:diamond, with Count a byte and Damage a short.
		assertTrue(tileEntity(2, 4, 0).toString().contains("Items:[{Slot:0b,id:\"minecraft:diamond\",Count:5b,Damage:0s}]"), tileEntity(2, 4, 0).toString());
	}

	/** The server changes no tile entity for a player without op rights. */
	@Test
	void aPlayerWithoutOpRightsChangesNoTileEntity() {
		// With op level 0 on the server's player, the Save below must leave the sign unchanged.
		host.serverPlayer.permissionLevel = 0;
		run("/setblock 2 4 0 63", "/tp 0.5 4 0.5 -90 30", "key LSHIFT R");
		clickField("Line 2");
		run("type Shifted");
		press("Save");
		assertFalse(tileEntity(2, 4, 0).toString().contains("Shifted"));
	}

	/** Left Shift + R opens the editor at once, filled from the server's tile entity; Save changes it. */
	@Test
	void shiftROpensTheEditorAtOnce() {
		run("/setblock 2 4 0 63", "/tp 0.5 4 0.5 -90 30");
		assertTrue(run("key LSHIFT R").contains("GuiFullyEditSign"));
		clickField("Line 2");
		run("type Shifted");
		assertEquals("screen: none", press("Save"));
		assertTrue(tileEntity(2, 4, 0).toString().contains("Text2:\"{\\\"text\\\":\\\"Shifted\\\"}\""), tileEntity(2, 4, 0).toString());
		run("key LSHIFT R");
		// equals works here because a new sign's second line starts empty.
		assertEquals("Shifted", fieldText("Line 2"));
	}

	/** At a plain block each button opens its editor for a new tile entity next to the face hit; Save places both. */
	@ParameterizedTest
	@CsvSource({ "Spawner, mob_spawner, MobSpawner", "Chest, chest, Chest", "Furnace, furnace, Furnace",
			"Jukebox, jukebox, RecordPlayer", "Dispenser, dispenser, Trap", "Dropper, dropper, Dropper",
			"Sign, wall_sign, Sign", "Note Block, noteblock, Music", "Piston, piston_extension, Piston",
			"Brewing Stand, brewing_stand, Cauldron", "Enchantment Table, enchanting_table, EnchantTable",
			"Command Block, command_block, Control", "Beacon, beacon, Beacon", "Head, skull, Skull",
			"Hopper, hopper, Hopper", "Comparator, unpowered_comparator, Comparator" })
	void placesEachKindNextToTheFaceHit(String button, String block, String id) {
		run("/setblock 2 4 0 1", "/tp 0.5 4 0.5 -90 30");
		assertTrue(run("key R").contains("GuiPickAction"));
		// The editor is an anonymous subclass of a class in the mod's tileEntity package, which
		// the host reports as "(a superclass)".
		assertTrue(press(button).contains("(a person.mister.auw.tileEntity."));
		assertEquals("screen: none", press("Save"));
		// The west face of 2 4 0 was hit: the new block goes to 1 4 0.
		BlockPos pos = new BlockPos(1, 4, 0);
		// The names are those of the placed blocks, so the sign is wall_sign and the comparator is
		// unpowered_comparator.
		assertEquals("minecraft:" + block, host.serverWorld.getBlockState(pos).getBlock().getRegistryName().toString());
		assertTrue(tileEntity(1, 4, 0).toString().startsWith("{id:\"" + id + "\",x:1,y:4,z:0"), tileEntity(1, 4, 0).toString());
	}

	/** A wall sign's direction button names the facing of its own metadata. */
	@Test
	void wallSignDirectionNamesItsMeta() {
		// Meta 4 is facing index 4, west.
		run("/setblock 2 4 0 68 4", "/tp 0.5 4 0.5 -90 30", "key R");
		press("Edit Tile Entity");
		assertTrue(run("screen").contains("\"West (4)\""), run("screen"));
	}

	/** An added entry's entity is the one Edit opens, and "Include Position: no" leaves out its Pos. */
	@Test
	void spawnerEntryEditsItsOwnEntityWithoutPos() {
		run("/setblock 2 4 0 52", "/tp 0.5 4 0.5 -90 30", "key R");
		press("Edit Tile Entity");
		press("Add Entity");
		press("Creeper 50");
		press("#6");
		set("Fuse Length", "45");
		press("Living");
		set("Name", "Boomer");
		press("Save");
		// The first Save returns from the entity editor to the spawner editor; this one sends the
		// spawner.
		press("Save");
		assertFalse(tileEntity(2, 4, 0).toString().contains("Pos:"), tileEntity(2, 4, 0).toString());
		run("key R");
		press("Edit Tile Entity");
		run("click 90 125"); // the creeper, second in the list
		// Toggled to yes before Edit, so the reopened entity must keep its fuse and name, and the
		// next save writes Pos.
		press("Include Position: no");
		press("Edit");
		press("#6");
		assertEquals("45", fieldText("Fuse Length"));
		press("Living");
		assertEquals("Boomer", fieldText("Name"));
		press("Save");
		press("Save");
		assertTrue(tileEntity(2, 4, 0).toString().contains("Pos:"), tileEntity(2, 4, 0).toString());
	}

	/** An entry saved with "Include Position: yes" reads back as yes and keeps its Pos on the next save. */
	@Test
	void spawnerEntryWithPosReadsBackAsYes() {
		run("/setblock 2 4 0 52", "/tp 0.5 4 0.5 -90 30", "key R");
		press("Edit Tile Entity");
		press("Add Entity");
		press("Creeper 50");
		press("Save");
		run("click 90 125"); // the creeper, second in the list
		press("Include Position: no");
		press("Save");
		run("key R");
		press("Edit Tile Entity");
		run("click 90 125");
		// The label is read back from the stored entry: one holding Pos shows yes.
		assertTrue(run("screen").contains("\"Include Position: yes\""), run("screen"));
		set("Current Spawn Delay", "7");
		// A change to an unrelated field rewrites the entries, which must keep Pos.
		press("Save");
		assertTrue(tileEntity(2, 4, 0).toString().contains("Pos:"), tileEntity(2, 4, 0).toString());
	}

	/** An entry without a Weight shows the weight the list shows, 1, and a key press saves that. */
	@Test
	void spawnerEntryWithoutWeightKeepsWeightOne() {
		run("/setblock 2 4 2 52", "/tp 0.5 4 2.5 -90 30", "key R");
		press("Edit Tile Entity");
		assertEquals("1", fieldText("Weight"));
		clickField("Spawn Count");
		run("type 5");
		press("Save");
		// The closing brace pins Weight as the entry's last key with the value 1, so 10 or 12
		// would not pass.
		assertTrue(tileEntity(2, 4, 2).toString().contains("Weight:1}"), tileEntity(2, 4, 2).toString());
	}
}
