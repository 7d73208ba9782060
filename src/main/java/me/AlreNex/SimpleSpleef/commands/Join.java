/*
 * Handles the join subcommand: after checking the argument count and permission, it hands the
 * arena name to Arena.joinGame.
 */
package me.AlreNex.SimpleSpleef.commands;

import me.AlreNex.SimpleSpleef.SSSettings;
import me.AlreNex.SimpleSpleef.handlers.util.Arena;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandException;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Join {

	public static boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) throws CommandException{
		Player player = (Player) sender;

		// args[1] is the arena name; whether that arena exists is not checked here, so the raw
		// name goes straight to Arena.joinGame.
		if (args.length == 2) {
			if (!player.hasPermission("simplespleef.command.join")) {
				player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY
						+ "You are not allowed to do this.");
				return true;
			} else {
				String arenaName = args[1];
				Arena.joinGame(player, arenaName);
			}
		} else {
			player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY
					+ "/spleef join <arenaName>");
			return true;
		}
		
		return true;
	}
}
