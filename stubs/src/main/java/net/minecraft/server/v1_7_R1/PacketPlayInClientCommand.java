/* Stand-in for Minecraft 1.7.2's client command packet. */
package net.minecraft.server.v1_7_R1;

public class PacketPlayInClientCommand {
	final EnumClientCommand command;

	public PacketPlayInClientCommand(EnumClientCommand command) {
		this.command = command;
	}
}
