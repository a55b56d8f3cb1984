package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** Stand-in: a player was moved into another world. */
public class PlayerChangedWorldEvent extends PlayerEvent {
    public PlayerChangedWorldEvent(Player player) { super(player); }

}
