package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Server;

/** Stand-in for a Bukkit living entity: health of 20 at most, and the player who last hurt it. */
public class LivingEntity extends Entity implements Damageable {
    private double health = 20;
    public Player killer;

    public LivingEntity(Server server, EntityType type, String name, Location location) { super(server, type, name, location); }

    public double getHealth() { return health; }
    public boolean isDead() { return health <= 0; }
    public Player getKiller() { return killer; }

    public void setHealth(double health) {
        if (health < 0 || health > 20) throw new IllegalArgumentException("Health must be between 0 and 20, not " + health);
        this.health = health;
    }
}
