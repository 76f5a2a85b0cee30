// Stand-in for CraftBukkit/NMS v1_8_R3.
package net.minecraft.server.v1_8_R3;

public class Block {
	private final int id;

	private Block(int id) {
		this.id = id;
	}

	public static Block getById(int id) {
		// Makes a new object on each call, while the server's registry gives one shared Block per
		// id.
		return new Block(id);
	}

	public String toString() {
		return "block " + id;
	}
}
