/*
 * Marks a player in an arena as ready after checking, in order, that they are in a game, the arena
 * exists and uses ready up, and they are not already ready. In team arenas the player must also be
 * on Blue or Red. The arena's ready set in SSArenaHandler is created on first use. After adding
 * the player, it counts ready and not-ready roster members, tells each spleefer in that arena, and
 * asks SSGameHandler to try starting.
 */
package me.AlreNex.SimpleSpleef.handlers.util;

import java.util.HashSet;

import me.AlreNex.SimpleSpleef.SSSettings;
import me.AlreNex.SimpleSpleef.handlers.SSArenaHandler;
import me.AlreNex.SimpleSpleef.handlers.SSGameHandler;
import me.AlreNex.SimpleSpleef.handlers.SSPlayerHandler;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class ReadyUp {

	public static void readyUp(Player player) {
		if (!SSGameHandler.getInstance().isInGame(player)) {
			player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + "You are not in a game.");
			return;
		}
		String arena = SSArenaHandler.getInstance().getArena(player);
		if (!SSSettings.getInstance().arenaExist(arena)) {
			player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + "Arena not found.");
			return;
		}
		if (!SSSettings.getInstance().getBoolean(arena, "useReady")) {
			player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + "This arena does not use ready up.");
			return;
		}
		if (!SSArenaHandler.getInstance().ready.containsKey(arena)) {
			SSArenaHandler.getInstance().ready.put(arena, new HashSet<String>());
		}
		if (SSArenaHandler.getInstance().ready.get(arena).contains(player.getName())) {
			player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + "You are already ready.");
			return;
		}
		if (SSSettings.getInstance().getBoolean(arena, "teams")) {
			if (SSArenaHandler.getInstance().isOnBlue(player) || SSArenaHandler.getInstance().isOnRed(player)) {
				SSArenaHandler.getInstance().ready.get(arena).add(player.getName());
			}
			else {
				player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + "You must join a team before you may ready up!");
				return;
			}
		}
		else {
			SSArenaHandler.getInstance().ready.get(arena).add(player.getName());
		}
		// ready is the set size, while notready counts roster names missing from the set. With 5
		// players listed and 3 ready, the message reads "Ready: 3 Not Ready: 2".
		int ready = SSArenaHandler.getInstance().ready.get(arena).size();
		int notready = 0;
		for (String s : SSArenaHandler.getInstance().arenas.get(arena)) {
			Player p = Bukkit.getServer().getPlayer(s);
			if (!SSArenaHandler.getInstance().ready.get(arena).contains(p.getName())) {
				notready += 1;
			}
		}
		for (Player spleefer : SSPlayerHandler.getInstance().getSpleefers()) {
			// only tell the players in the same arena
			if (SSArenaHandler.getInstance().arenas.get(arena).contains(spleefer.getName())) {
				spleefer.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + player.getName() + " is now ready!");
				spleefer.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + "Ready: " + ready + " Not Ready: " + notready);
			}
		}
		// Called after every successful ready up; tryStart decides whether the game actually
		// begins.
		SSGameHandler.getInstance().tryStart(arena);
	}

}
