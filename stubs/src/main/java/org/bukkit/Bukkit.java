// Stand-in for the Bukkit 1.8 API.
package org.bukkit;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class Bukkit {
	public static Server server;

	public static Player getPlayer(UUID id) {
		for (Player player : getOnlinePlayers()) if (player.getUniqueId().equals(id)) return player;
		return null;
	}

	public static OfflinePlayer getOfflinePlayer(UUID id) {
		return new OfflinePlayer(id, server.names.get(id));
	}

	public static Collection<CraftPlayer> getOnlinePlayers() {
		return server.players.values();
	}

	public static Inventory createInventory(InventoryHolder holder, int size, String title) {
		// Ignores the holder and accepts any size, whereas Bukkit rejects sizes that are not a
		// multiple of 9.
		return new Inventory(size, title);
	}
}
