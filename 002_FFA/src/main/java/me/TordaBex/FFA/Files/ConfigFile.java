package me.TordaBex.FFA.Files;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * config.yml. checkFile must run first, because getFileConfiguration reads the file it sets.
 */
public class ConfigFile {
	private static File file;

	public static void checkFile(Plugin plugin){
		file = copyFile(plugin, "config.yml");
	}
	/**
	 * Reads the file as it is now, so edits made on disk are seen on the next call.
	 */
	public static YamlConfiguration getFileConfiguration(){
		return YamlConfiguration.loadConfiguration(file);
	}
	/**
	 * Makes the data folder and copies the bundled file out of the plugin jar only when no file
	 * exists yet, as DBYamlFile.checkFile does.
	 */
	static File copyFile(Plugin plugin, String name){
		if (!plugin.getDataFolder().exists()){
			plugin.getDataFolder().mkdirs();
		}
		File copy = new File(plugin.getDataFolder(), name);
		if (!copy.exists()){
			plugin.saveResource(name, true);
		}
		return copy;
	}
}
