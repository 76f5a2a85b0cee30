/*
 * Replaces the vanilla ender chest with a 54-slot chest per player, kept in extrainv under the
 * player's UUID. Right-clicking an ender chest block or running the command opens it, and rows 3
 * to 5 are filled with a named wool item depending on the player's rank permissions. Clicks in
 * rows that hasRowUnlocked refuses are cancelled. On close, the filler items are removed, the
 * inventory is stored in extrainv and the lid animation started on open is reversed.
 * loadInventories and saveInventories move the map to and from the plugin config, with each slot
 * stored under "<uuid>.enderchest.<slot>".
 */
package me.Melvitra.CustomEnderchest.objects;

import java.util.HashMap;
import java.util.UUID;

import me.Melvitra.CustomEnderchest.Main;

import net.minecraft.server.v1_8_R3.BlockPosition;
import net.minecraft.server.v1_8_R3.PacketPlayOutBlockAction;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Enderchest implements Listener, CommandExecutor {

	public Main plugin;
	public Enderchest(Main plugin){
		this.plugin = plugin;
		plugin.getCommand("enderchest").setExecutor(this);
	}
	@EventHandler
	public void onOpenEnderChest(PlayerInteractEvent e){
		Player p = e.getPlayer();
		if(e.getAction() == Action.RIGHT_CLICK_BLOCK){
			if(e.getClickedBlock().getType().equals(Material.ENDER_CHEST)){
				// Cancelling stops the vanilla ender chest from opening, so only the custom
				// inventory is shown.
				e.setCancelled(true);
				Block b = e.getClickedBlock();
				// The lid opens only when a chest will be shown, see openEnderChest.
				if(extrainv.containsKey(p.getUniqueId()) || p.hasPermission("enderchest.rows.default")){
					changeChestState(b.getLocation(), true);
					openEnderChests.put(e.getPlayer().getUniqueId(), b.getLocation());
				}
				openEnderChest(p);
			}
		}
	}
	/**
	 * Rank permissions decide the locked rows: rows.3 locks none, rows.2 locks row 5, rows.1 locks
	 * rows 4 and 5, and no rank locks rows 3 to 5. A player with no stored chest and without
	 * rows.default gets no inventory at all.
	 */
	private void openEnderChest(Player player){
		ItemStack lockedItem = new ItemBuilder(Material.WOOL).setName(applyCC("&cYou need a rank to acces this row!")).toItemStack();

		if(extrainv.containsKey(player.getUniqueId())){
			player.playSound(player.getLocation(), Sound.CHEST_OPEN, 1, 0.8f);
			Inventory inv =  extrainv.get(player.getUniqueId()).getInv();
			if(!player.hasPermission("enderchest.rows.3")){
				if(player.hasPermission("enderchest.rows.2")){
					fillRow(inv,lockedItem, 5);
				}else if (player.hasPermission("enderchest.rows.1")){
					fillRow(inv,lockedItem, 4);
					fillRow(inv,lockedItem, 5);
				}else{
					fillRow(inv,lockedItem, 3);
					fillRow(inv,lockedItem, 4);
					fillRow(inv,lockedItem, 5);
				}
			}
			player.openInventory(inv);
		}else{
			if(player.hasPermission("enderchest.rows.default")){
				// The "'s EnderChest" title is the marker that the click and close handlers look
				// for, so changing it here breaks both.
				Inventory inventory = Bukkit.createInventory(player, 54, player.getName() + "'s EnderChest");
				if(!player.hasPermission("enderchest.rows.3")){
					if(player.hasPermission("enderchest.rows.2")){
						fillRow(inventory,lockedItem, 5);
					}else if (player.hasPermission("enderchest.rows.1")){
						fillRow(inventory,lockedItem, 4);
						fillRow(inventory,lockedItem, 5);
					}else{
						fillRow(inventory,lockedItem, 3);
						fillRow(inventory,lockedItem, 4);
						fillRow(inventory,lockedItem, 5);
					}
				}
				player.openInventory(inventory);
				player.playSound(player.getLocation(), Sound.CHEST_OPEN, 1, 0.8f);
			}
		}
	}
	public String applyCC(String input){
		return ChatColor.translateAlternateColorCodes('&', input);
	}
	/**
	 * Row r covers slots r*9 to r*9+8; for example, row 5 gives counter 45 and endrow 54, filling
	 * slots 45 to 53, the last row of a 54-slot chest.
	 */
	public void fillRow(Inventory inv, ItemStack item, int row){
		int counter = row * 9;
		int endrow = counter + 9;
		while(counter != endrow){
			// Slots that still hold items, such as those stored under a lost rank, are not overwritten.
			if(inv.getItem(counter) == null) inv.setItem(counter, item);
			counter++;
		}
	}
	@EventHandler
	public void cancelInvClick(InventoryClickEvent event){
		if(event.getInventory().getName().contains("'s EnderChest")){
			// A raw slot below the chest size means the click landed in the chest itself rather
			// than in the player's own inventory below it.
			if(event.getRawSlot() < event.getInventory().getSize()) {
				// Slot 40 gives row 4, which hasRowUnlocked allows only with rows.2 or rows.3.
				int row = event.getSlot() / 9;
				Player p = (Player) event.getWhoClicked();
				CustomInventory cInv = extrainv.get(p.getUniqueId());
				// a freshly created chest is not stored until it is closed
				if(cInv == null){
					cInv = new CustomInventory(p.getUniqueId(), event.getInventory());
				}
				if(!cInv.hasRowUnlocked(row)){
					event.setCancelled(true);
				}
			}
		}
	}
	@EventHandler
	public void onMove(InventoryClickEvent e){
		if(e.getClick() == ClickType.SHIFT_LEFT){
			if(e.getCurrentItem()!= null){
				if(e.getCurrentItem().getType() == Material.BARRIER){
					e.setCancelled(true);
				}
			}
		}
	}
	/**
	 * Maps each player to the ender chest block they opened, so the lid can be closed again on
	 * close.
	 */
	public HashMap<UUID, Location> openEnderChests = new HashMap<>();
	@EventHandler
	public void onCloseEnderChest(InventoryCloseEvent event){
		// The title must contain the closing player's own name, so a chest with another player's
		// name in its title is not stored under this player.
		if(event.getView().getTitle().contains(event.getPlayer().getName() + "'s EnderChest")){
			Inventory inventory = event.getInventory();
			// Filler items are matched by the same display name used in openEnderChest and
			// saveInventories; the three strings must stay identical or locked-row wool is kept as
			// a real item.
			for(int slot = 0;slot!=inventory.getSize();slot++){
				ItemStack item = inventory.getItem(slot);
				if(item != null && ! item.getType().equals(Material.AIR)){
					if(item.hasItemMeta()){
						if(item.getItemMeta().hasDisplayName()){
							if(item.getItemMeta().getDisplayName().equalsIgnoreCase(applyCC("&cYou need a rank to acces this row!"))){
								inventory.setItem(slot, new ItemStack(Material.AIR));
							}
						}
					}
				}
			}
			extrainv.put(event.getPlayer().getUniqueId(), new CustomInventory(event.getPlayer().getUniqueId(), inventory));
			// no block location when the chest was opened by command
			Location chestLocation = openEnderChests.get(event.getPlayer().getUniqueId());
			if(chestLocation != null){
				changeChestState(chestLocation, false);
			}
			openEnderChests.remove(event.getPlayer().getUniqueId());
		}
		
	}
	/**
	 * Holds the live inventory instances; the click, close, load and save paths all read or
	 * replace entries here.
	 */
	public HashMap<UUID, CustomInventory> extrainv = new HashMap<>();
	public void loadInventories() {
		// Every top-level config key is parsed as a UUID, and each one is expected to have an
		// "enderchest" section of slot keys.
		for(String uniqueID : plugin.getConfig().getConfigurationSection("").getKeys(false)){
			UUID uuid = UUID.fromString(uniqueID);
			OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(uuid);
			Inventory inv = Bukkit.createInventory(null, 54, offlinePlayer.getName() + "'s EnderChest");
			for(String key : plugin.getConfig().getConfigurationSection(uuid.toString() + ".enderchest").getKeys(false)) {
				ItemStack stack = ItemStack.deserialize(plugin.getConfig().getConfigurationSection(uuid.toString() + ".enderchest." + key).getValues(false));
				// Slot keys are the slot indexes written by saveInventories, parsed back into
				// integers.
				inv.setItem(Integer.parseInt(key), stack);
			}
			extrainv.put(uuid, new CustomInventory(uuid, inv));
		}
	}
	public void saveInventories(){
		for(UUID uuid : extrainv.keySet()){
			// The player's whole entry is cleared first, so slots emptied since the last save are
			// not restored from old data.
			plugin.getConfig().set(uuid.toString(), null);
			Inventory inv = extrainv.get(uuid).getInv();
			for(int i = 0; i < inv.getSize(); i++){
				ItemStack item = inv.getItem(i);
				if(item != null){
					// Filler items are skipped here as well, covering chests that were still open,
					// and so still held wool, when saving ran.
					if(!(item.hasItemMeta()) || !(item.getItemMeta().hasDisplayName()) || !item.getItemMeta().getDisplayName().equalsIgnoreCase(applyCC("&cYou need a rank to acces this row!"))){
						plugin.getConfig().set(uuid + ".enderchest." + i, item.serialize());
					}
				}
			}
		}
		// The file is written once, after every player's entries have been set.
		plugin.saveConfig();

	}
	//EXTRA METHODS
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Only a player has an ender chest to open, so other senders get a message instead.
		if(!(sender instanceof Player)){
			sender.sendMessage("Only players may execute this command!");
			return true;
		}
		Player p = (Player) sender;
		// /enderchest
		if(p.hasPermission("enderchest.use")){
			openEnderChest(p);
			return true;
		}
		// Returning false lets Bukkit show the command's usage message to a player without
		// enderchest.use.
		return false;
	}
    /**
     * Change the chest state, opened or closed
     *
     * @param l The chest to be updated
     * @param open Whether it's opened or not
     */
    public static void changeChestState(Location l, boolean open) {
        // openByte is 1 to show the lid open and 0 to show it closed, and it is sent to every
        // online player so all of them see the same state.
        byte openByte = (byte) (open ? 1 : 0);
        for (Player player : Bukkit.getOnlinePlayers()) {
            player.playNote(l, (byte) 1, openByte);
            BlockPosition blockPosition = new BlockPosition(l.getBlockX(), l.getBlockY(), l.getBlockZ());
            PacketPlayOutBlockAction packet = new PacketPlayOutBlockAction(blockPosition, net.minecraft.server.v1_8_R3.Block.getById(l.getBlock().getTypeId()), 1, openByte);
            ((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
        }
    }

}
