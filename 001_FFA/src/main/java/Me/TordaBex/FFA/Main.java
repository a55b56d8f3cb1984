/*
 * Runs the plugin's lifecycle and holds the shared state and helpers that the listeners and
 * command handler reach through the instance they are given. On enable it prepares the three extra
 * config files, writes missing defaults into config.yml, registers the command executor and two
 * listeners, and caches the message prefix. Players in a match are tracked in a static UUID list,
 * and their own inventory and armor are parked in two maps until they are handed back. Scoreboards
 * are rebuilt from stored stats and the configured lines, and giveLoot equips a player from the
 * inventory config's loot sections.
 */
package Me.TordaBex.FFA;

import Me.TordaBex.FFA.API.Configs.ConfigInventory;
import Me.TordaBex.FFA.API.Configs.ConfigLocations;
import Me.TordaBex.FFA.API.Configs.ConfigStats;
import Me.TordaBex.FFA.API.ScoreBoard.ScoreboardWrapper;
import Me.TordaBex.FFA.Commands.Commands;
import Me.TordaBex.FFA.Events.Events;
import Me.TordaBex.FFA.SuperDeaths.SuperDeaths;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
	
	/**
	 * Static, so it is one list for the whole server; its size is the player count shown as
	 * %online-players% and returned by getInGame.
	 */
	public static ArrayList <UUID> Players_In_Game = new ArrayList <UUID>();
	
    /**
     * A player's own items, keyed by UUID, held from saveInventory until giveSavedInventory hands
     * them back; a second save before a restore overwrites the first.
     */
    public Map < UUID, ItemStack[] >      inventories    = new HashMap < UUID, ItemStack[] >();		
    public Map < UUID, ItemStack[] >      armor    = new HashMap < UUID, ItemStack[] >();
    
    /**
     * Stays empty until onEnable reads Prefix, and ends with a space so messages can be appended
     * directly.
     */
    public String prefix = "";
    
    PluginDescriptionFile pluginyml = this.getDescription();
    FileConfiguration config = this.getConfig();
    
    
    public static int getInGame() { return Players_In_Game.size(); }
	/**
	 * Turns & color codes into the § form before sending, so "&aHi" reaches the console as "§aHi".
	 */
	public void cmdMsg(String msg) {
		msg = msg.replace("&", "§");
		Bukkit.getConsoleSender().sendMessage(msg);
	}
	
    public void onEnable() {
    	cmdMsg("&e&l&m--------------------------------");
    	cmdMsg("           &c[&e&lFFA&c]");
    	cmdMsg("&9Running version " + pluginyml.getVersion());
    	cmdMsg("&aPlugin Make By: ExampleDev");
    	cmdMsg("      &f- &eFFA &bBuildUHC &f-");
    	cmdMsg("&e&l&m--------------------------------");
    	cmdMsg("[FFA] Enable successfully");
    	// The config files are set up before the command and listeners are registered, so handlers
    	// never run before those configs exist.
    	ConfigLocations.get().setup(this);
    	ConfigInventory.get().setup(this);
    	ConfigStats.get().setup(this);
    	
    	// Defaults are registered with copyDefaults on, and saveConfig then writes any missing
    	// keys into config.yml while keeping the values already there.
    	fillConfig();
		saveConfig();
		
    	registerCommands();
    	registerEvents();
    	
    	// Read after fillConfig, so a Prefix value is present even on first start; the default
    	// "&c[&6&lFFA&c]" becomes "§c[§6§lFFA§c] ".
    	prefix = getConfig().getString("Prefix").replace("&", "§") + " ";
    }
    
    public void fillConfig() {
		getConfig().options().copyDefaults(true);
		getConfig().options().header(				
				"Plugin Make By: ExampleDev\n"
				+ "Spigot: https://www.plugins.example/members/exampledev/#resources\n\n"
				+ "Permision: Adm = ffa.adm\n\n"
				
				+ "ScoreBoard | The limit of title is 16 characters\n"
				+ "Some variables can not be used in the scoreboard and others can not be used in messages\n\n"
				
				+ "[IMPORTANT] You must place the spawn and the lobby before entering the game\n\n"
				
				+ "Variables to ScoreBoard: %online-players% = All player in ffa | %empty% = Empty space | %kills% = Kills in game\n"
				+ "%deaths% = Deaths in game | %kill-streak% = Kill Streak in game | %total-kills% = All kills | %total-deaths% = All deaths\n"
				+ "%highest-kill-streak% = The highest kill streak | & = code color\n\n"
						
				+ "Variables to Messages: %player% = player name (sometimes) | %killer% = killer name (sometimes) | %victim% = victim name (sometimes)\n"
				+ "%Streak-Counter% = Number of Streak (sometimes)\n"
				+ "The names of players can go in the names of the items\nExample: \n"
				+ "Bow-Name: &aBow Of &e%player%\n\n"
				
				+ "List Of Potion Effects: https://hub.spigotmc.org/javadocs/bukkit/org/bukkit/potion/PotionEffectType.html\n"
				+ "You add potion effects in the config of Golden Head\n"
				
				+ "In all the messages the color code is &");
		
		// BungeeCord-Mode and the command beside it are only stored here; whatever acts on them
		// runs elsewhere.
		getConfig().addDefault("BungeeCord-Mode", false);
		getConfig().addDefault("Command-Execute-On-Leave-If-BungeeMode-Is-True", "hub");
		
		getConfig().addDefault("Prefix", "&c[&6&lFFA&c]"); 
		getConfig().addDefault("Cmd-Error", "&c&lyou can not execute this command from the console"); 
		getConfig().addDefault("Reload-Msg", "&9Reload successfully");
		getConfig().addDefault("Permission-Msg", "&C&lYou do not have permission to execute this command");
		getConfig().addDefault("Set-Spawn-Msg", "&aSpawn was placed");
		getConfig().addDefault("Set-Lobby-Msg", "&aLobby was placed");
		getConfig().addDefault("Join-Msg", "&e%player% &aJoin to FFA");
		getConfig().addDefault("Join-Player-Msg", "&aYou join to FFA");
		getConfig().addDefault("Leave-Msg", "&e%player% &cLeave to FFA");
		getConfig().addDefault("Error-Set", "&C&lLocation of lobby or spawn is not set");
		getConfig().addDefault("In-Game", "&c&lYou are already playing");
		getConfig().addDefault("Out-Game", "&C&lYou are not playing");
		getConfig().addDefault("Killer-Msg", "&c&lyou killed to %victim%");
		getConfig().addDefault("Victim-Msg", "&c&l%killer% has killed you");
		getConfig().addDefault("Death-Msg", "&C&l%killer% killed %victim%");
		getConfig().addDefault("Mute-Default-Death-Msg", true);
		getConfig().addDefault("Victim-Unknown-Death", "&c&lyou died");
		getConfig().addDefault("Unknown-Death", "&c&l%victim% died");
		getConfig().addDefault("ActionBar-Kill-Streak-Msg", "&9&l%player% have kill streak of %Streak-Counter%");
		getConfig().addDefault("ActionBar-Kill-Streak-Msg-Player", "&9&lYou have kill streak of %Streak-Counter%");
		getConfig().addDefault("Shoot-Msg", "&c&lYou shoot to &e&l%victim% &c&land now have &6&l%health% &c&lof life");
		
		getConfig().addDefault("On-Command-Msg", "&c&lYou can not execute this command while you play");
		// Default list for the WhiteList-Commands key, which pairs with On-Command-Msg above.
		ArrayList <String> cmd = new ArrayList <String>();
		cmd.add("say");
		cmd.add("tell");
		getConfig().addDefault("WhiteList-Commands", cmd);
		
		getConfig().addDefault("Disable-Rain-Spawn", true);
		getConfig().addDefault("Disable-Damage-Fall", true);
		
		getConfig().addDefault("Use-Custom-Inventory", true);
		getConfig().addDefault("Drop-Items-On-Death", false);
		getConfig().addDefault("Drop-Items-By-Player", false);
		getConfig().addDefault("Seconds-Remove-Blocks", 10);
		
		getConfig().addDefault("GoldenHead-Name", "&6&lFFA &b&k;;&aGoldenHead&b&k;;");
		getConfig().addDefault("Give-GoldenHead-On-Kill", true);
		getConfig().addDefault("Amount-GoldenHead-On-Kill", 1);
		
		// Like the entries above, these are defaults: a value already in the file is kept.
		getConfig().addDefault("GoldeHead-Potion-Effect.1.Name", "ABSORPTION");
		getConfig().addDefault("GoldeHead-Potion-Effect.1.Time-Seconds", 15);
		getConfig().addDefault("GoldeHead-Potion-Effect.1.Amplifier", 1);
		
		getConfig().addDefault("GoldeHead-Potion-Effect.2.Name", "REGENERATION");
		getConfig().addDefault("GoldeHead-Potion-Effect.2.Time-Seconds", 15);
		getConfig().addDefault("GoldeHead-Potion-Effect.2.Amplifier", 1);
		
		getConfig().addDefault("GoldeHead-Potion-Effect.3.Name", "HEALTH_BOOST");
		getConfig().addDefault("GoldeHead-Potion-Effect.3.Time-Seconds", 15);
		getConfig().addDefault("GoldeHead-Potion-Effect.3.Amplifier", 1);
		
		getConfig().addDefault("ScoreBoard-Name", "&bUHC FFA");
		// Each string becomes one scoreboard line in scoreBoardSet, in list order, with %empty%
		// turned into a blank line.
		List <String> sc_lines = new ArrayList<String>();
		sc_lines.add("&aPlayers: &f%online-players%");
		sc_lines.add("%empty%");
		sc_lines.add("&aKills: &f%kills%");
		sc_lines.add("&aDeaths: &f%deaths%");
		sc_lines.add("&aKill Streak: &f%kill-streak%");
		sc_lines.add("%empty%");
		sc_lines.add("&aTotal Kills: &f%total-kills%");
		sc_lines.add("&aTotal Deaths: &f%total-deaths%");
		sc_lines.add("%empty%");
		sc_lines.add("&aHighest Kill Streak: &f%highest-kill-streak%");
		sc_lines.add("&bwww.youserver.net");
		getConfig().addDefault("ScoreBoard-Lines", sc_lines);
		getConfig().addDefault("See-Life", true);
		getConfig().addDefault("Sub-ScoreBoard", "&aKills: &f%kills% &aDeaths: &f%deaths% &aKill Streak: &f%kill-streak%");
	}
     
    public void registerEvents() {
    	PluginManager pm = this.getServer().getPluginManager();
		// Both listeners get this instance, so they share Players_In_Game, the inventory maps and
		// the scoreboard helpers.
		pm.registerEvents(new Events(this), this);
		pm.registerEvents(new SuperDeaths(this), this);
    }
    
    private void registerCommands()
    {
    	// getCommand returns the FFA command entry for this plugin, and the executor is attached
    	// to it.
    	this.getCommand("FFA").setExecutor(new Commands(this));
    }
    
    public void reloadPl() {
		ConfigLocations.get().setup(this);
		ConfigInventory.get().setup(this);
		
		// The stats are written out before setup runs again, so the values held in memory go to
		// disk first.
		ConfigStats.get().saveConfig();
		ConfigStats.get().setup(this);
		
		this.reloadConfig();
		// reloadConfig replaces the configuration object, so the cached field is pointed at the
		// new one.
		config = this.getConfig();
		
		// Re-derived because a reload can change Prefix.
		prefix = getConfig().getString("Prefix").replace("&", "§") + " ";
    }
    
	public void saveInventory(Player p) {
		// Keyed by UUID, so the entry stays with the player even if their name changes.
		inventories.put(p.getUniqueId(), p.getInventory().getContents());
        armor.put(p.getUniqueId(), p.getInventory().getArmorContents());   
	}
	
	public void giveSavedInventory(Player p) {
		// Each part is restored only if it was saved, then removed, so a second call without a new
		// save leaves the inventory unchanged.
		if (inventories.containsKey(p.getUniqueId())) {
            p.getInventory().setContents(inventories.get(p.getUniqueId()));
            inventories.remove(p.getUniqueId());
        }
        if (armor.containsKey(p.getUniqueId())) {
            p.getInventory().setArmorContents(armor.get(p.getUniqueId()));
            armor.remove(p.getUniqueId());
        }
	}
	
	public void scoreBoardSet(Player player) {
	    // A fresh wrapper is built on every call, titled from ScoreBoard-Name with & turned into
	    // §.
	    ScoreboardWrapper sc_ffa = new ScoreboardWrapper(getConfig().getString("ScoreBoard-Name").replace("&", "§"));
		
	    // Stats live in the stats file under "<uuid>-Stats.<field>"; getInt gives 0 for a missing
	    // key, so a new player shows zeros.
	    int kills = ConfigStats.get().getConfig().getInt(player.getUniqueId() + "-Stats.Kills");
		int deaths = ConfigStats.get().getConfig().getInt(player.getUniqueId() + "-Stats.Deaths");
	    int Streak = ConfigStats.get().getConfig().getInt(player.getUniqueId() + "-Stats.Kill-Streak");
		int total_kills = ConfigStats.get().getConfig().getInt(player.getUniqueId() + "-Stats.Total-Kills");
		int total_deaths = ConfigStats.get().getConfig().getInt(player.getUniqueId() + "-Stats.Total-Deaths");
		int highest_kill_streak = ConfigStats.get().getConfig().getInt(player.getUniqueId() + "-Stats.Highest-Kill-Streak");
	
		for (String sc_line : getConfig().getStringList("ScoreBoard-Lines")) {
			// & is replaced first, then each placeholder; with kills at 3, "&aKills: &f%kills%"
			// becomes "§aKills: §f3".
			sc_line = sc_line.replace("&", "§")
					.replace("%player%", player.getName())
					.replace("%empty%", " ")
					.replace("%online-players%", "" + Players_In_Game.size())
					.replace("%kills%", "" + kills)
					.replace("%deaths%", "" + deaths)
					.replace("%kill-streak%", "" + Streak)
					.replace("%total-kills%", "" + total_kills)
					.replace("%total-deaths%", "" + total_deaths)
					.replace("%highest-kill-streak%", "" + highest_kill_streak);
			
			sc_ffa.addLine(sc_line);	
		}
		// See-Life is passed on to the wrapper before the finished board is given to the player.
		sc_ffa.setLife(getConfig().getBoolean("See-Life"));
		player.setScoreboard(sc_ffa.getScoreboard());
	}
	
	public void scoreBoardRemove(Player player) {
		// Giving the player a fresh empty board from the manager takes the FFA lines off their
		// screen.
		player.setScoreboard(Bukkit.getScoreboardManager().getNewScoreboard());
	}
	
	public void scoreBoardUpdate(Player player) {
		// Clears the old board first, then builds a new one from the current stats.
		player.setScoreboard(Bukkit.getScoreboardManager().getNewScoreboard());
	    scoreBoardSet(player);
	}
    
	public void onDisable() {
		cmdMsg("&e&l&m--------------------------------");
    	cmdMsg("           &c[&e&lFFA&c]");
    	cmdMsg("&9Running version " + pluginyml.getVersion());
    	cmdMsg("&aPlugin Make By: ExampleDev");
    	cmdMsg("      &f- &eFFA &bBuildUHC &f-");
    	cmdMsg("&e&l&m--------------------------------");
    	cmdMsg("[FFA] Disable successfully");
	}
	
	public void giveLoot(Player p) {
		// Inventory and all four armor slots are emptied first, so the loot replaces what the
		// player had instead of adding to it.
		p.getInventory().clear();
		p.getInventory().setHelmet(new ItemStack(Material.AIR));
		p.getInventory().setChestplate(new ItemStack(Material.AIR));
		p.getInventory().setLeggings(new ItemStack(Material.AIR));
		p.getInventory().setBoots(new ItemStack(Material.AIR));
		p.getInventory().setArmorContents(null);

		// Loop For Armor/Items
		for (String s : ConfigInventory.get().getConfig().getConfigurationSection("loot-body").getKeys(false)) {
			//If Items Exist
			if (Material.matchMaterial(ConfigInventory.get().getConfig().getString("loot-body." + s + ".item")) == null) {
				getLogger().log(Level.WARNING, "[FFA] Item " + s + " isn't a valid item!");
				continue;
			}

			//For Enchants
			if (ConfigInventory.get().getConfig().contains("loot-body." + s + ".enchants")) {
				ItemStack item = new ItemStack(Material.matchMaterial(ConfigInventory.get().getConfig().getString("loot-body." + s + ".item")));
				ItemMeta meta = item.getItemMeta();
				for (String enchants : ConfigInventory.get().getConfig().getStringList("loot-body." + s + ".enchants")) {
					try {
						// Each entry is read as NAME:LEVEL; "sharpness:2" gives the upper-cased
						// name SHARPNESS and level 2.
						String enchantSplit[] = enchants.split(":");
						Enchantment getEnchant = Enchantment.getByName(enchantSplit[0].toUpperCase());
						Integer getEnchantLevel = Integer.parseInt(enchantSplit[1]);
						// The last argument true lets the level go past the enchantment's usual
						// maximum.
						meta.addEnchant(getEnchant, getEnchantLevel, true);
						// The display name is set inside the enchant loop, so it is applied only
						// after at least one entry has reached this line.
						meta.setDisplayName(ConfigInventory.get().getConfig().getString("loot-body." + s + ".name").replace("&", "§").replace("%player%", p.getName()));
					} catch (NullPointerException e) {
						// A NullPointerException in one entry is printed to standard output, and
						// the loop moves on to the next entry.
						System.out.println("[FFA] An error occurred when enchanting an item [" + s + "]");
					}
				}	
				item.setItemMeta(meta);
				if (s.equalsIgnoreCase("helmet")) {
					p.getInventory().setHelmet(item);
				} else if (s.equalsIgnoreCase("chestplate")) {
					p.getInventory().setChestplate(item);
				} else if (s.equalsIgnoreCase("leggings")) {
					p.getInventory().setLeggings(item);
				} else if (s.equalsIgnoreCase("boots")) {
					p.getInventory().setBoots(item);
				}
				
				//For Basic
			} else {
				// Armor pieces without enchants are always made as a single item with the
				// configured display name.
				ItemStack item = new ItemStack(Material.matchMaterial(ConfigInventory.get().getConfig().getString("loot-body." + s + ".item")), 1);
				
				ItemMeta meta = item.getItemMeta();
				meta.setDisplayName(ConfigInventory.get().getConfig().getString("loot-body." + s + ".name").replace("&", "§").replace("%player%", p.getName()));
				item.setItemMeta(meta);
				if (s.equalsIgnoreCase("helmet")) {
					p.getInventory().setHelmet(item);
				} else if (s.equalsIgnoreCase("chestplate")) {
					p.getInventory().setChestplate(item);
				} else if (s.equalsIgnoreCase("leggings")) {
					p.getInventory().setLeggings(item);
				} else if (s.equalsIgnoreCase("boots")) {
					p.getInventory().setBoots(item);
				}
			}
		}
		//End Loop Armor/Items
		
		
		//Loop For Loot-Items
		for (String s : ConfigInventory.get().getConfig().getConfigurationSection("loot-items").getKeys(false)) {
			//If Items Exist
			if (Material.matchMaterial(ConfigInventory.get().getConfig().getString("loot-items." + s + ".item")) == null) {
				
				//GOLDEN_HEAD
				if (ConfigInventory.get().getConfig().getString("loot-items." + s + ".item").equalsIgnoreCase("GOLDEN_HEAD")) {
					// GOLDEN_HEAD is not a Material name, so it is caught after the null check and
					// built as a golden apple named from GoldenHead-Name in config.yml; a loot
					// name set for that entry is not used.
					String name = getConfig().getString("GoldenHead-Name").replace("&", "§").replace("%player%", p.getName());
					ItemStack item = new ItemStack(Material.matchMaterial("GOLDEN_APPLE"));
					// getInt gives 0 when the amount key is missing.
					item.setAmount(ConfigInventory.get().getConfig().getInt("loot-items." + s + ".amount"));
					ItemMeta meta = item.getItemMeta();
					meta.setDisplayName(name);
					item.setItemMeta(meta);
					
					p.getInventory().addItem(item);
					continue;
					
				} else {
					// Any other name that does not match a Material is logged and skipped.
					getLogger().log(Level.WARNING, "[FFA] Item " + s + " isn't a valid item!");
					continue;
				} 
			}

			//For Enchants
			if (ConfigInventory.get().getConfig().contains("loot-items." + s + ".enchants")) {
				ItemStack item = new ItemStack(Material.matchMaterial(ConfigInventory.get().getConfig().getString("loot-items." + s + ".item")));
				// The amount is set before the enchant loop; the name is set inside it, the same
				// way as for armor.
				item.setAmount(ConfigInventory.get().getConfig().getInt("loot-items." + s + ".amount"));
				ItemMeta meta = item.getItemMeta();
				for (String enchants : ConfigInventory.get().getConfig().getStringList("loot-items." + s + ".enchants")) {
					try {
						String enchantSplit[] = enchants.split(":");
						Enchantment getEnchant = Enchantment.getByName(enchantSplit[0].toUpperCase());
						Integer getEnchantLevel = Integer.parseInt(enchantSplit[1]);
						meta.addEnchant(getEnchant, getEnchantLevel, true);
						meta.setDisplayName(ConfigInventory.get().getConfig().getString("loot-items." + s + ".name").replace("&", "§").replace("%player%", p.getName()));
					} catch (NullPointerException e) {
						System.out.println("[FFA] An error occurred when enchanting an item [" + s + "]");
					}
				}
				item.setItemMeta(meta);
				p.getInventory().addItem(item);
				
				//For Basic
			} else {
				// Plain items get their amount and display name directly, with %player% replaced
				// by the receiving player's name.
				ItemStack item = new ItemStack(Material.matchMaterial(ConfigInventory.get().getConfig().getString("loot-items." + s + ".item")));
				ItemMeta meta = item.getItemMeta();
				item.setAmount(ConfigInventory.get().getConfig().getInt("loot-items." + s + ".amount"));	
				meta.setDisplayName(ConfigInventory.get().getConfig().getString("loot-items." + s + ".name").replace("&", "§").replace("%player%", p.getName()));
				item.setItemMeta(meta);
				
				p.getInventory().addItem(item);
			}
		}	
	}
}
