/*
 * Keeps the in-memory state of each FFA arena in static maps keyed by the arena's file name
 * without ".yml". These maps hold the spawn and lobby locations, the decoded inventory and armor,
 * and the UUIDs of the players inside. loadAllArenas reads every YAML file in the plugin's Arenas
 * folder through ArenasFile and fills the location and item maps. addToArena and removeToArena
 * then edit the player lists, and addToArena relies on those maps already being filled. isPlaying
 * and arenaOfPlayer scan every list, and addToArena refuses anyone already playing, so a player
 * sits in at most one list.
 */
package me.TordaBex.FFA.ArenasManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import me.TordaBex.FFA.FFA;
import me.TordaBex.FFA.Files.ArenasFile;
import me.TordaBex.FFA.Utils.ChatSenderMessages;
import me.TordaBex.FFA.Utils.GeneralUtils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class ArenasManager {

	//Using Lists because of we'll add the player to the list when he joins an arena
	public static HashMap<String, List<UUID>> arenasPlayers = new HashMap<>();
	
	/**
	 * Filled by loadAllArenas; addToArena reads this and arenasLobbies to refuse joins when a
	 * world is missing.
	 */
	public static HashMap<String, Location> arenasSpawns = new HashMap<>();
	public static HashMap<String, Location> arenasLobbies = new HashMap<>();
	/**
	 * Item order follows the order of the string list in the arena's YAML file.
	 */
	public static HashMap<String, ItemStack[]> arenasInventories = new HashMap<>();
	/**
	 * One piece per key of the Armor section, in the order the section returns its keys.
	 */
	public static HashMap<String, ItemStack[]> arenasArmors = new HashMap<>();

	/**
	 * Puts entries without clearing the maps first, so a reload overwrites arenas of the same name
	 * and leaves any other entries in place.
	 */
	public static void loadAllArenas(Plugin plugin) {
		ChatSenderMessages.sendMessageToConsole("&e[FFA Arenas] &aLooking for valid arenas...");
		File[] folder = new File(plugin.getDataFolder().getAbsolutePath()
				+ File.separator + "Arenas").listFiles();
		// An empty folder ends the scan after the console notice, and the maps stay as they were.
		if (folder.length <= 0) {
			ChatSenderMessages.sendMessageToConsole("&e[FFA Arenas] &cNo valid arenas were found");
			return;
		}
		
		for (File f : folder) {
			
			// Only names containing ".yml" count as arenas; "castle.yml", for example, becomes the
			// arena name "castle".
			if (!f.getName().contains(".yml")) continue;
			YamlConfiguration arena = ArenasFile.obtenerArena(plugin,
					f.getName().replace(".yml", ""));
			
			if (arena == null) continue;
			
			//GetLocations
			Location spawn = new Location(
					Bukkit.getWorld(arena.getString("Locations.Spawn.World")),
					arena.getDouble("Locations.Spawn.X"),
					arena.getDouble("Locations.Spawn.Y"),
					arena.getDouble("Locations.Spawn.Z"),
					(float) arena.getDouble("Locations.Spawn.Yaw"),
					(float) arena.getDouble("Locations.Spawn.Pitch"));

			Location lobby = new Location(
					Bukkit.getWorld(arena.getString("Locations.Lobby.World")),
					arena.getDouble("Locations.Lobby.X"),
					arena.getDouble("Locations.Lobby.Y"),
					arena.getDouble("Locations.Lobby.Z"),
					(float) arena.getDouble("Locations.Lobby.Yaw"),
					(float) arena.getDouble("Locations.Lobby.Pitch"));

			//GetInventory
			ArrayList<ItemStack> preInv = new ArrayList<>();
			for (String i : arena.getStringList("Inventory.UseCustomInventory.Items")) {
				preInv.add(GeneralUtils.itemStackDecoder(i, f.getName().replace(".yml", "")));
			}

			//GetArmor
			ArrayList<ItemStack> preArmor = new ArrayList<>();
			// Each key under the Armor section holds one encoded item string, which the next line
			// reads by its full path.
			for (String i : arena.getConfigurationSection("Inventory.UseCustomInventory.Armor").getKeys(false)) {
				String armor = arena.getString("Inventory.UseCustomInventory.Armor." + i);
				preArmor.add(GeneralUtils.itemStackDecoder(armor, f.getName().replace(".yml", "")));
			}

			arenasSpawns.put(f.getName().replace(".yml", ""), spawn);
			arenasLobbies.put(f.getName().replace(".yml", ""), lobby);
			arenasInventories.put(f.getName().replace(".yml", ""), preInv.toArray(new ItemStack[0]));
			arenasArmors.put(f.getName().replace(".yml", ""), preArmor.toArray(new ItemStack[0]));
		}
		ChatSenderMessages.sendMessageToConsole("&e[FFA Arenas] &6(" + arenasSpawns.size() + ") &aArenas successfully registered");
	}

	/**
	 * Returns true only when the arena file exists, the player is in no arena, and both spawn and
	 * lobby have a world. The UUID is then appended, and the list is created on the first join. No
	 * teleport happens here; the caller does that.
	 */
	public static boolean addToArena(Player p, String arenaName) {
		if (ArenasFile.obtenerArena(FFA.main, arenaName) != null) {
			if (isPlaying(p)) return false;

			// Check for Spawn and Lobby world
			if (arenasSpawns.get(arenaName).getWorld() == null
					|| arenasLobbies.get(arenaName).getWorld() == null
					|| arenasSpawns.get(arenaName).getWorld().getName().equalsIgnoreCase("Null")
					|| arenasLobbies.get(arenaName).getWorld().getName().equalsIgnoreCase("Null")) {
				ChatSenderMessages.sendMessageToPlayer(p, "&c&lA spawn and lobby point has not been placed for this arena");
				return false;
			}
			
			if (arenasPlayers.get(arenaName) == null) {
				List<UUID> playersUUID = new ArrayList<UUID>();
				playersUUID.add(p.getUniqueId());
				arenasPlayers.put(arenaName, playersUUID);
			} else arenasPlayers.get(arenaName).add(p.getUniqueId());
			
			return true;
		}
		return false;
	}

	/**
	 * Succeeds when the arena exists and the player is in any arena, but it removes only from
	 * arenaName's list, so callers pass the result of arenaOfPlayer.
	 */
	public static boolean removeToArena(Player p, String arenaName) {
		if (ArenasFile.obtenerArena(FFA.main, arenaName) != null) {
			if(!isPlaying(p)) return false; 
			
			arenasPlayers.get(arenaName).remove(p.getUniqueId());
			return true;
		}
		return false;
	}

	/**
	 * Linear scan over every arena's list on each call.
	 */
	public static boolean isPlaying(Player p) {
		for(String key: arenasPlayers.keySet()) {
			for(UUID id: arenasPlayers.get(key)) {
				if(p.getUniqueId().equals(id)) return true;
			}
		}
		return false;
	}

	/**
	 * Returns the first arena whose list holds the player, or null when none does.
	 */
	public static String arenaOfPlayer(Player p) {
		for(String key: arenasPlayers.keySet()) {
			for(UUID id: arenasPlayers.get(key)) {
				if(p.getUniqueId().equals(id)) return key;
			}
		}
		return null;
	}
	
	/**
	 * Reads the arena file on each call instead of the cached maps.
	 */
	public static boolean showEnchants(String arena) {
		return ArenasFile.obtenerArena(FFA.main, arena).getBoolean("Inventory.UseCustomInventory.ShowEnchants");
	}
	
	/**
	 * Resolves the player's arena first, so the player must be in one when this is called.
	 */
	public static boolean useCustomInventory(Player player) {
		return ArenasFile.obtenerArena(FFA.main, arenaOfPlayer(player)).getBoolean("Inventory.UseCustomInventory.Enable");
	}

}
