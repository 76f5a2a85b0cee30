// Stand-in for the Bukkit 1.8 API.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {
	private final Player player;
	private final int rawSlot;
	private final ClickType click;
	private final ItemStack current;

	public InventoryClickEvent(Player player, int rawSlot, ClickType click, ItemStack current) {
		this.player = player;
		this.rawSlot = rawSlot;
		this.click = click;
		this.current = current;
	}

	public Inventory getInventory() { return player.getOpenInventory().getTopInventory(); }
	public Player getWhoClicked() { return player; }
	public int getRawSlot() { return rawSlot; }
	/**
	 * Just subtracts the chest size, so raw 81 gives 27 where Bukkit maps that hotbar slot to 0.
	 */
	public int getSlot() { return rawSlot < getInventory().getSize() ? rawSlot : rawSlot - getInventory().getSize(); }
	public ClickType getClick() { return click; }
	public ItemStack getCurrentItem() { return current; }
}
