// Stand-in for CraftBukkit/NMS v1_8_R3.
package net.minecraft.server.v1_8_R3;

import org.bukkit.Bukkit;

public class PlayerConnection {
	private final String name;

	public PlayerConnection(String name) {
		this.name = name;
	}

	public void sendPacket(PacketPlayOutBlockAction packet) {
		// Prints the packet on the server's output instead of sending it to the client.
		Bukkit.server.out.println(name + ": gets packet: " + packet);
	}
}
