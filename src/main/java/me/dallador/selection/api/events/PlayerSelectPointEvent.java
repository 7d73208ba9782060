package me.dallador.selection.api.events;

import me.dallador.selection.api.Selection;

import org.bukkit.entity.Player;

/**
 * A point that a player selected, handed by the Selector to each SelectionListener; a listener
 * that cancels it takes the point back.
 */
public class PlayerSelectPointEvent
{
	Player player;

	int point;

	Selection selection;

	/**
	 * Starts false and holds whatever the last setCancelled call set, so a later listener can undo
	 * an earlier one's cancel.
	 */
	boolean cancelled = false;

	public PlayerSelectPointEvent(Player player, int point, Selection selection)
	{
		this.player = player;
		this.point = point;
		this.selection = selection;
	}

	public Player getPlayer()
	{
		return player;
	}

	/**
	 * 1 or 2, the corner that was set.
	 */
	public int getPoint()
	{
		return point;
	}

	public Selection getSelection()
	{
		return selection;
	}

	public boolean isCancelled()
	{
		return cancelled;
	}

	public void setCancelled(boolean cancelled)
	{
		this.cancelled = cancelled;
	}
}
