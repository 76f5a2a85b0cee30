// Stand-in for the Bukkit 1.8 API.
package org.bukkit;

import java.util.UUID;

/**
 * OfflinePlayer is an interface in Bukkit, but a class here.
 */
public class OfflinePlayer {
	private final UUID id;
	private final String name;

	public OfflinePlayer(UUID id, String name) {
		this.id = id;
		this.name = name;
	}

	public UUID getUniqueId() { return id; }
	public String getName() { return name; }
}
