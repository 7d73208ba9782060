/*
 * Drives command routing, permissions, the selector and protection zones, /spleef back, signs and
 * saved data through console lines, and compares the exact text printed.
 */
package me.AlreNex.SimpleSpleef;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

public class CommandTest extends ConsoleSession {

	/**
	 * Every plug-in message starts with this prefix, including its trailing space.
	 */
	private static final String TITLE = "[SimpleSpleef] ";

	@Test
	public void eachSubcommandReachesItsClass() throws Exception {
		// Each pair holds a command with a word missing or one extra, and the single usage line
		// its own class sends back. For example, "/spleef leave now" gets "/spleef leave".
		String[][] usages = { { "/spleef join", "/spleef join <arenaName>" }, { "/spleef leave now", "/spleef leave" },
				{ "/spleef ready now", "/spleef ready" }, { "/spleef back now", "/spleef back" },
				{ "/spleef info", "/spleef info <arenaName> [page]" }, { "/spleefadmin arena create", "/spleefadmin arena create <arenaName>" },
				{ "/spleefadmin arena delete", "/spleefadmin arena delete <arenaName>" },
				{ "/spleefadmin arena protect", "/spleefadmin arena protect [set/remove] <arenaName>" },
				{ "/spleefadmin arena restore", "/spleefadmin arena restore <arenaName>" }, { "/spleefadmin game", "/spleefadmin game [start/stop] <arenaName>" } };
		// admin logs in as op, so that the admin commands get past their permission checks.
		run("login admin op");
		for (String[] usage : usages) {
			assertEquals("admin < " + TITLE + usage[1] + "\n", run("admin " + usage[0]));
		}
		// A bare /spleef matches no subcommand and prints all five lines of spleefUsage.
		assertEquals(5, run("admin /spleef").split("\n").length);
		// "arena" with no second word fails the length check and falls through to all six admin
		// usage lines.
		assertEquals(6, run("admin /spleefadmin arena").split("\n").length);
		assertTrue(run("admin /spleefadmin nothing").endsWith("admin < " + TITLE + "/spleefadmin selector\n"));

		createArena();
		// Page 2 of info lists the two prize items that createArena configures.
		String out = run("admin /spleef info a1 2");
		assertTrue(out.contains("admin <      - DIAMOND, 2\nadmin <      - DIAMOND_SPADE, 1\n"));
		// bob is not op, so deleting is refused.
		assertTrue(run("login bob", "bob /spleefadmin arena delete a1").contains("bob < " + TITLE + "You are not allowed to do this."));
		// Once a1 is deleted, joining it reports that the arena is not found.
		assertTrue(run("admin /spleefadmin arena delete a1", "bob /spleef join a1").endsWith("bob < " + TITLE + "Arena not found.\n"));
	}

	@Test
	public void selectorAndProtection() throws Exception {
		createArena();
		// Corner A comes from the left click and corner B from the right click, and protect set
		// then builds the zone from them.
		String out = run("admin /spleefadmin selector", "admin left 0 64 0", "admin right 10 64 10", "admin /spleefadmin arena protect set a1");
		assertTrue(out.contains("admin < " + TITLE + "Set point A. (X: 0, Y: 64, Z: 0)\nadmin left: cancelled"));
		assertTrue(out.contains("admin < " + TITLE + "Set point B. (X: 10, Y: 64, Z: 10)"));
		assertTrue(out.contains("admin < " + TITLE + "Protection zone created successfully."));

		// Both corners are at y 64, yet the test expects the place at y 70 inside the x and z
		// range to be refused. The break at x 11 lies outside the range.
		out = run("login bob", "bob break 5 64 5", "bob place 2 70 9 DIRT", "bob break 11 64 5", "block 5 64 5");
		assertTrue(out.contains("bob < " + TITLE + "You are not allowed to do this.\nbob break: cancelled"));
		assertTrue(out.contains("bob < " + TITLE + "You are not allowed to do this.\nbob place: cancelled"));
		// 5 64 5 is still snow, because the first break was cancelled.
		assertTrue(out.endsWith("bob break: went through\nSNOW_BLOCK\n"));

		out = run("admin /spleefadmin arena protect remove a1", "bob break 5 64 5");
		assertTrue(out.endsWith("bob break: went through\n"));
		// bob can neither get the selector nor set a zone.
		assertTrue(run("bob /spleefadmin selector", "bob /spleefadmin arena protect set a1").contains("bob < " + TITLE + "You are not allowed to do this."));
	}

	@Test
	public void backReturnsToTheSpotLeft() throws Exception {
		createArena();
		// alice joins from 3.5 70 -4.5, is sent to the lounge at 0 65 20, and leaves before the
		// game starts.
		String out = run("login alice", "money alice 10", "alice move 3.5 70 -4.5", "alice /spleef join a1", "alice /spleef leave", "alice /spleef back", "alice /spleef back");
		assertTrue(out.contains("alice -> world 0 65 20"));
		assertTrue(out.contains("alice < " + TITLE + "Returned entry fee of 5.0 dollars."));
		// The teleport is printed in block coordinates, so 3.5 and -4.5 show as 3 and -5.
		assertTrue(out.contains("alice -> world 3 70 -5\nalice < " + TITLE + "Returned to previous location."));
		// The first back uses up the stored spot, so the second finds none.
		assertTrue(out.endsWith("alice < " + TITLE + "No previous location.\n"));
	}

	@Test
	public void signs() throws Exception {
		createArena();
		// Sign lines are split at "|". The test expects "[spleef]" to be rewritten as "[Spleef]"
		// and the fourth line "x" to be cleared.
		String out = run("admin sign 1 65 1 [spleef]|[JoinGame]|a1|x", "block 1 65 1", "login bob", "money bob 10", "bob right 1 65 1");
		assertTrue(out.contains("admin < " + TITLE + "You have successfully created a SimpleSpleef sign!"));
		assertTrue(out.contains("WALL_SIGN [Spleef]|[JoinGame]|a1|\n"));
		assertTrue(out.contains("* " + TITLE + "bob just joined a Spleef game! (/spleef join a1)"));

		// bob may neither make a sign nor break one, and an admin sign naming an arena that
		// doesn't exist is cancelled.
		out = run("bob sign 2 65 1 [Spleef]|[LeaveGame]||", "block 2 65 1", "bob break 1 65 1", "admin sign 3 65 1 [Spleef]|[JoinGame]|a9|");
		assertTrue(out.contains("bob < " + TITLE + "You are not allowed to do this.\nbob sign: cancelled\nAIR\n"));
		assertTrue(out.contains("bob < " + TITLE + "You are not allowed to do this.\nbob break: cancelled"));
		assertTrue(out.endsWith("admin < " + TITLE + "Could not find an arena by the name of a9.\nadmin sign: cancelled\n"));
	}

	@Test
	public void arenasAndZonesOutliveARestart() throws Exception {
		createArena();
		run("admin /spleefadmin selector", "admin left 0 64 0", "admin right 10 64 10", "admin /spleefadmin arena protect set a1");
		assertTrue(restart().contains("[SimpleSpleef] Loaded data successfully."));
		// After the restart the zone still refuses the break, and a1 is still found on join.
		String out = run("login bob", "money bob 10", "bob break 5 64 5", "bob /spleef join a1");
		assertTrue(out.contains("bob break: cancelled"));
		assertTrue(out.endsWith("bob < " + TITLE + "Please ready up.\n"));

		// A data file that can't be read disables the plug-in and is kept as it was.
		run("stop");
		File data = new File(folder.getRoot(), "plugins/SimpleSpleef/data.bin");
		// Keeps only the first 100 bytes of data.bin, so that the next load cannot read it.
		byte[] part = Arrays.copyOf(Files.readAllBytes(data.toPath()), 100);
		Files.write(data.toPath(), part);
		assertTrue(restart().contains("[SimpleSpleef] Failed to load data."));
		run("stop");
		// After the failed start and a stop, the file still holds exactly the cut bytes.
		assertArrayEquals(part, Files.readAllBytes(data.toPath()));
	}
}
