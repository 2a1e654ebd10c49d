// Stand-in for the Bukkit API's PlayerBedLeaveEvent: a player gets out of a bed.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerBedLeaveEvent {

    private final Player player;

    public PlayerBedLeaveEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
