/*
 * Logs alice in through the console, has her click a block and then the air with a stick, and
 * checks a Selector's messages, its ordered corners and box collisions. A selection listener
 * cancels each event while the cancel field is set, so the last click checks that cancelling
 * leaves no first point.
 */
package me.dallador.selection.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import me.AlreNex.SimpleSpleef.ConsoleSession;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Test;

public class SelectorTest extends ConsoleSession {

	private boolean cancel;

	@Test
	public void pointsOfClicksOnBlocksAndInTheAir() throws Exception {
		Plugin plugin = Bukkit.getServer().getPluginManager().getPlugin("SimpleSpleef");
		// 280 is STICK's id in the Material stub, the item alice holds.
		Selector selector = new Selector((JavaPlugin) plugin, 280);
		// An empty node, however it was made, lets every player select.
		selector.setPermissionNode(new String());
		selector.registerSelectionListener(event -> event.setCancelled(cancel));
		Bukkit.getServer().getPluginManager().registerEvents(selector, plugin);
		Selection s = selector.getSelection("alice");

		// From 0 64 0, looking straight down, the first block that isn't AIR is the dirt at 0 50
		// 0, so the right click gives (0, 50) against the left click's (6, 70).
		String out = run("login alice", "alice hold STICK", "set 6 70 2 STONE", "set 0 50 0 DIRT", "alice left 6 70 2", "alice right");
		assertTrue(out.contains("alice < Point 1 Selected\n"));
		assertTrue(out.contains("alice < Point 2 Selected\n"));
		// The air click takes the block below the player; the corners are put in order.
		assertEquals(0, s.p1x);
		assertEquals(50, s.p1y);
		assertEquals(6, s.p2x);
		assertEquals(70, s.p2y);
		assertTrue(s.inSelection(new Location(Bukkit.getWorld("world"), 3, 60, 1)));

		// Boxes collide when one lies inside the other or the two cross, whichever is asked.
		assertTrue(box(1, 55, 1, 2, 60, 1).colliding(Bukkit.getServer(), s));
		assertTrue(s.colliding(Bukkit.getServer(), box(-5, 60, 1, 10, 60, 1)));
		assertFalse(s.colliding(Bukkit.getServer(), box(7, 60, 1, 10, 60, 1)));

		// Every block below 30 64 30 is AIR, and cancel is still false, so the event is not
		// cancelled.
		assertTrue(run("alice move 30 64 30", "alice left").endsWith("alice < That block is too far away or not there\nalice left: went through\n"));

		cancel = true;
		assertTrue(run("alice left 6 70 2").contains("alice < Your point selection has been cancelled\n"));
		assertNull(s.getP1(Bukkit.getServer()));
	}

	private static Selection box(int x1, int y1, int z1, int x2, int y2, int z2) {
		Selection box = new Selection("box");
		box.setPoint1("world", x1, y1, z1);
		box.setPoint2("world", x2, y2, z2);
		return box;
	}
}
