/* Stand-in for Bukkit's Projectile: it knows who shot it. */
package org.bukkit.entity;

public interface Projectile extends Entity {
	Entity getShooter();
}
