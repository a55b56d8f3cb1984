package me.TordaBex.FFA.Scoreboard;

import java.util.List;
import java.util.UUID;

import me.TordaBex.FFA.ArenasManager.ArenasManager;
import me.TordaBex.FFA.Utils.ChatSenderMessages;
import me.TordaBex.FFA.Utils.GeneralUtils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

public class ScoreboardManager {

	//Counts the updates, to step through the titles
	private static int updates = 0;

	/**
	 * Every Scoreboard.UpdateTicks ticks the sidebar title steps to the next of Scoreboard.Titles,
	 * and the sidebar of every player in an arena is filled again with Scoreboard.Lines. The task
	 * runs each tick and counts, so a reload that changes UpdateTicks takes effect.
	 */
	public static void executeScoreboard(Plugin plugin) {
		new BukkitRunnable() {
			int ticks = 0;

			public void run() {
				if (++ticks < ScoreboardTexts.scoreboard_UpdateTicks) return;
				ticks = 0;
				updates++;
				for (List<UUID> players : ArenasManager.arenasPlayers.values()) {
					for (UUID uuid : players) {
						Player p = GeneralUtils.getPlayerByUUID(uuid);
						if (p != null) fillSidebar(p);
					}
				}
			}
		}.runTaskTimer(plugin, 1L, 1L);
	}

	/**
	 * Gives the player a new board with an empty sidebar; the task fills its lines.
	 */
	public static void addNewScoreboard(Player player) {
		Scoreboard board = Bukkit.getScoreboardManager().getNewScoreboard();
		Objective sidebar = board.registerNewObjective("FFA", "dummy");
		sidebar.setDisplaySlot(DisplaySlot.SIDEBAR);
		sidebar.setDisplayName(ChatSenderMessages.applyVarFilter(player, title()));
		player.setScoreboard(board);
	}

	private static String title() {
		return ScoreboardTexts.scoreboard_Title.get(updates % ScoreboardTexts.scoreboard_Title.size());
	}

	//The lines get scores from the number of lines down to 1, so they show in the order written
	private static void fillSidebar(Player p) {
		Scoreboard board = p.getScoreboard();
		Objective sidebar = board.getObjective(DisplaySlot.SIDEBAR);
		if (sidebar == null) return;
		for (String entry : board.getEntries()) {
			board.resetScores(entry);
		}
		sidebar.setDisplayName(ChatSenderMessages.applyVarFilter(p, title()));
		List<String> lines = ScoreboardTexts.scoreboard_Lines;
		for (int i = 0; i < lines.size(); i++) {
			sidebar.getScore(ChatSenderMessages.applyVarFilter(p, lines.get(i))).setScore(lines.size() - i);
		}
	}
}
