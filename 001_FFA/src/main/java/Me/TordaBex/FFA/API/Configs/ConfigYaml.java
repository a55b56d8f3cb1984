package Me.TordaBex.FFA.API.Configs;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * One YAML file of the data folder, copied from the plugin jar when it is missing. setup reads it
 * again each time it is called.
 */
public abstract class ConfigYaml {

    private final String fileName;
    private File file;
    private FileConfiguration config;

    protected ConfigYaml(String fileName) {
        this.fileName = fileName;
    }

    public void setup(Plugin plugin) {
        if (!plugin.getDataFolder().exists()) {
            plugin.getDataFolder().mkdirs();
        }
        file = new File(plugin.getDataFolder(), fileName);
        if (!file.exists()) {
            plugin.saveResource(fileName, false);
        }
        config = YamlConfiguration.loadConfiguration(file);
    }

    public FileConfiguration getConfig() {
        return config;
    }

    public void saveConfig() {
        try {
            config.save(file);
        } catch (IOException e) {
            System.out.println("[FFA] Could not save " + fileName);
        }
    }
}
