// Stand-in for the Bukkit API's PlayerBedEnterEvent: a player tries to get into a bed.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerBedEnterEvent {

    public enum BedEnterResult {
        OK, NOT_POSSIBLE_HERE, NOT_POSSIBLE_NOW, TOO_FAR_AWAY, NOT_SAFE
    }

    private final Player player;
    private final BedEnterResult bedEnterResult;
    /**
     * Starts false for every result; Bukkit reports a non-OK entry as cancelled by default.
     */
    private boolean cancelled;

    public PlayerBedEnterEvent(Player player, BedEnterResult bedEnterResult) {
        this.player = player;
        this.bedEnterResult = bedEnterResult;
    }

    public Player getPlayer() {
        return player;
    }

    public BedEnterResult getBedEnterResult() {
        return bedEnterResult;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
