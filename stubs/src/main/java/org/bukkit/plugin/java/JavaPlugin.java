// Stand-in for the Bukkit 1.8 API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
	private Server server;
	private Map<String, Object> description;
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private FileConfiguration config;

	/** The stand-in server hands in plugin.yml before onEnable. */
	public void init(Server server, Map<String, Object> description) {
		this.server = server;
		this.description = description;
	}

	public Server getServer() {
		return server;
	}

	public PluginCommand getCommand(String name) {
		Map<?, ?> declared = (Map<?, ?>) description.get("commands");
		return declared != null && declared.containsKey(name) ? commands.computeIfAbsent(name, key -> new PluginCommand()) : null;
	}

	public FileConfiguration getConfig() {
		// Reads the file alone, whereas Bukkit's getConfig also adds defaults from the embedded
		// config.yml.
		if (config == null) config = FileConfiguration.load(configFile());
		return config;
	}

	public void saveConfig() {
		configFile().getParentFile().mkdirs();
		getConfig().save(configFile());
	}

	/** Copies the embedded config.yml when the file is missing. */
	public void saveDefaultConfig() {
		if (configFile().exists()) return;
		configFile().getParentFile().mkdirs();
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
			if (in == null) throw new IllegalArgumentException("The plug-in holds no config.yml");
			Files.copy(in, configFile().toPath());
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	private File configFile() {
		return new File(server.folder, "plugins/" + description.get("name") + "/config.yml");
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
