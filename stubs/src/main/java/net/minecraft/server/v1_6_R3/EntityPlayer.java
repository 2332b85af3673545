/* Stand-in for Minecraft 1.6.4's EntityPlayer: the server-side player with its connection. */
package net.minecraft.server.v1_6_R3;

public class EntityPlayer {
	public PlayerConnection playerConnection;

	public EntityPlayer(Runnable respawn) {
		playerConnection = new PlayerConnection(respawn);
	}
}
