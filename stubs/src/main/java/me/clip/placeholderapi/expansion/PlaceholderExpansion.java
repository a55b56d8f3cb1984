package me.clip.placeholderapi.expansion;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.entity.Player;

/** Stand-in for PlaceholderAPI's expansion: register() keeps it under its identifier. */
public abstract class PlaceholderExpansion {
    public abstract String getIdentifier();
    public abstract String getAuthor();
    public abstract String getVersion();
    public abstract String onPlaceholderRequest(Player player, String identifier);

    public boolean persist() { return false; }
    /**
     * Always true here, while PlaceholderAPI's own canRegister checks that the required plug-in is
     * present.
     */
    public boolean canRegister() { return true; }

    public boolean register() {
        if (!canRegister()) return false;
        PlaceholderAPI.expansions.put(getIdentifier().toLowerCase(), this);
        return true;
    }
}
