package me.dallador.selection.api;

import java.util.ArrayList;
import java.util.HashMap;

import me.dallador.selection.api.events.PlayerSelectPointEvent;
import me.dallador.selection.api.events.SelectionListener;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Listens for clicks with the selector item and records them as corners of a per-player selection
 * keyed by name.
 */
public class Selector implements Listener
{
	JavaPlugin main;

	String point1selectmessage = ChatColor.AQUA.toString()+"Point 1 Selected";
	String point2selectmessage = ChatColor.AQUA.toString()+"Point 2 Selected";
	String pointselectcancelledmessage = ChatColor.RED.toString()+"Your point selection has been cancelled";
	String blocknottheremessage = ChatColor.RED.toString()+"That block is too far away or not there";

	String permission = "";

	/**
	 * Item type id compared against the item in hand; the constructor overwrites it.
	 */
	int selector = 280;

	HashMap<String,Selection> selections = new HashMap<String,Selection>();

	ArrayList<SelectionListener> selectionListeners = new ArrayList<SelectionListener>();

	/**
	 * Creates a Selector class.
	 * 
	 * @param main
	 *            Plugin which is using this class.
	 * @param selectid
	 *            TypeId of the material to be used as the point selector.
	 */
	public Selector(JavaPlugin main, int selectid)
	{
		selector = selectid;
		this.main = main;
	}

	/**
	 * Registers a new selection listener
	 * 
	 * @param listener
	 *            Must extend the Selection listener class
	 */
	public void registerSelectionListener(SelectionListener listener)
	{
		selectionListeners.add(listener);
	}

	/**
	 * Changes the message displayed when selection is cancelled
	 * 
	 * @param message
	 *            the new message to display
	 */
	public void setPointSelectCancelledMessage(String message)
	{
		pointselectcancelledmessage = message;
	}

	/**
	 * Changes the message displayed when destination is not reachable or not
	 * there
	 * 
	 * @param message
	 *            the new message to display
	 */
	public void setBlockNotThereMessage(String message)
	{
		blocknottheremessage = message;
	}

	/**
	 * Changes the message displayed when point2 is selected
	 * 
	 * @param message
	 *            the new message to display
	 */
	public void setPoint2SelectMessage(String message)
	{
		point2selectmessage = message;
	}

	/**
	 * Changes the message displayed when point1 is selected
	 * 
	 * @param message
	 *            the new message to display
	 */
	public void setPoint1SelectMessage(String message)
	{
		point1selectmessage = message;
	}

	/**
	 * Sets the permission node for selecting points
	 * 
	 * @param permisson
	 *            Permission node, type empty string for no permission required
	 */
	public void setPermissionNode(String permisson)
	{
		permission = permisson;
	}

	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent e)
	{
		Player p = e.getPlayer();
		// Fetching here creates and stores a selection for every interacting player, even one
		// without the item or permission.
		Selection s = getSelection(p.getName());
		// An empty permission string means no permission is needed.
		if (permission.equals("") || p.hasPermission(permission))
		{
			if (p.getItemInHand().getTypeId() == selector)
			{
				// Left click sets point 1 and right click sets point 2, whether on a block or in
				// the air.
				if (e.getAction() == Action.LEFT_CLICK_BLOCK)
				{
					Location loc = e.getClickedBlock().getLocation();
					s.setPoint1(loc);
					PlayerSelectPointEvent event = new PlayerSelectPointEvent(
							p, 1, s);
					distributeEvent(event);
				}
				else if (e.getAction() == Action.RIGHT_CLICK_BLOCK)
				{
					Location loc = e.getClickedBlock().getLocation();
					s.setPoint2(loc);
					PlayerSelectPointEvent event = new PlayerSelectPointEvent(
							p, 2, s);
					distributeEvent(event);
				}
				else if (e.getAction() == Action.LEFT_CLICK_AIR)
				{
					@SuppressWarnings("deprecation")
					Block block = p.getTargetBlock(null, 80);
					if (block != null && block.getTypeId() != 0)
					{
						s.setPoint1(block.getLocation());
						PlayerSelectPointEvent event = new PlayerSelectPointEvent(
								p, 1, s);
						distributeEvent(event);
					}
					else
						p.sendMessage(blocknottheremessage);
				}
				else if (e.getAction() == Action.RIGHT_CLICK_AIR)
				{
					@SuppressWarnings("deprecation")
					Block block = p.getTargetBlock(null, 80);
					if (block != null && block.getTypeId() != 0)
					{
						s.setPoint2(block.getLocation());
						PlayerSelectPointEvent event = new PlayerSelectPointEvent(
								p, 2, s);
						distributeEvent(event);
					}
					else
						p.sendMessage(blocknottheremessage);
				}
			}
		}
	}

	/**
	 * Used to send events
	 * 
	 * @param e
	 *            the PlayerSelectPointEvent to be sent
	 */
	public void distributeEvent(PlayerSelectPointEvent e)
	{
		// Every listener sees the event before cancellation is checked, so any one of them can
		// cancel it.
		for (int i = 0; i < selectionListeners.size(); i++)
		{
			SelectionListener listener = selectionListeners.get(i);

			listener.onPlayerSelectPoint(e);
		}

		Player p = e.getPlayer();

		if (e.isCancelled())
		{
			switch (e.getPoint())
			{
			case 1:
				p.sendMessage(pointselectcancelledmessage);
				// Cancelling clears only the set flag; the coordinates and world stay as written
				// by setPoint1.
				e.getSelection().setP1 = false;
				break;
			case 2:
				p.sendMessage(pointselectcancelledmessage);
				e.getSelection().setP2 = false;
				break;
			// Point numbers other than 1 or 2 produce no message and no change.
			default:
				break;
			}
		}
		else
		{
			switch (e.getPoint())
			{
			case 1:
				p.sendMessage(point1selectmessage);
				break;
			case 2:
				p.sendMessage(point2selectmessage);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Get the selection of a certain player
	 * 
	 * @param id
	 *            the ID of the selection to get (the selection owners username)
	 * @return the selection asked for
	 */
	public Selection getSelection(String id)
	{
		// Always returns a selection, creating and storing an empty one the first time an id is
		// seen.
		Selection s = selections.get(id);
		if (s == null)
		{
			s = new Selection(id);
			selections.put(id, s);
		}
		return s;
	}

	/**
	 * Set point 1 of a selection
	 * 
	 * @param id
	 *            The ID of the selection to alter (the selection owners
	 *            username)
	 * @param p1
	 *            Point1 location to set the selection to
	 */
	public void setPoint1(String id, Location p1)
	{
		Selection s = getSelection(id);
		s.setPoint1(p1);
	}

	/**
	 * Set point 2 of a selection
	 * 
	 * @param id
	 *            The ID of the selection to alter (the selection owners
	 *            username)
	 * @param p2
	 *            Point2 location to set the selection to
	 */
	public void setPoint2(String id, Location p2)
	{
		Selection s = getSelection(id);
		s.setPoint2(p2);
	}
}
