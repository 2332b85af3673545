/* Stand-in for Bukkit's Block: the stand-in world holds only signs, so its state is a Sign. */
package org.bukkit.block;

import org.bukkit.Material;

public interface Block {
	Material getType();

	Sign getState();
}
