/*
 * Handles the player-facing back command, which teleports a player to a location that
 * SSArenaHandler stored for them as a string in prevLocation, then forgets it. The static
 * onCommand checks the argument count first, then permission, then whether a stored location
 * exists, and replies in chat in every case. The instance method newArena gives an arena empty
 * per-arena entries in SSArenaHandler's maps. It then writes a default ARENAS.<name> section into
 * the plugin's config.yml and saves through SSData.
 */
package me.AlreNex.SimpleSpleef.commands;

import java.io.File;
import java.util.HashSet;

import me.AlreNex.SimpleSpleef.SSData;
import me.AlreNex.SimpleSpleef.SSMain;
import me.AlreNex.SimpleSpleef.SSSettings;
import me.AlreNex.SimpleSpleef.handlers.SSArenaHandler;
import me.AlreNex.SimpleSpleef.util.LocationSerialization;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandException;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Back {
	/**
	 * The sender is cast to Player without a check, so it must be a player. Exactly one argument
	 * is accepted: /spleef back gives args = ["back"], and any other count falls through to the
	 * usage line. Every branch returns true, so Bukkit never prints the command's registered usage
	 * text.
	 */
	public static boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) throws CommandException {
		Player player = (Player) sender;
		
		if (args.length == 1) {
			
			if (player.hasPermission("simplespleef.command.back")) {
				
				if (SSArenaHandler.getInstance().prevLocation.containsKey(player.getName())) {
					
					// The saved value is a serialized string keyed by player name, and it is
					// turned back into a Location just before the teleport.
					Location location = LocationSerialization.stringToLoc(SSArenaHandler.getInstance().prevLocation.get(player.getName()));
					
					player.teleport(location);
					
					// Removing the entry after the teleport makes the saved location single-use,
					// so a second /spleef back reports no previous location until a new one is
					// stored.
					SSArenaHandler.getInstance().prevLocation.remove(player.getName());
					
					player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + "Returned to previous location.");
					
					return true;
					
				} else {
					
					player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + "No previous location.");
					
					return true;
					
				}
				
			} else {
				
				player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + "You are not allowed to do this.");
				
				return true;
				
			}
			
		} else {
			
			player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + "/spleef back");
			
			return true;
			
		}
		
	}
	
	/**
	 * Adds entries to five SSArenaHandler maps keyed by arena name: empty player and block sets,
	 * and gameStarted set to false. These are written before the config, so they stay in place
	 * whatever happens in the config step.
	 */
	public void newArena(Player player, String arenaName) {
		SSArenaHandler.getInstance().arenas.put(arenaName, new HashSet<String>());
		SSArenaHandler.getInstance().gameStarted.put(arenaName, false);
		SSArenaHandler.getInstance().brokenBlocks.put(arenaName, new HashSet<>());
		SSArenaHandler.getInstance().blueTeam.put(arenaName, new HashSet<String>());
		SSArenaHandler.getInstance().redTeam.put(arenaName, new HashSet<String>());
		
		try {
			// Reads config.yml from the data folder, adds the section, and writes the whole file
			// back.
			File arenaFile = new File(SSMain.getInstance().getDataFolder(), "config.yml");
			YamlConfiguration config = YamlConfiguration.loadConfiguration(arenaFile);
			
			// createSection puts a fresh section at ARENAS.<name>, so an arena that already has a
			// section gets its settings reset to these defaults.
			ConfigurationSection section = config.createSection("ARENAS." + arenaName);
			
			// The arena starts disabled, which is why the closing chat message tells the creator
			// to enable it in the config.
			section.set("enabled", false);
			section.set("teams", false);
			section.set("teamBalanceToStart", true);
			section.set("useReady", true);
			section.set("announceMessages", true);
			section.set("disableBlockPlacing", true);
			section.set("disableBlockDrops", true);
			section.set("disablePvP", true);
			section.set("timeLimit", 120);
			section.set("countdownTime", 10);
			section.set("minimumPlayers", 3);
			section.set("maximumPlayers", 10);
			section.set("entryFee", 5);
			section.set("giveItem", 277);
			section.set("prizes.xp.enabled", true);
			section.set("prizes.xp.amount", 25);
			section.set("prizes.money.enabled", true);
			section.set("prizes.money.amount", 25);
			section.set("prizes.items", "");
			section.set("looseBlocks", "");
			section.set("breakableBlocks", "");
			section.set("degradableBlocks", "");
			section.set("gameSpawn", "world,0,0,0,0,0");
			section.set("loungeSpawn", "world,0,0,0,0,0");
			section.set("spectateSpawn", "world,0,0,0,0,0");
			section.set("redSpawn", "world,0,0,0,0,0");
			section.set("blueSpawn", "world,0,0,0,0,0");
			section.set("winnerSpawn", "world,0,0,0,0,0");
			section.set("loserSpawn", "world,0,0,0,0,0");
			
			config.save(arenaFile);
		} catch (Exception e) {
			// A failure here is only logged, and execution still goes on to saveData and the
			// success messages.
			e.printStackTrace();
			SSMain.getInstance().log.severe("[SimpleSpleef] Could not load sample arena due to exception: " + e.getMessage());
		}
		
		SSData.getInstance().saveData(true);
		
		player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + "Arena '" + arenaName + "' created succesfully!");
		player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + "Arena must be enabled before it can be used, check config.");
	}
}
