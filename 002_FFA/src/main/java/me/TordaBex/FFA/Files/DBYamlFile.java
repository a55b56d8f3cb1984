/*
 * Keeps a single data.yml file and its parsed configuration in static fields that are shared by
 * all callers. checkFile must run first, because the file and configuration stay null until it
 * does.
 */
package me.TordaBex.FFA.Files;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class DBYamlFile {
	private static File file;
	private static YamlConfiguration configFile;

	public static void checkFile(Plugin plugin){
		if (!plugin.getDataFolder().exists()){
			plugin.getDataFolder().mkdirs();
		}
		file = new File(plugin.getDataFolder(), "data.yml");
		if (!file.exists()){
			// Copies the bundled data.yml out of the plugin jar, overwriting any existing copy.
			plugin.saveResource("data.yml", true);
		}
		configFile = YamlConfiguration.loadConfiguration(file);
	}
	/**
	 * Writes the in-memory configuration before reading the file back, so in-memory values win
	 * over edits made to the file on disk.
	 */
	public static void reload(){
		try{
			configFile.save(file);
			configFile = YamlConfiguration.loadConfiguration(file);
		}catch(IOException e){
			e.printStackTrace();
		}
	}
	public static YamlConfiguration getFileConfiguration(){
		return configFile;
	}
	public static boolean setData(String path, Object obj){
		YamlConfiguration yaml = getFileConfiguration();
		yaml.set(path, obj);
		try{
			// Each call writes the whole file back to disk.
			yaml.save(file);
		} catch(Exception err){
			err.printStackTrace();
			return false;
		}
		return true;
	}
}
