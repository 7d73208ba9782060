// Stand-in for the server API's Server: a plain stand-in server with one world named "world", its
// players, plug-ins, services and scheduler. What players see is printed to its output.
package org.bukkit;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {

	private final PrintStream out;
	private final World world = new World("world");
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();

	public Server(PrintStream out) {
		this.out = out;
		Bukkit.setServer(this);
	}

	/** Prints one line of what the players see, with the colour codes dropped. */
	public void print(String line) {
		out.println(ChatColor.stripColor(line));
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	public World getWorld(UUID uid) {
		return world.getUID().equals(uid) ? world : null;
	}

	/** NAME joins, standing at world 0 64 0; a name that was online before comes back as it was. */
	public Player login(String name, boolean op) {
		Player player = players.get(name.toLowerCase());
		if (player == null) players.put(name.toLowerCase(), player = new Player(name, new Location(world, 0, 64, 0)));
		player.setOnline(true);
		player.setOp(op);
		return player;
	}

	/** The online player of that name, or null. */
	public Player getPlayer(String name) {
		// Exact name only, case ignored; Bukkit's getPlayer also matches a name's start.
		Player player = players.get(name.toLowerCase());
		return player != null && player.isOnline() ? player : null;
	}

	public Player[] getOnlinePlayers() {
		List<Player> online = new ArrayList<Player>();
		for (Player player : players.values()) {
			if (player.isOnline()) online.add(player);
		}
		return online.toArray(new Player[online.size()]);
	}

	public int broadcastMessage(String message) {
		print("* " + message);
		return getOnlinePlayers().length;
	}

	/** A command that a player types goes to the executor of the plug-in command of that name. */
	public boolean dispatchCommand(Player player, String label, String[] args) {
		PluginCommand command = pluginManager.getCommand(label);
		if (command == null) {
			player.sendMessage("Unknown command.");
			return false;
		}
		try {
			return command.getExecutor().onCommand(player, command, label, args);
		} catch (RuntimeException e) {
			e.printStackTrace();
			player.sendMessage("An internal error occurred while attempting to perform this command");
			return false;
		}
	}
}
