// Stand-in for the Bukkit 1.8 API.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class InventoryCloseEvent extends Event {
	private final Player player;
	private final InventoryView view;

	/**
	 * Bukkit's constructor takes only the view and reads the player from it.
	 */
	public InventoryCloseEvent(Player player, InventoryView view) {
		this.player = player;
		this.view = view;
	}

	public Player getPlayer() { return player; }
	public InventoryView getView() { return view; }
	public Inventory getInventory() { return view.getTopInventory(); }
}
