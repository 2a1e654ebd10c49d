// Stand-in for the Bukkit API's BukkitRunnable: a task that the server stand-in runs on its ticks.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable, BukkitTask {

    private long ticksLeft;
    private long period;
    private boolean cancelled;

    /**
     * Runs first after delay ticks (0: at the next tick), then every period ticks until cancelled.
     */
    public BukkitTask runTaskTimer(JavaPlugin plugin, long delay, long period) {
        this.ticksLeft = delay;
        this.period = period;
        plugin.getServer().schedule(this);
        return this;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Called by the server on each tick.
     */
    public void tick() {
        if (!cancelled && ticksLeft-- <= 0) {
            ticksLeft = period - 1;
            run();
        }
    }
}
