package me.Ralreria.OnlyOneSleeping;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.PluginClassLoader;

/**
 * Starts the plug-in built in target/classes as the server stand-in does, in a fresh plugins
 * folder, and drives it.
 */
class TestServer extends Server {

    final File plugins;
    final JavaPlugin plugin;

    /**
     * Each setting, such as "playersNeeded: 50", replaces the line of that key in a config.yml
     * written into the data folder before the start.
     */
    TestServer(String... settings) throws Exception {
        plugins = Files.createTempDirectory(Path.of("target"), "plugins").toFile();
        if (settings.length > 0) {
            String config = Files.readString(Path.of("target/classes/config.yml"));
            for (String setting : settings) {
                config = config.replaceAll("(?m)^( *)" + setting.substring(0, setting.indexOf(':')) + ":.*", "$1" + setting);
            }
            Path folder = Files.createDirectories(plugins.toPath().resolve("OnlyOneSleeping"));
            Files.writeString(folder.resolve("config.yml"), config);
        }
        plugin = PluginClassLoader.enable(this, new File("target/classes"), plugins);
    }

    int sleeping() throws Exception {
        return plugin.getClass().getField("playersSleeping").getInt(null);
    }

    /**
     * Whether the world's night is skipped within the 61 ticks that a countdown takes.
     */
    boolean skipsNight(String world) {
        getWorld(world).setTime(18000);
        tick(61);
        return getWorld(world).getTime() == 0;
    }
}
