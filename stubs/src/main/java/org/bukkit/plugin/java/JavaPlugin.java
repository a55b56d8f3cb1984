package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Stand-in for Bukkit's JavaPlugin, and its loader: plugin.yml is read from the plug-in's jar or
 * class folder through a class loader of its own, so each load starts with fresh static fields.
 * The description, data folder and configuration work before the main class's fields are set.
 */
public abstract class JavaPlugin implements Plugin {
    private static Object[] loading;

    private final Server server;
    private final PluginDescriptionFile description;
    private final URLClassLoader loader;
    private final File dataFolder;
    private final Logger logger;
    private FileConfiguration config;

    protected JavaPlugin() {
        server = (Server) loading[0];
        description = (PluginDescriptionFile) loading[1];
        loader = (URLClassLoader) loading[2];
        dataFolder = new File(server.folder, "plugins/" + description.getName());
        logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            public void publish(LogRecord r) { server.print("[console] [" + description.getName() + "] " + r.getMessage()); }
            public void flush() { }
            public void close() { }
        });
    }

    /** Loads the plug-in from a jar or a class folder and constructs its main class. */
    public static JavaPlugin load(Server server, File source) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {source.toURI().toURL()}, JavaPlugin.class.getClassLoader()) {
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                synchronized (getClassLoadingLock(name)) {
                    Class<?> c = findLoadedClass(name);
                    if (c != null) return c;
                    try {
                        return findClass(name);
                    } catch (ClassNotFoundException e) {
                        return super.loadClass(name, resolve);
                    }
                }
            }
        };
        URL yml = loader.findResource("plugin.yml");
        if (yml == null) throw new IllegalArgumentException("no plugin.yml in " + source);
        try (InputStream in = yml.openStream()) {
            loading = new Object[] {server, new PluginDescriptionFile(in), loader};
        }
        return (JavaPlugin) loader.loadClass(((PluginDescriptionFile) loading[1]).getMain()).getDeclaredConstructor().newInstance();
    }

    public void onEnable() { }
    public void onDisable() { }

    public Server getServer() { return server; }
    public PluginDescriptionFile getDescription() { return description; }
    public File getDataFolder() { return dataFolder; }
    public Logger getLogger() { return logger; }
    public PluginCommand getCommand(String name) { return description.commands.get(name.toLowerCase()); }

    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    /**
     * Bukkit also sets the jar's own config.yml as defaults here; this stub reads only the data
     * folder's file, so keys missing from it come back unset.
     */
    public void reloadConfig() { config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml")); }

    public void saveConfig() {
        try {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException e) {
            logger.severe("Could not save config.yml: " + e);
        }
    }

    /** Copies a file of the plug-in's jar into the data folder, over an existing one only with replace. */
    public void saveResource(String name, boolean replace) {
        URL resource = loader.findResource(name);
        if (resource == null) throw new IllegalArgumentException("The embedded resource '" + name + "' cannot be found");
        File out = new File(dataFolder, name);
        // Bukkit logs a warning that the file already exists before skipping it; this stub skips
        // it without a word.
        if (out.exists() && !replace) return;
        out.getParentFile().mkdirs();
        try (InputStream in = resource.openStream()) {
            Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            logger.severe("Could not save " + name + ": " + e);
        }
    }
}
