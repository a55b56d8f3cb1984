package org.bukkit.event.player;

import org.bukkit.World;
import org.bukkit.entity.Player;

/** Stand-in: a player was moved into another world. */
public class PlayerChangedWorldEvent extends PlayerEvent {
    public final World from;
    public PlayerChangedWorldEvent(Player player, World from) { super(player); this.from = from; }

}
