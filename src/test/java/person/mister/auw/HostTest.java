/*
 * Each test starts a game through Launcher in an empty temporary folder and drives it only by the
 * launcher's text commands. The helpers read the open screen's description from the `screen`
 * command, pick a widget's line with a regular expression, turn its box into click coordinates and
 * send mouse, key and type commands. After each test, the launcher in `host` must have caught no
 * errors.
 */
package person.mister.auw;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.File;
import java.net.URISyntaxException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import host.Launcher;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;

/**
 * Starts the mod through the host stand-in's launcher in a fresh game folder, and drives it with the
 * launcher's commands as a player would.
 */
abstract class HostTest {
	/**
	 * JUnit makes a new empty folder for each test, so no saved state passes from one test to the
	 * next.
	 */
	@TempDir
	File gameDir;
	Launcher host;

	@BeforeEach
	void start() {
		host = launch();
	}

	/**
	 * Checks only the launcher now in `host`, so after a relaunch, errors caught by the earlier
	 * launcher are not checked.
	 */
	@AfterEach
	void noErrors() {
		assertTrue(host.errors.isEmpty(), "the host caught " + host.errors);
	}

	/** A new launcher over the same game folder: a restart of the game. */
	Launcher launch() {
		try {
			// The second argument is the file or folder BaseMod was loaded from; a location that
			// is not a valid URI is rethrown unchecked.
			return new Launcher(gameDir, new File(BaseMod.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
		} catch (URISyntaxException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The server's tile entity at that position, as NBT. */
	NBTTagCompound tileEntity(int x, int y, int z) {
		TileEntity te = host.serverWorld.getTileEntity(new BlockPos(x, y, z));
		assertNotNull(te, "no tile entity on the server");
		return te.writeToNBT(new NBTTagCompound());
	}

	/** Runs each command line in turn and returns what the last one printed. */
	String run(String... lines) {
		String out = "";
		for (String line : lines)
			out = host.run(line);
		return out;
	}

	// ---- the open screen's buttons and text fields, found by their lines in `screen`

	private static final Pattern BOX = Pattern.compile(" x=(-?\\d+) y=(-?\\d+)(?: w=(\\d+) h=(\\d+))?");

	/** x, y, width and height from a line of `screen` (a slot has no size there: 16 by 16). */
	static int[] box(String line) {
		Matcher m = BOX.matcher(line);
		assertTrue(m.find(), "no x=.. y=.. in " + line);
		// Width and height fall back to 16 when the line has no w= and h=, so a line with " x=8
		// y=84" gives {8, 84, 16, 16}.
		return new int[] { Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)),
				m.group(3) == null ? 16 : Integer.parseInt(m.group(3)), m.group(4) == null ? 16 : Integer.parseInt(m.group(4)) };
	}

	/** Clicks the middle of the last enabled, visible button with this label (or "#id"), returns what the click printed. */
	String press(String label) {
		// With "#id", the pattern takes that id and any label; otherwise it takes any numeric id
		// and exactly this label. Both are quoted, so regex characters in them match literally.
		String id = label.startsWith("#") ? Pattern.quote(label.substring(1)) + " \"[^\"]*" : "-?\\d+ \"" + Pattern.quote(label);
		String screen = run("screen"), button = null;
		Matcher m = Pattern.compile("(?m)^button " + id + "\" x=.* enabled visible$").matcher(screen);
		// Keeps the last match, so when several buttons qualify, the one listed last is clicked.
		while (m.find())
			button = m.group();
		if (button == null)
			fail("no button " + label + " in " + screen);
		int[] b = box(button);
		// Clicks the centre: a box x=10 y=20 w=100 h=20 is clicked at 60 30.
		return run("click " + (b[0] + b[2] / 2) + " " + (b[1] + b[3] / 2));
	}

	/** The first visible text field with this label (or path) in the screen: groups path, label, text. */
	private Matcher field(String field) {
		String screen = run("screen");
		Matcher m = Pattern.compile("(?m)^field (\\S+)(?: \"([^\"]*)\")? x=-?\\d+ y=-?\\d+ w=\\d+ h=\\d+(?: focused)? text=\"(.*)\"$").matcher(screen);
		// Matches on either the path or the optional quoted label, and returns the matcher still
		// on that line, so group() gives the whole line.
		while (m.find())
			if (field.equals(m.group(1)) || field.equals(m.group(2)))
				return m;
		return fail("no field " + field + " in " + screen);
	}

	/** The text of that field. */
	String fieldText(String field) {
		return field(field).group(3);
	}

	/** Clicks near the right end of that field, so the cursor goes to the end of its text; returns what the click printed. */
	String clickField(String field) {
		int[] b = box(field(field).group());
		// Clicks two pixels inside the right edge: a field at x=10 with w=100 is clicked at x=108.
		return run("click " + (b[0] + b[2] - 2) + " " + (b[1] + b[3] / 2));
	}

	/** Replaces the text of that field: a click, End, a backspace per old character, typing; checks the new text. */
	void set(String field, String text) {
		int old = fieldText(field).length();
		clickField(field);
		// Puts the cursor at the end, so the backspaces, one per character counted before the
		// click, erase the whole old text.
		run("key END");
		for (int i = 0; i < old; i++)
			run("key BACK");
		run("type " + text);
		assertEquals(text, fieldText(field), "field " + field);
	}
}
