/* Stand-in for CraftBukkit 1.6.4's CraftPlayer: an interface here, so that one stand-in player casts to 1.6 and 1.7 alike. */
package org.bukkit.craftbukkit.v1_6_R3.entity;

import net.minecraft.server.v1_6_R3.EntityPlayer;

public interface CraftPlayer {
	EntityPlayer getHandle();
}
