/*
 * Implements the admin create command: it checks arguments and permission, refuses names that
 * SSSettings already reports, and otherwise sets up the arena. Setup has two parts. First, seven
 * SSArenaHandler maps get empty entries keyed by the name, with gameStarted set to false. Second,
 * config.yml gets an ARENAS.<name> section of defaults for the admin to edit afterwards. Delete
 * removes these map entries and this config section.
 */
package me.AlreNex.SimpleSpleef.commands;

import java.io.File;
import java.util.HashSet;

import me.AlreNex.SimpleSpleef.SSData;
import me.AlreNex.SimpleSpleef.SSMain;
import me.AlreNex.SimpleSpleef.SSSettings;
import me.AlreNex.SimpleSpleef.handlers.SSArenaHandler;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandException;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Create {
	/**
	 * Expects three arguments: /spleefadmin arena create lava gives args =
	 * ["arena","create","lava"], so the arena name is args[2].
	 */
	public static boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) throws CommandException {
		Player player = (Player)sender;
		
		if (args.length == 3) {
			
			if (player.hasPermission("simplespleef.command.create")) {
				String arenaName = args[2];
				
				// The existence check comes first because createSection in newArena would
				// otherwise replace an existing arena's section with defaults.
				if (SSSettings.getInstance().arenaExist(arenaName)) {
					player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + "Arena already exist.");
					return true;
				}
				
				newArena(player, arenaName);
				return true;
			} else {
				player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + "You are not allowed to do this.");
				return true;
			}
			
		} else {
			player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + "/spleefadmin arena create <arenaName>");
			return true;
		}
	}
	
	/**
	 * Static, so onCommand can call it directly. The map entries are made before the config write
	 * and stay in place even if that write throws.
	 */
	public static void newArena(Player player, String arenaName) {
		SSArenaHandler.getInstance().arenas.put(arenaName, new HashSet<String>());
		SSArenaHandler.getInstance().gameStarted.put(arenaName, false);
		SSArenaHandler.getInstance().ready.put(arenaName, new HashSet<String>());
		SSArenaHandler.getInstance().brokenBlocks.put(arenaName, new HashSet<>());
		SSArenaHandler.getInstance().placedBlocks.put(arenaName, new HashSet<>());
		SSArenaHandler.getInstance().blueTeam.put(arenaName, new HashSet<String>());
		SSArenaHandler.getInstance().redTeam.put(arenaName, new HashSet<String>());
		
		try {
			// Reads config.yml from the data folder, adds the section, and rewrites the file.
			File arenaFile = new File(SSMain.getInstance().getDataFolder(), "config.yml");
			YamlConfiguration config = YamlConfiguration.loadConfiguration(arenaFile);
			
			ConfigurationSection section = config.createSection("ARENAS." + arenaName);
			
			// The arena is enabled at once, although the spawn points and block lists below are
			// only placeholders.
			section.set("enabled", true);
			section.set("teams", false);
			section.set("teamBalanceToStart", true);
			section.set("useReady", true);
			section.set("announceMessages", true);
			section.set("instantBreak", true);
			section.set("disableItemPickup", true);
			section.set("disableItemDropping", true);
			section.set("disableBlockPlacing", true);
			section.set("disableBlockDrops", true);
			section.set("disableDamage", true);
			section.set("disableHunger", true);
			section.set("disablePvP", true);
			section.set("timeLimit", 300);
			section.set("countdownTime", 10);
			section.set("minimumPlayers", 3);
			section.set("maximumPlayers", 10);
			section.set("entryFee", 5);
			section.set("giveItem", 277);
			section.set("prizes.xp.enabled", true);
			section.set("prizes.xp.addLevels", 2);
			section.set("prizes.xp.addXP", 20);
			section.set("prizes.money.enabled", true);
			section.set("prizes.money.amount", 25);
			// These strings are templates to be replaced by hand: blockID entries separated by
			// commas, and blockID:time pairs for degradable blocks.
			section.set("prizes.items", "Please look at the example to learn how to set item prizes.");
			section.set("loseBlocks", "blockID,blockID,blockID");
			section.set("breakableBlocks", "blockID,blockID,blockID");
			section.set("degradableBlocks", "blockID:time,blockID:time");
			// Every spawn starts as the same zeroed placeholder string, and the admin replaces
			// each one in the config.
			section.set("gameSpawn", "world:0:0:0:0:0");
			section.set("loungeSpawn", "world:0:0:0:0:0");
			section.set("spectateSpawn", "world:0:0:0:0:0");
			section.set("redSpawn", "world:0:0:0:0:0");
			section.set("blueSpawn", "world:0:0:0:0:0");
			section.set("winnerSpawn", "world:0:0:0:0:0");
			section.set("loserSpawn", "world:0:0:0:0:0");
			
			config.save(arenaFile);
		} catch (Exception e) {
			e.printStackTrace();
			SSMain.getInstance().log.severe("[SimpleSpleef] Error creating new arena due to " + e.getMessage());
			player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + "Could not create arena '" + arenaName + "'.");
			return;
		}
		
		SSData.getInstance().saveData(true);
		
		player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + "Arena '" + arenaName + "' created succesfully!");
		player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + "Please setup your new arena in the config.");
	}
}
