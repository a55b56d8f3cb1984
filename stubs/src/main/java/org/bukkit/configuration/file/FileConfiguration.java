package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.configuration.ConfigurationSection;

/**
 * Stand-in for Bukkit's FileConfiguration: a root section with defaults (read where a path is
 * missing, written by save when copyDefaults is on) and a header of "# " lines.
 */
public abstract class FileConfiguration extends ConfigurationSection {
    private final ConfigurationSection defaults = new ConfigurationSection();
    private final FileConfigurationOptions options = new FileConfigurationOptions();

    public FileConfigurationOptions options() { return options; }
    public void addDefault(String path, Object value) { defaults.set(path, value); }

    public Object get(String path) {
        Object v = super.get(path);
        return v != null ? v : defaults.get(path);
    }

    public abstract String saveToString();

    public void save(File file) throws IOException {
        // Defaults join the section's own values only here, at save; Bukkit's getKeys already
        // lists them whenever copyDefaults is on.
        if (options.copyDefaults)
            for (String path : defaults.getKeys(true))
                if (!(defaults.get(path) instanceof ConfigurationSection) && super.get(path) == null) set(path, defaults.get(path));
        StringBuilder text = new StringBuilder();
        if (options.header != null) for (String line : options.header.split("\n", -1)) text.append("# ").append(line).append('\n');
        if (options.header != null) text.append('\n');
        if (file.getAbsoluteFile().getParentFile() != null) file.getAbsoluteFile().getParentFile().mkdirs();
        Files.write(file.toPath(), text.append(saveToString()).toString().getBytes(StandardCharsets.UTF_8));
    }
}
