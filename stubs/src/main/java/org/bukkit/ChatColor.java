// Stand-in for the Bukkit 1.8 API.
package org.bukkit;

public class ChatColor {
	public static String translateAlternateColorCodes(char code, String text) {
		return text.replaceAll(code + "(?=(?i)[0-9a-fk-or])", "\u00A7");
	}
}
