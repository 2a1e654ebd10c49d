/**
 * Declares the plugin module, which requires only the Bukkit API module.
 */
module OnlyOneSleeping {
    requires org.bukkit;
}
