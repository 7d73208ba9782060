/*
 * Handles the admin restore subcommand by checking permission and that the arena is known to
 * SSArenaHandler, then calling restoreArena on it.
 */
package me.AlreNex.SimpleSpleef.commands;

import me.AlreNex.SimpleSpleef.SSSettings;
import me.AlreNex.SimpleSpleef.handlers.SSArenaHandler;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandException;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Restore {

	public static boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) throws CommandException{
		Player player = (Player) sender;

		// Three arguments match "arena restore <arenaName>", so args[2] is the arena name.
		if (args.length == 3) {
			if (!player.hasPermission("simplespleef.command.restore")) {
				player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY
						+ "You are not allowed to do this.");
				return true;
			} else {

				// Existence is checked against SSArenaHandler.arenas, not SSSettings.arenaExist as
				// the other commands do.
				if (!SSArenaHandler.getInstance().arenas.containsKey(args[2])) {
					player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY
							+ "Arena not found.");
					return true;
				}

				// The success message is sent after restoreArena returns; nothing here checks its
				// outcome.
				SSArenaHandler.getInstance().restoreArena(args[2]);
				player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY
						+ "Restored arena.");
			}
		} else {
			player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY
					+ "/spleefadmin arena restore <arenaName>");
			return true;
		}
		
		return true;
	}

}
