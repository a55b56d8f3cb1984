/*
 * Sends text to players or the console after translating & color codes, and replaces %...%
 * placeholders with player stats, arena data and database counts. Message lists and applyVarFilter
 * run varFilter before color translation, while sendMessageToPlayer and sendMessageToConsole only
 * translate colors.
 */
package me.TordaBex.FFA.Utils;

import java.text.DecimalFormat;
import java.util.List;

import me.TordaBex.FFA.ArenasManager.ArenasManager;
import me.TordaBex.FFA.DataBase.DBTypeManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class ChatSenderMessages {

	/**
	 * Method to send message to player
	 * @param p
	 * @param msg
	 */
	public static void sendMessageToPlayer(Player p, String msg) {
		p.sendMessage(ChatColor.translateAlternateColorCodes('&', msg));
	}
	
	/**
	 * Method to send message to console
	 * @param msg
	 */
	public static void sendMessageToConsole(String msg) {
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', msg));
		}
	
	/**
	 * Method to send messages to player, with the vars filtered
	 * @param p
	 * @param msg
	 */
	public static void sendMessagesToPlayer(Player p, List<String> msg) {	
		for(String message : msg) {
			// Placeholders are filled before colors are translated, so & codes inside substituted
			// values are translated as well.
			p.sendMessage(ChatColor.translateAlternateColorCodes('&', varFilter(p, message)));
		}
	}
	
	public static String applyVarFilter(Player p, String msg) {	
		return ChatColor.translateAlternateColorCodes('&', varFilter(p, msg));
	}
	
	public static String varFilter(Player p, String msgToFilter) {
		String mFilter = msgToFilter;
		// The pattern '#.00' always prints two decimals and drops a zero integer part: health 20.0
		// becomes 20.00, and a getExp() of 0.5 becomes .50.
		DecimalFormat df = new DecimalFormat("#.00");
		if(mFilter.contains("%player_name%")) {
			mFilter = mFilter.replace("%player_name%", p.getName());
		}
		if(mFilter.contains("%player_xp%")) {
			mFilter = mFilter.replace("%player_xp%", df.format(p.getExp()));
		}
		if(mFilter.contains("%player_level_xp%")) {
			mFilter = mFilter.replace("%player_level_xp%", df.format(p.getLevel()));
		}
		if(mFilter.contains("%player_health%")) {
			mFilter = mFilter.replace("%player_health%", df.format(p.getHealth()));
		}
		if(mFilter.contains("%player_food%")) {
			mFilter = mFilter.replace("%player_food%", df.format(p.getFoodLevel()));
		}
		// Arena placeholders are replaced only while the player is in an arena; otherwise the raw
		// placeholder text stays in the message.
		if(ArenasManager.isPlaying(p) && ArenasManager.arenaOfPlayer(p) != null) {
			if(mFilter.contains("%arena_name%")) {
				mFilter = mFilter.replace("%arena_name%", ArenasManager.arenaOfPlayer(p));
			}
		}
		if(ArenasManager.isPlaying(p) && ArenasManager.arenaOfPlayer(p) != null) {
			if(mFilter.contains("%arena_total_players%")) {
				// Counts the players registered under the player's arena name.
				mFilter = mFilter.replace("%arena_total_players%", String.valueOf(ArenasManager.arenasPlayers.get(ArenasManager.arenaOfPlayer(p)).size()));
			}
		}
		if(mFilter.contains("%arena_world%")) {
			if(ArenasManager.isPlaying(p) && ArenasManager.arenaOfPlayer(p) != null) {
				mFilter = mFilter.replace("%arena_world%", ArenasManager.arenasSpawns.get(ArenasManager.arenaOfPlayer(p)).getWorld().getName());
			}
		}
		// The contains check means database lookups such as getKills run only for placeholders
		// that appear in the message.
		if(mFilter.contains("%kills%")) {
			mFilter = mFilter.replace("%kills%", String.valueOf(DBTypeManager.getKills(p)));
		}
		if(mFilter.contains("%deaths%")) {
			mFilter = mFilter.replace("%deaths%", String.valueOf(DBTypeManager.getDeaths(p)));
		}
		if(mFilter.contains("%kill-streak%")) {
			mFilter = mFilter.replace("%kill-streak%", String.valueOf(DBTypeManager.getKillStreak(p)));
		}
		if(mFilter.contains("%kd%")) {
			// The K/D is an integer: with zero deaths it equals the kill count, which avoids
			// dividing by zero; otherwise the division truncates, so 7 kills and 2 deaths give 3.
			int kd = 0;
			if(DBTypeManager.getDeaths(p) == 0) {
				kd = DBTypeManager.getKills(p);
			} else {
				kd = DBTypeManager.getKills(p) / DBTypeManager.getDeaths(p);
			}
			mFilter = mFilter.replace("%kd%", String.valueOf(kd));
		}
		return mFilter;
	}
	
}
