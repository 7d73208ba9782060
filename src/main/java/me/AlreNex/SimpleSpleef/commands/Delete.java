/*
 * Implements the admin delete command, which removes an arena from memory and from config.yml. It
 * refuses while the arena's gameStarted flag is true, or while SSTimer still tracks the arena in
 * games. It then drops the arena's entry from eight SSArenaHandler maps and clears the
 * ARENAS.<name> section key by key before removing the section itself. Finally it saves the file
 * and then saves through SSData. The guards come before any removal, so an arena with a started or
 * counting-down game keeps all its state.
 */
package me.AlreNex.SimpleSpleef.commands;

import java.io.File;

import me.AlreNex.SimpleSpleef.SSData;
import me.AlreNex.SimpleSpleef.SSMain;
import me.AlreNex.SimpleSpleef.SSSettings;
import me.AlreNex.SimpleSpleef.SSTimer;
import me.AlreNex.SimpleSpleef.handlers.SSArenaHandler;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandException;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Delete {
	/**
	 * Expects three arguments: /spleefadmin arena delete lava gives args =
	 * ["arena","delete","lava"], and the name is args[2].
	 */
	public static boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) throws CommandException {
		Player player = (Player)sender;
		
		if (args.length == 3) {
			
			if (player.hasPermission("simplespleef.command.delete")) {
				String arenaName = args[2];
				
				// Whether the arena exists is decided by SSSettings, not by the in-memory maps,
				// which are each checked separately below.
				if (!SSSettings.getInstance().arenaExist(arenaName)) {
					player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + "Arena not found.");
					return true;
				}
				
				// A missing gameStarted entry counts as not started, so only an explicit true
				// blocks deletion here.
				if (SSArenaHandler.getInstance().gameStarted.containsKey(arenaName)) {
					if (SSArenaHandler.getInstance().gameStarted.get(arenaName)) {
						player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + "A game is currently in progress in the arena '" + arenaName + "', please wait before deleteing it.");
						return true;
					}
				}
				// Its lobby countdown runs while gameStarted is still false.
				if (SSTimer.getInstance().games.containsKey(arenaName)) {
					player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + "A game is currently in progress in the arena '" + arenaName + "', please wait before deleteing it.");
					return true;
				}
				
				// Clears eight maps, including protection, which Create does not fill; each
				// removal runs only when the arena has an entry in that map.
				if (SSArenaHandler.getInstance().arenas.containsKey(arenaName)) SSArenaHandler.getInstance().arenas.remove(arenaName);
				if (SSArenaHandler.getInstance().gameStarted.containsKey(arenaName)) SSArenaHandler.getInstance().gameStarted.remove(arenaName);
				if (SSArenaHandler.getInstance().brokenBlocks.containsKey(arenaName)) SSArenaHandler.getInstance().brokenBlocks.remove(arenaName);
				if (SSArenaHandler.getInstance().placedBlocks.containsKey(arenaName)) SSArenaHandler.getInstance().placedBlocks.remove(arenaName);
				if (SSArenaHandler.getInstance().ready.containsKey(arenaName)) SSArenaHandler.getInstance().ready.remove(arenaName);
				if (SSArenaHandler.getInstance().blueTeam.containsKey(arenaName)) SSArenaHandler.getInstance().blueTeam.remove(arenaName);
				if (SSArenaHandler.getInstance().redTeam.containsKey(arenaName)) SSArenaHandler.getInstance().redTeam.remove(arenaName);
				if (SSArenaHandler.getInstance().protection.containsKey(arenaName)) SSArenaHandler.getInstance().protection.remove(arenaName);
				
				try {
					File arenaFile = new File(SSMain.getInstance().getDataFolder(), "config.yml");
					YamlConfiguration config = YamlConfiguration.loadConfiguration(arenaFile);
					
					// If no section exists at this path, getConfigurationSection gives null and
					// the first set call throws. The catch below then logs and returns without
					// saving anything.
					ConfigurationSection section = config.getConfigurationSection("ARENAS." + arenaName);
					
					// In Bukkit's configuration API, setting a key to null removes it. The parents
					// prizes.xp and prizes.money are cleared as well, which already drops their
					// child keys.
					section.set("enabled", null);
					section.set("teams", null);
					section.set("teamBalanceToStart", null);
					section.set("useReady", null);
					section.set("announceMessages", null);
					section.set("instantBreak", null);
					section.set("disableItemPickup", null);
					section.set("disableItemDropping", null);
					section.set("disableBlockPlacing", null);
					section.set("disableBlockDrops", null);
					section.set("disableDamage", null);
					section.set("disableHunger", null);
					section.set("disablePvP", null);
					section.set("timeLimit", null);
					section.set("countdownTime", null);
					section.set("minimumPlayers", null);
					section.set("maximumPlayers", null);
					section.set("entryFee", null);
					section.set("giveItem", null);
					section.set("prizes.xp", null);
					section.set("prizes.xp.enabled", null);
					section.set("prizes.xp.addLevels", null);
					section.set("prizes.xp.addXP", null);
					section.set("prizes.money", null);
					section.set("prizes.money.enabled", null);
					section.set("prizes.money.amount", null);
					section.set("prizes.items", null);
					section.set("loseBlocks", null);
					section.set("breakableBlocks", null);
					section.set("degradableBlocks", null);
					section.set("gameSpawn", null);
					section.set("loungeSpawn", null);
					section.set("spectateSpawn", null);
					section.set("redSpawn", null);
					section.set("blueSpawn", null);
					section.set("winnerSpawn", null);
					section.set("loserSpawn", null);
	
					// Removing ARENAS.<name> itself drops the emptied section along with any keys
					// not listed above.
					config.set("ARENAS."+arenaName, null);
					
					config.save(arenaFile);
				} catch (Exception e) {
					// On failure the player gets no chat reply and SSData is not saved, although
					// the in-memory maps have already been cleared.
					e.printStackTrace();
					SSMain.getInstance().log.severe("[SimpleSpleef] Could not load sample arena due to exception: " + e.getMessage());
					return true;
				}
				
				SSData.getInstance().saveData(true);
				
				player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + "Arena '" + arenaName + "' deleted succesfully!");
				return false;
			} else {
				player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + "You are not allowed to do this.");
				return true;
			}
			
		} else {
			player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + "/spleefadmin arena delete <arenaName>");
			return true;
		}
	}
}
