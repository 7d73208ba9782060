/*
 * Holds the static join and leave routines that move a player into and out of the per-arena state
 * kept in SSArenaHandler. That state covers the roster, the started flag, team and ready sets, and
 * saved previous locations. joinGame checks in order that the arena exists, the player is not
 * already in a game, the arena is enabled, the game has not started, there is room and the fee is
 * affordable. It then charges the fee, records the player and their location, teleports them to
 * the lounge spawn and may ask SSGameHandler to start. leaveGame undoes this: it restores player
 * data, refunds the fee before the start, removes the player from every arena's sets and, in a
 * running game, sends them to the loser or winner spawn.
 */
package me.AlreNex.SimpleSpleef.handlers.util;

import java.util.ArrayList;
import java.util.List;

import me.AlreNex.SimpleSpleef.SSSettings;
import me.AlreNex.SimpleSpleef.handlers.SSArenaHandler;
import me.AlreNex.SimpleSpleef.handlers.SSGameHandler;
import me.AlreNex.SimpleSpleef.handlers.SSPlayerHandler;
import me.AlreNex.SimpleSpleef.util.LocationSerialization;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.kitteh.tag.TagAPI;

public class Arena {

	public static void joinGame(Player player, String arena) {

		if (!SSSettings.getInstance().arenaExist(arena)) {
			player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + "Arena not found.");
			return;
		}
		if (SSGameHandler.getInstance().isInGame(player)) {
			player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + "You are already in a game.");
			return;
		}
		if (!SSSettings.getInstance().getBoolean(arena, "enabled")) {
			player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + "This arena is currently disabled.");
			return;
		}
		// The first join to an arena creates its started flag as false; once the flag is true,
		// later joins are refused.
		if (!SSArenaHandler.getInstance().gameStarted.containsKey(arena)) {
			SSArenaHandler.getInstance().gameStarted.put(arena, false);
		}
		else
			if (SSArenaHandler.getInstance().gameStarted.get(arena)) {
				player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + "The game has already started in the arena '" + arena + "'.");
				return;
			}
		int maximumPlayers = SSSettings.getInstance().getInteger(arena, "maximumPlayers");
		// Counts the roster including the joining player. With maximumPlayers 8 and 8 names
		// already listed, players is 9 and the join is refused.
		int players = SSArenaHandler.getInstance().arenas.get(arena).size() + 1;
		boolean useTeams = SSSettings.getInstance().getBoolean(arena, "teams");
		boolean useReady = SSSettings.getInstance().getBoolean(arena,"useReady");
		if (players > maximumPlayers) {
			player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + "Failed to join game, arena is full.");
			return;
		}
		// Fees apply only when the vault setting is on and an economy is present. The balance
		// check comes before the withdrawal, so a player who cannot pay is neither charged nor
		// added.
		if (SSSettings.getInstance().vault && SSSettings.getInstance().economy != null) {
			double entryFee = SSSettings.getInstance().getDouble(arena, "entryFee");
			double balance = SSSettings.getInstance().economy.getBalance(player.getName());
			if (balance < entryFee) {
				player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + "Insufficient funds, you need at least " + entryFee + " " + SSSettings.getInstance().economy.currencyNamePlural() + " to enter this arena.");
				return;
			}
			SSSettings.getInstance().economy.withdrawPlayer(player.getName(), entryFee);
		}
		if (SSSettings.getInstance().getBoolean(arena, "announceMessages")) {
			Bukkit.getServer().broadcastMessage(SSSettings.getInstance().title + ChatColor.GRAY + SSSettings.getInstance().joinMessage.replaceAll("<playerName>", player.getName()).replaceAll("<arenaName>", arena));
		}
		SSArenaHandler.getInstance().arenas.get(arena).add(player.getName());
		// This saved location string is what the "/spleef back" hint in leaveGame refers to.
		SSArenaHandler.getInstance().prevLocation.put(player.getName(), LocationSerialization.locToString(player.getLocation()));
		player.teleport(LocationSerialization.stringToLoc(SSSettings.getInstance().getString(arena, "loungeSpawn")));

		// With teams enabled, tryStart at the end is still called after the prompt, whether or not
		// ready up is used. Without teams, only arenas that skip ready up call tryStart here, and
		// ready-up arenas leave starting to ReadyUp.
		if (useTeams) {
			if (!useReady) {
				player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + "Please join a team.");
			} else {
				player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + "Please join a team and then ready up.");
			}
		} else {
			if (useReady) {
				// the game is started once everyone has readied up
				player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + "Please ready up.");
				return;
			} else {
				SSGameHandler.getInstance().tryStart(arena);
				return;
			}
		}
		// Reached only from the teams branch.
		SSGameHandler.getInstance().tryStart(arena);
	}

	public static void leaveGame(Player player, boolean loser) {
		// The arena is looked up before the player is removed, because the removal below erases
		// the membership that lookup depends on.
		String arena = SSArenaHandler.getInstance().getArena(player);
		if (!SSGameHandler.getInstance().isInGame(player)) {
			player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + "You are not in a game.");
			return;
		}
		// Saved player data is restored before any teleport.
		if (SSArenaHandler.getInstance().playerData.containsKey(player.getName())) {
			SSPlayerHandler.getInstance().restorePlayer(player);
		}
		if (SSArenaHandler.getInstance().gameStarted.containsKey(arena)) {
			// The refund mirrors the join fee and is given only while the game has not started; a
			// player leaving a running game gets nothing back.
			if (!SSArenaHandler.getInstance().gameStarted.get(arena)) {
				if (SSSettings.getInstance().vault && SSSettings.getInstance().economy != null) {
					double entryFee = SSSettings.getInstance().getDouble(arena, "entryFee");
					SSSettings.getInstance().economy.depositPlayer(player.getName(), entryFee);
					player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + "Returned entry fee of " + entryFee + " " + SSSettings.getInstance().economy.currencyNamePlural() + ".");
				}
			}
		}
		// Visits every arena, not just the looked-up one, so no roster, team or ready set keeps
		// the player's name.
		List<String> arenas = new ArrayList<String>();
		for (String s : SSArenaHandler.getInstance().arenas.keySet()) {
			arenas.add(s);
		}
		for (String s : arenas) {
			if (SSArenaHandler.getInstance().arenas.get(s).contains(player.getName())) {
				SSArenaHandler.getInstance().arenas.get(s).remove(player.getName());
			}
			if (SSArenaHandler.getInstance().blueTeam.containsKey(s)) {
				if (SSArenaHandler.getInstance().blueTeam.get(s).contains(player.getName())) {
					SSArenaHandler.getInstance().blueTeam.get(s).remove(player.getName());
				}
			}
			if (SSArenaHandler.getInstance().redTeam.containsKey(s)) {
				if (SSArenaHandler.getInstance().redTeam.get(s).contains(player.getName())) {
					SSArenaHandler.getInstance().redTeam.get(s).remove(player.getName());
				}
			}
			if (SSArenaHandler.getInstance().ready.containsKey(s)) {
				if (SSArenaHandler.getInstance().ready.get(s).contains(player.getName())) {
					SSArenaHandler.getInstance().ready.get(s).remove(player.getName());
				}
			}
		}
		// A player who is no longer online is still removed from all sets above but gets no
		// teleport, messages or tag refresh.
		if (!Bukkit.getServer().getPlayer(player.getName()).isOnline()) {
			return;
		}
		Location winnerLoc = LocationSerialization.stringToLoc(SSSettings.getInstance().getString(arena, "winnerSpawn"));
		Location looserLoc = LocationSerialization.stringToLoc(SSSettings.getInstance().getString(arena, "loserSpawn"));
		// Teleports happen only in a running game: a loser goes to loserSpawn with an optional
		// broadcast, while a winner receives givePrizes and then goes to winnerSpawn. Leaving
		// before the start leaves the player where they are.
		if (SSArenaHandler.getInstance().gameStarted.containsKey(arena)) {
			if (SSArenaHandler.getInstance().gameStarted.get(arena)) {
				if (loser) {
					if (SSSettings.getInstance().getBoolean(arena, "announceMessages")) {
						Bukkit.getServer().broadcastMessage(SSSettings.getInstance().title + ChatColor.GRAY + SSSettings.getInstance().looseBroadcast.replaceAll("<playerName>", player.getName()).replaceAll("<arenaName>", arena));
					}
					player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + SSSettings.getInstance().looseMessage.replaceAll("<playerName>", player.getName()).replaceAll("<arenaName>", arena));
					player.teleport(looserLoc);
				}
				else {
					SSPlayerHandler.getInstance().givePrizes(arena, player);
					player.teleport(winnerLoc);
				}
			}
		}
		if (SSArenaHandler.getInstance().prevLocation.containsKey(player.getName())) {
			player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + "Return to your previous location with. (/spleef back)");
		}
		// The tag refresh runs only when TagAPI support is enabled in settings.
		if (SSSettings.getInstance().tagAPI) {
			TagAPI.refreshPlayer(player);
		}

	}

}
