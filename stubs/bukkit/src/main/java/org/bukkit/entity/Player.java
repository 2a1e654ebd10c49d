// Stand-in for the Bukkit API's Player: a name, a UUID, a location, the messages it was sent and
// its statistics; it prints each message and statistic change.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Statistic;
import org.bukkit.World;

public class Player {

    private final String name;
    private final UUID uniqueId = UUID.randomUUID();
    private final List<String> messages = new ArrayList<>();
    private final Map<Statistic, Integer> statistics = new EnumMap<>(Statistic.class);
    private Location location;

    public Player(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return name;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public Location getLocation() {
        return location;
    }

    /**
     * Throws NullPointerException until teleport sets a location; a real online player always has
     * one.
     */
    public World getWorld() {
        return location.getWorld();
    }

    public void teleport(Location location) {
        this.location = location;
    }

    public void sendMessage(String message) {
        messages.add(message);
        // Also printed to standard output, which a Bukkit player's sendMessage does not do.
        System.out.println("[to " + name + "] " + message);
    }

    public List<String> getMessages() {
        return messages;
    }

    public int getStatistic(Statistic statistic) {
        return statistics.getOrDefault(statistic, 0);
    }

    public void setStatistic(Statistic statistic, int newValue) {
        statistics.put(statistic, newValue);
        System.out.println("[" + name + "] " + statistic + " set to " + newValue);
    }
}
