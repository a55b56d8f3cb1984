/*
 * Handles the /ffa command for players: help for admins, plugin reload, joining and leaving the
 * arena, and setting the spawn and lobby points. Arena membership is the shared UUID set
 * Main.Players_In_Game, which join adds to and leave removes from, and which decides who gets
 * scoreboard refreshes and join or leave messages. Spawn and lobby positions live in the locations
 * config, written by set and read by join and leave. Per-player counters live in the stats config
 * under "<uuid>-Stats": joining creates a zeroed entry when none exists, and leaving rolls session
 * kills and deaths into the totals and closes out the kill streak.
 */
package Me.TordaBex.FFA.Commands;

import Me.TordaBex.FFA.API.Configs.ConfigLocations;
import Me.TordaBex.FFA.API.Configs.ConfigStats;
import Me.TordaBex.FFA.API.PandaApi;
import Me.TordaBex.FFA.Main;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;

public class Commands implements Listener, CommandExecutor {

    /**
     * Main plugin instance that supplies the config, the message prefix and the inventory,
     * scoreboard and reload helpers used by the subcommands.
     */
    private Main pl;
    public Commands(Main main){
        this.pl = main;
    }


    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Console and other non-player senders only get the Cmd-Error message, because every
        // branch below needs a Player.
        if (!(sender instanceof Player)) {

            sender.sendMessage(pl.prefix + pl.getConfig().getString("Cmd-Error").replace("&", "§"));
            return true;

        } else {

            Player p = (Player) sender;

            // A bare /ffa shows the full help to holders of ffa.adm and the Permission-Msg text to
            // everyone else; both paths return true, so Bukkit adds no usage text.
            if (args.length < 1) {
                if (sender.hasPermission("ffa.adm")) {
                    p.sendMessage("§e§l§m" + "------------------------------");
                    p.sendMessage("                       " + pl.prefix);
                    p.sendMessage("§f- §6/FFA §f-> §9Help");
                    p.sendMessage("§f- §6/FFA Reload§f-> §9Reload Plugin");
                    p.sendMessage("§f- §6/FFA Join §f-> §9Join to game");
                    p.sendMessage("§f- §6/FFA Leave §f-> §9Leave the game");
                    p.sendMessage("§f- §6/FFA Set Help §F-> §9Help of set anything");
                    p.sendMessage("§f- §6/FFA Set Spawn §F-> §9Spawn of players");
                    p.sendMessage("§f- §6/FFA Set Lobby §f-> §9Lobby on leave");
                    p.sendMessage("§e§l§m" + "------------------------------");
                    p.sendMessage("       §aPlugin Make By: ExampleDev");
                    p.sendMessage("          §f- §eFFA §bBuildUHC §f-");
                    p.sendMessage("§e§l§m" + "------------------------------");
                    return true;
                } else {
                    p.sendMessage(pl.prefix + pl.getConfig().getString("Permission-Msg").replace("&", "§").replace("%player%", p.getName()));
                    return true;
                }

            }
            // Subcommands are separate ifs, not else-ifs. Each returns true once done, and anything
            // else ends at the final return false.
            if (args[0].equalsIgnoreCase("reload")) {

                // Reload and set require ffa.adm, while join and leave have no permission check.
                if (!p.hasPermission("ffa.adm")) {
                    p.sendMessage(pl.prefix + pl.getConfig().getString("Permission-Msg").replace("&", "§").replace("%player%", p.getName()));
                    return true;
                }

                pl.reloadPl();
                p.sendMessage(pl.prefix + pl.getConfig().getString("Reload-Msg").replace("&", "§").replace("%player%", p.getName()));
                return true;

            }

            if (args[0].equalsIgnoreCase("join")) {

                // Join is refused while either the spawn or the lobby world name contains "none",
                // so both points must be set before anyone can enter.
                if (ConfigLocations.get().getConfig().getString("FFA-Spawn.world").contains("none") || ConfigLocations.get().getConfig().getString("FFA-Lobby.world").contains("none")) {
                    String error_msg = pl.getConfig().getString("Error-Set");
                    error_msg = PandaApi.get().replaceColor(error_msg);
                    error_msg = error_msg.replace("%player%", p.getName());
                    p.sendMessage(pl.prefix + error_msg);
                    return true;
                }

                // A player already in the set only gets the In-Game message, and nothing else
                // changes.
                if (Main.Players_In_Game.contains(p.getUniqueId())) {

                    String msg = pl.getConfig().getString("In-Game");
                    msg = msg.replace("&", "§").replace("%player%", p.getName());

                    p.sendMessage(pl.prefix + msg);
                    return true;
                } else {
                    // Fire, health and food are reset on entering, and again on leaving, so no
                    // damage state carries across.
                    p.setFireTicks(0);
                    p.setHealth(20.0D);
                    p.setFoodLevel(20);

                    // The player is added before the scoreboard is set and before the message
                    // loop, so the joiner counts toward %online-players% and is among the players
                    // updated.
                    Main.Players_In_Game.add(p.getUniqueId());

                    // With Use-Custom-Inventory, saveInventory runs here, before the teleport and
                    // before giveLoot further down; the leave paths call giveSavedInventory under
                    // the same flag.
                    if(pl.getConfig().getBoolean("Use-Custom-Inventory")){
                        pl.saveInventory(p);
                    }

                    pl.scoreBoardSet(p);

                    // The stored doubles are cast to float and then widened again for the
                    // Location, which matches the float precision that set writes; the world is
                    // looked up by its saved name.
                    float x = (float) ConfigLocations.get().getConfig().getDouble("FFA-Spawn.x");
                    float y = (float) ConfigLocations.get().getConfig().getDouble("FFA-Spawn.y");
                    float z = (float) ConfigLocations.get().getConfig().getDouble("FFA-Spawn.z");
                    float yaw = (float) ConfigLocations.get().getConfig().getDouble("FFA-Spawn.yaw");
                    float pitch = (float) ConfigLocations.get().getConfig().getDouble("FFA-Spawn.pitch");
                    String mundo = ConfigLocations.get().getConfig().getString("FFA-Spawn.world");
                    Location l = new Location(Bukkit.getWorld(mundo), x, y, z, yaw, pitch);
                    p.teleport(l);

                    if(pl.getConfig().getBoolean("Use-Custom-Inventory")){
                        pl.giveLoot(p);
                    }


                    // Every arena player, the joiner included, gets a scoreboard refresh. The
                    // joiner, matched by name ignoring case, receives Join-Player-Msg and everyone
                    // else receives Join-Msg.
                    for(UUID p_uuid : Main.Players_In_Game){

                        Player p_id = Bukkit.getPlayer(p_uuid);
                        if(p_id.getName().equalsIgnoreCase(p.getName())){
                            pl.scoreBoardUpdate(p_id);
                            p_id.sendMessage(pl.prefix + pl.getConfig().getString("Join-Player-Msg").replace("&", "§").replace("%player%", p.getName()));
                        }else{
                            pl.scoreBoardUpdate(p_id);
                            p_id.sendMessage(pl.prefix + pl.getConfig().getString("Join-Msg").replace("&", "§").replace("%player%", p.getName()));
                        }

                    }



                    // Only a player with no "<uuid>-Stats" entry gets one, holding the current
                    // name and all six counters at 0; an existing entry keeps its totals.
                    if(ConfigStats.get().getConfig().getString(p.getUniqueId() + "-Stats") == null){
                        ConfigStats.get().getConfig().set(p.getUniqueId() + "-Stats", "");
                        ConfigStats.get().getConfig().set(p.getUniqueId() + "-Stats.Player", p.getName());
                        ConfigStats.get().getConfig().set(p.getUniqueId() + "-Stats.Kills", 0);
                        ConfigStats.get().getConfig().set(p.getUniqueId() + "-Stats.Deaths", 0);
                        ConfigStats.get().getConfig().set(p.getUniqueId() + "-Stats.Total-Kills", 0);
                        ConfigStats.get().getConfig().set(p.getUniqueId() + "-Stats.Total-Deaths", 0);
                        ConfigStats.get().getConfig().set(p.getUniqueId() + "-Stats.Highest-Kill-Streak", 0);
                        ConfigStats.get().getConfig().set(p.getUniqueId() + "-Stats.Kill-Streak", 0);

                        pl.reloadPl();
                    }

                    return true;
                }

            }


            if (args[0].equalsIgnoreCase("leave")) {

                // This is the same setup check as on join, so leave also fails while either point
                // is unset.
                if (ConfigLocations.get().getConfig().getString("FFA-Spawn.world").contains("none") || ConfigLocations.get().getConfig().getString("FFA-Lobby.world").contains("none")) {
                    String error_msg = pl.getConfig().getString("Error-Set");
                    error_msg = PandaApi.get().replaceColor(error_msg);
                    error_msg = error_msg.replace("%player%", p.getName());
                    p.sendMessage(pl.prefix + error_msg);
                    return true;
                }

                // Only players in the set can leave; anyone else gets the Out-Game message.
                if (!Main.Players_In_Game.contains(p.getUniqueId())) {

                    String msg = pl.getConfig().getString("Out-Game");
                    msg = msg.replace("&", "§").replace("%player%", p.getName());

                    p.sendMessage(pl.prefix + msg);
                    return true;
                } else {
                    p.setFireTicks(0);
                    p.setHealth(20.0D);
                    p.setFoodLevel(20);

                    // In BungeeCord-Mode, leaving ends with a configured command run as the player
                    // instead of a teleport to the lobby. This branch neither removes the
                    // scoreboard nor clears the inventory or potion effects.
                    if(pl.getConfig().getBoolean("BungeeCord-Mode")){

                        // The player is removed before the loop, so the leaver is not among the
                        // players notified.
                        Main.Players_In_Game.remove(p.getUniqueId());

                        for(UUID p_uuid : Main.Players_In_Game){

                            Player p_id = Bukkit.getPlayer(p_uuid);
                            if (!p_id.equals(p.getName())) {
                                pl.scoreBoardUpdate(p_id);
                                p_id.sendMessage(pl.prefix + pl.getConfig().getString("Leave-Msg").replace("&", "§").replace("%player%", p.getName()));
                            }

                        }

                        if(ConfigStats.get().getConfig().getString(p.getUniqueId() + "-Stats") != null){


                            // The stored name is rewritten when it does not contain the current
                            // name, so the entry follows a name change.
                            if (!ConfigStats.get().getConfig().getString(p.getUniqueId() + "-Stats.Player").contains(p.getName())) {
                                ConfigStats.get().getConfig().set(p.getUniqueId() + "-Stats.Player", p.getName());
                            }

                            // Session counts are folded into the totals and then zeroed: 3 kills
                            // against a total of 10 leaves Total-Kills at 13 and Kills at 0.
                            // Deaths are handled the same way.
                            int kills = ConfigStats.get().getConfig().getInt(p.getUniqueId() + "-Stats.Kills");
                            kills += ConfigStats.get().getConfig().getInt(p.getUniqueId() + "-Stats.Total-Kills");
                            ConfigStats.get().getConfig().set(p.getUniqueId() + "-Stats.Total-Kills", kills);
                            ConfigStats.get().getConfig().set(p.getUniqueId() + "-Stats.Kills", 0);

                            int deaths = ConfigStats.get().getConfig().getInt(p.getUniqueId() + "-Stats.Deaths");
                            deaths += ConfigStats.get().getConfig().getInt(p.getUniqueId() + "-Stats.Total-Deaths");
                            ConfigStats.get().getConfig().set(p.getUniqueId() + "-Stats.Total-Deaths", deaths);
                            ConfigStats.get().getConfig().set(p.getUniqueId() + "-Stats.Deaths", 0);

                            // The streak is written as the new record when it beats the record,
                            // and reset to 0 either way. For example, a streak of 5 against a
                            // record of 7 leaves the record at 7.
                            int Streak = ConfigStats.get().getConfig().getInt(p.getUniqueId() + "-Stats.Kill-Streak");

                            if (Streak > ConfigStats.get().getConfig().getInt(p.getUniqueId() + "-Stats.Highest-Kill-Streak")) {
                                ConfigStats.get().getConfig().set(p.getUniqueId() + "-Stats.Highest-Kill-Streak", Streak);
                            }
                            ConfigStats.get().getConfig().set(p.getUniqueId() + "-Stats.Kill-Streak", 0);

                            // The inventory is restored here only for a player who has a stats
                            // entry, because this step sits inside that check.
                            if(pl.getConfig().getBoolean("Use-Custom-Inventory")){
                                pl.giveSavedInventory(p);
                            }


                            pl.reloadPl();
                            // The command comes from the config and runs through performCommand,
                            // so it is subject to the player's own permissions.
                            p.performCommand(pl.getConfig().getString("Command-Execute-On-Leave-If-BungeeMode-Is-True"));
                            return true;

                        }

                            // A leaver with no stats entry ends here, already removed from the set
                            // with the others notified, and receives the Out-Game message.
                            String msg = pl.getConfig().getString("Out-Game");
                            msg = msg.replace("&", "§").replace("%player%", p.getName());

                            p.sendMessage(pl.prefix + msg);
                            return true;

                    }else{

                        // Outside BungeeCord-Mode, the player is taken out of the set and loses
                        // the arena scoreboard before anything else happens.
                        Main.Players_In_Game.remove(p.getUniqueId());
                        pl.scoreBoardRemove(p);

                        // With Use-Custom-Inventory, the main inventory and all four armour slots
                        // are emptied so the arena kit is not kept; the saved inventory is given
                        // back after the teleport.
                        if(pl.getConfig().getBoolean("Use-Custom-Inventory")){

                            p.getActivePotionEffects().clear();
                            p.getInventory().clear();
                            p.getInventory().setHelmet(new ItemStack(Material.AIR));
                            p.getInventory().setChestplate(new ItemStack(Material.AIR));
                            p.getInventory().setLeggings(new ItemStack(Material.AIR));
                            p.getInventory().setBoots(new ItemStack(Material.AIR));

                        }

                        // Every active effect is removed by its type, whatever the inventory
                        // setting.
                        for(PotionEffect effect : p.getActivePotionEffects()){
                            p.removePotionEffect(effect.getType());
                        }

                        // The lobby point is read the same way the spawn is read on join.
                        float x = (float) ConfigLocations.get().getConfig().getDouble("FFA-Lobby.x");
                        float y = (float) ConfigLocations.get().getConfig().getDouble("FFA-Lobby.y");
                        float z = (float) ConfigLocations.get().getConfig().getDouble("FFA-Lobby.z");
                        float yaw = (float) ConfigLocations.get().getConfig().getDouble("FFA-Lobby.yaw");
                        float pitch = (float) ConfigLocations.get().getConfig().getDouble("FFA-Lobby.pitch");
                        String mundo = ConfigLocations.get().getConfig().getString("FFA-Lobby.world");
                        Location l = new Location(Bukkit.getWorld(mundo), x, y, z, yaw, pitch);
                        p.teleport(l);

                        if(pl.getConfig().getBoolean("Use-Custom-Inventory")){
                            pl.giveSavedInventory(p);
                        }



                        // The remaining arena players get a scoreboard refresh and Leave-Msg; the
                        // leaver was removed earlier, so the leaver is not part of this loop.
                        for (UUID p_uuid : Main.Players_In_Game) {
                            Player p_id = Bukkit.getPlayer(p_uuid);
                            if (!p_id.equals(p.getName())) {
                                pl.scoreBoardUpdate(p_id);
                                p_id.sendMessage(pl.prefix + pl.getConfig().getString("Leave-Msg").replace("&", "§").replace("%player%", p.getName()));
                            }

                        }




                        // This is the same rollover of kills, deaths and kill streak as in the
                        // BungeeCord branch, and it is skipped when the player has no stats entry.
                        if(ConfigStats.get().getConfig().getString(p.getUniqueId() + "-Stats") != null){

                            if (!ConfigStats.get().getConfig().getString(p.getUniqueId() + "-Stats.Player").contains(p.getName())) {
                                ConfigStats.get().getConfig().set(p.getUniqueId() + "-Stats.Player", p.getName());
                            }

                            int kills = ConfigStats.get().getConfig().getInt(p.getUniqueId() + "-Stats.Kills");
                            kills += ConfigStats.get().getConfig().getInt(p.getUniqueId() + "-Stats.Total-Kills");
                            ConfigStats.get().getConfig().set(p.getUniqueId() + "-Stats.Total-Kills", kills);
                            ConfigStats.get().getConfig().set(p.getUniqueId() + "-Stats.Kills", 0);

                            int deaths = ConfigStats.get().getConfig().getInt(p.getUniqueId() + "-Stats.Deaths");
                            deaths += ConfigStats.get().getConfig().getInt(p.getUniqueId() + "-Stats.Total-Deaths");
                            ConfigStats.get().getConfig().set(p.getUniqueId() + "-Stats.Total-Deaths", deaths);
                            ConfigStats.get().getConfig().set(p.getUniqueId() + "-Stats.Deaths", 0);

                            int Streak = ConfigStats.get().getConfig().getInt(p.getUniqueId() + "-Stats.Kill-Streak");

                            if (Streak > ConfigStats.get().getConfig().getInt(p.getUniqueId() + "-Stats.Highest-Kill-Streak")) {
                                ConfigStats.get().getConfig().set(p.getUniqueId() + "-Stats.Highest-Kill-Streak", Streak);
                            }
                            ConfigStats.get().getConfig().set(p.getUniqueId() + "-Stats.Kill-Streak", 0);

                            pl.reloadPl();

                        }



                        return true;
                    }

                }

            }

            // Set takes its target from the second argument, so the length is checked before
            // args[1] is read.
            if(args.length > 1){

                if (args[0].equalsIgnoreCase("set")) {

                    if (!p.hasPermission("ffa.adm")) {
                        p.sendMessage(pl.prefix + pl.getConfig().getString("Permission-Msg").replace("&", "§").replace("%player%", p.getName()));
                        return true;
                    }


                    // The player's current position, facing and world become the arena spawn. The
                    // coordinates are stored as floats and the file is saved at once, so the join
                    // and leave checks see a real world name afterwards.
                    if (args[1].equalsIgnoreCase("Spawn")) {
                        float x = (float) p.getLocation().getX();
                        float y = (float) p.getLocation().getY();
                        float z = (float) p.getLocation().getZ();
                        float yaw = p.getLocation().getYaw();
                        float pitch = p.getLocation().getPitch();
                        ConfigLocations.get().getConfig().set("FFA-Spawn.x", x);
                        ConfigLocations.get().getConfig().set("FFA-Spawn.y", y);
                        ConfigLocations.get().getConfig().set("FFA-Spawn.z", z);
                        ConfigLocations.get().getConfig().set("FFA-Spawn.yaw", yaw);
                        ConfigLocations.get().getConfig().set("FFA-Spawn.pitch", pitch);
                        ConfigLocations.get().getConfig().set("FFA-Spawn.world", p.getWorld().getName());
                        ConfigLocations.get().saveConfig();
                        pl.reloadPl();
                        p.sendMessage(pl.prefix + pl.getConfig().getString("Set-Spawn-Msg").replace("&", "§").replace("%player%", p.getName()));
                        return true;

                    } else if(args[1].equalsIgnoreCase("Lobby")){

                        // This works the same way as Spawn, but for the lobby point that players
                        // are sent to when leaving outside BungeeCord-Mode.
                        float x = (float) p.getLocation().getX();
                        float y = (float) p.getLocation().getY();
                        float z = (float) p.getLocation().getZ();
                        float yaw = p.getLocation().getYaw();
                        float pitch = p.getLocation().getPitch();
                        ConfigLocations.get().getConfig().set("FFA-Lobby.x", x);
                        ConfigLocations.get().getConfig().set("FFA-Lobby.y", y);
                        ConfigLocations.get().getConfig().set("FFA-Lobby.z", z);
                        ConfigLocations.get().getConfig().set("FFA-Lobby.yaw", yaw);
                        ConfigLocations.get().getConfig().set("FFA-Lobby.pitch", pitch);
                        ConfigLocations.get().getConfig().set("FFA-Lobby.world", p.getWorld().getName());
                        ConfigLocations.get().saveConfig();
                        pl.reloadPl();
                        p.sendMessage(pl.prefix + pl.getConfig().getString("Set-Lobby-Msg").replace("&", "§").replace("%player%", p.getName()));
                        return true;

                    }else{

                        // Any other set target gets the short set help; Spawn and Lobby are
                        // matched ignoring case.
                        p.sendMessage("§e§l§m" + "------------------------------");
                        p.sendMessage("                       " + pl.prefix);
                        p.sendMessage("§f- §6/FFA §f-> §9Help");
                        p.sendMessage("§f- §6/FFA Set Spawn §F-> §9Spawn of players");
                        p.sendMessage("§f- §6/FFA Set Lobby §f-> §9Lobby on leave");
                        p.sendMessage("§e§l§m" + "------------------------------");
                        p.sendMessage("       §aPlugin Make By: ExampleDev");
                        p.sendMessage("          §f- §eFFA §bBuildUHC §f-");
                        p.sendMessage("§e§l§m" + "------------------------------");
                        return true;

                    }

                }

            }

        }
        // Reached by unknown subcommands and "/ffa set" alone; Bukkit then sends the command's
        // usage text.
        return false;
    }


}
