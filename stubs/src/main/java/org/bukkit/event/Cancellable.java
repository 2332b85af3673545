/* Stand-in for Bukkit's Cancellable: an event whose action the server leaves undone when cancelled. */
package org.bukkit.event;

public interface Cancellable {
	void setCancelled(boolean cancel);
}
