/* Stand-in for Bukkit's Sound: the sounds GunGame plays. */
package org.bukkit;

public enum Sound {
	CLICK
}
