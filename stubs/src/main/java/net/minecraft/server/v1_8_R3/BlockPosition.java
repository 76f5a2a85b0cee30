// Stand-in for CraftBukkit/NMS v1_8_R3.
package net.minecraft.server.v1_8_R3;

public class BlockPosition {
	private final int x, y, z;

	public BlockPosition(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public String toString() {
		return x + " " + y + " " + z;
	}
}
