/*
 * Spawns a firework carrying one effect at a location and detonates it straight away.
 */
package me.AlreNex.SimpleSpleef.util;

import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Firework;
import org.bukkit.inventory.meta.FireworkMeta;

/**
 * Sets off a firework with one effect at a location.
 */
public class FireworkEffectPlayer {

	/**
	 * Detonating right after the meta is set shows the effect where the firework spawned, with no
	 * flight.
	 */
	public void playFirework(World world, Location loc, FireworkEffect effect) throws Exception {
		final Firework firework = world.spawn(loc, Firework.class);
		final FireworkMeta meta = firework.getFireworkMeta();
		meta.addEffect(effect);
		firework.setFireworkMeta(meta);
		firework.detonate();
	}
}
