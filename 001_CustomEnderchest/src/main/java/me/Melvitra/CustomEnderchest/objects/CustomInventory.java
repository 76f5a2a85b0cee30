package me.Melvitra.CustomEnderchest.objects;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class CustomInventory {

	private UUID owner;
	private Inventory inv;
	
	/**
	 * @param owner The owner of the inventory
	 * @param inv The instance of the inventory
	 */
	public CustomInventory(UUID owner, Inventory inv){
		this.owner = owner;
		this.inv = inv;
	}

	/**
	 * Check if the player has a higher rank that permits him to access that row
	 * This method is used for cancelling row InventoryClickEvents
	 * 
	 * @param row The row to check permission for
	 * @return Whether the player is permitted to access that row or not
	 */

	public boolean hasRowUnlocked(int row){
		// Rows are zero-based in a 54-slot chest. rows.1 unlocks row 3, rows.2 unlocks rows 3–4,
		// and rows.3 unlocks rows 3–5. Rows 0–2 and any other number are always open.
		Player player = Bukkit.getPlayer(owner);
		if(row == 0) return true;
		// Rows 3–5 call hasPermission, so the owner must be online for them.
		if(row == 5) return player.hasPermission("enderchest.rows.3");
		if(row == 4){
			if(player.hasPermission("enderchest.rows.3")) return true;
			if(player.hasPermission("enderchest.rows.2")) return true;
			return false;
		}
		if(row == 3){
			if(player.hasPermission("enderchest.rows.1")) return true;
			if(player.hasPermission("enderchest.rows.3")) return true;
			if(player.hasPermission("enderchest.rows.2")) return true;
			return false;
		}
		return true;
	}


	public UUID getOwner() {
		return owner;
	}

	public void setOwner(UUID owner) {
		this.owner = owner;
	}

	public Inventory getInv() {
		return inv;
	}

	public void setInv(Inventory inv) {
		this.inv = inv;
	}
	private int boolToInt(boolean bool){
		if(bool) return 1;
		return 0;
	}
}
