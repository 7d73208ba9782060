// Stand-in for the server API's Event. Here every event can be cancelled, so that the console can
// tell for each whether it went through.
package org.bukkit.event;

public abstract class Event {

	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
