/*
 * Builds a per-player scoreboard whose only content is a below-name objective, titled with the
 * Sub-ScoreBoard config text after its placeholders are filled from the player's stats and the
 * in-game player count. update gives the player an empty board and then a freshly built one, so
 * the title shows the current values each time it runs.
 */
package Me.TordaBex.FFA.API.ScoreBoard;

import Me.TordaBex.FFA.API.Configs.ConfigStats;
import Me.TordaBex.FFA.Main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

public class SubScoreBoard {

    private Scoreboard scoreboard;
    private Objective objective;

    /**
     * Empty = " "
     */
    public SubScoreBoard(Plugin plugin, Player p) {
        scoreboard = Bukkit.getScoreboardManager().getNewScoreboard();
        objective = scoreboard.registerNewObjective("subBoard", "dummy");
        objective.setDisplaySlot(DisplaySlot.BELOW_NAME);

        // Stats are read under keys of the form "<uuid>-Stats.<name>"; getInt yields 0 for a
        // missing key, so a player without a stats entry shows zeros.
        int kills = ConfigStats.get().getConfig().getInt(p.getUniqueId() + "-Stats.Kills");
        int deaths = ConfigStats.get().getConfig().getInt(p.getUniqueId() + "-Stats.Deaths");
        int Streak = ConfigStats.get().getConfig().getInt(p.getUniqueId() + "-Stats.Kill-Streak");
        int total_kills = ConfigStats.get().getConfig().getInt(p.getUniqueId() + "-Stats.Total-Kills");
        int total_deaths = ConfigStats.get().getConfig().getInt(p.getUniqueId() + "-Stats.Total-Deaths");
        int highest_kill_streak = ConfigStats.get().getConfig().getInt(p.getUniqueId() + "-Stats.Highest-Kill-Streak");

        String txt = plugin.getConfig().getString("Sub-ScoreBoard");
        // Colour codes are converted first, then each placeholder is replaced; for example
        // "&a%kills% kills" with 4 kills becomes "§a4 kills".
        txt = txt.replace("&", "§").replace("%player%", p.getName()).replace("%empty%", " ").replace("%online-players%", "" + Main.Players_In_Game.size()).replace("%kills%",
                "" + kills).replace("%deaths%", "" + deaths).replace("%kill-streak%", "" + Streak).replace("%total-kills%", "" + total_kills)
                .replace("%total-deaths%", "" + total_deaths).replace("%highest-kill-streak%", "" + highest_kill_streak);

        objective.setDisplayName(txt);

    }

    public Scoreboard getSubBoard() {
        return scoreboard;
    }

    public static void removeScoreBoard(Player p){
        p.setScoreboard(Bukkit.getScoreboardManager().getNewScoreboard());
    }

    public static void update(Plugin plugin, Player p){
        removeScoreBoard(p);
        SubScoreBoard board = new SubScoreBoard(plugin, p);
        p.setScoreboard(board.getSubBoard());
    }

}
