/* Stand-in for Bukkit's Fish projectile (a fishing hook). */
package org.bukkit.entity;

public interface Fish extends Projectile {
}
