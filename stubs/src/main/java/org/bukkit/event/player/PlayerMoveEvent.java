/* Stand-in for Bukkit's PlayerMoveEvent: the player moved. */
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Carries no from or to location and cannot be cancelled, unlike Bukkit's.
 */
public class PlayerMoveEvent extends PlayerEvent {
	public PlayerMoveEvent(Player player) {
		super(player);
	}
}
