package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Server;

/** Stand-in for Bukkit's HumanEntity: only players are human here. */
public class HumanEntity extends LivingEntity {
    public HumanEntity(Server server, String name, Location location) { super(server, EntityType.PLAYER, name, location); }
}
