package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for Bukkit's Objective: a display name, a slot and a score for each entry. */
public class Objective {
    private final Scoreboard board;
    private final String name, criteria;
    private String displayName;
    DisplaySlot slot;
    final Map<String, Integer> scores = new LinkedHashMap<>();

    Objective(Scoreboard board, String name, String criteria) { this.board = board; this.name = name; this.criteria = criteria; displayName = name; }

    public String getCriteria() { return criteria; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }

    public void setDisplaySlot(DisplaySlot slot) {
        for (Objective o : board.objectives.values()) if (o.slot == slot) o.slot = null;
        this.slot = slot;
    }

    public Score getScore(String entry) { return new Score(this, entry); }

    /** The entries as the sidebar shows them: highest score first. */
    public List<String> lines() {
        List<String> lines = new ArrayList<>(scores.keySet());
        lines.sort((a, b) -> scores.get(b) - scores.get(a));
        return lines;
    }
}
