/* Stand-in for the BarAPI plugin: instead of a boss bar over the screen it prints the bar's text when it changes. */
package me.confuser.barapi;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class BarAPI {
	private static final Map<String, String> bars = new HashMap<String, String>();

	public static void setMessage(Player player, String message) {
		if (!message.equals(bars.put(player.getName(), message))) {
			System.out.println("[" + player.getName() + "] bar: " + message);
		}
	}

	public static void removeBar(Player player) {
		if (bars.remove(player.getName()) != null) {
			System.out.println("[" + player.getName() + "] bar removed");
		}
	}
}
