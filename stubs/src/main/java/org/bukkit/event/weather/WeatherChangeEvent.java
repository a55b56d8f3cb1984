package org.bukkit.event.weather;

import org.bukkit.World;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/** Stand-in: the weather of a world is about to change. */
public class WeatherChangeEvent extends Event implements Cancellable {
    private final World world;
    /**
     * Lacks Bukkit's toWeatherState, so the coming weather is unknown.
     */
    public WeatherChangeEvent(World world) { this.world = world; }
    public World getWorld() { return world; }
    private boolean cancelled;
    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancel) { cancelled = cancel; }
}
