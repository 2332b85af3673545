/* Stand-in for Bukkit's Server interface: only what the plugin calls. */
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
	World getWorld(String name);

	Player getPlayer(String name);

	Player getPlayerExact(String name);

	BukkitScheduler getScheduler();

	PluginManager getPluginManager();

	Inventory createInventory(Object owner, int size, String title);
}
