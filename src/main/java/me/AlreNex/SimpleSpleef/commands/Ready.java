/*
 * Handles the ready subcommand: after checking permission, it passes the sender to
 * ReadyUp.readyUp.
 */
package me.AlreNex.SimpleSpleef.commands;

import me.AlreNex.SimpleSpleef.SSSettings;
import me.AlreNex.SimpleSpleef.handlers.util.ReadyUp;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandException;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Ready{
	
	public static boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) throws CommandException{
		Player player = (Player) sender;

		// Only the bare subcommand is accepted; any extra argument gets the usage line and no
		// ready-up.
		if (args.length == 1) {
			if (!player.hasPermission("simplespleef.command.ready")) {
				player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY
						+ "You are not allowed to do this.");
				return true;
			} else
				ReadyUp.readyUp(player);
		} else {
			player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY
					+ "/spleef ready");
			return true;
		}
		
		return true;
	}

}
