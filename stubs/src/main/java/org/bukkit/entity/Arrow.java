package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Server;

/** Stand-in for Bukkit's Arrow: it knows who shot it. */
public class Arrow extends Entity {
    private final LivingEntity shooter;

    public Arrow(Server server, LivingEntity shooter) { super(server, EntityType.ARROW, "Arrow", shooter.getLocation()); this.shooter = shooter; }

    public LivingEntity getShooter() { return shooter; }
}
