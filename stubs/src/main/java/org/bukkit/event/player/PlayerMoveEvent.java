// Stand-in for the server API's PlayerMoveEvent.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Unlike Bukkit's PlayerMoveEvent, this stub has no from location and no setTo.
 */
public class PlayerMoveEvent extends PlayerEvent {

	private final Location to;

	public PlayerMoveEvent(Player player, Location to) {
		super(player);
		this.to = to;
	}

	public Location getTo() {
		return to;
	}
}
