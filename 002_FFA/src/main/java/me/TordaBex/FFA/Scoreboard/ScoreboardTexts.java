/*
 * Holds the scoreboard refresh interval, title list and line list, read from the scoreboard file
 * when the class first loads; rechargeTexts reads all three again, so callers should read the
 * fields again after a reload instead of keeping old references.
 */
package me.TordaBex.FFA.Scoreboard;

import java.util.List;

import me.TordaBex.FFA.Files.ScoreboardFile;

public class ScoreboardTexts {

	//Scoreboard vars
	public static int scoreboard_UpdateTicks = ScoreboardFile.getFileConfiguration().getInt("Scoreboard.UpdateTicks");
	public static List<String> scoreboard_Title = ScoreboardFile.getFileConfiguration().getStringList("Scoreboard.Titles");
	public static List<String> scoreboard_Lines = ScoreboardFile.getFileConfiguration().getStringList("Scoreboard.Lines");

	//Reloads the scoreboard vars from the file
	public static void rechargeTexts() {
		scoreboard_UpdateTicks = ScoreboardFile.getFileConfiguration().getInt("Scoreboard.UpdateTicks");
		scoreboard_Title = ScoreboardFile.getFileConfiguration().getStringList("Scoreboard.Titles");
		scoreboard_Lines = ScoreboardFile.getFileConfiguration().getStringList("Scoreboard.Lines");
	}
}
