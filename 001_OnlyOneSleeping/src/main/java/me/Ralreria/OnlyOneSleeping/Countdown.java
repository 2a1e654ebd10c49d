/*
 * A repeating task that, once its counter reaches zero, skips the night in one world. It resets
 * the time-since-rest statistic of each player in OnSleep.players and clears the shared sleep
 * counters in Main and OnSleep. It then sets the world time to 0, stops the weather and cancels
 * itself.
 */
package me.Ralreria.OnlyOneSleeping;

import java.util.ArrayList;

import me.Ralreria.OnlyOneSleeping.Events.OnSleep;

import org.bukkit.Statistic;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Countdown extends BukkitRunnable {
    private int counter;
    private final JavaPlugin plugin;
    private World world;

    public Countdown(JavaPlugin plugin, int counter, World world) {
        // A counter of zero or less would reset the world on the very first run, so it must be
        // positive.
        if (counter <= 0) {
            throw new IllegalArgumentException("counter must be greater than 0");
        }

        this.counter = counter;
        this.plugin = plugin;
        this.world = world;
    }

    @Override
    public void run() {
        if (counter <= 0) {
            for (Player player: OnSleep.players) {
                player.setStatistic(Statistic.TIME_SINCE_REST, 0);
            }

            Main.playersSleeping = 0;
            OnSleep.players = new ArrayList<>();
            OnSleep.alreadySleeping = false;
            this.world.setTime(0);
            this.world.setThundering(false);
            this.world.setStorm(false);
            this.cancel();
            return;
        }

        // OnSleep starts this with 3 and a 20-tick period. Runs at ticks 0, 20 and 40 lower the
        // counter to 0, and the run at tick 60 does the reset.
        counter--;
    }

}
