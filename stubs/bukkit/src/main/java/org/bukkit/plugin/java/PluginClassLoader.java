// Stand-in for the game server's plug-in loading: reads plugin.yml from the plug-in jar, creates
// its main class in a class loader of its own and enables it.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Map;

import org.bukkit.Server;
import org.yaml.snakeyaml.Yaml;

public class PluginClassLoader extends URLClassLoader {

    final Server server;
    File dataFolder;

    private PluginClassLoader(Server server, URL jar) {
        super(new URL[] {jar}, PluginClassLoader.class.getClassLoader());
        this.server = server;
    }

    /**
     * Loads the plug-in at jar (a jar or a folder of classes) with pluginsFolder/name as its data
     * folder, and calls its onEnable.
     */
    public static JavaPlugin enable(Server server, File jar, File pluginsFolder) throws Exception {
        PluginClassLoader loader = new PluginClassLoader(server, jar.toURI().toURL());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        loader.dataFolder = new File(pluginsFolder, (String) description.get("name"));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.onEnable();
        return plugin;
    }

    /**
     * The plug-in's own classes come from its jar first, so each load has its own static state.
     */
    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            try {
                return loaded != null ? loaded : findClass(name);
            } catch (ClassNotFoundException e) {
                return super.loadClass(name, resolve);
            }
        }
    }
}
