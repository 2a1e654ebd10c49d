/**
 * Stand-in for the Spigot API module: the Bukkit API stand-in, as 002's module-info requires it.
 */
module spigot {
    requires transitive org.bukkit;
}
