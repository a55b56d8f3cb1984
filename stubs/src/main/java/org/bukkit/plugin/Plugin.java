package org.bukkit.plugin;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;

/** Stand-in for Bukkit's Plugin: what the plug-ins call through this type. */
public interface Plugin {
    File getDataFolder();
    FileConfiguration getConfig();
    void saveResource(String name, boolean replace);
    PluginDescriptionFile getDescription();
}
