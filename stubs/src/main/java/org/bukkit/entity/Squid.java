package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Server;

/** Stand-in for Bukkit's Squid. */
public class Squid extends LivingEntity {
    /**
     * Bukkit's Squid is an interface spawned through a world; here it is built directly.
     */
    public Squid(Server server, Location at) { super(server, EntityType.SQUID, "Squid", at.clone()); }
}
