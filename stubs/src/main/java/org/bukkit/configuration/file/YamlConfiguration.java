package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** Stand-in for Bukkit's YamlConfiguration: the file work is SnakeYAML's. */
public class YamlConfiguration extends FileConfiguration {

    public String saveToString() {
        if (map.isEmpty()) return "";
        DumperOptions o = new DumperOptions();
        o.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        o.setIndent(2);
        o.setWidth(4096);
        o.setAllowUnicode(true);
        return new Yaml(o).dump(toMap());
    }

    /** Reads YAML text; leading "# " lines become the header. */
    public static YamlConfiguration load(String text) {
        YamlConfiguration config = new YamlConfiguration();
        StringBuilder header = new StringBuilder();
        for (String line : text.split("\n")) {
            if (!line.startsWith("#")) break;
            header.append(header.length() > 0 ? "\n" : "").append(line.replaceFirst("^# ?", ""));
        }
        if (header.length() > 0) config.options().header(header.toString());
        // A top level that is not a map leaves the configuration empty in this stub, unlike
        // Bukkit, which throws InvalidConfigurationException.
        Object root = new Yaml().load(text);
        if (root instanceof Map) for (Map.Entry<?, ?> e : ((Map<?, ?>) root).entrySet()) config.set(String.valueOf(e.getKey()), e.getValue());
        return config;
    }

    /** A missing, empty or unreadable file gives an empty configuration. */
    public static YamlConfiguration loadConfiguration(File file) {
        try {
            return load(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException | RuntimeException e) {
            if (file.exists()) e.printStackTrace();
            return new YamlConfiguration();
        }
    }
}
