// Stand-in for the Bukkit 1.8 API.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private final int amount;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public Material getType() { return type; }
	public boolean hasItemMeta() { return meta != null && meta.hasDisplayName(); }
	public void setItemMeta(ItemMeta meta) { this.meta = meta; }

	public ItemMeta getItemMeta() {
		if (meta == null) meta = new ItemMeta();
		return meta;
	}

	/**
	 * Always writes amount and keeps the name flat, whereas Bukkit omits an amount of 1 and nests
	 * the name in meta.
	 */
	public Map<String, Object> serialize() {
		Map<String, Object> values = new LinkedHashMap<>();
		values.put("type", type.name());
		values.put("amount", amount);
		if (hasItemMeta()) values.put("name", meta.getDisplayName());
		return values;
	}

	public static ItemStack deserialize(Map<String, Object> values) {
		ItemStack item = new ItemStack(Material.valueOf((String) values.get("type")), (Integer) values.get("amount"));
		if (values.containsKey("name")) item.getItemMeta().setDisplayName((String) values.get("name"));
		return item;
	}

	public String toString() {
		return type + (amount > 1 ? "*" + amount : "") + (hasItemMeta() ? " '" + meta.getDisplayName() + "'" : "");
	}
}
