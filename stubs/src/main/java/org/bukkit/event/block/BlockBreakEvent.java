package org.bukkit.event.block;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.player.PlayerEvent;

/** Stand-in: a player breaks a block. */
public class BlockBreakEvent extends PlayerEvent implements Cancellable {
    /**
     * Holds no block, unlike Bukkit's event, which gives getBlock.
     */
    public BlockBreakEvent(Player player) { super(player); }
    private boolean cancelled;
    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancel) { cancelled = cancel; }
}
