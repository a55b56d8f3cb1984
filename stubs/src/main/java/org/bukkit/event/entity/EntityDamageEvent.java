package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/** Stand-in: an entity takes damage; the final damage is the damage, no armour counted. */
public class EntityDamageEvent extends Event implements Cancellable {
    public enum DamageCause { ENTITY_ATTACK, PROJECTILE, FALL, FIRE, FIRE_TICK, LAVA, VOID, SUFFOCATION }

    private final Entity entity;
    private final DamageCause cause;
    /**
     * Fixed once made, while Bukkit's event also lets setDamage change it.
     */
    private final double damage;
    public EntityDamageEvent(Entity entity, DamageCause cause, double damage) { this.entity = entity; this.cause = cause; this.damage = damage; }
    public Entity getEntity() { return entity; }
    public DamageCause getCause() { return cause; }
    public double getFinalDamage() { return damage; }
    private boolean cancelled;
    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancel) { cancelled = cancel; }
}
