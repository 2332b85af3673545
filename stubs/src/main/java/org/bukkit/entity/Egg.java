/* Stand-in for Bukkit's Egg projectile. */
package org.bukkit.entity;

public interface Egg extends Projectile {
}
