// Stand-in for the server API's scheduler: runs the BukkitRunnable tasks as ticks are advanced.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

public class BukkitScheduler {

	private final List<BukkitRunnable> tasks = new ArrayList<BukkitRunnable>();
	private long currentTick;
	private int lastTaskId;

	/** A task first runs after its delay, at the next tick at the earliest, then each period. */
	void schedule(BukkitRunnable task, long delay, long period) {
		task.taskId = ++lastTaskId;
		task.nextRun = currentTick + Math.max(1, delay);
		task.period = period;
		tasks.add(task);
	}

	/** Advances the given number of ticks, 20 to a second; a task that throws is reported. */
	public void advance(long ticks) {
		for (long i = 0; i < ticks; i++) {
			currentTick++;
			for (BukkitRunnable task : new ArrayList<BukkitRunnable>(tasks)) {
				if (task.cancelled || task.nextRun > currentTick) continue;
				// Only RuntimeException is caught, so an Error ends the advance; Bukkit logs any
				// Throwable.
				try {
					task.run();
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
				if (task.period > 0) task.nextRun += task.period;
				else task.cancelled = true;
			}
			for (int t = tasks.size() - 1; t >= 0; t--) {
				if (tasks.get(t).cancelled) tasks.remove(t);
			}
		}
	}
}
