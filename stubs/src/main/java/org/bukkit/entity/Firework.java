// Stand-in for the server API's Firework: set off, it prints "firework at world X Y Z".
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.inventory.meta.FireworkMeta;

public class Firework extends Entity {

	private FireworkMeta meta = new FireworkMeta();

	public Firework(Location location) {
		super(location);
	}

	public FireworkMeta getFireworkMeta() {
		// The live meta; Bukkit hands out a copy.
		return meta;
	}

	public void setFireworkMeta(FireworkMeta meta) {
		this.meta = meta;
	}

	public void detonate() {
		Bukkit.getServer().print("firework at " + location);
	}
}
