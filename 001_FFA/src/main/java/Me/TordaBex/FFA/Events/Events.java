package Me.TordaBex.FFA.Events;

import Me.TordaBex.FFA.API.ActionBar.ActionBar;
import Me.TordaBex.FFA.API.Configs.ConfigLocations;
import Me.TordaBex.FFA.API.Configs.ConfigStats;
import Me.TordaBex.FFA.Main;

import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Damageable;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.weather.WeatherChangeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * This listener enforces FFA rules. Main.Players_In_Game holds the UUIDs of players in the mode,
 * and most handlers return early for anyone not in it.
 */
public class Events implements Listener {
	private Main pl;
	
	public Events(Main main) {
		pl=main;
	}
	
	// Comandos estan prohibidos en el modo FFA, a excepcion de los permitidos por el plugin.
	@EventHandler
	public void onCommandExecute(PlayerCommandPreprocessEvent e) {
		if (!Main.Players_In_Game.contains(e.getPlayer().getUniqueId())) {
			return;
		}
		// Every slash is removed, not only the leading one, and the text is lowercased. For
		// example, "/FFA Join" becomes "ffa join", whose command name is "ffa".
		String command = e.getMessage().replace("/", "");
		command = command.toLowerCase();
		String name = command.split(" ")[0];
		List<String> whiteCmd = pl.getConfig().getStringList("WhiteList-Commands");
		for (String precmd : whiteCmd) {
			// Each whitelist entry is cut before every whitespace, so only its first word counts.
			// For example, "spawn here" becomes "spawn". A command passes if its name is that word.
			String wcmd[] = precmd.split("(?=\\s)");
			if (name.equals(wcmd[0])) {
				return;
			}
		}
		// The plugin's own command "ffa" is never blocked, so it stays usable in game.
		if (!name.equals("ffa")) {
			e.setCancelled(true);
			e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', pl.prefix+ pl.getConfig().getString("On-Command-Msg")));
		}
	}
	
	// Si el jugador saliente estaba en el modo FFA, le quitamos las estadisticas del scoreboard para que todos lo vean
	// y tambien limpiamos su inventario si tiene la opcion Use-Custom-Inventory = true. y cualquier potion effect
	@EventHandler
	public void leftInGame(PlayerQuitEvent e) {
		Player p = e.getPlayer();
		if (Main.Players_In_Game.contains(p.getUniqueId())) {
			// The player is removed before the loop below, so the remaining players' scoreboards
			// are updated without them.
			Main.Players_In_Game.remove(p.getUniqueId());
				pl.scoreBoardRemove(p);
			if (pl.getConfig().getBoolean("Use-Custom-Inventory")) {
				p.getActivePotionEffects().clear();
			    p.getInventory().clear();
				p.getInventory().setHelmet(new ItemStack(Material.AIR));
				p.getInventory().setChestplate(new ItemStack(Material.AIR));
				p.getInventory().setLeggings(new ItemStack(Material.AIR));
				p.getInventory().setBoots(new ItemStack(Material.AIR));
			}
			// Effects are removed one type at a time from the player, whether or not
			// Use-Custom-Inventory is on.
			for (PotionEffect effect : p.getActivePotionEffects())
		        p.removePotionEffect(effect.getType());
			
		    for (UUID p_uuid : Main.Players_In_Game) {
		    	Player p_id = Bukkit.getPlayer(p_uuid);
				if (!p_id.equals(p.getName())) {
					pl.scoreBoardUpdate(p_id);
				}
			}
		}
		// On quit, session counters roll into totals for any player with a stats section, in game
		// or not. For example, Kills 3 and Total-Kills 10 become Total-Kills 13 and Kills 0.
		// Deaths is handled the same way.
		if (ConfigStats.get().getConfig().getString(p.getUniqueId()+ "-Stats") != null) {

			if (ConfigStats.get().getConfig().getString(p.getUniqueId()+ "-Stats.Player") !=  p.getName()) {
				ConfigStats.get().getConfig().set(p.getUniqueId()+ "-Stats.Player", p.getName());
			}

			int kills = ConfigStats.get().getConfig().getInt(p.getUniqueId()+ "-Stats.Kills");
			kills =  kills + ConfigStats.get().getConfig().getInt(p.getUniqueId()+ "-Stats.Total-Kills");
			ConfigStats.get().getConfig().set(p.getUniqueId()+ "-Stats.Total-Kills", kills);
			ConfigStats.get().getConfig().set(p.getUniqueId()+ "-Stats.Kills", 0);

			int deaths = ConfigStats.get().getConfig().getInt(p.getUniqueId()+ "-Stats.Deaths");
			deaths =  deaths + ConfigStats.get().getConfig().getInt(p.getUniqueId()+ "-Stats.Total-Deaths");
			ConfigStats.get().getConfig().set(p.getUniqueId()+ "-Stats.Total-Deaths", deaths);
			ConfigStats.get().getConfig().set(p.getUniqueId()+ "-Stats.Deaths", 0);

			int Streak = ConfigStats.get().getConfig().getInt(p.getUniqueId()+ "-Stats.Kill-Streak");
			// Kill-Streak becomes the new highest when it beats it, and is zeroed either way.
			if (Streak > ConfigStats.get().getConfig().getInt(p.getUniqueId()+ "-Stats.Highest-Kill-Streak")) {
				ConfigStats.get().getConfig().set(p.getUniqueId()+ "-Stats.Highest-Kill-Streak", Streak);
			}
			ConfigStats.get().getConfig().set(p.getUniqueId()+ "-Stats.Kill-Streak", 0);
			pl.reloadPl();
		}
	}
	// Si el jugador cambio de mundo dese el modo FFA, eliminamos sus estadisticas, limpiamos cualquier potion effect que tenga y si tiene la opcion encendida,
	// le limpiamos tambien el inventario
	@EventHandler
	public void changeWorldInGame(PlayerChangedWorldEvent e) {
		Player p = e.getPlayer();
		if (Main.Players_In_Game.contains(p.getUniqueId())) {

			String world = ConfigLocations.get().getConfig().getString("FFA-Spawn.world");
			// Moving between worlds while staying in the FFA spawn world, compared ignoring case,
			// keeps the player in game and skips all cleanup.
			if (p.getWorld().getName().equalsIgnoreCase(world)) {
				return;
			}
			
			// The player leaves the game set before the scoreboard and inventory are cleared.
			Main.Players_In_Game.remove(p.getUniqueId());

			pl.scoreBoardRemove(p);

			if (pl.getConfig().getBoolean("Use-Custom-Inventory")) {
				p.getActivePotionEffects().clear();
			    p.getInventory().clear();
				p.getInventory().setHelmet(new ItemStack(Material.AIR));
				p.getInventory().setChestplate(new ItemStack(Material.AIR));
				p.getInventory().setLeggings(new ItemStack(Material.AIR));
				p.getInventory().setBoots(new ItemStack(Material.AIR));
			}

			// The inventory was cleared above before this point, so the saved inventory is given
			// to an empty inventory.
			for (PotionEffect effect : p.getActivePotionEffects())
		        p.removePotionEffect(effect.getType());		 
			
			// Si me cambie de mundo a uno que no es el Spawn-FFA y tengo la opcion de que tome el ultimo inventario y si lo quiere implementar, le vuelvo a colocar.
			if (pl.getConfig().getBoolean("Use-Custom-Inventory")) {
				pl.giveSavedInventory(p);
			}
		}
		if (ConfigStats.get().getConfig().getString(p.getUniqueId()+ "-Stats") != null) {

			if (ConfigStats.get().getConfig().getString(p.getUniqueId()+ "-Stats.Player") !=  p.getName()) {
				ConfigStats.get().getConfig().set(p.getUniqueId()+ "-Stats.Player", p.getName());
			}

			int kills = ConfigStats.get().getConfig().getInt(p.getUniqueId()+ "-Stats.Kills");
			kills =  kills + ConfigStats.get().getConfig().getInt(p.getUniqueId()+ "-Stats.Total-Kills");
			ConfigStats.get().getConfig().set(p.getUniqueId()+ "-Stats.Total-Kills", kills);
			ConfigStats.get().getConfig().set(p.getUniqueId()+ "-Stats.Kills", 0);

			int deaths = ConfigStats.get().getConfig().getInt(p.getUniqueId()+ "-Stats.Deaths");
			deaths =  deaths + ConfigStats.get().getConfig().getInt(p.getUniqueId()+ "-Stats.Total-Deaths");
			ConfigStats.get().getConfig().set(p.getUniqueId()+ "-Stats.Total-Deaths", deaths);
			ConfigStats.get().getConfig().set(p.getUniqueId()+ "-Stats.Deaths", 0);

			int Streak = ConfigStats.get().getConfig().getInt(p.getUniqueId()+ "-Stats.Kill-Streak");
			if (Streak > ConfigStats.get().getConfig().getInt(p.getUniqueId()+ "-Stats.Highest-Kill-Streak")) {
				ConfigStats.get().getConfig().set(p.getUniqueId()+ "-Stats.Highest-Kill-Streak", Streak);
			}
			ConfigStats.get().getConfig().set(p.getUniqueId()+ "-Stats.Kill-Streak", 0);
			pl.reloadPl();
		}
	}
	
	// Bloquea el crafteo para obtener items en el modo FFA.
	@EventHandler
	public void craftEvent(PrepareItemCraftEvent e) {
		Player p = (Player) e.getView().getPlayer();
		if (Main.Players_In_Game.contains(p.getUniqueId())) {
			ItemStack item = new ItemStack(Material.AIR);
			// An air result leaves nothing in the output slot, so no item can be crafted in game.
			e.getInventory().setResult(item);
		}
	}
	
	// Remueve los bloques que colocan en el spawn-ffa
	@EventHandler
	public void onPlaceBlock(BlockPlaceEvent e) {
		Player p = e.getPlayer();
		if (!Main.Players_In_Game.contains(p.getUniqueId())) {
			return;
		}
		// Only survival placements are scheduled for removal; creative or other modes keep their
		// blocks.
		if (e.getPlayer().getGameMode() != GameMode.SURVIVAL) {
			return;
		}
        int seconds = pl.getConfig().getInt("Seconds-Remove-Blocks");
		
		new BukkitRunnable() {
			@SuppressWarnings("deprecation")
			public void run() {
				// The replaced block state was captured at placement, so the task restores what
				// was there before. Water and lava become air instead of being refilled.
				Material replaced = e.getBlockReplacedState().getType();
				Location loc = e.getBlockPlaced().getLocation();
				if (replaced==Material.WATER) {
					loc.getBlock().setType(Material.AIR);
				}else if (replaced==Material.LAVA) {
					loc.getBlock().setType(Material.AIR);
				}
				else {
					loc.getBlock().setType(replaced);
				}	
			}
		}.runTaskLater(pl, seconds * 20);
	}
	
	// Evita que los jugadores se boten items en el FFA cuando se tiene la opcion desabilitada desde el config.
	@EventHandler
	public void onDrop(PlayerDropItemEvent e) {
		Player p = e.getPlayer();
		if (Main.Players_In_Game.contains(p.getUniqueId())) {
			// Dropping is blocked only when Drop-Items-By-Player is false and the player is in
			// game.
			if (!pl.getConfig().getBoolean("Drop-Items-By-Player")) {
				e.setCancelled(true);
			}
		}
	}
	
	@SuppressWarnings("deprecation")

	@EventHandler
	// Si el jugador esta en el FFA y muere, se actualiza el scoreboard, se le configura en donde debe aparecer cuando haga respawn, 
	// se limpian los posibles potion effect que le puedan quedar
	public void onRespawn(PlayerRespawnEvent e) {
		Player p = e.getPlayer();
		if (Main.Players_In_Game.contains(p.getUniqueId())) {
			pl.scoreBoardUpdate(p);
			// The spawn is read as join reads it, narrowed to float like the stored values.
			float x = (float) ConfigLocations.get().getConfig().getDouble("FFA-Spawn.x");
			float y = (float) ConfigLocations.get().getConfig().getDouble("FFA-Spawn.y");
			float z = (float) ConfigLocations.get().getConfig().getDouble("FFA-Spawn.z");
			float yaw = (float) ConfigLocations.get().getConfig().getDouble("FFA-Spawn.yaw");
			float pitch = (float) ConfigLocations.get().getConfig().getDouble("FFA-Spawn.pitch");
			String mundo = ConfigLocations.get().getConfig().getString("FFA-Spawn.world");
			Location l = new Location(Bukkit.getWorld(mundo), x,y,z,yaw,pitch);
			// Respawn in game always goes to the FFA spawn, regardless of bed or world spawn.
			e.setRespawnLocation(l);
			
			if (pl.getConfig().getBoolean("Use-Custom-Inventory")) {
				// The loot is given during the respawn event, before the player appears at the new
				// location.
				pl.giveLoot(p);
			}
			for (PotionEffect effect : p.getActivePotionEffects())
		        p.removePotionEffect(effect.getType());
		}else {
			return;
		}
	}
	
	@EventHandler
	// Agregarle la funcion al jugador al querer comer una golden head con efectos especiales o simples
	public void onEatGoldenHead(PlayerItemConsumeEvent e) {
		Player p = e.getPlayer();
		if (Main.Players_In_Game.contains(p.getUniqueId())) {

			if (!e.getItem().hasItemMeta())
				return;
				
			// Matching is by display name only, after turning & into § and %player% into the
			// eater's name. An item without meta never reaches this check.
			if (pl.getConfig().getString("GoldenHead-Name").replace("&", "§").replace("%player%", p.getName()).equals(e.getItem().getItemMeta().getDisplayName())) {
				// Current effects are removed first, so the configured effects replace rather than
				// stack with what the player had.
				for (PotionEffect effect : e.getPlayer().getActivePotionEffects())
			        e.getPlayer().removePotionEffect(effect.getType());
				
				for(String s : pl.getConfig().getConfigurationSection("GoldeHead-Potion-Effect").getKeys(false)) {
					String name = pl.getConfig().getString("GoldeHead-Potion-Effect."+s+".Name");
					PotionEffectType type = PotionEffectType.getByName(name.toUpperCase());
					int time = pl.getConfig().getInt("GoldeHead-Potion-Effect."+s+".Time-Seconds");
					// Seconds are turned into ticks. For example, 10 seconds becomes 200 ticks.
					time = time*20;
					int amplifier = pl.getConfig().getInt("GoldeHead-Potion-Effect."+s+".Amplifier");
					p.addPotionEffect(new PotionEffect(type, time, amplifier));
				}
			}else {
				return;
			}
		}
	}
	
	// Si el daño que tiene el jugador es uno de caida y esta en el regimen del FFA y tiene la opcion en el Config encendida del cancelar daño, quitamos el daño
	@EventHandler
	public void onFallDamage(EntityDamageEvent e) {
		Entity p = e.getEntity();
        if (Main.Players_In_Game.contains(p.getUniqueId())) {
    		// Fall damage is cancelled only when Disable-Damage-Fall is true. Other causes are
    		// left alone.
    		if(e.getCause() == EntityDamageEvent.DamageCause.FALL && pl.getConfig().getBoolean("Disable-Damage-Fall")) {
    			e.setCancelled(true);
    		}
    	}

	}
	
	// Si el jugador rompe un bloque dentro del modo FFA, se le cancela el evento de romper el bloque.
	@EventHandler
	public void onBreak(BlockBreakEvent e) {
		Player p = e.getPlayer();
		// Players in other game modes may break blocks even while in game.
		if (e.getPlayer().getGameMode() != GameMode.SURVIVAL) {
			return;
		}
		if (Main.Players_In_Game.contains(p.getUniqueId())) {
			e.setCancelled(true);	
		}
	}
	
	// Cuando se pisa el soil (tierra arada) y se intenta cambiar, se cancela.
	@EventHandler
	public void noBreakSoil(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		if (!Main.Players_In_Game.contains(p.getUniqueId())) {
			return;
		}
		// PHYSICAL is the trample action, and cancelling it keeps farmland from turning back into
		// dirt.
		if (e.getAction() == Action.PHYSICAL && e.getClickedBlock().getType() == Material.SOIL) {
		    e.setCancelled(true);
		}
	}
	
	
	// Actualiza las estadisticas de la victima y del asesino, envia los mensajes de muerte y los avisos de racha.
	@EventHandler
	public void onDeath(PlayerDeathEvent e) {
		Player victim = e.getEntity();
		if (Main.Players_In_Game.contains(victim.getUniqueId())) {
			// getKiller only yields a Player for player kills. Any other cause falls to the
			// unknown-death branch below.
			if(e.getEntity().getKiller() instanceof Player) {
				Player killer = e.getEntity().getKiller();	
				pl.scoreBoardUpdate(victim);
				pl.scoreBoardUpdate(killer);
				// With Drop-Items-On-Death false, nothing the victim carried lands on the ground.
				if ( !pl.getConfig().getBoolean("Drop-Items-On-Death") ) {
					e.getDrops().clear();
				}
				if ( pl.getConfig().getBoolean("Mute-Default-Death-Msg") ) {
					// A null death message suppresses the default broadcast, and the plugin's own
					// messages below go only to players in game.
					e.setDeathMessage(null);
				}

				int deaths = ConfigStats.get().getConfig().getInt(victim.getUniqueId()+ "-Stats.Deaths");
				deaths++;
				ConfigStats.get().getConfig().set(victim.getUniqueId()+ "-Stats.Deaths", deaths);

				// The victim's streak is always reset to 0. It is first copied to
				// Highest-Kill-Streak when it beats it.
				int Streak_victim = ConfigStats.get().getConfig().getInt(victim.getUniqueId()+ "-Stats.Kill-Streak");
				if (Streak_victim > ConfigStats.get().getConfig().getInt(victim.getUniqueId()+ "-Stats.Highest-Kill-Streak")) {
					ConfigStats.get().getConfig().set(victim.getUniqueId()+ "-Stats.Highest-Kill-Streak" , Streak_victim);
					ConfigStats.get().getConfig().set(victim.getUniqueId()+ "-Stats.Kill-Streak" , 0);			
				} else {
					ConfigStats.get().getConfig().set(victim.getUniqueId()+ "-Stats.Kill-Streak" , 0);
				}

				int kills = ConfigStats.get().getConfig().getInt(killer.getUniqueId()+ "-Stats.Kills");
				kills++;
				ConfigStats.get().getConfig().set(killer.getUniqueId()+ "-Stats.Kills" , kills);

				int Streak_Killer = ConfigStats.get().getConfig().getInt(killer.getUniqueId()+ "-Stats.Kill-Streak");
				Streak_Killer++;
				ConfigStats.get().getConfig().set(killer.getUniqueId()+ "-Stats.Kill-Streak" , Streak_Killer);

				pl.reloadPl();

				for (UUID p_uuid : Main.Players_In_Game) {
					Player p = Bukkit.getPlayer(p_uuid);
					// Only the killer gets Killer-Msg and the golden heads. The victim gets
					// Victim-Msg and everyone else in game gets Death-Msg.
					if (p.equals(killer)) {
						killer.sendMessage(pl.prefix + pl.getConfig().getString("Killer-Msg").replace("&", "§").replace("%victim%", victim.getName()).replace("%killer%", killer.getName()));
						pl.scoreBoardUpdate(killer);
						if (pl.getConfig().getBoolean("Give-GoldenHead-On-Kill")) {
							// The head's name is built with the killer's name. If the template
							// uses %player%, onEatGoldenHead only matches it when eaten by a
							// player of that same name.
							String name = pl.getConfig().getString("GoldenHead-Name").replace("&", "§").replace("%player%", p.getName());
							ItemStack item = new ItemStack(Material.matchMaterial("GOLDEN_APPLE"));
							// The stack size comes straight from Amount-GoldenHead-On-Kill.
							item.setAmount(pl.getConfig().getInt("Amount-GoldenHead-On-Kill"));	
							ItemMeta meta = item.getItemMeta();
							meta.setDisplayName(name);
							item.setItemMeta(meta);
							p.getInventory().addItem(item);
						}
					}else if(p.equals(victim)){
						p.sendMessage(pl.prefix + pl.getConfig().getString("Victim-Msg").replace("&", "§").replace("%victim%", victim.getName()).replace("%killer%",killer.getName()));
					}else {
						p.sendMessage(pl.prefix + pl.getConfig().getString("Death-Msg").replace("&", "§").replace("%victim%", victim.getName()).replace("%killer%",killer.getName()));
					}
				}
				// These checks run on the killer's Kill-Streak after the increment. Only the exact
				// values 5, 10, 15, 20, 25 and 30 trigger a bar: the killer gets the "Player"
				// message and everyone else in game the other one.
				if (Streak_Killer == 5) {
					for (UUID p_uuid : Main.Players_In_Game) {
						Player p_id = Bukkit.getPlayer(p_uuid);
						if (p_id.equals(killer)) { 
							int streak_counter = 5; 
							String action_msg = pl.getConfig().getString("ActionBar-Kill-Streak-Msg-Player").replace("&", "§").replace("%player%", killer.getName()).replace("%Streak-Counter%", ""+streak_counter).replace("%victim%", victim.getName());
							ActionBar actionBar = new ActionBar(pl.prefix+action_msg);
							actionBar.sendToPlayer(p_id);
						}else {
							int streak_counter = 5; 
							String action_msg = pl.getConfig().getString("ActionBar-Kill-Streak-Msg").replace("&", "§").replace("%player%", killer.getName()).replace("%Streak-Counter%", ""+streak_counter).replace("%victim%", victim.getName());
							ActionBar actionBar = new ActionBar(pl.prefix+action_msg);
							actionBar.sendToPlayer(p_id);
						}
					}	
				}else if (Streak_Killer == 10) {
					for (UUID p_uuid : Main.Players_In_Game) {
						Player p_id = Bukkit.getPlayer(p_uuid);
						if (p_id.equals(killer)) { 
							int streak_counter = 10; 
							String action_msg = pl.getConfig().getString("ActionBar-Kill-Streak-Msg-Player").replace("&", "§").replace("%player%", killer.getName()).replace("%Streak-Counter%", ""+streak_counter).replace("%victim%", victim.getName());
							ActionBar actionBar = new ActionBar(pl.prefix+action_msg);
							actionBar.sendToPlayer(p_id);
						}else {
							int streak_counter = 10; 
							String action_msg = pl.getConfig().getString("ActionBar-Kill-Streak-Msg").replace("&", "§").replace("%player%", killer.getName()).replace("%Streak-Counter%", ""+streak_counter).replace("%victim%", victim.getName());
							ActionBar actionBar = new ActionBar(pl.prefix+action_msg);
							actionBar.sendToPlayer(p_id);
						}
					}
				}else if(Streak_Killer == 15) {
					for (UUID p_uuid : Main.Players_In_Game) {
						Player p_id = Bukkit.getPlayer(p_uuid);
						if (p_id.equals(killer)) { 
							int streak_counter = 15; 
							String action_msg = pl.getConfig().getString("ActionBar-Kill-Streak-Msg-Player").replace("&", "§").replace("%player%", killer.getName()).replace("%Streak-Counter%", ""+streak_counter).replace("%victim%", victim.getName());
							ActionBar actionBar = new ActionBar(pl.prefix+action_msg);
							actionBar.sendToPlayer(p_id);
						}else {
							int streak_counter = 15; 
							String action_msg = pl.getConfig().getString("ActionBar-Kill-Streak-Msg").replace("&", "§").replace("%player%", killer.getName()).replace("%Streak-Counter%", ""+streak_counter).replace("%victim%", victim.getName());
							ActionBar actionBar = new ActionBar(pl.prefix+action_msg);
							actionBar.sendToPlayer(p_id);
						}
					}		
				}else if(Streak_Killer == 20) {
					for (UUID p_uuid : Main.Players_In_Game) {
						Player p_id = Bukkit.getPlayer(p_uuid);
						if (p_id.equals(killer)) { 
							int streak_counter = 20; 
							String action_msg = pl.getConfig().getString("ActionBar-Kill-Streak-Msg-Player").replace("&", "§").replace("%player%", killer.getName()).replace("%Streak-Counter%", ""+streak_counter).replace("%victim%", victim.getName());
							ActionBar actionBar = new ActionBar(pl.prefix+action_msg);
							actionBar.sendToPlayer(p_id);
						}else {
							int streak_counter = 20; 
							String action_msg = pl.getConfig().getString("ActionBar-Kill-Streak-Msg").replace("&", "§").replace("%player%", killer.getName()).replace("%Streak-Counter%", ""+streak_counter).replace("%victim%", victim.getName());
							ActionBar actionBar = new ActionBar(pl.prefix+action_msg);
							actionBar.sendToPlayer(p_id);
						}
					}		
				}else if(Streak_Killer == 25) {
					for (UUID p_uuid : Main.Players_In_Game) {
						Player p_id = Bukkit.getPlayer(p_uuid);
						if (p_id.equals(killer)) { 
							int streak_counter = 25; 
							String action_msg = pl.getConfig().getString("ActionBar-Kill-Streak-Msg-Player").replace("&", "§").replace("%player%", killer.getName()).replace("%Streak-Counter%", ""+streak_counter).replace("%victim%", victim.getName());
							ActionBar actionBar = new ActionBar(pl.prefix+action_msg);
							actionBar.sendToPlayer(p_id);
						}else {
							int streak_counter = 25; 
							String action_msg = pl.getConfig().getString("ActionBar-Kill-Streak-Msg").replace("&", "§").replace("%player%", killer.getName()).replace("%Streak-Counter%", ""+streak_counter).replace("%victim%", victim.getName());
							ActionBar actionBar = new ActionBar(pl.prefix+action_msg);
							actionBar.sendToPlayer(p_id);
						}
					}		
				}else if(Streak_Killer == 30) {
					for (UUID p_uuid : Main.Players_In_Game) {
						Player p_id = Bukkit.getPlayer(p_uuid);
						if (p_id.equals(killer)) { 
							int streak_counter = 30; 
							String action_msg = pl.getConfig().getString("ActionBar-Kill-Streak-Msg-Player").replace("&", "§").replace("%player%", killer.getName()).replace("%Streak-Counter%", ""+streak_counter).replace("%victim%", victim.getName());
							ActionBar actionBar = new ActionBar(pl.prefix+action_msg);
							actionBar.sendToPlayer(p_id);
						}else {
							int streak_counter = 30; 
							String action_msg = pl.getConfig().getString("ActionBar-Kill-Streak-Msg").replace("&", "§").replace("%player%", killer.getName()).replace("%Streak-Counter%", ""+streak_counter).replace("%victim%", victim.getName());
							ActionBar actionBar = new ActionBar(pl.prefix+action_msg);
							actionBar.sendToPlayer(p_id);
						}
					}		
				}
			}else {
				pl.scoreBoardUpdate(victim);	
				
				if ( !pl.getConfig().getBoolean("Drop-Items-On-Death") ) {
					e.getDrops().clear();
				}
				
				int deaths = ConfigStats.get().getConfig().getInt(victim.getUniqueId()+ "-Stats.Deaths");
				deaths++;
				ConfigStats.get().getConfig().set(victim.getUniqueId()+ "-Stats.Deaths", deaths);


				int Streak_victim = ConfigStats.get().getConfig().getInt(victim.getUniqueId()+ "-Stats.Kill-Streak");
				if (Streak_victim > ConfigStats.get().getConfig().getInt(victim.getUniqueId()+ "-Stats.Highest-Kill-Streak")) {
					ConfigStats.get().getConfig().set(victim.getUniqueId()+ "-Stats.Highest-Kill-Streak" , Streak_victim);
					ConfigStats.get().getConfig().set(victim.getUniqueId()+ "-Stats.Kill-Streak" , 0);			
				} else {
					ConfigStats.get().getConfig().set(victim.getUniqueId()+ "-Stats.Kill-Streak" , 0);
				}

				pl.reloadPl();

				for (UUID p_uuid : Main.Players_In_Game) {
					Player p = Bukkit.getPlayer(p_uuid);
					if (p.equals(victim)) {
						p.sendMessage(pl.prefix + pl.getConfig().getString("Victim-Unknown-Death").replace("&", "§").replace("%victim%", victim.getName()).replace("%killer%", "Unknown"));
					}else {
						p.sendMessage(pl.prefix + pl.getConfig().getString("Unknown-Death").replace("&", "§").replace("%victim%", victim.getName()).replace("%killer%", "Unknown"));
					}
				}	
			}
		}else {
			return;
		}
    }
	
	// Si el jugador se vuelve a unir al servidor, le damos el ultimo inventario si se tiene la opcion Use-Custom-Inventory : true.
	@EventHandler
	public void onJoinGiveInventorySaved(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		String w = ConfigLocations.get().getConfig().getString("FFA-Spawn.world");
		if (!pl.getConfig().getBoolean("Use-Custom-Inventory")) {
			return;
		}
		// A world value containing "none" means the FFA spawn is not set. The saved inventory is
		// given only when joining outside the FFA world.
		if (!w.contains("none") && !p.getWorld().getName().equalsIgnoreCase(w)) {
			pl.giveSavedInventory(p);
		}
	}
	
	// Si tiene la opcion en el config dada, el BungeeCord-Mode se encarga de automaticamente agregarle el jugador al FFA. y si la opcion
	// Use-Custom-Inventory esta activada, le damos el loot.
	@EventHandler
	public void onJoinBungeeMode(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		if (pl.getConfig().getBoolean("BungeeCord-Mode")) {
			// If the spawn or lobby is unset, the mode is switched off and saved, so later joins
			// skip this block. The broadcast goes to every online player.
			if (ConfigLocations.get().getConfig().getString("FFA-Spawn.world").contains("none") || ConfigLocations.get().getConfig().getString("FFA-Lobby.world").contains("none")) {
				Bukkit.broadcastMessage(pl.prefix + "§c§lYou have not placed the lobby or the spawn, therefore the BungeeCord-Mode is turned off, please put the spawn or the lobby");
				pl.getConfig().set("BungeeCord-Mode", false);
				pl.saveConfig();
				pl.reloadPl();
				return;
			}
			// Joining goes through the command, so the player takes the same path as a manual
			// join.
			p.performCommand("ffa join");
			
			if (pl.getConfig().getBoolean("Use-Custom-Inventory")) {
				pl.giveLoot(p);
			}
		}
		
	}
	
	// Cuando un player golpea a otro con una flecha en el FFA, calculamos la vida que le queda y se le envia un msg al tirador.
	@EventHandler
	public void onShoot(EntityDamageByEntityEvent entity) {
		if (entity.getDamager() instanceof Arrow) {
			Arrow arrow = (Arrow)  entity.getDamager();
			if (arrow.getShooter() instanceof Player) {
				Player p = (Player) arrow.getShooter();
				Damageable obj = entity.getEntity() instanceof Damageable ? (Damageable) entity.getEntity() : null;
				
				if (Main.Players_In_Game.contains(p.getUniqueId()) && (obj instanceof Player)) {
					
					// Shooting yourself with an arrow is cancelled outright.
					if (p.equals(obj)) {
						entity.setCancelled(true);
					}else {
						Player obj_p = (Player) obj;
						double heal_rest = obj.getHealth();
						// Final damage is used, so armor and other reductions are already applied
						// before truncation.
						Integer damage = (int) entity.getFinalDamage();
						if (!obj.isDead()) {
							Integer realHealth;
							// The message is sent only while health stays above zero, so a killing
							// shot sends nothing. Damage is truncated to int before subtracting,
							// and the result is halved into hearts. For example, 19.5 health minus
							// 6.8 damage gives 19.5 - 6 = 13.5, cut to 13, shown as "6.5".
							if ((realHealth = (int) (heal_rest - damage)) > 0) {
								String playershot = pl.getConfig().getString("Shoot-Msg");
								playershot = playershot.replaceAll("%victim%",obj_p.getName());
								playershot = playershot.replaceAll("%health%",""+ (realHealth/2.0f));
								playershot = playershot.replaceAll("&", "§");	
								p.sendMessage(pl.prefix + playershot);
							}
						}
					}
				}else {
					return;
				}
			}else {
				return;
			}
		}else {
			return;
		}
	}
	
	// Si esta enabled, se pone en true para evitar que la lluvia baje al spawn-ffa
	@EventHandler
	public void onRain(WeatherChangeEvent e) {
		// Only the spawn world itself is kept dry; names are compared ignoring case, as
		// changeWorldInGame does.
		if (pl.getConfig().getBoolean("Disable-Rain-Spawn") && ConfigLocations.get().getConfig().getString("FFA-Spawn.world").equalsIgnoreCase(e.getWorld().getName())) {
			e.setCancelled(true);
		}
	}
}
