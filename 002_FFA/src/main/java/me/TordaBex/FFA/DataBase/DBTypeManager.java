/*
 * Holds each player's stats in four static maps keyed by UUID and sends loading and saving to the
 * YAML store, the MySQL store, or both, as the config flags select. checkConnections prepares the
 * enabled stores. setPlayerData creates a zero record if one is missing and then fills the maps.
 * updateData changes counters in place. savePlayerData writes the counters out and drops the
 * player's entries. The getters unbox map values, so they need an earlier setPlayerData for that
 * player.
 */
package me.TordaBex.FFA.DataBase;

import java.util.HashMap;
import java.util.UUID;

import me.TordaBex.FFA.DataBase.DBMySQL.DBMySQL;
import me.TordaBex.FFA.DataBase.DBYaml.DBYaml;
import me.TordaBex.FFA.Files.ConfigFile;
import me.TordaBex.FFA.Files.DBYamlFile;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class DBTypeManager {

	/**
	 * Entries exist only between setPlayerData and savePlayerData; the current streak is kept only
	 * here and is never persisted.
	 */
	public static HashMap<UUID, Integer> playersKills = new HashMap<UUID, Integer>();
	public static HashMap<UUID, Integer> playersDeaths = new HashMap<UUID, Integer>();
	public static HashMap<UUID, Integer> playersKillStreak = new HashMap<UUID, Integer>();
	public static HashMap<UUID, Integer> playersCurrentStreak = new HashMap<UUID, Integer>();
	
	private static boolean useYAML = ConfigFile.getFileConfiguration().getBoolean("DataBase.YAML");
	public static boolean useMySQL = ConfigFile.getFileConfiguration().getBoolean("DataBase.MySQL.Enable");
	
	public static void checkConnections(Plugin plugin) {
		
		//YAML DB//
		if(useYAML) {
			DBYamlFile.checkFile(plugin);
		}
		
		//MySQL DB//
		if(useMySQL) {
			boolean connected = DBMySQL.createConnection();
			// A failed connection skips checkTables, which would otherwise run against a null or
			// stale connection.
			if(!connected) return;
			DBMySQL.checkTables();
		}
	}
	
	public static void setPlayerData(Player player) {
	
		//YAML DB//
		if(useYAML) {
			
			if(!(DBYaml.playerHaveData(player))) {
				DBYaml.updatePlayerData(player);
			}

			DBYaml.setPlayerData(player);
		}
	
		//MySQL DB//
		if(useMySQL) {
			
			if(!(DBMySQL.playerHaveData(player))) {
				DBMySQL.updatePlayerData(player);
			}
			
			DBMySQL.setPlayerData(player);
		}
	}
	
	public static void savePlayerData(Player player) {
	
		//YAML DB//
		if(useYAML) {
			DBYaml.savePlayerData(player);
		}
	
		//MySQL DB//
		if(useMySQL) {
			DBMySQL.savePlayerData(player);
		}
		
		// Entries are removed once, after both saves, so each store writes the same values.
		UUID uuid = player.getUniqueId();
		playersKills.remove(uuid);
		playersDeaths.remove(uuid);
		playersKillStreak.remove(uuid);
		playersCurrentStreak.remove(uuid);
	}
	
	public static void updateData(Player player, int kills, int deaths, int killstreak) {
		UUID uuid = player.getUniqueId();
		// replace changes only keys that already exist, so a player who was never loaded stays
		// absent; the current streak is not touched here.
		playersKills.replace(uuid, kills);
		playersDeaths.replace(uuid, deaths);
		playersKillStreak.replace(uuid, killstreak);
	}
	
	public static int getKills(Player player) {
		// Unboxing a missing entry throws NullPointerException, here and in each getter below.
		return playersKills.get(player.getUniqueId());
	}
	
	public static int getDeaths(Player player) {
		return playersDeaths.get(player.getUniqueId());
	}
	
	public static int getKillStreak(Player player) {
		return playersKillStreak.get(player.getUniqueId());
	}
	
	public static int getCurrentStreak(Player player) {
		return playersCurrentStreak.get(player.getUniqueId());
	}
}
