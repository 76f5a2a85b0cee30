// Stand-in for CraftBukkit/NMS v1_8_R3.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutBlockAction {
	private final BlockPosition position;
	private final Block block;
	private final int action, data;

	public PacketPlayOutBlockAction(BlockPosition position, Block block, int action, int data) {
		this.position = position;
		this.block = block;
		this.action = action;
		this.data = data;
	}

	public String toString() {
		return "block action at " + position + ", " + block + ", action " + action + ", data " + data;
	}
}
