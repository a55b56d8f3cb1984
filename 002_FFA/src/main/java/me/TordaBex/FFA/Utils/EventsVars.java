/*
 * Caches arena event settings from the main config in public static fields: removal of placed
 * blocks and its delay, block breaking, which damage types apply, health and potion effects
 * granted on a kill, and item dropping. The fields are filled when the class loads and keep those
 * values until rechargeVars reads the current configuration again.
 */
package me.TordaBex.FFA.Utils;

import java.util.List;

import me.TordaBex.FFA.Files.ConfigFile;

import org.bukkit.configuration.file.YamlConfiguration;

public class EventsVars {
	
/**
 * The field initializers below are its only users, and it is read once when the class loads.
 */
private static YamlConfiguration config = ConfigFile.getFileConfiguration();
	
	/**
	 * A key missing from the config yields Bukkit's fallback of false, 0, 0.0 or an empty list,
	 * unless the configuration defines defaults.
	 */
	public static boolean placeBlock_RemoveBlock = config.getBoolean("Arena-Events.On-Place-Block.RemoveBlock");
	public static int placeBlock_TimeToRemoveBlock = config.getInt("Arena-Events.On-Place-Block.TimeToRemove");
	public static boolean breakBlock_Break = config.getBoolean("Arena-Events.Break-Blocks");
	public static boolean damage_ByFall = config.getBoolean("Arena-Events.Damages.ByFall");
	public static boolean damage_ByFire = config.getBoolean("Arena-Events.Damages.ByFire");
	public static boolean damage_ByHunger = config.getBoolean("Arena-Events.Damages.ByHunger");
	public static boolean damage_ByVoid = config.getBoolean("Arena-Events.Damages.ByVoid");
	public static boolean damage_BySuffocation = config.getBoolean("Arena-Events.Damages.BySuffocation");
	public static boolean killPlayer_AddLife_Enable = config.getBoolean("On-Kill.AddLife.Enable");
	public static double killPlayer_AddLife_Hearts = config.getDouble("On-Kill.AddLife.Hearts");
	public static boolean killPlayer_Effects_Enable = config.getBoolean("On-Kill.Effects.Enable");
	public static List<String> killPlayer_Effects_Effects = config.getStringList("On-Kill.Effects.PotionEffects");
	public static boolean dropItems = config.getBoolean("Arena-Events.Drop-Items");
	public static boolean dropItems_OnDeath = config.getBoolean("On-Death.DropItems");
	
	public static void rechargeVars() {
		// This local shadows the static config field, so a reload reads the configuration object
		// returned now while the field keeps the one from class load.
		YamlConfiguration config = ConfigFile.getFileConfiguration();
		
		EventsVars.placeBlock_RemoveBlock = config.getBoolean("Arena-Events.On-Place-Block.RemoveBlock");
		EventsVars.placeBlock_TimeToRemoveBlock = config.getInt("Arena-Events.On-Place-Block.TimeToRemove");
		EventsVars.breakBlock_Break = config.getBoolean("Arena-Events.Break-Blocks");
		EventsVars.damage_ByFall = config.getBoolean("Arena-Events.Damages.ByFall");
		EventsVars.damage_ByFire = config.getBoolean("Arena-Events.Damages.ByFire");
		EventsVars.damage_ByHunger = config.getBoolean("Arena-Events.Damages.ByHunger");
		EventsVars.damage_ByVoid = config.getBoolean("Arena-Events.Damages.ByVoid");
		EventsVars.damage_BySuffocation = config.getBoolean("Arena-Events.Damages.BySuffocation");
		EventsVars.killPlayer_AddLife_Enable = config.getBoolean("On-Kill.AddLife.Enable");
		EventsVars.killPlayer_AddLife_Hearts = config.getDouble("On-Kill.AddLife.Hearts");
		EventsVars.killPlayer_Effects_Enable = config.getBoolean("On-Kill.Effects.Enable");
		EventsVars.killPlayer_Effects_Effects = config.getStringList("On-Kill.Effects.PotionEffects");
		EventsVars.dropItems = config.getBoolean("Arena-Events.Drop-Items");
		EventsVars.dropItems_OnDeath = config.getBoolean("On-Death.DropItems");
	}

}
