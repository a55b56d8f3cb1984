package org.bukkit.event.block;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.player.PlayerEvent;

/** Stand-in: a player writes the four lines of a sign. */
public class SignChangeEvent extends PlayerEvent implements Cancellable {
    /**
     * Public here, while Bukkit keeps the lines private behind getLine, setLine and getLines.
     */
    public final String[] lines;
    public SignChangeEvent(Player player, String[] lines) { super(player); this.lines = lines; }
    public String getLine(int index) { return lines[index]; }
    public void setLine(int index, String line) { lines[index] = line; }
    private boolean cancelled;
    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancel) { cancelled = cancel; }
}
