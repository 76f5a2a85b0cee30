// Stand-in for the game server: loads the plug-in that plugin.yml names and plays its players
// from console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * A class that plays console lines, whereas Bukkit's Server is an interface with no such method.
 */
public class Server {
	public final File folder;
	public final PrintStream out;
	public final JavaPlugin plugin;
	public final Map<String, CraftPlayer> players = new LinkedHashMap<>();
	/** Every name seen, kept in players.txt for after a restart. */
	final Map<UUID, String> names = new HashMap<>();
	private final File namesFile;
	private final PluginManager pluginManager = new PluginManager();

	public Server(File folder, PrintStream out) throws Exception {
		this.folder = folder;
		this.out = out;
		Bukkit.server = this;
		namesFile = new File(folder, "players.txt");
		if (namesFile.exists()) for (String line : Files.readAllLines(namesFile.toPath())) names.put(UUID.fromString(line.substring(0, 36)), line.substring(37));
		Map<String, Object> description = new Yaml().load(Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
		plugin.init(this, description);
		plugin.onEnable();
		out.println("Enabled " + description.get("name"));
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/** Plays one console line; the README gives their forms. */
	public void handle(String line) throws Exception {
		String[] words = line.trim().split("\\s+");
		CraftPlayer player = players.get(words.length > 1 ? words[1] : "");
		if (words[0].equals("join")) {
			player = new CraftPlayer(words[1]);
			player.permissions.addAll(Arrays.asList(words).subList(2, words.length));
			players.put(words[1], player);
			if (names.put(player.getUniqueId(), words[1]) == null) Files.write(namesFile.toPath(), Arrays.asList(player.getUniqueId() + " " + words[1]), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
			out.println(words[1] + " joined");
		} else if (words[0].equals("rightclick")) {
			Location location = new Location(Integer.parseInt(words[3]), Integer.parseInt(words[4]), Integer.parseInt(words[5]), Material.valueOf(words[2]));
			PlayerInteractEvent event = new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, location.getBlock());
			pluginManager.callEvent(event);
			if (!event.isCancelled()) player.sendMessage("uses the " + words[2] + " at " + location);
		} else if (words[0].equals("command")) {
			PluginCommand command = plugin.getCommand(words[2]);
			if (command == null) out.println("Unknown command " + words[2]);
			else command.getExecutor().onCommand(player != null ? player : message -> out.println("console: " + message), command, words[2], Arrays.copyOfRange(words, 3, words.length));
		} else if (words[0].equals("click")) {
			Inventory chest = player.getOpenInventory().getTopInventory();
			int slot = Integer.parseInt(words[2]);
			String[] item = words.length > 4 ? words[4].split("\\*") : new String[] {"AIR"};
			ItemStack stack = new ItemStack(Material.valueOf(item[0]), item.length > 1 ? Integer.parseInt(item[1]) : 1);
			// Past the chest, the current item is the typed stack because no player inventory is
			// kept; the game gives the item in that slot.
			InventoryClickEvent event = new InventoryClickEvent(player, slot, ClickType.valueOf(words[3]), slot < chest.getSize() ? chest.getItem(slot) : stack);
			pluginManager.callEvent(event);
			player.sendMessage(event.isCancelled() ? "click cancelled" : "click done");
			// A shift click only empties the chest slot, while the game moves the item into the
			// other inventory.
			if (!event.isCancelled() && slot < chest.getSize()) chest.setItem(slot, event.getClick() == ClickType.SHIFT_LEFT ? null : stack);
		} else if (words[0].equals("close")) {
			player.closeInventory();
		} else if (!words[0].isEmpty()) {
			out.println("Unknown line: " + line);
		}
	}

	public void stop() {
		// Only calls onDisable, whereas a real shutdown also saves worlds and disconnects players.
		plugin.onDisable();
	}

	/** Runs in the folder given, else the working directory, until "stop" or the end of input. */
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File(args.length > 0 ? args[0] : "."), System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			try {
				server.handle(line);
			} catch (Exception e) {
				System.out.println("error: " + (e.getCause() != null ? e.getCause() : e));
			}
		}
		server.stop();
	}
}
