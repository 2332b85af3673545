/*
 * Stand-in for Minecraft 1.7.2's EntityPlayer. It extends the 1.6.4 one only so that one stand-in
 * player can be both versions' CraftPlayer; each version's code reads its own playerConnection.
 */
package net.minecraft.server.v1_7_R1;

public class EntityPlayer extends net.minecraft.server.v1_6_R3.EntityPlayer {
	public PlayerConnection playerConnection;

	public EntityPlayer(Runnable respawn) {
		super(respawn);
		playerConnection = new PlayerConnection(respawn);
	}
}
