// Stand-in for the Bukkit 1.8 API.
package org.bukkit;

public enum Material {
	/**
	 * Holds only eight of Bukkit's materials, so valueOf fails for any other name.
	 */
	AIR(0), STONE(1), WOOL(35), CHEST(54), ENDER_CHEST(130), BARRIER(166), APPLE(260), DIAMOND(264);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
