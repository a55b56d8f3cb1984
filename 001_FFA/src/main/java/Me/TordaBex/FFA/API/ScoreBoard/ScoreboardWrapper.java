package Me.TordaBex.FFA.API.ScoreBoard;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

/**
 * A new board whose sidebar shows the lines top-down in the order they are added.
 */
public class ScoreboardWrapper {

    private final Scoreboard scoreboard;
    private final Objective objective;
    private final List<String> lines = new ArrayList<String>();

    public ScoreboardWrapper(String title) {
        scoreboard = Bukkit.getScoreboardManager().getNewScoreboard();
        objective = scoreboard.registerNewObjective("sidebar", "dummy");
        objective.setDisplayName(title);
        objective.setDisplaySlot(DisplaySlot.SIDEBAR);
    }

    /**
     * The sidebar keeps one score per text, so a text already shown gets a reset code added to
     * show as a line of its own. Scores count down from the top line.
     */
    public void addLine(String text) {
        while (lines.contains(text)) {
            text += "§r";
        }
        lines.add(text);
        for (int i = 0; i < lines.size(); i++) {
            objective.getScore(lines.get(i)).setScore(lines.size() - i);
        }
    }

    public void setLife(boolean life) {
        if (life) {
            Objective health = scoreboard.registerNewObjective("health", "health");
            health.setDisplayName("§c❤");
            health.setDisplaySlot(DisplaySlot.BELOW_NAME);
        }
    }

    public Scoreboard getScoreboard() {
        return scoreboard;
    }
}
