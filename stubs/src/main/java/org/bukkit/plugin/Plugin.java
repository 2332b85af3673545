/* Stand-in for Bukkit's Plugin: what the server enables and disables. */
package org.bukkit.plugin;

public interface Plugin {
	void onEnable();

	void onDisable();
}
