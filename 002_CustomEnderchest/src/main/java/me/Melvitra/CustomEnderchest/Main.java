/*
 * Plugin entry point that builds one Enderchest object, registers it for events and has it read
 * saved inventories from the config on enable, then has the same object write them back on
 * disable.
 */
package me.Melvitra.CustomEnderchest;

import java.util.UUID;

import me.Melvitra.CustomEnderchest.objects.Enderchest;

import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener
{

	
	public Enderchest enderchest;
	
	@Override
	public void onEnable() 
	{
		// The constructor also binds the enderchest command, so creating it here wires both
		// command and event handling.
		enderchest = new Enderchest(this);
		this.getServer().getPluginManager().registerEvents(enderchest, this);
		
		enderchest.loadInventories();
		
	}
	
	@Override
	public void onDisable() 
	{
		// saveInventories also calls saveConfig, so nothing else needs flushing on shutdown.
		enderchest.saveInventories();
	}
	
	private void loadData()
	{
		for(String uuidstring : this.getConfig().getConfigurationSection("").getKeys(false))
		{
			UUID uuid = UUID.fromString(uuidstring);
			int filledslots = this.getConfig().getInt(uuidstring);
		}
	}
	
	private void saveData()
	{
		for(UUID uuid : enderchest.extrainv.keySet())
		{
			getConfig().set(uuid.toString(), enderchest.extrainv.get(uuid));
		}
	}

}
