/* The stand-in server's scheduler: time passes only when the console waits, 20 ticks a second. */
package standin;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;

public class StandInScheduler implements BukkitScheduler {
	private final Map<Integer, long[]> times = new TreeMap<Integer, long[]>();
	private final Map<Integer, Runnable> tasks = new TreeMap<Integer, Runnable>();
	private final Map<Integer, Plugin> owners = new TreeMap<Integer, Plugin>();
	private long tick;
	private int nextId = 1;

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		return scheduleSyncRepeatingTask(plugin, task, delay, -1);
	}

	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		// A period of zero runs the task only once in this stub, whereas CraftBukkit treats zero
		// as one tick and repeats it.
		times.put(nextId, new long[] {tick + Math.max(1, delay), period});
		tasks.put(nextId, task);
		owners.put(nextId, plugin);
		return nextId++;
	}

	public void cancelTasks(Plugin plugin) {
		for (Integer id : new ArrayList<Integer>(tasks.keySet())) {
			if (owners.get(id) == plugin) {
				times.remove(id);
				tasks.remove(id);
			}
		}
	}

	public void advance(long ticks) {
		for (long end = tick + ticks; tick < end;) {
			tick++;
			for (Integer id : new ArrayList<Integer>(tasks.keySet())) {
				long[] time = times.get(id);
				Runnable task = tasks.get(id);
				if (time == null || time[0] != tick) {
					continue;
				}
				if (time[1] > 0) {
					time[0] += time[1];
				} else {
					times.remove(id);
					tasks.remove(id);
				}
				try {
					task.run();
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
		}
	}
}
