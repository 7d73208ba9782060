/*
 * Runs the per-arena clocks as three repeating scheduler tasks shared by every arena. games holds
 * seconds left in each arena's lobby countdown; runningGames holds seconds left in each time
 * limit. When an arena's countdown reaches zero, lobbyCountdown starts the time checker and the
 * game checker. The time checker counts down the limit and calls Game.stopGame at zero. The game
 * checker runs updateGame and removes players standing on a lose block. Each task cancels itself
 * when its map is empty and clears its flag, so the next start call schedules a fresh task.
 */
package me.AlreNex.SimpleSpleef;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.AlreNex.SimpleSpleef.commands.Game;
import me.AlreNex.SimpleSpleef.handlers.SSArenaHandler;
import me.AlreNex.SimpleSpleef.handlers.SSGameHandler;
import me.AlreNex.SimpleSpleef.handlers.SSPlayerHandler;
import me.AlreNex.SimpleSpleef.handlers.util.Arena;
import me.AlreNex.SimpleSpleef.util.LocationSerialization;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class SSTimer {

	public static SSTimer instance = new SSTimer();

	public static SSTimer getInstance() {
		return instance;
	}

	/**
	 * Each flag stops a second task from being scheduled; each id is recorded from inside the
	 * running task.
	 */
	public boolean lobbyStarted = false;
	public int lobbyID = 0;
	public boolean gameCheckerStarted = false;
	public int gameID = 0;
	public boolean timeCheckerStarted = false;
	public int timeID = 0;

	/**
	 * Keys are arena names; a runningGames value of -1 means the game has no time limit.
	 */
	public HashMap<String, Integer> games = new HashMap<String, Integer>();
	public HashMap<String, Integer> runningGames = new HashMap<String, Integer>();

	public void lobbyCountdown() {
		// One task serves every arena, so it is started only while it isn't running.
		if (lobbyStarted) return;
		// Set before scheduling so a second call in the same tick returns early.
		lobbyStarted = true;
		new BukkitRunnable() {
			@Override
			public void run() {
				lobbyStarted = true;
				lobbyID = getTaskId();
				// Clearing the flag lets a later lobbyCountdown call start a new task.
				if (games.isEmpty()) {
					lobbyStarted = false;
					cancel();
				}
				for (String arenaName : games.keySet()) {
					int count = games.get(arenaName);
					// Example: an arena entered with 10 gets "9 seconds" down to "1 second" and
					// then "Let the game begin!" over ten runs, and the game starts on the
					// eleventh run.
					if (count == 0) {
						startTimeChecker();
						startGameChecker();
						SSArenaHandler.getInstance().gameStarted.put(arenaName, true);
						// Returning right after the removal means no other arena is handled in
						// this run; they are counted on the next second.
						games.remove(arenaName);
						return;
					} else {
						count--;
						games.put(arenaName, count);
					}
					for (String playerName : SSArenaHandler.getInstance().arenas.get(arenaName)) {
						Player player = Bukkit.getServer().getPlayer(playerName);
						SSPlayerHandler.getInstance().updateSpleefer(arenaName, player);
						// 120 gives "2 minutes" and 60 gives "1 minute"; 30, 15 and 10 down to 1
						// give second messages.
						if (count == 120 || count == 90 || count == 60) {
							player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + (count / 60) + " minute" + (count != 60 ? "s": "") +" until game starts!");
						} else if (count == 30 || count == 15
								|| count < 11 && count != 0) {
							player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + count + " second" + (count != 1 ? "s": "") +" until game starts!");
						} else if (count == 0) {
							player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + "Let the game begin!");
						}
					}
				}
			}
		}.runTaskTimer(SSMain.getInstance(), 0L, 20L);
	}

	/**
	 * Same guard pattern as lobbyCountdown, ticking once per second (20 ticks).
	 */
	public void startTimeChecker() {
		if (timeCheckerStarted) return;
		timeCheckerStarted = true;
		new BukkitRunnable() {
			@Override
			public void run() {
				timeCheckerStarted = true;
				timeID = getTaskId();
				if (runningGames.isEmpty()) {
					timeCheckerStarted = false;
					cancel();
				}
				for (String arenaName : runningGames.keySet()) {
					// An arena still in its countdown (startGame puts it in both maps) keeps its
					// whole time limit until the countdown ends.
					if (games.containsKey(arenaName)) continue;
					int count = runningGames.get(arenaName);
					// A value of -1 is never decremented and matches no message, but players are
					// still updated each second.
					if (count == -1) {
						// No action required
					} else if (count == 0) {
						// return ends this run, so the remaining arenas are handled on the next
						// second.
						Game.stopGame(arenaName);
						return;
					} else {
						count--;
						runningGames.put(arenaName, count);
					}
					for (String playerName : SSArenaHandler.getInstance().arenas.get(arenaName)) {
						Player player = Bukkit.getServer().getPlayer(playerName);
						SSPlayerHandler.getInstance().updateSpleefer(arenaName, player);
						// Example: 300 gives "5 minutes remaining."; the second messages only
						// cover 30, 15 and 10 down to 1.
						if (count == 300 || count == 180 || count == 120 || count == 60) {
							player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + (count / 60) + " minute" + (count != 60 ? "s": "") +" remaining.");
						} else if (count == 30 || count == 15
								|| count < 11 && count > 0) {
							player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + count + " second" + (count != 1 ? "s": "") +" remaining.");
						} else if (count == 0) {
							player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + "The time limit has been reached, game has ended!");
						}
					}
				}
			}
		}.runTaskTimer(SSMain.getInstance(), 0L, 20L);
	}

	/**
	 * Runs every 5 ticks, four times per second, so falling onto a lose block is noticed quickly.
	 */
	public void startGameChecker() {
		if (gameCheckerStarted) return;
		gameCheckerStarted = true;
		new BukkitRunnable() {
			@Override
			public void run() {
				gameCheckerStarted = true;
				gameID = getTaskId();
				if (runningGames.isEmpty()) {
					gameCheckerStarted = false;
					cancel();
				}
				// Loops over a copy, since updateGame removes an arena whose game ends.
				for (String arenaName : new ArrayList<String>(runningGames.keySet())) {
					SSGameHandler.getInstance().updateGame(arenaName);
					// The loop walks a snapshot of the arena's player names rather than the
					// collection the loop body's calls can act on.
					List<String> players = new ArrayList<String>();
					for (String playerName : SSArenaHandler.getInstance().arenas.get(arenaName)) {
						players.add(playerName);
					}
					for (String playerName : players) {
						Player player = Bukkit.getServer().getPlayer(playerName);
						// The block at the player's location is the one they occupy; its type id
						// is tested against the arena's lose blocks.
						Block block = player.getLocation().getBlock();
						if (SSArenaHandler.getInstance().isLoseBlock(arenaName, block.getTypeId())) {
							// loserSpawn is read from the arena's section in config.yml and turned
							// into a Location by LocationSerialization.stringToLoc.
							player.teleport(LocationSerialization.stringToLoc(SSSettings.getInstance().getString(arenaName, "loserSpawn")));
							Arena.leaveGame(player, true);
							// The player is only restored when their saved data is in playerData.
							if (SSArenaHandler.getInstance().playerData.containsKey(player.getName())) {
								SSPlayerHandler.getInstance().restorePlayer(player);
							}
						}
					}
				}
			}
		}.runTaskTimer(SSMain.getInstance(), 0L, 5L);
	}
}
