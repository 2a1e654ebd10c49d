/*
 * Plugin entry point: on enable it writes the default config if absent, copies its settings and
 * color-translated messages into static fields, and registers the OnSleep listener that reads
 * them. The fields are shared globally, and playersSleeping is also changed by OnSleep and
 * Countdown.
 */
package me.Ralreria.OnlyOneSleeping;

import java.util.ArrayList;
import java.util.List;

import me.Ralreria.OnlyOneSleeping.Events.OnSleep;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    /**
     * Server-wide sleeper count: OnSleep raises and lowers it, and Countdown resets it to 0 when
     * the night is skipped.
     */
    public static int playersSleeping = 0;
    public FileConfiguration config = getConfig();
    /**
     * Percentage of a world's players who must sleep; 0 means one sleeper, and a negative value
     * means all of them.
     */
    public static int playersNeeded;
    public static String toAllPlayers;
    public static String toPlayer;
    public static String leftBed;
    public static int timer = 0;
    public static boolean enableOnGameRule;
    public static String notAllowedGameRule;
    public static String notAllowedWorld;
    public static String monstersNearby;
    public static String notPossibleNow;
    public static String tooFarAway;
    /**
     * Holds world names, which OnSleep matches with contains against World.getName().
     */
    public static List<?> bannedWorlds = new ArrayList<>();
    public static boolean enableExplosion;

    @Override
    public void onEnable() {

        // Config file
        saveDefaultConfig();

        // Get Configuration
        playersNeeded = config.getConfigurationSection("Settings").getInt("playersNeeded");

        // '&' color codes become chat color codes; a message of the literal "null" passes through
        // unchanged, which OnSleep relies on to skip sending it.
        toAllPlayers = ChatColor.translateAlternateColorCodes('&', config.getConfigurationSection("Messages").getString("toAllPlayers"));
    
        toPlayer = ChatColor.translateAlternateColorCodes('&', config.getConfigurationSection("Messages").getString("toPlayer"));

        leftBed = ChatColor.translateAlternateColorCodes('&', config.getConfigurationSection("Messages").getString("playerLeftBed"));

        enableOnGameRule = config.getConfigurationSection("Settings").getBoolean("enableOnDoDaylightCycleIsFalse");

        notAllowedGameRule = ChatColor.translateAlternateColorCodes('&', config.getConfigurationSection("Messages").getString("notAllowedGameRule"));

        notAllowedWorld = ChatColor.translateAlternateColorCodes('&', config.getConfigurationSection("Messages").getString("notAllowedWorld"));

        monstersNearby = ChatColor.translateAlternateColorCodes('&', config.getConfigurationSection("Messages").getString("monstersNearby"));

        notPossibleNow = ChatColor.translateAlternateColorCodes('&', config.getConfigurationSection("Messages").getString("notPossibleNow"));

        tooFarAway = ChatColor.translateAlternateColorCodes('&', config.getConfigurationSection("Messages").getString("tooFarAway"));

        bannedWorlds = config.getList("Banned_Worlds");

        // Read through a dotted path, which reaches the same Settings section as the other
        // settings.
        enableExplosion = config.getBoolean("Settings.enableExplosion");

        // Register Events
        getServer().getPluginManager().registerEvents(new OnSleep(this), this);

        System.out.println("CustomSleeping is enabled!");

    }
    
    @Override
    public void onDisable() {
        
        System.out.println("CustomSleeping is disabled!");

    }
    
}
