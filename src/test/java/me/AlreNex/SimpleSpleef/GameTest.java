/*
 * Plays whole games in arena a1 through console lines, usually with the three players from
 * readyUp, and checks positions, level bar, balance, inventory and blocks. Covers breaking and
 * placing rules, the restore, player rules, overlapping countdowns and arenas, starting and
 * stopping by hand, and teams.
 */
package me.AlreNex.SimpleSpleef;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class GameTest extends ConsoleSession {

	private static final String TITLE = "[SimpleSpleef] ";

	@Test
	public void wholeGame() throws Exception {
		createArena();
		// The stone at 2 64 2 is not in breakableBlocks. bob's apple and alice's diamond are there
		// to check that inventories are kept and given back.
		run("set 2 64 2 STONE", "login bob", "bob hold APPLE", "login alice", "alice hold DIAMOND");
		// After the ready, alice stands on the game spawn, holds only the arena's item, has paid
		// the fee of 5 out of 10, and has the 3 countdown seconds on her level bar.
		String out = readyUp() + run("wait 1", "show alice");
		assertTrue(out.contains("alice -> world 5 65 5"));
		assertTrue(out.contains("alice < " + TITLE + "3 seconds until game starts!"));
		assertTrue(out.contains("alice at world 5 65 5, level 3, exp 0.00, balance 5.0, items [DIAMOND_SPADE x1]"));

		// Four seconds covers the 3 second countdown. The snow breaks to air, while the stone,
		// which is not breakable, stays.
		out = run("wait 4", "alice break 5 64 5", "alice break 2 64 2", "block 5 64 5", "block 2 64 2");
		assertTrue(out.contains("alice damage: instant\n"));
		assertTrue("only breakable blocks break", out.endsWith("AIR\nSTONE\n"));

		// 7 65 7 holds the water of loseBlocks. Stepping in sends bob to the loser spawn with his
		// apple back and level 0.
		out = run("bob move 7 65 7", "wait 0.25", "show bob");
		assertTrue(out.contains("* " + TITLE + "bob was just eliminated from a Spleef game."));
		assertTrue(out.contains("bob < " + TITLE + "Better luck next time!"));
		assertTrue(out.contains("bob at world 0 65 30, level 0, exp 0.00, balance 5.0, items [APPLE x1]"));

		// carol's leave leaves alice as the last player. She ends on the winner spawn with her
		// diamond, the two prize diamonds and the enchanted spade, and the broken snow is back.
		out = run("carol /spleef leave", "wait 0.25", "show alice", "block 5 64 5");
		assertTrue(out.contains("firework at world 5 65 5"));
		assertTrue(out.contains("alice < " + TITLE + "Congratulations! You've won the Spleef game in a1!"));
		assertTrue(out.contains("* " + TITLE + "alice just won the Spleef game in a1!"));
		// Level 0 + 2, then 20 exp: 17 make a level, 3 of the next 17 stay.
		assertTrue(out.contains("alice at world 0 65 40, level 3, exp 0.18, balance 30.0, items [DIAMOND x1, DIAMOND x2, DIAMOND_SPADE x1 {DIG_SPEED=3}]"));
		assertTrue(out.endsWith("SNOW_BLOCK\n"));
	}

	@Test
	public void breakingAndPlacing() throws Exception {
		createArena();
		String out = readyUp() + run("alice break 5 64 5", "alice place 4 65 4 DIRT");
		// Before the game starts a break is cancelled and the damage is not made instant.
		assertTrue("no breaking before the game starts", out.contains("alice damage: not instant\nalice break: cancelled"));
		assertTrue(out.contains("alice place: cancelled"));

		// Turns instant breaking, block drops and the placing ban off while the game runs.
		configure("a1", "instantBreak", false, "disableBlockDrops", false, "disableBlockPlacing", false);
		// carol stands on the sand at 3 64 3, which degrades after 1 s. At 0.9 s it is still sand,
		// and at 1.1 s it is air.
		out = run("wait 5", "alice break 5 64 5", "alice place 4 65 4 DIRT", "carol move 3 65 3", "wait 0.9", "block 3 64 3", "wait 0.2", "block 3 64 3");
		assertTrue(out.contains("alice damage: not instant\nalice break: went through"));
		assertTrue(out.contains("alice place: went through"));
		assertTrue("sand degrades after its second", out.endsWith("SAND\nAIR\n"));

		// The restore puts back the broken snow and the degraded sand, and clears the placed dirt
		// to air.
		out = run("admin /spleefadmin arena restore a1", "block 5 64 5", "block 4 65 4", "block 3 64 3");
		assertTrue(out.endsWith("SNOW_BLOCK\nAIR\nSAND\n"));
	}

	@Test
	public void playerRules() throws Exception {
		createArena();
		configure("a1", "timeLimit", -1);
		readyUp();
		// Each action is cancelled for alice, who is in a game, and goes through for admin, who is
		// not. "hurt bob" is a hit from one player on another.
		String[] actions = { "pickup STONE", "drop", "hurt", "hurt bob", "hunger" };
		for (String action : actions) {
			String verb = action.split(" ")[0];
			assertEquals("alice " + verb + ": cancelled\n", run("alice " + action));
			assertEquals("admin " + verb + ": went through\n", run("admin " + action));
		}

		// carol quits mid-game, which counts as elimination, and her join then fails because she
		// is offline. bob's leave makes alice the winner.
		String out = run("wait 5", "carol quit", "carol /spleef join a1", "bob /spleef leave", "wait 0.25");
		assertTrue(out.contains("* " + TITLE + "carol was just eliminated from a Spleef game."));
		assertTrue(out.contains("carol is not online"));
		assertFalse("no time limit, no time messages", out.contains("remaining."));
		assertTrue(out.contains("* " + TITLE + "alice just won the Spleef game in a1!"));
	}

	@Test
	public void oneCountdownAndOneTimeCheckerAtATime() throws Exception {
		createArena();
		readyUp();
		// dave readies during the countdown, so the game is started again over the same count.
		String out = run("login dave", "money dave 10", "dave /spleef join a1", "dave /spleef ready", "wait 1");
		assertTrue(out.contains("dave < " + TITLE + "3 seconds until game starts!"));
		assertFalse(out.contains("2 seconds"));

		// A game in a2 starts while a1's runs: a1's time still goes down one second a second, and
		// a2's time limit counts from the end of its own countdown.
		run("wait 5", "admin /spleefadmin arena create a2");
		// a2 starts without ready once two players are in, after a 3 second count, with a 20
		// second limit.
		configure("a2", "useReady", false, "minimumPlayers", 2, "countdownTime", 3, "timeLimit", 20);
		out = run("login erin", "login frank", "money erin 10", "money frank 10", "erin /spleef join a2", "frank /spleef join a2", "wait 5");
		assertTrue(out.contains("erin < " + TITLE + "Let the game begin!"));
		assertEquals(20, level(run("show erin")));
		// The first reading of alice's level is taken before the 2 second wait and the second
		// after it.
		assertEquals(level(run("show alice")) - 2, level(run("wait 2", "show alice")));

		// a1 ends while a2 runs: the loser check goes on through a2 without an error.
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		PrintStream stderr = System.err;
		System.setErr(new PrintStream(err, true));
		try {
			run("bob /spleef leave", "carol /spleef leave", "dave /spleef leave", "wait 0.25");
		} finally {
			System.setErr(stderr);
		}
		assertEquals("", err.toString());
	}

	@Test
	public void startAndStopByHand() throws Exception {
		createArena();
		run("login alice", "alice hold DIAMOND");
		readyUp();
		// dave's ready starts the game again; what alice had is kept from the first start.
		run("login dave", "money dave 10", "dave /spleef join a1", "dave /spleef ready");
		// Deleting is refused while the game runs. Stopping it sends alice to the loser spawn with
		// the diamond and balance from before the first start, her fee returned and level 0.
		String out = run("admin /spleefadmin arena delete a1", "admin /spleefadmin game stop a1", "show alice", "dave /spleef join a1", "wait 6");
		assertTrue(out.contains("admin < " + TITLE + "A game is currently in progress in the arena 'a1', please wait before deleteing it."));
		assertTrue(out.contains("admin < " + TITLE + "Game in arena 'a1' has been ended."));
		assertTrue(out.contains("alice at world 0 65 30, level 0, exp 0.00, balance 10.0, items [DIAMOND x1]"));
		assertTrue(out.contains("dave < " + TITLE + "Please ready up."));
		// dave's later join only asks him to ready up: no countdown starts, and nobody wins.
		assertFalse(out.contains("until game starts"));
		assertFalse(out.contains("just won"));

		// After a restart a1 is known from data.bin: bob, not ready, is started by hand, wins, and a1 is free again.
		run("dave /spleef leave");
		restart();
		// After the restart a1 is still known. bob alone is started by hand and wins within 5 s,
		// after which deleting a1 succeeds.
		out = run("login admin op", "login bob", "money bob 10", "bob /spleef join a1", "admin /spleefadmin game start a1", "wait 5",
				"admin /spleefadmin arena delete a1");
		assertTrue(out.contains("* " + TITLE + "bob just won the Spleef game in a1!"));
		assertTrue(out.endsWith("admin < " + TITLE + "Arena 'a1' deleted succesfully!\n"));
	}

	@Test
	public void teamsStartOnTheirSpawnsAndWinTogether() throws Exception {
		createArena();
		// Teams with no ready step, two players needed, and the red and blue spawns at opposite
		// corners of the field.
		configure("a1", "teams", true, "useReady", false, "minimumPlayers", 2, "redSpawn", "world:1:65:1:0:0", "blueSpawn", "world:9:65:9:0:0");
		// Right-clicking a JoinTeam sign puts the player in that team. With one in each, the game
		// starts and each player goes to their team's spawn.
		String out = run("admin sign 0 66 0 [Spleef]|[JoinTeam]|red|", "admin sign 0 66 1 [Spleef]|[JoinTeam]|blue|",
				"login alice", "login bob", "money alice 10", "money bob 10", "alice /spleef join a1", "bob /spleef join a1",
				"alice right 0 66 0", "bob right 0 66 1");
		assertTrue(out.contains("alice < " + TITLE + "Please join a team."));
		assertTrue(out.contains("bob < " + TITLE + "Red: 1 Blue: 1 Unchosen: 0"));
		assertTrue(out.contains("alice -> world 1 65 1"));
		assertTrue(out.contains("bob -> world 9 65 9"));
		// bob, on blue, leaves, so the win is reported for Red.
		assertTrue(run("wait 5", "bob /spleef leave", "wait 0.25").contains("* " + TITLE + "Red just won the Spleef game in a1!"));
	}

	/**
	 * Reads the number after the first "level " in a show line, and fails with the whole text when
	 * there is none.
	 */
	private static int level(String shown) {
		Matcher m = Pattern.compile("level (\\d+)").matcher(shown);
		assertTrue(shown, m.find());
		return Integer.parseInt(m.group(1));
	}
}
