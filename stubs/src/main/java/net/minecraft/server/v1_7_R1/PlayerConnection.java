/* Stand-in for Minecraft 1.7.2's PlayerConnection: it takes a client command packet as if the player had sent it. */
package net.minecraft.server.v1_7_R1;

public class PlayerConnection {
	private final Runnable respawn;

	public PlayerConnection(Runnable respawn) {
		this.respawn = respawn;
	}

	public void a(PacketPlayInClientCommand packet) {
		if (packet.command == EnumClientCommand.PERFORM_RESPAWN) {
			respawn.run();
		}
	}
}
