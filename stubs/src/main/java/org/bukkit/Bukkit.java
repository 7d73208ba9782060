// Stand-in for the server API's Bukkit class (no registry here serves it): the static way to the one running stand-in server.
package org.bukkit;

public class Bukkit {

	private static Server server;

	public static Server getServer() {
		return server;
	}

	/**
	 * Bukkit throws on a second call; this stub replaces the server.
	 */
	public static void setServer(Server server) {
		Bukkit.server = server;
	}

	public static World getWorld(String name) {
		return server.getWorld(name);
	}
}
