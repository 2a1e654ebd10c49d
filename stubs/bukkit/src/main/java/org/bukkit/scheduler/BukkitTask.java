// Stand-in for the Bukkit API's BukkitTask: a scheduled task that can be stopped.
package org.bukkit.scheduler;

public interface BukkitTask {

    void cancel();

    boolean isCancelled();
}
