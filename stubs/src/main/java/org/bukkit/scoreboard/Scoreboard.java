package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** Stand-in for Bukkit's Scoreboard: objectives by name, each shown in at most one slot. */
public class Scoreboard {
    final Map<String, Objective> objectives = new LinkedHashMap<>();

    /**
     * A null name or criteria is stored here, while Bukkit throws IllegalArgumentException for
     * either.
     */
    public Objective registerNewObjective(String name, String criteria) {
        if (objectives.containsKey(name)) throw new IllegalArgumentException("An objective of name '" + name + "' already exists");
        Objective o = new Objective(this, name, criteria);
        objectives.put(name, o);
        return o;
    }

    public Objective getObjective(DisplaySlot slot) {
        for (Objective o : objectives.values()) if (o.slot == slot) return o;
        return null;
    }

    public Set<String> getEntries() {
        Set<String> entries = new LinkedHashSet<>();
        for (Objective o : objectives.values()) entries.addAll(o.scores.keySet());
        return entries;
    }

    public void resetScores(String entry) { for (Objective o : objectives.values()) o.scores.remove(entry); }
}
