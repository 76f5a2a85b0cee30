// Stand-in for the Bukkit 1.8 API.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
	/** No defaults beside the file. */
	public boolean copyDefaults() {
		return false;
	}
}
