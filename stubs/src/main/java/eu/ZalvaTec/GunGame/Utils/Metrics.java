/* Stand-in for the MCStats plugin-metrics client: its server can't be had, so start() sends nothing and only says so. */
package eu.ZalvaTec.GunGame.Utils;

import java.io.IOException;

import org.bukkit.plugin.Plugin;

public class Metrics {

	public Metrics(Plugin plugin) throws IOException {
	}

	public boolean start() {
		System.out.println("[Metrics] stand-in started: no statistics are sent");
		return true;
	}
}
