// Stand-in for the Bukkit API's Server and for the game server itself: its worlds, online players,
// listeners and scheduler ticks, and a console that starts one plug-in and drives it.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerBedEnterEvent;
import org.bukkit.event.player.PlayerBedEnterEvent.BedEnterResult;
import org.bukkit.event.player.PlayerBedLeaveEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.PluginClassLoader;
import org.bukkit.scheduler.BukkitRunnable;

public class Server {

    private final Map<String, World> worlds = new HashMap<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final List<BukkitRunnable> tasks = new ArrayList<>();

    public Server() {
        Bukkit.server = this;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    /**
     * The world of that name, made on first use.
     */
    public World getWorld(String name) {
        return worlds.computeIfAbsent(name, World::new);
    }

    /**
     * Puts the player, made on first use, online in that world.
     */
    public Player join(String name, String world) {
        Player player = players.computeIfAbsent(name, Player::new);
        player.teleport(new Location(getWorld(world)));
        return player;
    }

    public Player getPlayer(String name) {
        Player player = players.get(name);
        if (player == null) {
            throw new IllegalArgumentException("unknown player " + name);
        }
        return player;
    }

    /**
     * Delivers the player's bed entry with that result; whether a listener cancelled it.
     */
    public boolean bed(Player player, BedEnterResult result) throws ReflectiveOperationException {
        PlayerBedEnterEvent event = new PlayerBedEnterEvent(player, result);
        pluginManager.callEvent(event);
        return event.isCancelled();
    }

    public void leave(Player player) throws ReflectiveOperationException {
        pluginManager.callEvent(new PlayerBedLeaveEvent(player));
    }

    public void schedule(BukkitRunnable task) {
        tasks.add(task);
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            for (BukkitRunnable task : new ArrayList<>(tasks)) {
                task.tick();
            }
            tasks.removeIf(BukkitRunnable::isCancelled);
        }
    }

    /**
     * Starts the plug-in jar given as the first argument with plugins/name as its data folder, runs
     * the console commands read from standard input, then disables it.
     */
    public static void main(String[] args) throws Exception {
        Server server = new Server();
        JavaPlugin plugin = PluginClassLoader.enable(server, new File(args[0]), new File("plugins"));
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = console.readLine()) != null && !line.trim().equals("stop");) {
            String[] words = line.trim().split("\\s+");
            try {
                switch (words[0]) {
                    case "join" -> server.join(words[1], words[2]);
                    case "bed" -> System.out.println(server.bed(server.getPlayer(words[1]),
                            words.length > 2 ? BedEnterResult.valueOf(words[2]) : BedEnterResult.OK)
                            ? "bed entry cancelled" : "bed entry not cancelled");
                    case "leave" -> server.leave(server.getPlayer(words[1]));
                    case "gamerule" -> {
                        if (!words[2].equals(GameRule.DO_DAYLIGHT_CYCLE.getName())) {
                            throw new IllegalArgumentException("unknown game rule " + words[2]);
                        }
                        server.getWorld(words[1]).setGameRule(GameRule.DO_DAYLIGHT_CYCLE, Boolean.parseBoolean(words[3]));
                    }
                    case "tick" -> server.tick(Integer.parseInt(words[1]));
                    default -> System.out.println("unknown command: " + line);
                }
            } catch (Exception e) {
                System.out.println("error: " + (e.getCause() != null ? e.getCause() : e));
            }
        }
        plugin.onDisable();
    }
}
