/**
 * Stand-in for the Bukkit API and for the game server that hosts a plug-in; see the README.
 */
module org.bukkit {
    requires org.yaml.snakeyaml;
    exports org.bukkit;
    exports org.bukkit.configuration;
    exports org.bukkit.configuration.file;
    exports org.bukkit.entity;
    exports org.bukkit.event;
    exports org.bukkit.event.player;
    exports org.bukkit.plugin;
    exports org.bukkit.plugin.java;
    exports org.bukkit.scheduler;
}
