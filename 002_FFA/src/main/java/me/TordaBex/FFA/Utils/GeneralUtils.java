/*
 * Static helpers for players and items: finding an online player by UUID, restoring health, fire
 * and food, stripping inventory, armor and potion effects, and building ItemStacks from
 * semicolon-separated strings with per-arena enchant visibility. getMCVersion, the only instance
 * method, maps the server version string to a number.
 */
package me.TordaBex.FFA.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.TordaBex.FFA.ArenasManager.ArenasManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;

public class GeneralUtils {
	
	public double getMCVersion() {
		if(Bukkit.getVersion().contains("1.7")) {
			return 1.7;
		} else if(Bukkit.getVersion().contains("1.8")) {
			return 1.8;
		} else if(Bukkit.getVersion().contains("1.9")) {
			return 1.9;
		} else if(Bukkit.getVersion().contains("1.10")) {
			return 1.1;
		} else if(Bukkit.getVersion().contains("1.11")) {
			return 1.11;
		} else if(Bukkit.getVersion().contains("1.12")) {
			return 1.12;
		} else if(Bukkit.getVersion().contains("1.13")) {
			return 1.13;
		} else {
			// Returns 0.0 when none of the listed versions appears in the server version string.
			return 0.0;
		}
	}
	
	public static Player getPlayerByUUID(UUID uuid) {
		// Scans the online players one by one and returns null when no online player has the UUID.
		for(Player p : Bukkit.getOnlinePlayers()) {
			if(p.getUniqueId().equals(uuid)) {
				return p;
			}
		}
		return null;
	}
	
	public static void regenerateLifeToPlayer(Player player) {
		player.setHealth(20.0);
		player.setFireTicks(0);
		player.setFoodLevel(20);
	}
	
	public static void clearInventoryOfPlayer(Player p) {
		p.getInventory().clear();
		p.getInventory().setHelmet(new ItemStack(Material.AIR));
		p.getInventory().setChestplate(new ItemStack(Material.AIR));
		p.getInventory().setLeggings(new ItemStack(Material.AIR));
		p.getInventory().setBoots(new ItemStack(Material.AIR));
		for(PotionEffect effect : p.getActivePotionEffects()) {
			p.removePotionEffect(effect.getType());
		}
	}
	
	/**
	 * Builds an item from "material;amount;name;lore(%n% separated);enchant-level,..."
	 */
	public static ItemStack itemStackDecoder(String decoder, String arena) {
		try {
			String[] data = decoder.split(";");
			// Example: DIAMOND_SWORD;2;&bBlade;&7A%n%&7B;DAMAGE_ALL-3,DURABILITY gives two swords
			// named Blade with two lore lines, DAMAGE_ALL at level 3 and DURABILITY at level 1.
			ItemStack item = new ItemStack(Material.getMaterial(data[0]));
			
			if(data.length < 2) {
				item.setAmount(1);
			} else {
				// A non-numeric amount throws NumberFormatException, which the catch below turns
				// into an AIR item.
				item.setAmount(Integer.parseInt(data[1]));
			}
			if(data.length < 3) {
				return item;
			}
			// getItemMeta returns a copy, so each exit below writes it back with setItemMeta.
			ItemMeta meta = item.getItemMeta();
			meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', data[2]));
			if(data.length < 4) {
				item.setItemMeta(meta);
				return item;
			}
			String[] lore = data[3].split("%n%");
			List<String> finalLore = new ArrayList<String>();
			for(String l : lore) {
				finalLore.add(ChatColor.translateAlternateColorCodes('&', l));
			}
			meta.setLore(finalLore);
			if(data.length < 5) {
				item.setItemMeta(meta);
				return item;
			}
			String[] enchants = data[4].split(",");
			for(String enchantsLines : enchants) {
				String[] enchantsAndLevel = enchantsLines.split("-");
				if(enchantsAndLevel.length < 2) {
					// An enchant without a -level part gets level 1, and true lifts the normal
					// maximum level.
					meta.addEnchant(Enchantment.getByName(enchantsAndLevel[0]), 1, true);
				} else {
					meta.addEnchant(Enchantment.getByName(enchantsAndLevel[0]), Integer.parseInt(enchantsAndLevel[1]), true);
				}
			}
			// Only strings with an enchant field reach this check, so the arena's show-enchants
			// setting only hides tooltips on items that have enchants.
			if(!ArenasManager.showEnchants(arena)) {
				meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
			}
			item.setItemMeta(meta);
			return item;
			
		} catch (Exception ex) {
			// Any exception during parsing is logged with its stack trace and an AIR stack is
			// returned, so callers still get an item.
			ChatSenderMessages.sendMessageToConsole("&e[FFA] &c&lERROR: &cProblem when reading a items of inventories.");
			ex.printStackTrace();
			return new ItemStack(Material.AIR);
		}
		
	}
	
}
