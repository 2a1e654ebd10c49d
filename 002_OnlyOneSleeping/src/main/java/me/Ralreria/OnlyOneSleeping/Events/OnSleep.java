/*
 * Reacts to players entering and leaving beds. A successful entry raises the shared sleeper count
 * in Main, recomputes how many sleepers are needed and announces it, then starts a Countdown once
 * that threshold is met. Leaving a bed lowers the count and cancels the Countdown if the threshold
 * is no longer met. Failed entries, banned worlds and a disabled daylight cycle get configured
 * messages and may cancel the event; any message equal to the literal text "null" is not sent.
 */
package me.Ralreria.OnlyOneSleeping.Events;

import me.Ralreria.OnlyOneSleeping.Countdown;
import me.Ralreria.OnlyOneSleeping.Main;

import org.bukkit.Bukkit;
import org.bukkit.GameRule;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerBedEnterEvent;
import org.bukkit.event.player.PlayerBedEnterEvent.BedEnterResult;
import org.bukkit.event.player.PlayerBedLeaveEvent;
import org.bukkit.scheduler.BukkitTask;

public class OnSleep implements Listener {

    private final Main plugin;
    /**
     * The countdown last started; a new one starts only once it has been cancelled or has finished.
     */
    BukkitTask task;
    /**
     * Sleepers needed, recomputed on each successful bed entry from that entry's world and read by
     * isMinPlayers and the messages; it stays 0 until the first such entry.
     */
    int per;

    public OnSleep(Main plugin) {
        this.plugin = plugin;
    }
    
    @EventHandler
    public void onSleep(PlayerBedEnterEvent e) {

        Player player = e.getPlayer();

        if (!isWorldBanned(player.getLocation().getWorld())) {
            // Continues when the world's daylight cycle is on, or when the config allows sleeping
            // with it off.
            if ((Main.enableOnGameRule || player.getLocation().getWorld().getGameRuleValue(GameRule.DO_DAYLIGHT_CYCLE))) {
                if (e.getBedEnterResult() == BedEnterResult.OK) {
                    Main.playersSleeping++;

                    // Example: 10 players at playersNeeded 50 gives 10*50/100 = 5, and 3 players
                    // at 50 gives 150/100 = 1 after integer division. A lone player is set to 1
                    // directly, since for example 1*20/100 would give 0.
                    if (playersInWorld(player.getLocation().getWorld()) == 1) {
                        per = 1;
                    } else {
                        per = (playersInWorld(player.getLocation().getWorld()) * Main.playersNeeded) / 100;
                    }
                    
                    // Placeholders %player%, %totalPlayers% and %neededPlayers% are filled in, and
                    // the message goes to each online player whose world is the same World object
                    // as the sleeper's.
                    if (!Main.toAllPlayers.equals("null")) {

                        for (Player player2 : Bukkit.getOnlinePlayers()) {

                            if (player2.getLocation().getWorld() == player.getLocation().getWorld()) {

                                player2.sendMessage(Main.toAllPlayers
                                .replace("%player%", player.getDisplayName())
                                .replace("%totalPlayers%", String.valueOf(Main.playersSleeping))
                                .replace("%neededPlayers%", String.valueOf(per))
                                );

                            }
                        }

                    }

                    if (!Main.toPlayer.equals("null")) {
                        player.sendMessage(Main.toPlayer
                        .replace("%player%", player.getDisplayName())
                        .replace("%totalPlayers%", String.valueOf(Main.playersSleeping))
                        .replace("%neededPlayers%", String.valueOf(per)));
                    }
                    
                    // A new Countdown starts only when none has run yet or the last one was
                    // cancelled, either by onLeave or by itself on finishing; it runs at once and
                    // then every 20 ticks.
                    if (isMinPlayers(player.getLocation().getWorld()) && (task == null || task.isCancelled())) {
                        task = new Countdown(plugin, 3, player.getLocation().getWorld()).runTaskTimer(plugin, 0L, 20L);
                    }
                    
                } else if (e.getBedEnterResult() == BedEnterResult.NOT_POSSIBLE_HERE) {

                    // Here the event is cancelled only inside this check, so with this message set
                    // to "null" nothing below runs and the bed entry is left to the server.
                    if (!Main.notAllowedWorld.equals("null")) {
                        player.sendMessage(Main.notAllowedWorld
                        .replace("%player%", player.getDisplayName())
                        .replace("%totalPlayers%", String.valueOf(Main.playersSleeping))
                        .replace("%neededPlayers%", String.valueOf(per)));

                        // In worlds named as the default Nether or End, enableExplosion true
                        // leaves the event uncancelled so the server's own handling of the bed
                        // goes ahead; in any other world the event is cancelled.
                        if (inNetherOrEnd(player) == true) {
                            if (!Main.enableExplosion) {
                                e.setCancelled(true);
                            }
                        } else {
                            e.setCancelled(true);
                        }
                    }
                    
                } else if (e.getBedEnterResult() == BedEnterResult.NOT_POSSIBLE_NOW) {

                    if (!Main.notPossibleNow.equals("null")) {
                        player.sendMessage(Main.notPossibleNow
                        .replace("%player%", player.getDisplayName())
                        .replace("%totalPlayers%", String.valueOf(Main.playersSleeping))
                        .replace("%neededPlayers%", String.valueOf(per)));
                    }
        
                } else if (e.getBedEnterResult() == BedEnterResult.TOO_FAR_AWAY) {
        
                    if (!Main.tooFarAway.equals("null")) {
                        player.sendMessage(Main.tooFarAway
                        .replace("%player%", player.getDisplayName())
                        .replace("%totalPlayers%", String.valueOf(Main.playersSleeping))
                        .replace("%neededPlayers%", String.valueOf(per)));
                    }

                } else if (e.getBedEnterResult() == BedEnterResult.NOT_SAFE) {

                    if (!Main.monstersNearby.equals("null")) {
                        player.sendMessage(Main.monstersNearby
                        .replace("%player%", player.getDisplayName())
                        .replace("%totalPlayers%", String.valueOf(Main.playersSleeping))
                        .replace("%neededPlayers%", String.valueOf(per)));
                    }

                }
            } else if (!Main.enableOnGameRule && !Main.notAllowedGameRule.equals("null") && !player.getLocation().getWorld().getGameRuleValue(GameRule.DO_DAYLIGHT_CYCLE)) {
                // Reached when the daylight cycle is off and the config does not allow sleeping
                // then; both the message and the cancel depend on that message not being "null".
                player.sendMessage(Main.notAllowedGameRule
                        .replace("%player%", player.getDisplayName())
                        .replace("%totalPlayers%", String.valueOf(Main.playersSleeping))
                        .replace("%neededPlayers%", String.valueOf(per)));
                e.setCancelled(true);
            }
        } else {
            // In a banned world the message is optional, but the cancel rules below apply whether
            // or not it is sent.
            if (!Main.notAllowedWorld.equals("null")) {
                player.sendMessage(Main.notAllowedWorld
                        .replace("%player%", player.getDisplayName())
                        .replace("%totalPlayers%", String.valueOf(Main.playersSleeping))
                        .replace("%neededPlayers%", String.valueOf(per)));
            }

            if (inNetherOrEnd(player) == true) {
                if (!Main.enableExplosion) {
                    e.setCancelled(true);
                }
            } else {
                e.setCancelled(true);
            }
        }
        
    }

    @EventHandler
    public void onLeave(PlayerBedLeaveEvent e) {

        Player player = e.getPlayer();

        // Keeps the shared count from going below zero, for example after a Countdown has already
        // reset it to 0.
        if (Main.playersSleeping != 0) {

            Main.playersSleeping--;

            if (!Main.leftBed.equals("null")) {

                for(Player player2 : Bukkit.getOnlinePlayers()) {
            
                    if(player2.getLocation().getWorld() == player.getLocation().getWorld()) {
            
                        player2.sendMessage(Main.leftBed
                        .replace("%player%", player.getDisplayName())
                        .replace("%totalPlayers%", String.valueOf(Main.playersSleeping))
                        .replace("%neededPlayers%", String.valueOf(per)));
            
                    }
                }
                
            }
            
            // Falling below the threshold stops the countdown, which may never have been started.
            if (!isMinPlayers(player.getWorld()) && task != null) {
                task.cancel();
            }
            
        }
    }
    
    // playersNeeded is a percentage: 0 means one sleeper is enough, a negative value means everyone in the world
    public boolean isMinPlayers(World world) {

        // Example with 4 players in the world: playersNeeded 0 is met by 1 sleeper, a negative
        // value only when the count is exactly 4, and 50 (per 2) from 2 sleepers. The count is
        // server-wide, so sleepers in other worlds add to it.
        if (Main.playersNeeded == 0) {
            
            if (Main.playersSleeping >= 1) {
                return true;
            } else {
                return false;
            }
        } else if (Main.playersNeeded < 0){
            
            if (Main.playersSleeping == playersInWorld(world)) {
                return true;
            } else {
                return false;
            }

        } else {
            if (Main.playersSleeping >= per) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Decides by world name only, matching the default names of the Nether and End worlds; a world
     * of those kinds under another name counts as neither.
     */
    public boolean inNetherOrEnd(Player player) {

        if(player.getLocation().getWorld().getName().equals("world_nether") || player.getLocation().getWorld().getName().equals("world_the_end")) {
            return true;
        } else {
            return false;
        }
        
    }

    /**
     * Exact, case-sensitive match of the world name against the Banned_Worlds list from the
     * config.
     */
    public boolean isWorldBanned(World world) {

        return Main.bannedWorlds.contains(world.getName());

        
    }

    /**
     * Counts online players whose world has the same name as the given one, the sleeper included.
     */
    public int playersInWorld(World world) {

        int contador = 0;
        
        for (Player jogador : Bukkit.getOnlinePlayers()) {
            
            if (jogador.getLocation().getWorld().getName().equals(world.getName())) {
                contador++;
            }

        }

        return contador;
        
    }
    
    
}
