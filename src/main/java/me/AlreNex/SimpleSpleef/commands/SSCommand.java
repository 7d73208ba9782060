/*
 * Routes /spleef and /spleefadmin to their subcommand classes by the first argument, and by the
 * second one for arena, passing the whole args array on unchanged. The selector subcommand is
 * handled here and gives a permitted player a wooden spade. Any word that matches nothing gets the
 * command's usage lines, and that fallback returns true, so Bukkit adds no usage text of its own.
 */
package me.AlreNex.SimpleSpleef.commands;

import me.AlreNex.SimpleSpleef.SSSettings;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Executor of both /spleef and /spleefadmin: hands the whole args array to the class of the
 * subcommand, which reads its own words and sends its own usage line.
 */
public class SSCommand implements CommandExecutor {

	/**
	 * These five lines are also what a bare /spleef prints, in this order.
	 */
	private final String[] spleefUsage = { "/spleef join <arenaName>", "/spleef leave", "/spleef ready", "/spleef back", "/spleef info <arenaName> [page]" };
	private final String[] adminUsage = { "/spleefadmin arena create <arenaName>", "/spleefadmin arena delete <arenaName>",
			"/spleefadmin arena protect [set/remove] <arenaName>", "/spleefadmin arena restore <arenaName>",
			"/spleefadmin game [start/stop] <arenaName>", "/spleefadmin selector" };

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// An empty string is used for a missing first word, so a bare command matches no
		// subcommand and ends in the usage list rather than an index error.
		final String sub = args.length > 0 ? args[0] : "";

		// Every command other than spleef is handled below as spleefadmin.
		if (cmd.getName().equalsIgnoreCase("spleef")) {
			if (sub.equalsIgnoreCase("join")) return Join.onCommand(sender, cmd, label, args);
			if (sub.equalsIgnoreCase("leave")) return Leave.onCommand(sender, cmd, label, args);
			if (sub.equalsIgnoreCase("ready")) return Ready.onCommand(sender, cmd, label, args);
			if (sub.equalsIgnoreCase("back")) return Back.onCommand(sender, cmd, label, args);
			if (sub.equalsIgnoreCase("info")) return Info.getInstance().onCommand(sender, cmd, label, args);
			return sendUsage(sender, spleefUsage);
		}

		// The length check guards args[1]. "/spleefadmin arena" alone, or followed by an unknown
		// action, falls past game and selector to the admin usage.
		if (sub.equalsIgnoreCase("arena") && args.length > 1) {
			if (args[1].equalsIgnoreCase("create")) return Create.onCommand(sender, cmd, label, args);
			if (args[1].equalsIgnoreCase("delete")) return Delete.onCommand(sender, cmd, label, args);
			if (args[1].equalsIgnoreCase("protect")) return Protect.onCommand(sender, cmd, label, args);
			if (args[1].equalsIgnoreCase("restore")) return Restore.onCommand(sender, cmd, label, args);
		}
		// Game reads start or stop and the arena name from args itself.
		if (sub.equalsIgnoreCase("game")) return Game.onCommand(sender, cmd, label, args);
		if (sub.equalsIgnoreCase("selector")) {
			// The wooden spade that SSSelectorHandler listens for.
			Player player = (Player) sender;
			if (!player.hasPermission("simplespleef.selector")) {
				player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + "You are not allowed to do this.");
				return true;
			}
			// addItem leaves the rest of the inventory as it is.
			player.getInventory().addItem(new ItemStack(Material.WOOD_SPADE));
			player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + "Left click sets point A, right click sets point B.");
			return true;
		}
		return sendUsage(sender, adminUsage);
	}

	/**
	 * Returns true so that callers can return its result as the command's result.
	 */
	private boolean sendUsage(CommandSender sender, String[] usage) {
		for (String line : usage) {
			sender.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + line);
		}
		return true;
	}
}
