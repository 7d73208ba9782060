/*
 * Handles the admin game command that starts or stops a spleef game in a named arena. Start is
 * refused when SSArenaHandler marks the arena as started or SSTimer already tracks it in games;
 * otherwise it hands off to SSGameHandler.startGame. Stop is skipped only when the arena is known,
 * not started, and absent from both SSTimer maps. Otherwise stopGame sends each player to
 * loserSpawn, removes them through Arena.leaveGame, restores saved player data, and ends the game
 * through SSGameHandler.
 */
package me.AlreNex.SimpleSpleef.commands;

import java.util.ArrayList;
import java.util.List;

import me.AlreNex.SimpleSpleef.SSSettings;
import me.AlreNex.SimpleSpleef.SSTimer;
import me.AlreNex.SimpleSpleef.handlers.SSArenaHandler;
import me.AlreNex.SimpleSpleef.handlers.SSGameHandler;
import me.AlreNex.SimpleSpleef.handlers.SSPlayerHandler;
import me.AlreNex.SimpleSpleef.handlers.util.Arena;
import me.AlreNex.SimpleSpleef.util.LocationSerialization;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandException;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Game {
	/**
	 * Arguments are read as [game, option, arena]: /spleefadmin game stop lava gives option "stop"
	 * and arena "lava". The option is matched case-insensitively.
	 */
	public static boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) throws CommandException {
		Player player = (Player)sender;
		
		if (args.length == 3) {
			
			if (player.hasPermission("simplespleef.command.game")) {
					
				if (!SSSettings.getInstance().arenaExist(args[2])) {
					player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + "Arena not found.");
					return true;
				}
					
				String arenaName = args[2];
				String option = args[1];
					
				if (option.equalsIgnoreCase("start")) {
					// Both maps are checked because SSTimer can track an arena while gameStarted
					// is still false.
					if (SSArenaHandler.getInstance().gameStarted.containsKey(arenaName)) {
						if (SSArenaHandler.getInstance().gameStarted.get(arenaName)) {
							player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + "Game already in progress.");
							return true;
						}
					}
					if (SSTimer.getInstance().games.containsKey(arenaName)) {
						player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + "Game already in progress.");
						return true;
					}
				
					SSGameHandler.getInstance().startGame(arenaName);
					player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + "Game in arena '" + arenaName + "' has been started.");
					return true;
				} else if (option.equalsIgnoreCase("stop")) {
					// Replies "not in progress" only when gameStarted holds false and the arena is
					// in neither SSTimer.games nor runningGames. An arena with no gameStarted
					// entry goes straight to stopGame.
					if (SSArenaHandler.getInstance().gameStarted.containsKey(arenaName) && !SSArenaHandler.getInstance().gameStarted.get(arenaName)) {
						if (!SSTimer.getInstance().games.containsKey(arenaName)) {
							if (!SSTimer.getInstance().runningGames.containsKey(arenaName)) {
								player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + "Game not in progress.");
								return true;
							}
						}
					}
					
					stopGame(arenaName);
					player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + "Game in arena '" + arenaName + "' has been ended.");
					return true;
				} else {
					player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + "/spleefadmin game [start/stop] <arenaName>");
					return true;
				}
					
			} else {
				player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + "You are not allowed to do this.");
				return true;
			}
				
		} else {
			player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + "/spleefadmin game [start/stop] <arenaName>");
			return true;
		}
			
	}
		
	/**
	 * Public and static, so it can be called from outside the command. It reaches
	 * SSGameHandler.endGame even when the arena's player set is empty.
	 */
	public static void stopGame(String arenaName) {
		if (!SSArenaHandler.getInstance().arenas.get(arenaName).isEmpty()) {
			// Copy the names first, since leaving the game modifies the arena's player set
			List<String> players = new ArrayList<String>();
			
			for (String playerName : SSArenaHandler.getInstance().arenas.get(arenaName)) {
				players.add(playerName);
			}
			
			// Each player is teleported to loserSpawn before leaveGame. Player data is restored
			// only if SSArenaHandler still holds an entry for that name after leaving.
			for (String playerName : players) {
				// Looks players up by their stored name, so each name is expected to belong to an
				// online player.
				Player player = Bukkit.getServer().getPlayer(playerName);
				
				player.teleport(LocationSerialization.stringToLoc(SSSettings.getInstance().getString(arenaName, "loserSpawn")));
				Arena.leaveGame(player, true);
				
				if (SSArenaHandler.getInstance().playerData.containsKey(player.getName())) SSPlayerHandler.getInstance().restorePlayer(player);
			}
		}
		
		SSGameHandler.getInstance().endGame(arenaName);
	}
}
