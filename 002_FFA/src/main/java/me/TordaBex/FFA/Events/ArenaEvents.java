/*
 * Bukkit listeners that enforce free-for-all arena rules for players that ArenasManager reports as
 * playing, and handle joining, leaving, dying and killing. A lethal player-on-player hit is
 * cancelled and handled as a kill: the victim is healed, has their inventory cleared, and is sent
 * back to the arena spawn one tick later. Any other death goes through PlayerDeathEvent with a
 * forced respawn. Quitting fires FFAPlayerLeaveEvent, and the leave and join custom events drive
 * inventory swapping, scoreboards, stats loading and saving, and effect cleanup in separate
 * handlers. Kill and death counts and streaks live in DBTypeManager and are updated on every
 * handled death.
 */
package me.TordaBex.FFA.Events;

import java.text.DecimalFormat;
import java.util.Random;
import java.util.UUID;

import me.TordaBex.FFA.ArenasManager.ArenasManager;
import me.TordaBex.FFA.CustomEvents.FFAPlayerJoinEvent;
import me.TordaBex.FFA.CustomEvents.FFAPlayerLeaveEvent;
import me.TordaBex.FFA.DataBase.DBTypeManager;
import me.TordaBex.FFA.FFA;
import me.TordaBex.FFA.Files.ArenasFile;
import me.TordaBex.FFA.InventoriesManager.InventoriesManager;
import me.TordaBex.FFA.Messages.Messages;
import me.TordaBex.FFA.Scoreboard.ScoreboardManager;
import me.TordaBex.FFA.Utils.ChatSenderMessages;
import me.TordaBex.FFA.Utils.EventsVars;
import me.TordaBex.FFA.Utils.GeneralUtils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.world.WorldLoadEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Registered as one listener; several methods here may handle the same event type (two for
 * EntityDamageByEntityEvent, four for FFAPlayerLeaveEvent), and their relative order is not set by
 * this class.
 */
public class ArenaEvents implements Listener {

    @EventHandler
    public void onPlayerLeaveGame(PlayerQuitEvent e) {
        Player p = e.getPlayer();
        if (!ArenasManager.isPlaying(p))
            return;
        FFAPlayerLeaveEvent ffaPlayerLeaveEvent = new FFAPlayerLeaveEvent(p);
        Bukkit.getPluginManager().callEvent(ffaPlayerLeaveEvent);
        String arenaName = ArenasManager.arenaOfPlayer(p);
        if (ArenasManager.removeToArena(p, arenaName)) {
            // The leaver's own UUID is skipped, so the broadcast reaches only the remaining
            // players.
            for (UUID uuid : ArenasManager.arenasPlayers.get(arenaName)) {
                Player idPlayer = GeneralUtils.getPlayerByUUID(uuid);
                if (uuid.equals(p.getUniqueId()))
                    continue;
                for (String msg : Messages.playerLeaveArenaToOtherPlayers) {
                    msg = msg.replace("%player_name%", p.getName());
                    ChatSenderMessages.sendMessageToPlayer(idPlayer, msg);
                }
            }
            ChatSenderMessages.sendMessagesToPlayer(p, Messages.playerLeaveArena);
            p.teleport(ArenasManager.arenasLobbies.get(arenaName));
            return;
        }
        ChatSenderMessages.sendMessagesToPlayer(p, Messages.playerIsntInArena);
    }

    @EventHandler
    public void onPlayerDeadNotWindowsRespawn(EntityDamageByEntityEvent e) {
        if (!(e.getEntity() instanceof Player) || !(e.getDamager() instanceof Player))
            return;
        Player victim = (Player) e.getEntity();
        Player damager = (Player) e.getDamager();
        String victimArenaName = ArenasManager.arenaOfPlayer(victim);
        String damagerArenaName = ArenasManager.arenaOfPlayer(damager);

        if (!ArenasManager.isPlaying(victim) || !ArenasManager.isPlaying(damager) || !victimArenaName.equalsIgnoreCase(damagerArenaName))
            return;

        // Only lethal hits go on: with 4 health and 5 final damage, 4 - 5 = -1, which is not above
        // 0, so the hit is treated as a kill.
        if (victim.getHealth() - e.getFinalDamage() > 0)
            return;

        // Cancelling stops the damage, so the vanilla death and PlayerDeathEvent never happen. The
        // kill is recorded only here.
        e.setCancelled(true);

        GeneralUtils.regenerateLifeToPlayer(victim);

        boolean customInventory = ArenasFile.obtenerArena(FFA.main, ArenasManager.arenaOfPlayer(victim)).getBoolean("Inventory.UseCustomInventory.Enable");
        // Items are dropped only when the arena has no custom inventory. Either way the inventory
        // is cleared, so the kit can be handed out again.
        if (EventsVars.dropItems_OnDeath && !customInventory) {
            // Everything drops at one place, 3 blocks above the victim; empty slots hold null.
            Location playerLocation = victim.getLocation().add(0, 3, 0);
            for (ItemStack i : victim.getInventory().getContents()) {
                if (i != null) playerLocation.getWorld().dropItem(playerLocation, i);
            }
            for (ItemStack a : victim.getInventory().getArmorContents()) {
                if (a != null) playerLocation.getWorld().dropItem(playerLocation, a);
            }
        }
        GeneralUtils.clearInventoryOfPlayer(victim);
        // One-shot task: after a 1 tick delay it runs once, teleports the victim, gives the kit,
        // and cancels itself before it can repeat.
        new BukkitRunnable() {
            String arenaName = ArenasManager.arenaOfPlayer(victim);

            public void run() {
                victim.teleport(ArenasManager.arenasSpawns.get(arenaName));
                InventoriesManager.giveCustomInventory(victim);
                cancel();
            }
        }.runTaskTimer(FFA.main, 1L, 0L);

        // "#.00" always shows two decimals but no leading zero: 7.5 becomes "7.50" and 0.5 becomes
        // ".50".
        DecimalFormat df = new DecimalFormat("#.00");

        // Bystanders get playerKillToOthersPlayers, while the victim and the killer each get their
        // own message list below.
        for (UUID uuid : ArenasManager.arenasPlayers.get(victimArenaName)) {
            Player idPlayer = GeneralUtils.getPlayerByUUID(uuid);
            if (uuid.equals(victim.getUniqueId()) || uuid.equals(damager.getUniqueId()))
                continue;
            for (String msg : Messages.playerKillToOthersPlayers) {
                msg = msg.replace("%event_killer%", damager.getName());
                msg = msg.replace("%event_killer_life%", df.format(damager.getHealth()));
                msg = msg.replace("%event_victim%", victim.getName());
                msg = msg.replace("%event_victim_life%", df.format(victim.getHealth()));

                ChatSenderMessages.sendMessageToPlayer(idPlayer, msg);
            }

        }
        for (String msg : Messages.playerKillToVictim) {
            msg = msg.replace("%event_killer%", damager.getName());
            msg = msg.replace("%event_killer_life%", df.format(damager.getHealth()));
            msg = msg.replace("%event_victim%", victim.getName());
            msg = msg.replace("%event_victim_life%", df.format(victim.getHealth()));

            ChatSenderMessages.sendMessageToPlayer(victim, msg);
        }
        for (String msg : Messages.playerKillToKiller) {
            msg = msg.replace("%event_killer%", damager.getName());
            msg = msg.replace("%event_killer_life%", df.format(damager.getHealth()));
            msg = msg.replace("%event_victim%", victim.getName());
            msg = msg.replace("%event_victim_life%", df.format(victim.getHealth()));

            ChatSenderMessages.sendMessageToPlayer(damager, msg);
        }

        // Stats are written through updateData with every value passed in, so a field that is not
        // changing is re-read and passed back as it is.
        DBTypeManager.updateData(victim, DBTypeManager.getKills(victim), DBTypeManager.getDeaths(victim) + 1, DBTypeManager.getKillStreak(victim));
        // A death resets the current streak (kills without dying) to 0, while the stored kill
        // streak keeps the best run.
        DBTypeManager.playersCurrentStreak.replace(victim.getUniqueId(), 0);
        // The killer's current streak goes up by one before the best-streak check that follows, so
        // the check sees this kill.
        DBTypeManager.playersCurrentStreak.replace(damager.getUniqueId(), DBTypeManager.getCurrentStreak(damager) + 1);
        DBTypeManager.updateData(damager, DBTypeManager.getKills(damager) + 1, DBTypeManager.getDeaths(damager), DBTypeManager.getKillStreak(damager));

        // The best streak is kept as the maximum: a stored best of 3 with a current streak that is
        // now 4 is saved as 4. A current streak of 3 against a best of 3 leaves it unchanged.
        if (DBTypeManager.getCurrentStreak(damager) > DBTypeManager.getKillStreak(damager)) {
            DBTypeManager.updateData(damager, DBTypeManager.getKills(damager), DBTypeManager.getDeaths(damager), DBTypeManager.getCurrentStreak(damager));
        }
        // A random message is picked from killStreak_Messages, so that list must not be empty when
        // the feature is enabled, because Random.nextInt(0) throws. The message goes to every
        // player in the killer's arena, killer included.
        if (DBTypeManager.getCurrentStreak(damager) >= Messages.killStreak_MinimunKills && Messages.killStreak_Enable) {
            String arenaName = ArenasManager.arenaOfPlayer(damager);
            Random r = new Random();
            String msg = Messages.killStreak_Messages.get(r.nextInt(Messages.killStreak_Messages.size()));

            msg = msg.replace("%kill-streak%", String.valueOf(DBTypeManager.getCurrentStreak(damager)));
            msg = msg.replace("%player_name%", damager.getName());

            for (UUID uuid : ArenasManager.arenasPlayers.get(arenaName)) {
                Player idPlayer = GeneralUtils.getPlayerByUUID(uuid);
                ChatSenderMessages.sendMessageToPlayer(idPlayer, msg);
            }
        }
        if (EventsVars.killPlayer_AddLife_Enable) {
            // Health is capped at 20: 15 + 8 = 23 is set to 20, while 10 + 4 = 14 is set to 14.
            double totalLife = damager.getHealth() + EventsVars.killPlayer_AddLife_Hearts;
            if (totalLife >= 20) {
                damager.setHealth(20);
            } else {
                damager.setHealth(damager.getHealth() + EventsVars.killPlayer_AddLife_Hearts);
            }
        }
        if (EventsVars.killPlayer_Effects_Enable) {
            // An entry that fails to parse is reported to the console, and the loop moves on to
            // the remaining effects.
            for (String pot : EventsVars.killPlayer_Effects_Effects) {
                try {
                    // Format: EFFECT;seconds[;amplifier]
                    String[] pot_Mat = pot.split(";");

                    // When no third part is given, the amplifier defaults to 1.
                    int amplificador = 1;
                    if (pot_Mat.length > 2 && pot_Mat[2] != null)
                        amplificador = Integer.parseInt(pot_Mat[2]);

                    // Seconds are converted to ticks at 20 per second, so "SPEED;5" lasts 100
                    // ticks.
                    damager.addPotionEffect(new PotionEffect(PotionEffectType.getByName(pot_Mat[0]), Integer.parseInt(pot_Mat[1]) * 20, amplificador));
                } catch (Exception ex) {
                    ChatSenderMessages.sendMessageToConsole("&e[FFA] &c&lERROR: &cProblem when reading a potion effect.");
                    ex.printStackTrace();
                }
            }
        }
    }

    @EventHandler
    public void onPlayerDeathByOthersReasons(PlayerDeathEvent e) {
        Player victim = e.getEntity();
        if (!ArenasManager.isPlaying(victim))
            return;
        String arenaName = ArenasManager.arenaOfPlayer(victim);

        boolean customInventory = ArenasFile.obtenerArena(FFA.main, ArenasManager.arenaOfPlayer(victim)).getBoolean("Inventory.UseCustomInventory.Enable");
        // Drops and inventory are cleared here only when drop-on-death is off and the arena uses a
        // custom inventory. Otherwise the vanilla drops stay as they are.
        if (!EventsVars.dropItems_OnDeath && customInventory) {
            e.getDrops().clear();
            GeneralUtils.clearInventoryOfPlayer(victim);
        }

        GeneralUtils.regenerateLifeToPlayer(victim);

        // Same one-shot pattern as the in-arena kill, but with a two-tick delay after the death
        // event; a player still on the death screen is respawned first, so the teleport holds.
        new BukkitRunnable() {
            // The arena name is taken when the task is created, at death time, so the teleport
            // uses that arena's spawn.
            String arenaName = ArenasManager.arenaOfPlayer(victim);

            public void run() {
                victim.spigot().respawn();
                victim.teleport(ArenasManager.arenasSpawns.get(arenaName));
                InventoriesManager.giveCustomInventory(victim);
                cancel();
            }
        }.runTaskTimer(FFA.main, 2L, 0L);

        // A null death message stops the vanilla broadcast, and the arena messages below replace
        // it.
        e.setDeathMessage(null);

        DecimalFormat df = new DecimalFormat("#.00");

        for (UUID uuid : ArenasManager.arenasPlayers.get(arenaName)) {
            Player idPlayer = GeneralUtils.getPlayerByUUID(uuid);
            // The victim is skipped here and gets playerDeathToVictim separately.
            if (uuid.equals(victim.getUniqueId()))
                continue;
            for (String msg : Messages.playerDeathToOtherPlayers) {
                msg = msg.replace("%event_victim%", victim.getName());
                msg = msg.replace("%event_killer_life%", df.format(victim.getHealth()));

                ChatSenderMessages.sendMessageToPlayer(idPlayer, msg);
            }
        }
        for (String msg : Messages.playerDeathToVictim) {
            msg = msg.replace("%event_victim%", victim.getName());
            msg = msg.replace("%event_killer_life%", df.format(victim.getHealth()));

            ChatSenderMessages.sendMessageToPlayer(victim, msg);
        }
        
        DBTypeManager.updateData(victim, DBTypeManager.getKills(victim), DBTypeManager.getDeaths(victim) + 1, DBTypeManager.getKillStreak(victim));
        // replace only changes an existing entry, so a player with no entry in
        // playersCurrentStreak gets none added.
        DBTypeManager.playersCurrentStreak.replace(victim.getUniqueId(), 0);
    }

    @EventHandler
    public void playerShootArrow(EntityDamageByEntityEvent e) {
        if (!(e.getEntity() instanceof Player))
            return;
        Player p = (Player) e.getEntity();
        Entity damager = e.getDamager();
        // Hits are ignored when the arrow was not shot by a player, for example by a dispenser or
        // a mob.
        if (!(damager instanceof Arrow) || !(((Arrow) damager).getShooter() instanceof Player))
            return;

        Player shooter = (Player) ((Arrow) damager).getShooter();

        if (!ArenasManager.isPlaying(p) || !ArenasManager.isPlaying(shooter))
            return;

        if (shooter.equals(p)) {
            e.setCancelled(true);
            return;
        }

        DecimalFormat df = new DecimalFormat("#.00");
        for (String msg : Messages.playerShootToPlayer) {
            msg = msg.replace("%event_killer%", shooter.getName());
            msg = msg.replace("%event_killer_life%", df.format(shooter.getHealth()));
            msg = msg.replace("%event_victim%", p.getName());
            // The victim's health after the hit is clamped at 0: 3 health with 5 damage shows
            // ".00" rather than a negative value.
            msg = msg.replace("%event_victim_life%", df.format(Math.max(0, p.getHealth() - e.getFinalDamage())));

            ChatSenderMessages.sendMessageToPlayer(shooter, msg);
        }
    }

    @EventHandler
    public void onPlaceBlock(BlockPlaceEvent e) {
        Player p = e.getPlayer();
        if (!ArenasManager.isPlaying(p))
            return;
        if (EventsVars.placeBlock_RemoveBlock) {
            new BukkitRunnable() {
                Block placedBlock = e.getBlockPlaced();

                public void run() {
                    placedBlock.setType(Material.AIR);
                    cancel();
                }
            }.runTaskTimer(FFA.main, EventsVars.placeBlock_TimeToRemoveBlock * 20, 0L);
        }
    }

    @EventHandler
    public void onPlayerBreakBlock(BlockBreakEvent e) {
        Player p = e.getPlayer();
        if (!ArenasManager.isPlaying(p))
            return;
        // Breaking is cancelled only for playing players while breakBlock_Break is off. Players
        // outside arenas are unaffected.
        if (!EventsVars.breakBlock_Break)
            e.setCancelled(true);
    }

    @EventHandler
    public void PlayerJoinToArena(FFAPlayerJoinEvent e) {
        Player p = e.getPlayer();

        // Inventory swapping happens only for arenas that use a custom inventory. Other arenas
        // keep the player's own items.
        if (!e.useCustomInventory())
            return;

        GeneralUtils.regenerateLifeToPlayer(p);
        // The player's inventory is saved before clearing; in the reverse order the saved
        // inventory would be empty.
        InventoriesManager.saveAllInventoryOfPlayer(p);
        GeneralUtils.clearInventoryOfPlayer(p);
        // addItem fills free slots with the arena kit, while armor is set directly into the armor
        // slots.
        p.getInventory().addItem(ArenasManager.arenasInventories.get(e.getArenaThatJoin()));
        p.getInventory().setArmorContents(ArenasManager.arenasArmors.get(e.getArenaThatJoin()));
    }

    @EventHandler
    public void PlayerLeaveToArena(FFAPlayerLeaveEvent e) {
        Player p = e.getPlayer();

        if (!e.useCustomInventory())
            return;

        // Clearing comes first, so the restored inventory is not mixed with leftover kit items.
        GeneralUtils.clearInventoryOfPlayer(p);
        InventoriesManager.giveAllInventoryOfPlayer(p);
        GeneralUtils.regenerateLifeToPlayer(p);
    }

    @EventHandler
    public void PlayerDamage(EntityDamageEvent e) {
        if (!(e.getEntity() instanceof Player) || !ArenasManager.isPlaying((Player) e.getEntity()))
            return;

        // Each cause is checked on its own, and each one cancels only when its own setting is off.
        if (e.getCause().equals(EntityDamageEvent.DamageCause.FALL) && !EventsVars.damage_ByFall) {
            e.setCancelled(true);
        }
        // Fire, burning ticks and lava all fall under the one damage_ByFire setting.
        if ((e.getCause().equals(EntityDamageEvent.DamageCause.FIRE_TICK) || e.getCause().equals(EntityDamageEvent.DamageCause.FIRE) || e.getCause().equals(EntityDamageEvent.DamageCause.LAVA)) && !EventsVars.damage_ByFire) {
            e.setCancelled(true);
        }
        if (e.getCause().equals(EntityDamageEvent.DamageCause.VOID) && !EventsVars.damage_ByVoid) {
            e.setCancelled(true);
            // Void damage is cancelled and the player is also teleported to their arena spawn;
            // cancelling alone would leave them falling in the void.
            e.getEntity().teleport(ArenasManager.arenasSpawns.get(ArenasManager.arenaOfPlayer((Player) e.getEntity())));
        }
        if (e.getCause().equals(EntityDamageEvent.DamageCause.SUFFOCATION) && !EventsVars.damage_BySuffocation) {
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void PlayerHaveHunger(FoodLevelChangeEvent e) {
        if (!(e.getEntity() instanceof Player) || !ArenasManager.isPlaying((Player) e.getEntity()))
            return;
        if (!EventsVars.damage_ByHunger) {
            // With hunger disabled, each food change is overridden to 20, which keeps the bar
            // full.
            e.setFoodLevel(20);
        }
    }

    @EventHandler
    public void onPlayerDropItems(PlayerDropItemEvent e) {
        Player p = e.getPlayer();
        if (!ArenasManager.isPlaying(p))
            return;
        if (!EventsVars.dropItems) {
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void onPlayerJoinAddScoreboard(FFAPlayerJoinEvent e) {
        Player p = e.getPlayer();
        // A new scoreboard is set for each player who joins an arena.
        ScoreboardManager.addNewScoreboard(p);
    }

    @EventHandler
    public void onPlayerLeaveRemoveScoreboard(FFAPlayerLeaveEvent e) {
        Player p = e.getPlayer();
        // On leave, the server's main scoreboard is set again in place of the arena scoreboard.
        p.setScoreboard(Bukkit.getScoreboardManager().getMainScoreboard());
    }

    @EventHandler
    public void playerJoinArenaData(FFAPlayerJoinEvent e) {
        Player p = e.getPlayer();
        // Player stats are loaded on join and saved on leave, so kill and death updates in between
        // work on the loaded data.
        DBTypeManager.setPlayerData(p);
    }

    @EventHandler
    public void playerLeaveArenaData(FFAPlayerLeaveEvent e) {
        Player p = e.getPlayer();
        DBTypeManager.savePlayerData(p);
    }

    @EventHandler
    public void worldLoaded(WorldLoadEvent event) {
        // All arenas are reloaded each time any world loads, not only a world that holds an arena.
        ArenasManager.loadAllArenas(FFA.main);
    }

    @EventHandler
    public void removeEffects(FFAPlayerLeaveEvent event) {
        Player player = event.getPlayer();
        // Every active effect is removed on leave, including effects given as kill rewards.
        for (PotionEffect effect : player.getActivePotionEffects()) {
            player.removePotionEffect(effect.getType());
        }
    }
}
