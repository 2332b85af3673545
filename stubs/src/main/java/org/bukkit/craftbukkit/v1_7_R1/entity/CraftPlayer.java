/* Stand-in for CraftBukkit 1.7.2's CraftPlayer: an interface here, so that one stand-in player casts to 1.6 and 1.7 alike. */
package org.bukkit.craftbukkit.v1_7_R1.entity;

import net.minecraft.server.v1_7_R1.EntityPlayer;

public interface CraftPlayer {
	EntityPlayer getHandle();
}
