// Stand-in for the Bukkit 1.8 API.
package org.bukkit;

import org.bukkit.block.Block;

/** The stand-in's world is only the block that was clicked at this location. */
public class Location {
	private final int x, y, z;
	private final Material type;

	public Location(int x, int y, int z, Material type) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.type = type;
	}

	public int getBlockX() { return x; }
	public int getBlockY() { return y; }
	public int getBlockZ() { return z; }

	public Block getBlock() {
		return new Block(type, this);
	}

	public String toString() {
		return x + " " + y + " " + z;
	}
}
