/* Stand-in for Bukkit's Snowball projectile. */
package org.bukkit.entity;

public interface Snowball extends Projectile {
}
