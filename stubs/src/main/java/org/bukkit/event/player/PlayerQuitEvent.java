package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** Stand-in: a player is leaving the server. */
public class PlayerQuitEvent extends PlayerEvent {
    public PlayerQuitEvent(Player player) { super(player); }

}
