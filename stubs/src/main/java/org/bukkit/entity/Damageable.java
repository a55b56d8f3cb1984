package org.bukkit.entity;

/** Stand-in for Bukkit's Damageable. */
public interface Damageable {
    double getHealth();
    boolean isDead();
}
