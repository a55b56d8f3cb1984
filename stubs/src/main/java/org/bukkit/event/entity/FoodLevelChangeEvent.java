package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/** Stand-in: a player's food level is about to change to the level the event holds. */
public class FoodLevelChangeEvent extends Event implements Cancellable {
    private final Entity entity;
    private int level;
    public FoodLevelChangeEvent(Entity entity, int level) { this.entity = entity; this.level = level; }
    public Entity getEntity() { return entity; }
    public int getFoodLevel() { return level; }
    public void setFoodLevel(int level) { this.level = level; }
    private boolean cancelled;
    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancel) { cancelled = cancel; }
}
