/*
 * Runs as a repeating scheduler task that counts down, then resets the shared sleeper count, sets
 * the world's time to 0 and clears rain and thunder before cancelling itself.
 */
package me.Ralreria.OnlyOneSleeping;

import org.bukkit.World;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Countdown extends BukkitRunnable {

    private int counter;
    private final JavaPlugin plugin;
    private World world;

    public Countdown(JavaPlugin plugin, int counter, World world) {
        if (counter <= 0) {
            throw new IllegalArgumentException("counter must be greater than 0");
        }
        this.counter = counter;
        this.plugin = plugin;
        this.world = world;
    }

    @Override
    public void run() {
        // With counter 3, the first three runs only decrement and the fourth does the reset, which
        // at OnSleep's 20-tick period is 60 ticks after start.
        if (counter > 0) {
            counter--;
        } else {
            Main.playersSleeping = 0;
            world.setTime(0);
            world.setThundering(false);
            world.setStorm(false);      
            cancel();
        }
    }
}
