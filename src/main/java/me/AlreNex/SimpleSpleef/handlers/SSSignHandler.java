package me.AlreNex.SimpleSpleef.handlers;

import me.AlreNex.SimpleSpleef.SSSettings;
import me.AlreNex.SimpleSpleef.handlers.util.Arena;
import me.AlreNex.SimpleSpleef.handlers.util.ReadyUp;
import me.AlreNex.SimpleSpleef.handlers.util.Team;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class SSSignHandler implements Listener {

	/**
	 * Shared instance returned by getInstance; it is created when the class loads.
	 */
	public static SSSignHandler instance = new SSSignHandler();

	public static SSSignHandler getInstance() {
		return instance;
	}

	private String title = "[" + ChatColor.AQUA + "Spleef" + ChatColor.RESET + "]";

	@EventHandler
	public void onServerSign(SignChangeEvent event) {
		Player player = event.getPlayer();
		// Only signs whose first typed line is "[Spleef]", ignoring case, are handled; any other
		// sign passes through unchanged.
		if (event.getLine(0).equalsIgnoreCase("[Spleef]")) {
			if (!event.getPlayer().hasPermission("simplespleef.sign.create")) {
				event.getPlayer().sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + "You are not allowed to do this.");
				event.setCancelled(true);
				// Cancelling the change and dropping the block removes the rejected sign instead
				// of leaving it with its raw text.
				event.getBlock().breakNaturally();
				return;
			}
			if (event.getLine(1).equalsIgnoreCase("[ReadyUp]")) {
				event.setLine(0, title);
				event.setLine(1, "[ReadyUp]");
				event.setLine(2, "");
				event.setLine(3, "");
				player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + "You have successfully created a SimpleSpleef sign!");
				event.getBlock().getState().update();
				return;
			}
			else if (event.getLine(1).equalsIgnoreCase("[LeaveGame]")) {
				event.setLine(0, title);
				event.setLine(1, "[LeaveGame]");
				event.setLine(2, "");
				event.setLine(3, "");
				player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + "You have successfully created a SimpleSpleef sign!");
				event.getBlock().getState().update();
				return;
			}
			// A JoinTeam sign holds the team on line 2, not an arena.
			else if (!event.getLine(1).equalsIgnoreCase("[JoinTeam]") && !SSSettings.getInstance().arenaExist(event.getLine(2))) {
				 player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + "Could not find an arena by the name of " + event.getLine(2) + ".");
				 event.setCancelled(true);
				 event.getBlock().breakNaturally();
				 return;
			}
			else if (event.getLine(1).equalsIgnoreCase("[JoinTeam]")) {
				if (event.getLine(2).equalsIgnoreCase("Blue")) {
					event.setLine(2, ChatColor.BLUE + "Blue");
				} else if (event.getLine(2).equalsIgnoreCase("Red")) {
					event.setLine(2, ChatColor.RED  + "Red");
				} else {
					 player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + "Invalid team '" + event.getLine(2) + "'.");
					 event.setCancelled(true);
					 event.getBlock().breakNaturally();
					 return;
				}
				event.setLine(0, title);
				event.setLine(1, "[JoinTeam]");
				event.setLine(3, "");
				player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + "You have successfully created a SimpleSpleef sign!");
				event.getBlock().getState().update();
				return;
			}
			else if (event.getLine(1).equalsIgnoreCase("[JoinGame]")) {
				event.setLine(0, title);
				event.setLine(1, "[JoinGame]");
				event.setLine(3, "");
				player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + "You have successfully created a SimpleSpleef sign!");
				event.getBlock().getState().update();
				return;
			}
		}
	}

	@EventHandler
	public void onServerSignUse(PlayerInteractEvent event) {
		Player player = event.getPlayer();
		// Interactions without a target block, such as clicks into air, have no sign to read.
		if (event.getClickedBlock() == null) {
			return;
		}
		Material block = event.getClickedBlock().getType();
		if (event.getAction() == Action.RIGHT_CLICK_BLOCK) {
			if (block == Material.SIGN_POST || block == Material.WALL_SIGN || block == Material.SIGN) {
				// Guards the cast below in case the block state is not a sign.
				if (!(event.getClickedBlock().getState() instanceof Sign)) {
					return;
				}
				Sign sign = ((Sign)event.getClickedBlock().getState());
				if (sign.getLine(0).equalsIgnoreCase(title)) {
					if (!player.hasPermission("simplespleef.sign.use")) {
						event.getPlayer().sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + "You are not allowed to do this.");
						event.setCancelled(true);
						return;
					}
					
					if (sign.getLine(1).equalsIgnoreCase("[JoinGame]")) {
							Arena.joinGame(player, sign.getLine(2));
						
					} else if (sign.getLine(1).equalsIgnoreCase("[ReadyUp]")) {
						ReadyUp.readyUp(player);
						
					} else if (sign.getLine(1).equalsIgnoreCase("[LeaveGame]")) {
						Arena.leaveGame(player, true);
						
					} else if (sign.getLine(1).equalsIgnoreCase("[JoinTeam]")) {
						String team = sign.getLine(2);
						if (team.equalsIgnoreCase(ChatColor.BLUE + "Blue")) {
							Team.joinTeam(player, "Blue");
						} else if (team.equalsIgnoreCase(ChatColor.RED + "Red")) {
							Team.joinTeam(player, "Red");
						}
					}
				}
			}
		}
	}

	@EventHandler
	public void onServerSignBreak(BlockBreakEvent event) {
		Player player = event.getPlayer();
		Material block = event.getBlock().getType();
		if (block == Material.SIGN_POST || block == Material.WALL_SIGN || block == Material.SIGN) {
			if (!(event.getBlock().getState() instanceof Sign)) {
				return;
			}
			Sign sign = ((Sign)event.getBlock().getState());
			// Signs whose first line is not the stored title break normally, with no permission
			// check.
			if (sign.getLine(0).equalsIgnoreCase(title)) {
				if (!player.hasPermission("simplespleef.sign.break")) {
					event.getPlayer().sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + "You are not allowed to do this.");
					event.setCancelled(true);
					return;
				}
				player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + "You have successfully deleted a SimpleSpleef sign!");
				return;
			}
		}
	}

}
