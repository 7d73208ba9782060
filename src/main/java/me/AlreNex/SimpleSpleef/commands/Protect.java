/*
 * Lets an admin attach a protection zone to an arena or remove it. onCommand checks the argument
 * count, permission and that the arena exists, then newProtection either turns the player's two
 * selected points into a string or deletes the entry. The result is stored in
 * SSArenaHandler.protection under the arena name. SSData.saveData(true) is called after each
 * change.
 */
package me.AlreNex.SimpleSpleef.commands;

import me.AlreNex.SimpleSpleef.SSData;
import me.AlreNex.SimpleSpleef.SSSettings;
import me.AlreNex.SimpleSpleef.handlers.SSArenaHandler;
import me.AlreNex.SimpleSpleef.handlers.SSSelectorHandler;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandException;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Protect {

	/**
	 * Encodes the world UID of pointA followed by the X and Z block coordinates of both points,
	 * joined by ":". For example, points at (10, 64, -5) and (20, 70, 15) give
	 * "<uid>:10:-5:20:15". Y is left out, and pointB's world is not recorded.
	 */
	public static String selectionToString(Location pointA, Location pointB) {
		StringBuilder sb = new StringBuilder();
		sb.append(pointA.getWorld().getUID()).append(":");
		sb.append(pointA.getBlockX()).append(":");
		sb.append(pointA.getBlockZ()).append(":");
		sb.append(pointB.getBlockX()).append(":");
		sb.append(pointB.getBlockZ());
		return sb.toString();
	}

	public static boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) throws CommandException{
		Player player = (Player) sender;
		
		// Four arguments are expected, matching "arena protect [set/remove] <arenaName>", so
		// args[2] is the option and args[3] is the arena.
		if (args.length == 4) {
			if (!player.hasPermission("simplespleef.command.protect")) {
				player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY
						+ "You are not allowed to do this.");
				return true;
			}
			
			String arenaName = args[3];
			String option = args[2];

			if (!SSSettings.getInstance().arenaExist(arenaName)) {
				player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY
						+ "Arena not found.");
				return true;
			}

			// The option is only checked inside newProtection, so an unknown option reaches it and
			// receives the usage line there.
			newProtection(player, option, arenaName);
			
		} else {
			player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY
					+ "/spleefadmin arena protect [set/remove] <arenaName>");
			return true;
		}

		return true;
	}
	
	public static void newProtection(Player player, String option, String arenaName) {

		// The option is compared ignoring case, so "SET" and "Remove" also work.
		if (option.equalsIgnoreCase("set")) {
			if (!SSSelectorHandler.getInstance().hasSelection(player)) {
				player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY
						+ "Please select both points with the selector. (/spleefadmin selector)");
				return;
			}
			// The two points are looked up by player name in SSArenaHandler's pointA and pointB
			// maps, which hasSelection is relied on to have confirmed.
			Location pointA = SSArenaHandler.getInstance().pointA.get(player.getName());
			Location pointB = SSArenaHandler.getInstance().pointB.get(player.getName());
			String s = selectionToString(pointA, pointB);

			// put replaces any zone the arena already had, so setting again overwrites the old
			// one.
			SSArenaHandler.getInstance().protection.put(arenaName, s);
			player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY
					+ "Protection zone created successfully.");
			SSData.getInstance().saveData(true);
		} else if (option.equalsIgnoreCase("remove")) {
			// Removing a zone that doesn't exist reports it and returns without calling saveData.
			if (SSArenaHandler.getInstance().protection.containsKey(arenaName)) {
				SSArenaHandler.getInstance().protection.remove(arenaName);
				player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY
						+ "Protection zone removed successfully.");
				SSData.getInstance().saveData(true);
			} else {
				player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY
						+ "Arena does not own protection zone.");
				return;
			}
		} else
			player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY
					+ "/spleefadmin arena protect [set/remove] <arenaName>");
	}
}
