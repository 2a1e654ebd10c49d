/*
 * Handles players entering and leaving beds to decide when one world's night is skipped. onSleep
 * rejects banned worlds and worlds with the daylight cycle off. It counts each successful sleeper
 * in the static players list and Main.playersSleeping, works out the needed count per, and starts
 * a Countdown once isMinPlayers holds. onLeave undoes the count and cancels the countdown when the
 * threshold is lost. Countdown clears the same static state after skipping the night. A configured
 * message equal to the string "null" is not sent.
 */
package me.Ralreria.OnlyOneSleeping.Events;

import java.util.ArrayList;
import java.util.List;

import me.Ralreria.OnlyOneSleeping.Countdown;
import me.Ralreria.OnlyOneSleeping.Main;

import org.bukkit.Bukkit;
import org.bukkit.GameRule;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerBedEnterEvent;
import org.bukkit.event.player.PlayerBedLeaveEvent;
import org.bukkit.scheduler.BukkitTask;

public class OnSleep implements Listener {

	private final Main plugin;
	/**
	 * Holds the countdown started by this listener, so that onLeave can cancel it.
	 */
	BukkitTask task;
	/**
	 * Set when a countdown starts and cleared by onLeave or Countdown, so each night starts at
	 * most one countdown.
	 */
	public static boolean alreadySleeping;
	/**
	 * Static so that Countdown can reset these sleepers' statistics and replace the list.
	 */
	public static List<Player> players = new ArrayList<>();
	/**
	 * Sleepers needed, recomputed on each successful bed entry. It is 0 until the first one and
	 * also fills %neededPlayers% in messages.
	 */
	int per;
	
	public OnSleep(Main plugin) {
		this.plugin = plugin;
	}

	@SuppressWarnings("deprecation")

	@EventHandler
	public void onSleep(PlayerBedEnterEvent e) {
		Player player = e.getPlayer();
	
		if (!isWorldBanned(player.getLocation().getWorld())) { // If the player isn't in a banned world
			// With the gamerule option off and the daylight cycle disabled, the player is never
			// counted. Entry is cancelled only when the notAllowedGameRule message is configured.
			if (!Main.enableOnGameRule
					&& !player.getLocation().getWorld().getGameRuleValue(GameRule.DO_DAYLIGHT_CYCLE)) {
				if (!Main.enableOnGameRule && !Main.notAllowedGameRule.equals("null")
						&& !player.getLocation().getWorld().getGameRuleValue(GameRule.DO_DAYLIGHT_CYCLE)) {
					player.sendMessage(Main.notAllowedGameRule.replace("%player%", player.getDisplayName())
							.replace("%totalPlayers%", String.valueOf(Main.playersSleeping))
							.replace("%neededPlayers%", String.valueOf(per)));
					e.setCancelled(true);
				}
			} else {
				// Only a successful bed entry adds to the count.
				if (e.getBedEnterResult() == PlayerBedEnterEvent.BedEnterResult.OK) {

					players.add(player);
					Main.playersSleeping++;
					
					// Outside the one-player case, integer division truncates. For example, 7
					// players at playersNeeded 50 gives 350 / 100 = 3, and 3 players at 20 gives
					// 0.
					if(playersInWorld(player.getLocation().getWorld()) == 1) {
						per = 1;
					}else {
						per = (playersInWorld(player.getLocation().getWorld()) * Main.playersNeeded) / 100;
					}

					if (!Main.toAllPlayers.equals("null")) { // All players get a message only if the player is in the
																// same world

						for (Player p : Bukkit.getOnlinePlayers()) {
							// The message goes only to players whose current world is the
							// sleeper's world.
							if (p.getLocation().getWorld() == player.getLocation().getWorld()) {
								p.sendMessage(Main.toAllPlayers.replace("%player%", player.getDisplayName())
										.replace("%totalPlayers%", String.valueOf(Main.playersSleeping))
										.replace("%neededPlayers%", String.valueOf(per)));
							}
						}

					}

					if (!Main.toPlayer.equals("null")) { // The player gets a message
						player.sendMessage(Main.toPlayer.replace("%player%", player.getDisplayName())
								.replace("%totalPlayers%", String.valueOf(Main.playersSleeping))
								.replace("%neededPlayers%", String.valueOf(per)));
					}

					// The alreadySleeping check keeps later sleepers from starting another
					// countdown once the threshold is met.
					if (isMinPlayers(player.getLocation().getWorld()) && !alreadySleeping) { // It starts the countdown

						alreadySleeping = true;
						// It starts with no delay and repeats every 20 ticks.
						task = new Countdown(plugin, 3, player.getLocation().getWorld()).runTaskTimer(plugin, 0, 20);
					}

				} else { // The player was not allowed to sleep

					switch (e.getBedEnterResult()) {
					case NOT_POSSIBLE_HERE: // Encontrado en el nether o el end
						if (!Main.notAllowedWorld.equals("null")) {
							player.sendMessage(Main.notAllowedWorld.replace("%player%", player.getDisplayName())
									.replace("%totalPlayers%", String.valueOf(Main.playersSleeping))
									.replace("%neededPlayers%", String.valueOf(per)));

							// In the nether or end, entry is allowed only when explosions are
							// enabled. Anywhere else it is always cancelled.
							if (!inNetherOrEnd(player)) {
								e.setCancelled(true);
							} else if (!Main.enableExplosion) {
								e.setCancelled(true);
							}
						}
						break;
					case NOT_POSSIBLE_NOW: // De dia encima de una cama
						if (!Main.notPossibleNow.equals("null")) {
							player.sendMessage(Main.notPossibleNow.replace("%player%", player.getDisplayName())
									.replace("%totalPlayers%", String.valueOf(Main.playersSleeping))
									.replace("%neededPlayers%", String.valueOf(per)));
						}
						break;
					case TOO_FAR_AWAY: // Muy lejos de la cama cuando se intenta dormir directamente
						if (!Main.tooFarAway.equals("null")) {
							player.sendMessage(Main.tooFarAway.replace("%player%", player.getDisplayName())
									.replace("%totalPlayers%", String.valueOf(Main.playersSleeping))
									.replace("%neededPlayers%", String.valueOf(per)));
						}
						break;
					case NOT_SAFE: // Cuando monstruos estan cerca cuando intenta cargar directamente
						if (!Main.monstersNearby.equals("null")) {
							player.sendMessage(Main.monstersNearby.replace("%player%", player.getDisplayName())
									.replace("%totalPlayers%", String.valueOf(Main.playersSleeping))
									.replace("%neededPlayers%", String.valueOf(per)));
						}
						break;

					default:
						break;
					}

				}

			}
		} else { // The player is in a banned world

			if (!Main.notAllowedWorld.equals("null")) {
				player.sendMessage(Main.notAllowedWorld.replace("%player%", player.getDisplayName())
						.replace("%totalPlayers%", String.valueOf(Main.playersSleeping))
						.replace("%neededPlayers%", String.valueOf(per)));
			}

			if (!inNetherOrEnd(player)) {
				e.setCancelled(true);
			} else if (!Main.enableExplosion) {
				e.setCancelled(true);
			}

		}

	}

	@EventHandler
	public void onLeave(PlayerBedLeaveEvent e) {

		Player player = e.getPlayer();

		// Countdown sets the count to 0 before players wake. Their later leave events are skipped
		// here, which keeps the count from going negative.
		if (Main.playersSleeping != 0) {
			int index = getIndexOfPlayer(player);
			
			if (index != -1) {
				players.remove(index);
			}

			// The count drops even when the player was not found in the list.
			Main.playersSleeping--;

			if (!Main.leftBed.equals("null")) {
				for (Player p : Bukkit.getOnlinePlayers()) {
					if (p.getLocation().getWorld() == player.getLocation().getWorld()) {
						p.sendMessage(Main.leftBed.replace("%player%", player.getDisplayName())
								.replace("%totalPlayers%", String.valueOf(Main.playersSleeping))
								.replace("%neededPlayers%", String.valueOf(per)));
					}
				}
			}

			// Falling below the threshold re-arms the start check in onSleep.
			if (!isMinPlayers(player.getWorld())) {
				alreadySleeping = false;
				// The countdown may never have been started
				if (task != null) {
					task.cancel();
				}
			}

		}

	}

	/**
	 * Linear search that matches players by UUID. It returns -1 when the player is absent.
	 */
	public int getIndexOfPlayer(Player player) {

		if (players != null) {
			for (int x = 0; x < players.size(); x++) {
				if (players.get(x).getUniqueId().compareTo(player.getUniqueId()) == 0) {
					return x;
				}
			}
		} else {
			return -1;
		}
		
		return -1;

	}

	/**
	 * There are three modes. At 0, any single sleeper is enough. A negative value needs every
	 * player in the world asleep. A positive value compares against per, so 2 sleepers meet a per
	 * of 2.
	 */
	public boolean isMinPlayers(World world) {
		if (Main.playersNeeded == 0) {
			if (Main.playersSleeping >= 1) {
				return true;
			} else {
				return false;
			}
		} else if (Main.playersNeeded < 0) {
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
	 * Matches the nether and end only by these fixed world names.
	 */
	public boolean inNetherOrEnd(Player player) {
		if (!player.getLocation().getWorld().getName().equals("world_nether")
				&& !player.getLocation().getWorld().getName().equals("world_the_end")) {
			return false;
		}
		return true;
	}

	public boolean isWorldBanned(World world) {
		
		if(Main.bannedWorlds.contains(world.getName())) {
			return true;
		}else {
			return false;
		}
		
	}
	
	/**
	 * Counts online players whose world has the same name as the given world.
	 */
	public int playersInWorld(World world) {
		
		int contador = 0;
		
		for(Player p : Bukkit.getOnlinePlayers()) {
			if(p.getLocation().getWorld().getName().equals(world.getName())) {
				contador++;
			}
		}
		
		return contador;
		
		
	}
	
}
