package org.bukkit.scoreboard;

/** Stand-in for Bukkit's ScoreboardManager: one main board, and new boards on demand. */
public class ScoreboardManager {
    private final Scoreboard main = new Scoreboard();
    public Scoreboard getMainScoreboard() { return main; }
    public Scoreboard getNewScoreboard() { return new Scoreboard(); }
}
