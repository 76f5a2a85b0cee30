/*
 * Plugin entry point: on enable it creates the Enderchest handler, registers it for events and
 * loads stored chests from the config, and on disable it writes every chest held in memory back to
 * the config file.
 */
package me.Melvitra.CustomEnderchest;

import java.util.UUID;

import me.Melvitra.CustomEnderchest.objects.Enderchest;

import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

	public Enderchest enderchest;
	
	
	public void onEnable(){
		enderchest = new Enderchest(this);
		getServer().getPluginManager().registerEvents(enderchest, this);
		enderchest.loadInventories();
		getConfig().options().copyDefaults();
		saveDefaultConfig();
		
	}
	
	public void onDisable(){
		// Chests opened and changed while the server runs reach the config file only through this
		// call.
		enderchest.saveInventories();
	}
	
	private void loadData(){
		for(String key : getConfig().getConfigurationSection("").getKeys(false)){
			UUID uuid = UUID.fromString(key);
			int tokens = getConfig().getInt(key);
			
		}
	}
	private void saveData(){
		for(UUID uuid : enderchest.extrainv.keySet()){
			getConfig().set(uuid.toString(), enderchest.extrainv.get(uuid));
		}
	}
	
}
