// Stand-in for the Bukkit 1.8 API.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;

/** Prints on the console what the player would see and hear. */
public class Player extends OfflinePlayer implements CommandSender, InventoryHolder {
	public final Set<String> permissions = new HashSet<>();
	private InventoryView view;

	public Player(String name) {
		super(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
	}

	/**
	 * Only the names given at join count, whereas Bukkit also honours op status and permission
	 * defaults.
	 */
	public boolean hasPermission(String permission) { return permissions.contains(permission); }
	/**
	 * Always 0 64 0 over AIR, whereas Bukkit gives where the player stands.
	 */
	public Location getLocation() { return new Location(0, 64, 0, Material.AIR); }
	public InventoryView getOpenInventory() { return view; }

	public InventoryView openInventory(Inventory inventory) {
		sendMessage("sees " + inventory);
		return view = new InventoryView(inventory);
	}

	public void closeInventory() throws ReflectiveOperationException {
		Bukkit.server.getPluginManager().callEvent(new InventoryCloseEvent(this, view));
		view = null;
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		sendMessage("hears " + sound);
	}

	public void playNote(Location location, byte instrument, byte note) {
		sendMessage("hears a note at " + location + ": instrument " + instrument + ", note " + note);
	}

	public void sendMessage(String message) {
		Bukkit.server.out.println(getName() + ": " + message);
	}
}
