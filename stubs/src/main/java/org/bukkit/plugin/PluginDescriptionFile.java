package org.bukkit.plugin;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

/** Stand-in for Bukkit's PluginDescriptionFile: name, version, authors, main class and commands of plugin.yml. */
public class PluginDescriptionFile {
    private final YamlConfiguration yml;
    public final Map<String, PluginCommand> commands = new LinkedHashMap<>();

    /**
     * A missing name, version or main only makes the getters return null here, while Bukkit throws
     * InvalidDescriptionException.
     */
    public PluginDescriptionFile(InputStream in) {
        yml = YamlConfiguration.load(new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next());
        ConfigurationSection section = yml.getConfigurationSection("commands");
        if (section != null) for (String name : section.getKeys(false))
            commands.put(name.toLowerCase(), new PluginCommand(name, yml.getString("commands." + name + ".usage")));
    }

    public String getName() { return yml.getString("name"); }
    public String getVersion() { return yml.getString("version"); }
    public String getMain() { return yml.getString("main"); }
    public List<String> getAuthors() { return yml.getStringList("authors"); }
}
