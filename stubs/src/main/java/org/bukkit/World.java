/* Stand-in for Bukkit's World interface: only what the plugin calls. */
package org.bukkit;

public interface World {
	String getName();

	boolean createExplosion(double x, double y, double z, float power, boolean setFire, boolean breakBlocks);
}
