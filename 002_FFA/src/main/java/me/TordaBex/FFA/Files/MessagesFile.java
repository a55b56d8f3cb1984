package me.TordaBex.FFA.Files;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * messages.yml. checkFile must run first, because getFileConfiguration reads the file it sets.
 */
public class MessagesFile {
	private static File file;

	public static void checkFile(Plugin plugin){
		file = ConfigFile.copyFile(plugin, "messages.yml");
	}
	/**
	 * Reads the file as it is now, so edits made on disk are seen on the next call.
	 */
	public static YamlConfiguration getFileConfiguration(){
		return YamlConfiguration.loadConfiguration(file);
	}
}
