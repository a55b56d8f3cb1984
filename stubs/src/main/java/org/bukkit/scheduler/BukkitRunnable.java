package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * Stand-in for Bukkit's BukkitRunnable: runs on the stand-in server's ticks. A delay of 0 or 1
 * runs on the next tick; a period of 0 runs each tick.
 */
public abstract class BukkitRunnable implements Runnable {
    private long due, period;
    private boolean cancelled;

    public void cancel() { cancelled = true; }

    public BukkitRunnable runTaskLater(Plugin plugin, long delay) { return schedule(delay, -1); }
    public BukkitRunnable runTaskTimer(Plugin plugin, long delay, long period) { return schedule(delay, Math.max(period, 1)); }

    private BukkitRunnable schedule(long delay, long period) {
        this.due = Bukkit.server.tick + Math.max(delay, 1);
        this.period = period;
        Bukkit.server.tasks.add(this);
        return this;
    }

    /** Runs the task if it is due at this tick; false once it is done or cancelled. */
    public boolean runIfDue(long tick) {
        if (!cancelled && due <= tick) {
            due = tick + period;
            run();
            return period > 0 && !cancelled;
        }
        return !cancelled;
    }
}
