// Stand-in for the Bukkit 1.8 API.
package org.bukkit.inventory;

/**
 * Abstract in Bukkit, which also has a bottom inventory.
 */
public class InventoryView {
	private final Inventory top;

	public InventoryView(Inventory top) {
		this.top = top;
	}

	public Inventory getTopInventory() { return top; }
	public String getTitle() { return top.getName(); }
}
