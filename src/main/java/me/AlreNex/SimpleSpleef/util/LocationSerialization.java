package me.AlreNex.SimpleSpleef.util;

import org.bukkit.Bukkit;
import org.bukkit.Location;

/**
 * Locations as strings in the form that Create writes for spawns, "world:x:y:z:yaw:pitch" with the
 * world by name.
 */
public class LocationSerialization {

	public static String locToString(Location l) {
		return l.getWorld().getName() + ":" + l.getX() + ":" + l.getY() + ":" + l.getZ() + ":" + l.getYaw() + ":" + l.getPitch();
	}

	public static Location stringToLoc(String s) {
		// Six parts are expected: "world:5:65:5:0:0" gives world "world" at 5, 65, 5 with yaw 0
		// and pitch 0. An unknown world name gives a null world.
		final String[] parts = s.split(":");
		return new Location(Bukkit.getWorld(parts[0]), Double.parseDouble(parts[1]), Double.parseDouble(parts[2]),
				Double.parseDouble(parts[3]), Float.parseFloat(parts[4]), Float.parseFloat(parts[5]));
	}
}
