/* Stand-in for Minecraft 1.6.4's PlayerConnection: it takes a client command packet as if the player had sent it. */
package net.minecraft.server.v1_6_R3;

public class PlayerConnection {
	private final Runnable respawn;

	public PlayerConnection(Runnable respawn) {
		this.respawn = respawn;
	}

	public void a(Packet205ClientCommand packet) {
		if (packet.a == 1) {
			respawn.run();
		}
	}
}
