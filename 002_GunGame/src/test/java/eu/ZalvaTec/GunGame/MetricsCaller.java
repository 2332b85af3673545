package eu.ZalvaTec.GunGame;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/** Test plugin: another plugin on the same server that looks GunGame up and starts its metrics. */
public class MetricsCaller extends JavaPlugin {
	@Override
	public void onEnable() {
		GunGame gungame = GunGame.getPlugin();
		System.out.println("GunGame.getPlugin() is the loaded GunGame: " + (gungame == Bukkit.getPluginManager().getPlugin("GunGame") && GunGame.shop != null));
		gungame.doMetrics();
	}
}
