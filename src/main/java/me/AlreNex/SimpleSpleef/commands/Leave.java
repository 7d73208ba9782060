/*
 * Handles the leave subcommand by checking permission and then calling Arena.leaveGame for the
 * sender.
 */
package me.AlreNex.SimpleSpleef.commands;

import me.AlreNex.SimpleSpleef.SSSettings;
import me.AlreNex.SimpleSpleef.handlers.util.Arena;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandException;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Leave{

	public static boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) throws CommandException{
		Player player = (Player) sender;

		// Only the bare subcommand is accepted; any extra argument gets the usage line instead.
		if (args.length == 1) {
			if (!player.hasPermission("simplespleef.command.leave")) {
				player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY
						+ "You are not allowed to do this.");
				return true;
			} else
				Arena.leaveGame(player, true);
		} else {
			player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY
					+ "/spleef leave");
			return true;
		}
		
		return true;
	}
}
