/*
 * Answers the info subcommand by showing one of three chat pages about a named arena. onCommand
 * checks permission and that the arena exists, copies that arena's settings from SSSettings into
 * instance fields, then calls page1, page2 or page3 to print them. page2 also reads prize items
 * straight from config.yml, and page3 reads the block lists. The fields live on one shared
 * instance, so each lookup overwrites what the previous one left, and the page methods rely on
 * onCommand having filled them first.
 */
package me.AlreNex.SimpleSpleef.commands;

import java.io.File;
import java.util.List;

import me.AlreNex.SimpleSpleef.SSMain;
import me.AlreNex.SimpleSpleef.SSSettings;
import me.AlreNex.SimpleSpleef.handlers.SSArenaHandler;
import me.AlreNex.SimpleSpleef.handlers.SSPlayerHandler;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandException;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Info {
	
	/**
	 * Shared instance reached through getInstance; its fields hold the settings of whichever arena
	 * was looked up last.
	 */
	public static Info instance = new Info();
	
	public static Info getInstance(){
		return instance;
	}
	
	
	private String title = ChatColor.AQUA + "===[" + ChatColor.RESET + " Arena Information " + ChatColor.AQUA
							+ "]===";

	/**
	 * Holds the page asked for by the last three-argument call; 0 stands for an unparsable number
	 * and leads to the usage message.
	 */
	private int page = 0;
	private boolean teams = false;
	private boolean useReady = true;
	private boolean instaBreak = true;
	private boolean pvpDisabled = true;
	/**
	 * These starting values are overwritten by the loads in onCommand before any page can print
	 * them.
	 */
	private int minimumPlayers = 3, maximumPlayers = 10, entryFee = 5, timeLimit = 120, money = 0;
	private int addXP = 0, addLevels = 0;

	@SuppressWarnings({"deprecation", "unused"})
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
			throws CommandException {
		Player player = (Player) sender;
		String arenaName = null;

		// args[1] is the arena name, so two arguments mean a name alone and three add a page
		// number; any other count gets only the usage line.
		if (args.length == 2 || args.length == 3) {
			if (!player.hasPermission("simplespleef.command.info")) {
				player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY
						+ "You are not allowed to do this.");
				return true;
			} else {
				arenaName = args[1];

				// A non-numeric page is no page, so the usage is shown.
				if (args.length == 3)
					try {
						page = Integer.parseInt(args[2]);
					} catch (NumberFormatException e) {
						page = 0;
					}

				// Existence is checked before any setting is read, so an unknown name leaves the
				// fields holding the previous arena's values.
				if (!SSSettings.getInstance().arenaExist(arenaName)) {
					player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY
							+ "Arena not found.");
					return true;
				}

				// Every setting is loaded on each call, whichever page is shown, because the pages
				// read these fields rather than SSSettings.
				teams = SSSettings.getInstance().getBoolean(arenaName, "teams");
				useReady = SSSettings.getInstance().getBoolean(arenaName, "useReady");
				entryFee = SSSettings.getInstance().getInteger(arenaName, "entryFee");
				timeLimit = SSSettings.getInstance().getInteger(arenaName, "timeLimit");
				instaBreak = SSSettings.getInstance().getBoolean(arenaName, "instantBreak");
				pvpDisabled = SSSettings.getInstance().getBoolean(arenaName, "disablePvP");
				minimumPlayers = SSSettings.getInstance().getInteger(arenaName, "minimumPlayers");
				maximumPlayers = SSSettings.getInstance().getInteger(arenaName, "maximumPlayers");
				addXP = SSSettings.getInstance().getInteger(arenaName, "prizes.xp.addXP");
				addLevels = SSSettings.getInstance().getInteger(arenaName, "prizes.xp.addLevels");
				money = SSSettings.getInstance().getInteger(arenaName, "prizes.money.amount");
				
				// With no page argument the page field is ignored and page 1 is shown, e.g. "info
				// arena1" prints the general settings.
				if(args.length == 2){
					this.page1(player, arenaName);
					return true;
				}
				
				// For example, "2" shows the prizes, while "0", "4" or "abc" (which parses to 0)
				// all fall through to the usage line.
				if(page == 1){
					this.page1(player, arenaName);
				}
				else if(page == 2){
					this.page2(player, arenaName);
				}
				else if(page == 3){
					this.page3(player, arenaName);
				}
				else {
					player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + "/spleef info <arenaName> [page]");
					return true;
				}
					
			}
		} else {
			player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + "/spleef info <arenaName> [page]");
			return true;
		}
		return true;
	}
	@SuppressWarnings("unused")
	private void page1(Player player, String arenaName){
		player.sendMessage(title);

		// An arena missing from gameStarted is reported as available, the same as one mapped to
		// false.
		if (SSArenaHandler.getInstance().gameStarted.containsKey(arenaName)) {
			if (SSArenaHandler.getInstance().gameStarted.get(arenaName))
				player.sendMessage(ChatColor.RED + "" + ChatColor.ITALIC
						+ " Game is in progress.");
			else
				player.sendMessage(ChatColor.GREEN + " Game is available!");
		} else
			player.sendMessage(ChatColor.GREEN + "Game is available!");

		player.sendMessage(ChatColor.AQUA + " Name: " + ChatColor.RESET + arenaName);
		player.sendMessage(ChatColor.AQUA + " Time Limit: " + ChatColor.RESET + timeLimit);
		player.sendMessage(ChatColor.AQUA + " Entry Fee: " + ChatColor.RESET + entryFee);
		player.sendMessage(ChatColor.AQUA + " Teams: " + ChatColor.RESET + teams);
		player.sendMessage(ChatColor.AQUA + " Use Ready: " + ChatColor.RESET + useReady);
		player.sendMessage(ChatColor.AQUA + " Instant Break: " + ChatColor.RESET + instaBreak);
		player.sendMessage(ChatColor.AQUA + " PvP Disabled: " + ChatColor.RESET + pvpDisabled);
		player.sendMessage(ChatColor.AQUA + " Minimum Players: " + ChatColor.RESET
				+ minimumPlayers);
		player.sendMessage(ChatColor.AQUA + " Maximum Players: " + ChatColor.RESET
				+ maximumPlayers);
		player.sendMessage(ChatColor.AQUA + "===[" + ChatColor.RESET + "   Page 1 of 3   " + ChatColor.AQUA+ "]===");
	}
	@SuppressWarnings("deprecation")
	private void page2(Player player, String arenaName){
		player.sendMessage(title);
		player.sendMessage(ChatColor.AQUA + " Name: " + ChatColor.RESET + arenaName);
		player.sendMessage(ChatColor.AQUA + " Prizes: ");
		player.sendMessage("   XP: " + addXP);
		player.sendMessage("   XP Levels:: " + addLevels);

		// The money line appears only when SSSettings has vault set; XP and levels are printed
		// regardless.
		if (SSSettings.getInstance().vault)
			player.sendMessage("   Money: " + money);

		try {
			// config.yml is read afresh from the plugin's data folder on every call, and the items
			// are taken from ARENAS.<arenaName>.prizes.items.
			File arenaFile = new File(SSMain.getInstance().getDataFolder(),
					"config.yml");
			YamlConfiguration config = YamlConfiguration
					.loadConfiguration(arenaFile);

			ConfigurationSection section = config.getConfigurationSection("ARENAS." + arenaName);
			
			// An empty item list is turned into an exception so the catch below logs it; the page
			// then ends without the "Items:" line or the footer.
			if (section.getStringList("prizes.items").isEmpty()
					|| section.getStringList("prizes.items") == null)
				throw new IllegalArgumentException(arenaName + " does not seem to have any item prizes.");
					
			List<String> prizes = section.getStringList("prizes.items");

			player.sendMessage("   Items: ");

			for (String item : prizes) {
				// Each entry is "id,amount" or "id:durability,amount", with an optional
				// ",enchantId,level"; SSPlayerHandler reads it as the prize that it gives.
				ItemStack stack = SSPlayerHandler.getInstance().parseItem(item);

				// Only the material name and amount are shown; any durability or enchantment part
				// of the entry is not printed.
				player.sendMessage("     - " + stack.getType().name() + ", "
						+ stack.getAmount());
			}

		} catch (Exception ex) {
			// Any failure prints a stack trace, logs a severe message and returns, which skips the
			// footer while the lines already sent stay in chat.
			ex.printStackTrace();
			SSMain.getInstance().log.severe("[SimpleSpleef] "
					+ "Failed to get prize items due to error: " + ex);
			return;
		}

		player.sendMessage(ChatColor.AQUA + "===[" + ChatColor.RESET + "   Page 2 of 3   " + ChatColor.AQUA+ "]===");
	}
	private void page3(Player player, String arenaName){
		player.sendMessage(title);
		player.sendMessage(ChatColor.AQUA + " Name: " + ChatColor.RESET + arenaName);
		
		try {
			player.sendMessage(ChatColor.AQUA + " Breakable Blocks: ");

			// The value is split on commas, and each part is parsed as an integer id and printed
			// by its Material name.
			String breakableBlocks = SSSettings.getInstance().getString(arenaName, "breakableBlocks");
			String[] breakableIds = breakableBlocks.split(",");

			// A part that is not a number throws out of the whole page into the catch below, so
			// the later lists are not shown.
			for (String blockId : breakableIds) {
				player.sendMessage("   - "
						+ Material.getMaterial(Integer.parseInt(blockId)).name());
			}

			player.sendMessage(ChatColor.AQUA + " Lose Blocks: ");
			String loseBlocks = SSSettings.getInstance().getString(arenaName, "loseBlocks");
			String[] loseIds = loseBlocks.split(",");
			for (String blockId : loseIds) {
				player.sendMessage("   - "
						+ Material.getMaterial(Integer.parseInt(blockId)).name());
			}

			player.sendMessage(ChatColor.AQUA + " Degradable Blocks: ");
			String degradableBlocks = SSSettings.getInstance().getString(arenaName, "degradableBlocks");
			String[] blockIDs = degradableBlocks.split(",");

			// Degradable entries take the form "id:time". An entry that does not split into
			// exactly two parts on ":" is skipped silently, e.g. "7" prints nothing while "7:30"
			// prints the name followed by "(Time: 30)".
			for (String blockId : blockIDs) {
				String[] args = blockId.split(":");
				if (args.length == 2) {
					Integer id = Integer.parseInt(args[0]), time = Integer.parseInt(args[1]);
					player.sendMessage("   - "
							+ Material.getMaterial(id).name() + " (Time: "
							+ time + ")");
				}
			}

		} catch (Exception ex) {
			// Only the exception message is logged. The return skips the footer, and the lines
			// already printed remain.
			SSMain.getInstance().log.warning("[SimpleSpleef] "
					+ "Failed to load block ID due to error: "
					+ ex.getMessage());
			return;
		}
		
		player.sendMessage(ChatColor.AQUA + "===[" + ChatColor.RESET + "   Page 3 of 3   " + ChatColor.AQUA+ "]===");
	}
}
