/*
 * Keeps one static JDBC connection to a MySQL database, built from the config's DataBase.MySQL
 * settings, and moves per-player stats between the FFA_Stats table and DBTypeManager's maps.
 * createConnection must succeed before any query method runs, because they all use the shared
 * connection field directly; checkTables then creates the table. For each player, playerHaveData
 * decides whether updatePlayerData inserts a zero row, setPlayerData loads the row into the maps,
 * and savePlayerData writes the map values back by UUID. SQL errors are printed and otherwise
 * swallowed.
 */
package me.TordaBex.FFA.DataBase.DBMySQL;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;

import me.TordaBex.FFA.DataBase.DBTypeManager;
import me.TordaBex.FFA.Files.ConfigFile;
import me.TordaBex.FFA.Utils.ChatSenderMessages;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class DBMySQL {

	//DataBase connection settings//
	private static YamlConfiguration config = ConfigFile.getFileConfiguration();
	
	public static String User = config.getString("DataBase.MySQL.User");
	public static String Pass = config.getString("DataBase.MySQL.Pass");
	public static String Host = config.getString("DataBase.MySQL.Host");
	public static int Port = config.getInt("DataBase.MySQL.Port");
	public static String DataBase = config.getString("DataBase.MySQL.DataBase");
	
	public static String Url = "jdbc:mysql://" + Host + ":" + Port + "/" + DataBase;
	
	//Table//
	public static String Table = "FFA_Stats";
	
	//Connection Var//
	public static Connection connection;
	
	public static boolean createConnection() {
		
		
		try {
			
			// Loads the driver class so DriverManager can find it; if the class is absent, false
			// is returned and no connection is attempted.
			Class.forName("com.mysql.jdbc.Driver");
		} catch (ClassNotFoundException e) {
			ChatSenderMessages.sendMessageToConsole("&e[FFA] &cError with jdbc driver");
			e.printStackTrace();
			return false;
		}
		
		try {
			
			// On failure, connection keeps its earlier value, which is null if it was never set,
			// and the false result makes DBTypeManager skip checkTables.
			connection = DriverManager.getConnection(Url, User, Pass);
		} catch (SQLException e) {
			ChatSenderMessages.sendMessageToConsole("&e[FFA] &cError with connection");
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	public static void closeConnection() {
		
		try {
			
			// Null and already-closed connections are skipped, so this can run even when
			// createConnection failed.
			if(connection != null && !connection.isClosed()) {
				
				connection.close();
			}
		} catch (Exception e) {
			ChatSenderMessages.sendMessageToConsole("&e[FFA] &cError with closing connection");
			e.printStackTrace();
		}
	}
	
	public static void checkTables() {
		
		// IF NOT EXISTS lets this run on every start without touching an existing table.
		String sql = "CREATE TABLE IF NOT EXISTS "+ Table + " (Nick varchar(16), UUID char(36), Kills int(16), Deaths int(16), KillStreak int(16));";
		
		try {
			
			PreparedStatement stmt = connection.prepareStatement(sql);
			stmt.executeUpdate();
			stmt.close();
			
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public static boolean playerHaveData(Player player) {
		
		String sql = "SELECT * FROM " + Table + " WHERE UUID = ?";
		
		try {
			
			PreparedStatement stmt = connection.prepareStatement(sql);
			stmt.setString(1, String.valueOf(player.getUniqueId()));
			
			ResultSet result = stmt.executeQuery();
			
			// Any matching row counts, so several rows for one UUID still give true.
			if(result.next()) {
				stmt.close();
				return true;
			} else {
				stmt.close();
				return false;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// A query error also reports false, which makes DBTypeManager insert a new row.
		return false;
	}
	
	public static void updatePlayerData(Player player) {
		
		// Inserts a fresh row with all three counters at zero; it never changes an existing row.
		String sql = "INSERT INTO " + Table + " (Nick, UUID, Kills, Deaths, KillStreak) VALUES (?, ?, '0', '0', '0')";
		
		try {
			PreparedStatement stmt = connection.prepareStatement(sql);
			stmt.setString(1, player.getName());
			stmt.setString(2, String.valueOf(player.getUniqueId()));
			stmt.executeUpdate();
			stmt.close();
			
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public static void setPlayerData(Player player) {
		
		String sql = "SELECT * FROM " + Table + " WHERE UUID = ?";
		
		try {
			
			PreparedStatement stmt = connection.prepareStatement(sql);
			stmt.setString(1, String.valueOf(player.getUniqueId()));
			
			ResultSet result = stmt.executeQuery();
			// With no row, nothing is put in the maps, so later lookups for this player find no
			// entry.
			if(result.next()) {
				
				UUID playerUUID = player.getUniqueId();
				int kills = result.getInt("Kills");
				int deaths = result.getInt("Deaths");
				int killstreak = result.getInt("KillStreak");
				DBTypeManager.playersKills.put(playerUUID, kills);
				DBTypeManager.playersDeaths.put(playerUUID, deaths);
				DBTypeManager.playersKillStreak.put(playerUUID, killstreak);
				// The current streak is not stored in the table and restarts at 0 on every load.
				DBTypeManager.playersCurrentStreak.put(playerUUID, 0);
			}		
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public static void savePlayerData(Player player) {
		
		UUID uuid = player.getUniqueId();
		
		// These unbox map entries, so a player not loaded by setPlayerData throws
		// NullPointerException before any SQL runs.
		int kills = DBTypeManager.playersKills.get(uuid);
		int deaths = DBTypeManager.playersDeaths.get(uuid);
		int killstreak = DBTypeManager.playersKillStreak.get(uuid);

		// Only the three counters are written; Nick keeps the value from the insert.
		String sql = "UPDATE " + Table + " SET Kills = ?, Deaths = ?, KillStreak = ? WHERE UUID = ?";
		
		try {
			
			PreparedStatement stmt = connection.prepareStatement(sql);
			stmt.setInt(1, kills);
			stmt.setInt(2, deaths);
			stmt.setInt(3, killstreak);
			stmt.setString(4, String.valueOf(uuid));
			stmt.executeUpdate();
			stmt.close();
			
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
