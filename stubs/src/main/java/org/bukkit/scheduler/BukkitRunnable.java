// Stand-in for the server API's BukkitRunnable: a task that the server's scheduler runs.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

	int taskId = -1;
	long nextRun, period;
	boolean cancelled;

	/**
	 * Scheduling the same task twice is not refused, unlike Bukkit.
	 */
	public void runTaskTimer(Plugin plugin, long delay, long period) {
		Bukkit.getServer().getScheduler().schedule(this, delay, period);
	}

	public void runTaskLater(Plugin plugin, long delay) {
		Bukkit.getServer().getScheduler().schedule(this, delay, 0);
	}

	public int getTaskId() {
		return taskId;
	}

	/** Stops the runs to come. */
	public void cancel() {
		cancelled = true;
	}
}
