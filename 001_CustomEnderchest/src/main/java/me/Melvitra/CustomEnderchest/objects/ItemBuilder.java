/*
 * Wraps one ItemStack of a given material so its display name can be set in chained calls, then
 * hands out that same stack.
 */
package me.Melvitra.CustomEnderchest.objects;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemBuilder {

	private ItemStack item;
	
	public ItemBuilder(Material material){
		this.item = new ItemStack(material);
	}
	
	/**
	 * @param name The display name, set through the item's meta
	 */
	public ItemBuilder setName(String name){
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		item.setItemMeta(meta);
		return this;
	}
	
	public ItemStack toItemStack(){
		return item;
	}
}
