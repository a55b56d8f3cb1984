/*
 * Stores a player's inventory and armor in two static maps keyed by UUID, and later restores and
 * forgets them. It also hands out the arena's preset items and armor to players who are in an
 * arena that uses a custom inventory. Saving is refused while a save already exists, and restoring
 * is refused when none exists, so the two calls are meant to alternate.
 */
package me.TordaBex.FFA.InventoriesManager;

import java.util.HashMap;
import java.util.UUID;

import me.TordaBex.FFA.ArenasManager.ArenasManager;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class InventoriesManager {
	
	private static HashMap<UUID, ItemStack[]> inventory_Saved = new HashMap<>();
	private static HashMap<UUID, ItemStack[]> armor_Saved = new HashMap<>();
	
	public static boolean saveAllInventoryOfPlayer(Player p){
		if (isSaved(p))
			return false;
		inventory_Saved.put(p.getUniqueId(), p.getInventory().getContents());
		armor_Saved.put(p.getUniqueId(), p.getInventory().getArmorContents());
		return true;
	}
	public static boolean giveAllInventoryOfPlayer(Player p){
		if (!isSaved(p))
			return false;
		// Armor is set after the main contents, so the saved armor arrays end up in the armor
		// slots.
		p.getInventory().setContents(inventory_Saved.get(p.getUniqueId()));
		p.getInventory().setArmorContents(armor_Saved.get(p.getUniqueId()));
		inventory_Saved.remove(p.getUniqueId());
		armor_Saved.remove(p.getUniqueId());
		return true;
	}
	/**
	 * addItem adds to whatever the player already carries, so the inventory should be cleared
	 * first if the arena kit is to replace it. Players who are not in an arena, or whose arena
	 * does not use a custom inventory, receive nothing.
	 */
	public static void giveCustomInventory(Player p){
		if (ArenasManager.isPlaying(p) && ArenasManager.useCustomInventory(p)){
			String arenaName = ArenasManager.arenaOfPlayer(p);
			p.getInventory().addItem(ArenasManager.arenasInventories.get(arenaName));
			p.getInventory().setArmorContents(ArenasManager.arenasArmors.get(arenaName));
		}
	}
	private static boolean isSaved(Player p){
		// Counts as saved if either map holds the UUID.
		if (!inventory_Saved.containsKey(p.getUniqueId()) && !armor_Saved.containsKey(p.getUniqueId())){
			return false;
		}
		return true;
	}
}
