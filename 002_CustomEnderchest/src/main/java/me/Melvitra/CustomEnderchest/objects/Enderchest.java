/*
 * Replaces the vanilla ender chest with a 54-slot per-player inventory, kept in memory by player
 * UUID and persisted to the plugin config. Right-clicking an ender chest block or running the
 * enderchest command opens the stored inventory, or a new empty one if none exists yet. On close,
 * an inventory whose title contains the player's name plus "'s EnderChest" is stored in extrainv,
 * and openEnderChests records which block to animate shut. Inventories are read by loadInventories
 * at enable and written by saveInventories as slot-keyed serialized item maps.
 */
package me.Melvitra.CustomEnderchest.objects;

import java.util.HashMap;
import java.util.UUID;

import me.Melvitra.CustomEnderchest.Main;

import net.minecraft.server.v1_8_R3.Block;
import net.minecraft.server.v1_8_R3.BlockPosition;
import net.minecraft.server.v1_8_R3.PacketPlayOutBlockAction;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Enderchest implements Listener, CommandExecutor
{
	
	public Main plugin;
	
	public Enderchest(Main plugin)
	{
		this.plugin = plugin;
		// getCommand returns null when the command is not declared in the plugin description, so
		// that declaration is required for construction.
		plugin.getCommand("enderchest").setExecutor(this);
	}

	@EventHandler
	public void onOpenEnderChest(PlayerInteractEvent event)
	{
		if(event.getAction() == Action.RIGHT_CLICK_BLOCK)
		{
			if(event.getClickedBlock().getType() == Material.ENDER_CHEST)
			{
				// Cancelling stops the vanilla ender chest from opening, so only the custom
				// inventory is shown.
				event.setCancelled(true);
				Location location = event.getClickedBlock().getLocation();
				changeChestState(location, true);
				// Remembered so the close handler can send the lid-closing animation for this same
				// block.
				openEnderChests.put(event.getPlayer().getUniqueId(), location);
			}
			else
			{
				return;
			}
			
			Player player = event.getPlayer();
			if(extrainv.containsKey(player.getUniqueId()))
			{
				player.playSound(player.getLocation(), Sound.CHEST_OPEN, 1, 0.8f);
				player.openInventory(extrainv.get(player.getUniqueId()));
			}
			else
			{
				// The close handler matches on this title to store the inventory, so the two
				// strings must stay in sync.
				Inventory inv = Bukkit.createInventory(player, 54, player.getName() + "'s EnderChest");
				player.openInventory(inv);
				player.playSound(player.getLocation(), Sound.CHEST_OPEN, 1, 0.8f);
			}
		}
	}
	
	public HashMap<UUID, Location> openEnderChests = new HashMap<UUID, Location>();
	
	@EventHandler
	public void onCloseEnderChest(InventoryCloseEvent event)
	{
		// Runs for every inventory close; without an entry the lookup is null and no animation is
		// sent.
		Location location = openEnderChests.get(event.getPlayer().getUniqueId());
		if(location != null)
		{
			changeChestState(location, false);
		}
		openEnderChests.remove(event.getPlayer().getUniqueId());
		
		if(event.getView().getTitle().contains(event.getPlayer().getName() + "'s EnderChest"))
		{
			// Storing the Inventory object itself means a freshly created chest becomes the
			// persisted one once it is closed.
			extrainv.put(event.getPlayer().getUniqueId(), event.getInventory());
		}
	}
	
	
	public HashMap<UUID, Inventory> extrainv = new HashMap<UUID, Inventory>();
	
	public void loadInventories()
	{
		// Each top-level config key is expected to be a UUID string; UUID.fromString throws on any
		// other key.
		for(String uuidstring : this.plugin.getConfig().getConfigurationSection("").getKeys(false))
		{
			UUID uuid = UUID.fromString(uuidstring);
			OfflinePlayer player = Bukkit.getOfflinePlayer(uuid);
			Inventory loadedinv = Bukkit.createInventory(null, 54, player.getName() + "'s EnderChest");
			
			// Keys under enderchest are slot indices as written by saveInventories, e.g. key "5"
			// places its item into slot 5.
			for(String itemslot : this.plugin.getConfig().getConfigurationSection(uuidstring + ".enderchest").getKeys(false))
			{
				ItemStack item = ItemStack.deserialize(this.plugin.getConfig().getConfigurationSection(uuidstring + ".enderchest." + itemslot).getValues(false));
				loadedinv.setItem(Integer.parseInt(itemslot), item);
			}
			
			extrainv.put(uuid, loadedinv);
		}
	}
	
	public void saveInventories()
	{
		for(UUID uuid : extrainv.keySet())
		{
			// Clearing the player's whole section first drops slots that were emptied since the
			// last save.
			this.plugin.getConfig().set(uuid.toString(), null);
			Inventory extra = extrainv.get(uuid);
			for(int slot = 0; slot < extra.getSize(); slot++)
			{
				ItemStack item = extra.getItem(slot);
				// Empty slots are skipped, so only occupied slots become keys.
				if(item != null)
				{
					this.plugin.getConfig().set(uuid + ".enderchest." + slot, item.serialize());
				}
			}
		}
		// Writes the config to disk once, after every player's entries are updated.
		this.plugin.saveConfig();
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) 
	{
		if(!(sender instanceof Player))
		{
			sender.sendMessage("Only players may execute this command!");
			return true;
		}
		else
		{
			Player player = (Player) sender;
			
			if(player.hasPermission("enderchest.use"))
			{
				if(extrainv.containsKey(player.getUniqueId()))
				{
					player.openInventory(extrainv.get(player.getUniqueId()));
				}
				else
				{
					Inventory inv = Bukkit.createInventory(player, 54, player.getName() + "'s EnderChest");
					player.openInventory(inv);
				}
				return true;
			}
		}
		// Returning false for players lacking enderchest.use makes Bukkit send the command's usage
		// message.
		return false;
	}
	
	// Sends a block action packet to every online player so the chest lid animates open or closed
	public static void changeChestState(Location loc, boolean open)
	{
		byte dataByte;
		
		// In the block action data, 1 opens the lid and 0 closes it.
		if(open)
			dataByte = 1;
		else 
			dataByte = 0;
		
		for(Player p : Bukkit.getOnlinePlayers())
		{
			p.playNote(loc, (byte) 1, dataByte);
			
			BlockPosition position = new BlockPosition(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ());
			PacketPlayOutBlockAction blockActionPacket = new PacketPlayOutBlockAction(position,
			Block.getById(loc.getBlock().getTypeId()), 1, dataByte);
			
			((CraftPlayer) p).getHandle().playerConnection.sendPacket(blockActionPacket);
		}
	}
}
