package eu.ZalvaTec.GunGame;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/** Test helper: another plugin on the server, whose task prints "[Other] tick" every second. */
public class OtherPlugin extends JavaPlugin {
	@Override
	public void onEnable() {
		// Both the delay and the period are 20 ticks, one second. The tests look for these lines
		// to see that the scheduler still runs.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			public void run() {
				System.out.println("[Other] tick");
			}
		}, 20, 20);
	}
}
