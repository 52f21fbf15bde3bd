package person.mister.auw;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.URISyntaxException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import host.Launcher;

/**
 * Starts the mod through the host stand-in's launcher in a fresh game folder, and drives it with the
 * launcher's commands as a player would.
 */
abstract class HostTest {
	@TempDir
	File gameDir;
	Launcher host;

	@BeforeEach
	void start() {
		host = launch();
	}

	@AfterEach
	void noErrors() {
		assertTrue(host.errors.isEmpty(), "the host caught " + host.errors);
	}

	/** A new launcher over the same game folder: a restart of the game. */
	Launcher launch() {
		try {
			return new Launcher(gameDir, new File(BaseMod.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
		} catch (URISyntaxException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs each command line in turn and returns what the last one printed. */
	String run(String... lines) {
		String out = "";
		for (String line : lines)
			out = host.run(line);
		return out;
	}
}
