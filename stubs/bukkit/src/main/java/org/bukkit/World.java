// Stand-in for the Bukkit API's World: its time, weather and game rules; it prints each change.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

public class World {

    private final String name;
    private final Map<GameRule<?>, Object> gameRules = new HashMap<>(Map.of(GameRule.DO_DAYLIGHT_CYCLE, true));
    /**
     * The clock stays where it is set: ticks never advance it, unlike a game world, where time
     * moves each tick while doDaylightCycle is on.
     */
    private long time;
    private boolean storm;
    private boolean thundering;

    World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @SuppressWarnings("unchecked")
    public <T> T getGameRuleValue(GameRule<T> rule) {
        return (T) gameRules.get(rule);
    }

    public <T> void setGameRule(GameRule<T> rule, T newValue) {
        gameRules.put(rule, newValue);
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
        System.out.println("[" + name + "] time set to " + time);
    }

    public boolean hasStorm() {
        return storm;
    }

    public void setStorm(boolean hasStorm) {
        storm = hasStorm;
        System.out.println("[" + name + "] storm set to " + hasStorm);
    }

    public boolean isThundering() {
        return thundering;
    }

    public void setThundering(boolean thundering) {
        this.thundering = thundering;
        System.out.println("[" + name + "] thundering set to " + thundering);
    }
}
