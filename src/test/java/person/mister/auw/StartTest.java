/*
 * Checks that the host's start-up leaves the mod ready: the instance and client proxy are set, the
 * data file is created, the R binding is registered, and R at a chest makes a server round trip
 * that opens the menu. The second test relaunches over an older data file and expects it merged
 * and deleted.
 */
package person.mister.auw;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;

/** The host loads the mod, its data file, key binding and channel; R is polled each player tick. */
class StartTest extends HostTest {

	@Test
	void loadsTheModAndPollsR() {
		assertTrue(BaseMod.instance != null && BaseMod.proxy instanceof ClientProxy);
		assertTrue(new File(gameDir, "mods/entedit.dat").isFile());
		// 19 is LWJGL's key code for R.
		assertEquals(19, ((ClientProxy) BaseMod.proxy).key.getKeyCode());
		boolean registered = false;
		for (Object binding : Minecraft.getMinecraft().gameSettings.keyBindings)
			registered |= binding == ((ClientProxy) BaseMod.proxy).key;
		assertTrue(registered);
		// R at a chest goes through the channel to the server and back: the menu opens.
		run("/setblock 2 4 0 54", "/tp 0.5 4 0.5 -90 30");
		// Block 54, set above, is the chest; the teleport turns the player east and downward onto
		// its west face.
		assertTrue(run("key R").contains("GuiPickAction"));
		assertTrue(run("screen").contains("Edit Tile Entity"));
	}

	@Test
	void mergesTheOldDataFileIntoTheNewOne() throws IOException {
		NBTTagCompound old = new NBTTagCompound();
		old.setString("fromOld", "kept");
		File oldFile = new File(gameDir, "mods/nbtmod.dat");
		CompressedStreamTools.writeCompressed(old, new FileOutputStream(oldFile));
		// The relaunch reruns the mod's start-up over the file just written.
		host = launch();
		assertFalse(oldFile.exists());
		NBTTagCompound merged = CompressedStreamTools.readCompressed(new FileInputStream(new File(gameDir, "mods/entedit.dat")));
		assertEquals("kept", merged.getString("fromOld"));
	}
}
