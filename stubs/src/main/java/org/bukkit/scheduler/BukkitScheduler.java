/* Stand-in for Bukkit's BukkitScheduler: sync tasks counted in ticks, 20 a second. */
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {
	int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay);

	int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period);

	void cancelTasks(Plugin plugin);
}
