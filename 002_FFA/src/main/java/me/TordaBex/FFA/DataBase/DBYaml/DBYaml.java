/*
 * Stores each player's stats under Players.<uuid> in the YAML data file through DBYamlFile and
 * moves them to and from DBTypeManager's maps. playerHaveData decides whether updatePlayerData
 * writes a zero record. setPlayerData then copies the saved counters into the maps, and
 * savePlayerData writes the map values back.
 */
package me.TordaBex.FFA.DataBase.DBYaml;

import java.util.UUID;

import me.TordaBex.FFA.DataBase.DBTypeManager;
import me.TordaBex.FFA.Files.DBYamlFile;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class DBYaml {

	public static boolean playerHaveData(Player player) {
		
		YamlConfiguration data = DBYamlFile.getFileConfiguration();
		
		if(data.getString("Players." + String.valueOf(player.getUniqueId())) != null) {
			return true;
		} else {
			return false;
		}
	}
	
	public static void updatePlayerData(Player player) {
		
		DBYamlFile.setData("Players." + String.valueOf(player.getUniqueId()) + ".Nick", player.getName());
		DBYamlFile.setData("Players." + String.valueOf(player.getUniqueId()) + ".Kills", 0);
		DBYamlFile.setData("Players." + String.valueOf(player.getUniqueId()) + ".Deaths", 0);
		DBYamlFile.setData("Players." + String.valueOf(player.getUniqueId()) + ".KillStreak", 0);
	}
	
	public static void setPlayerData(Player player) {
		
		YamlConfiguration data = DBYamlFile.getFileConfiguration();
		
		UUID playerUUID = player.getUniqueId();
		// getInt gives 0 for a missing path, so an absent counter loads as zero.
		int kills = data.getInt("Players." + playerUUID + ".Kills");
		int deaths = data.getInt("Players." + playerUUID + ".Deaths");
		int killstreak = data.getInt("Players." + playerUUID + ".KillStreak");
		DBTypeManager.playersKills.put(playerUUID, kills);
		DBTypeManager.playersDeaths.put(playerUUID, deaths);
		DBTypeManager.playersKillStreak.put(playerUUID, killstreak);
		// The current streak is not stored in the file and restarts at 0 on every load.
		DBTypeManager.playersCurrentStreak.put(playerUUID, 0);
	}
	
	public static void savePlayerData(Player player) {
		
		UUID uuid = player.getUniqueId();
		
		// Unboxing needs entries put by setPlayerData; a missing one throws NullPointerException
		// before anything is written.
		int kills = DBTypeManager.playersKills.get(uuid);
		int deaths = DBTypeManager.playersDeaths.get(uuid);
		int killstreak = DBTypeManager.playersKillStreak.get(uuid);
		
		// Nick is written only when the record is created, so a later name change is not saved
		// here.
		DBYamlFile.setData("Players." + String.valueOf(player.getUniqueId()) + ".Kills", kills);
		DBYamlFile.setData("Players." + String.valueOf(player.getUniqueId()) + ".Deaths", deaths);
		DBYamlFile.setData("Players." + String.valueOf(player.getUniqueId()) + ".KillStreak", killstreak);
	}
}
