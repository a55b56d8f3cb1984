/*
 * Creates, reads, rewrites and deletes one YAML file per arena under the plugin's data folder in
 * an Arenas subfolder, named after the arena plus ".yml". Every method rebuilds the same path from
 * the arena name and checks whether the file exists before acting. No configuration is cached, so
 * each call reads from disk or writes to disk. checkFolder should run before createArena, because
 * createNewFile does not create a missing parent folder.
 */
package me.TordaBex.FFA.Files;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import me.TordaBex.FFA.FFA;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class ArenasFile {

	public static void checkFolder(Plugin plugin){
		File pre = new File(plugin.getDataFolder(), "/Arenas");
		if (!pre.exists()){
			pre.mkdirs();
		}
	}
	/**
	 * Returns true only when the file did not exist and was created and filled with defaults. It
	 * returns false when an arena of that name already exists or when writing fails.
	 */
	public static boolean createArena(Plugin plugin, String nombreDeLaArena){
		File file = new File(plugin.getDataFolder()+"/Arenas", nombreDeLaArena + ".yml");
		if (!file.exists()){
			try {
				file.createNewFile();
				YamlConfiguration yaml = YamlConfiguration.loadConfiguration(file);
				// Both locations start at zero coordinates with the text "Null" as the world name.
				yaml.set("Locations.Spawn.X", 0.0);
				yaml.set("Locations.Spawn.Y", 0.0);
				yaml.set("Locations.Spawn.Z", 0.0);
				yaml.set("Locations.Spawn.Pitch", 0.0);
				yaml.set("Locations.Spawn.Yaw", 0.0);
				yaml.set("Locations.Spawn.World", "Null");
				yaml.set("Locations.Lobby.X", 0.0);
				yaml.set("Locations.Lobby.Y", 0.0);
				yaml.set("Locations.Lobby.Z", 0.0);
				yaml.set("Locations.Lobby.Pitch", 0.0);
				yaml.set("Locations.Lobby.Yaw", 0.0);
				yaml.set("Locations.Lobby.World", "Null");
				
				yaml.set("Inventory.UseCustomInventory.Enable", true);
				yaml.set("Inventory.UseCustomInventory.ShowEnchants", true);
				// Each item is one string of semicolon-separated fields. Entries have three to
				// five fields; for example, "COOKED_BEEF;64;&aFFA" has three.
				yaml.set("Inventory.UseCustomInventory.Items", Arrays.asList(
						"IRON_SWORD;1;&aFFA;&cExample%n%&aText%n%&aFFA;DAMAGE_ALL-1",
						"BOW;1;&aFFA;&aFFA;ARROW_INFINITE,ARROW_KNOCKBACK-2",
						"FISHING_ROD;1;&aFFA;&aFFA;DURABILITY",
						"COOKED_BEEF;64;&aFFA",
						"GOLDEN_APPLE;6;&aFFA",
						"GLASS;16;&aFFA",
						"WOOD;64;&aFFA",
						"ARROW;1;&aFFA"
				));
				yaml.set("Inventory.UseCustomInventory.Armor.Boots", "IRON_BOOTS;1;&eFFA;&eFFA Boots;DURABILITY");
				yaml.set("Inventory.UseCustomInventory.Armor.Leggings", "IRON_LEGGINGS;1;&eFFA;&eFFA Leggings;DURABILITY");
				yaml.set("Inventory.UseCustomInventory.Armor.Chestplate", "IRON_CHESTPLATE;1;&eFFA;&eFFA Chestplate;DURABILITY");
				yaml.set("Inventory.UseCustomInventory.Armor.Helmet", "IRON_HELMET;1;&eFFA;&eFFA Helmet;DURABILITY");

				yaml.save(file);
			} catch (IOException e) {
				// createNewFile has already run at this point, so a file left behind by a failed
				// save makes any later createArena call for the same name return false.
				e.printStackTrace();
				return false;
			}
			return true;
		} else {
			return false;
		}
	}
	/**
	 * Returns true when the file existed before delete was called, and false when there was
	 * nothing to delete.
	 */
	public static boolean deleteArena(Plugin plugin, String nombreDeLaArena){
		File file = new File(plugin.getDataFolder()+"/Arenas", nombreDeLaArena + ".yml");
		if (file.exists()){
			file.delete();
			return true;
		} else {
			return false;
		}
	}
	/**
	 * Parses the file again on each call and returns null for an unknown arena. Changes made to
	 * the returned object stay in memory unless the caller saves them.
	 */
	public static YamlConfiguration obtenerArena(Plugin plugin, String nombreDeLaArena){
		File file = new File(plugin.getDataFolder()+"/Arenas", nombreDeLaArena + ".yml");
		if (!file.exists()){
			return null;
		} else {
			return YamlConfiguration.loadConfiguration(file);
		}
	}
	public static YamlConfiguration reloadArena(Plugin plugin, String nombreDeLaArena){
		File file = new File(plugin.getDataFolder()+"/Arenas", nombreDeLaArena + ".yml");
		if (!file.exists()){
			return null;
		} else {
			// Loading, saving and loading again rewrites the file in the library's own YAML layout
			// and returns a freshly parsed copy. It returns null if the arena is missing or the
			// save fails.
			try {
				YamlConfiguration yaml = YamlConfiguration.loadConfiguration(file);
				yaml.save(file);
				yaml = YamlConfiguration.loadConfiguration(file);
				return yaml;
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}
	}
	
	/**
	 * Resolves the folder through FFA.main instead of a Plugin argument. Each call reads the file,
	 * sets one path and saves, so configurations obtained earlier do not see the change.
	 */
	public static boolean setData(String nombreDeLaArena, String path, Object obj){
		File file = new File(FFA.main.getDataFolder()+"/Arenas", nombreDeLaArena + ".yml");
		if (!file.exists()){
			return false;
		} else {
			YamlConfiguration yaml = YamlConfiguration.loadConfiguration(file);
			yaml.set(path, obj);
			try{
				yaml.save(file);
			} catch(Exception err){
				err.printStackTrace();
				return false;
			}
			return true;
		}

	}
}
