/* Stand-in for Bukkit's static gateway to the running server (GunGame's stand-in server). */
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
	private static Server server;

	/**
	 * Each call replaces the server here, whereas Bukkit throws UnsupportedOperationException once
	 * a server is already set.
	 */
	public static void setServer(Server running) {
		server = running;
	}

	public static Server getServer() {
		return server;
	}

	public static World getWorld(String name) {
		return server.getWorld(name);
	}

	public static Player getPlayer(String name) {
		return server.getPlayer(name);
	}

	public static Player getPlayerExact(String name) {
		return server.getPlayerExact(name);
	}

	public static BukkitScheduler getScheduler() {
		return server.getScheduler();
	}

	public static PluginManager getPluginManager() {
		return server.getPluginManager();
	}

	public static Inventory createInventory(Object owner, int size, String title) {
		return server.createInventory(owner, size, title);
	}
}
