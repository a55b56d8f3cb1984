package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.player.PlayerEvent;

/** Stand-in: a player places a block; the state keeps the type it replaced. */
public class BlockPlaceEvent extends PlayerEvent implements Cancellable {
    private final Block placed;
    private final BlockState replaced;
    /**
     * Has no item in hand or block placed against, which Bukkit's event also gives.
     */
    public BlockPlaceEvent(Player player, Block placed, BlockState replaced) { super(player); this.placed = placed; this.replaced = replaced; }
    public Block getBlockPlaced() { return placed; }
    public BlockState getBlockReplacedState() { return replaced; }
    private boolean cancelled;
    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancel) { cancelled = cancel; }
}
