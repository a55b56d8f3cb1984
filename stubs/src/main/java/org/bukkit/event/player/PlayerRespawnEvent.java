package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/** Stand-in: a dead player comes back at the respawn location. */
public class PlayerRespawnEvent extends PlayerEvent {
    private Location respawnLocation;
    public PlayerRespawnEvent(Player player, Location at) { super(player); respawnLocation = at; }
    public Location getRespawnLocation() { return respawnLocation; }
    public void setRespawnLocation(Location at) { respawnLocation = at; }

}
