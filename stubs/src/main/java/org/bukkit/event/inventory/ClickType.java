// Stand-in for the Bukkit 1.8 API.
package org.bukkit.event.inventory;

public enum ClickType {
	LEFT, SHIFT_LEFT
}
