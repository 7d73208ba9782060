package me.AlreNex.SimpleSpleef.handlers;

import me.AlreNex.SimpleSpleef.SSSettings;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

/**
 * A wooden spade sets a player's two selection corners: left click sets point A and right click
 * sets point B.
 */
public class SSSelectorHandler implements Listener {

	//instance
	public static SSSelectorHandler instance = new SSSelectorHandler();
	public static SSSelectorHandler getInstance() { return instance; }

	//when the player selects a point
	@EventHandler
	public void onPlayerSelectPoint(PlayerInteractEvent event) {
		// Clicks on air have no block and are ignored.
		if (event.getClickedBlock()==null) return;
		
		final Player player = event.getPlayer();
		final Action action = event.getAction();
		final ItemStack item = player.getItemInHand();
		final Location l = event.getClickedBlock().getLocation();
		final String loc = " (X: "+l.getBlockX()+", Y: "+l.getBlockY()+", Z: "+l.getBlockZ()+")";
		
		if (item.getType() == Material.WOOD_SPADE) {
			// Permission is checked only while holding the spade, so other interactions are left
			// alone.
			if (!player.hasPermission("simplespleef.selector")) return;
			
			//select point A
			if (action.equals(Action.LEFT_CLICK_BLOCK)) {

				//stores the clicked location as point A
				SSArenaHandler.getInstance().pointA.put(player.getName(), l);

				player.sendMessage(SSSettings.getInstance().title+ChatColor.GRAY+"Set point A."+loc);
				// Cancelling keeps the click from breaking or using the block.
				event.setCancelled(true);
			}
			//select point B
			else if (action.equals(Action.RIGHT_CLICK_BLOCK)) {

				//stores the clicked location as point B
				SSArenaHandler.getInstance().pointB.put(player.getName(), l);

				player.sendMessage(SSSettings.getInstance().title+ChatColor.GRAY+"Set point B."+loc);
				event.setCancelled(true);
			}
		}
	}
	
	//check if the player has selected a region and return by boolean
	public boolean hasSelection(Player player) {
		// A selection needs both corners set.
		if ((SSArenaHandler.getInstance().pointA.containsKey(player.getName())) && (SSArenaHandler.getInstance().pointB.containsKey(player.getName()))) return true;
		else return false;	
	}
}
