/*
 * Starts a server with one plug-in loaded through JavaPlugin.load and enabled. It then turns each
 * action line into the matching Bukkit event, and applies the world change only when no listener
 * cancels the event. Every printed line is recorded, and run returns just the lines printed during
 * that call.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.weather.WeatherChangeEvent;
import org.bukkit.event.world.WorldLoadEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;

/**
 * The stand-in server's console: starts the server with one plug-in, then runs one action a line
 * (the verbs of shared/STAND-IN.md) and prints what people would see. Tests drive it through run.
 */
public class Console {
    public final Server server;
    private String line;

    public Console(File folder, File plugin, PrintStream out) throws Exception {
        server = new Server(folder, out);
        server.plugin = JavaPlugin.load(server, plugin);
        server.print("[console] Enabling " + server.plugin.getDescription().getName() + " v" + server.plugin.getDescription().getVersion());
        try {
            server.plugin.onEnable();
        } catch (Throwable t) {
            server.printError(t);
        }
    }

    /** java -jar server.jar PLUGIN.jar [SERVER-FOLDER]: actions are read from standard input. */
    public static void main(String[] args) throws Exception {
        Console console = new Console(new File(args.length > 1 ? args[1] : "server"), new File(args[0]), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) console.run(line);
        console.stop();
    }

    public void stop() {
        try {
            server.plugin.onDisable();
        } catch (Throwable t) {
            server.printError(t);
        }
        server.print("[console] Server stopped");
    }

    public Player player(String name) {
        Player p = server.players.get(name);
        if (p == null || !p.online) throw new IllegalArgumentException("unknown player " + name);
        return p;
    }

    /** Runs the action lines and gives back what they printed. */
    public String run(String... lines) {
        int from = server.printed.size();
        for (String l : lines) {
            line = l.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            try {
                // Any RuntimeException from an action, such as an unknown player, world or verb, a
                // bad number or too few words, becomes an [error] line, and the next line still
                // runs.
                act(line.split(" +"));
            } catch (RuntimeException e) {
                server.print("[error] " + line + ": " + e.getMessage());
            }
            server.flushSpawned();
        }
        return String.join("\n", server.printed.subList(from, server.printed.size()));
    }

    private boolean call(Event e) {
        server.getPluginManager().callEvent(e);
        boolean cancelled = e instanceof Cancellable && ((Cancellable) e).isCancelled();
        if (cancelled) server.print("[cancelled] " + line);
        return !cancelled;
    }

    private void act(String[] w) {
        // A first word ending in a colon with " /" later in the line is a command. "console:" goes
        // straight to dispatch, while a player's command first passes PlayerCommandPreprocessEvent
        // and is dropped if that is cancelled.
        if (w[0].endsWith(":") && line.contains(" /")) {
            String text = line.substring(line.indexOf('/'));
            if (w[0].equals("console:")) server.dispatch(server.console, text.substring(1));
            else if (call(new PlayerCommandPreprocessEvent(player(w[0].substring(0, w[0].length() - 1)), text)))
                server.dispatch(player(w[0].substring(0, w[0].length() - 1)), text.substring(1));
            return;
        }
        switch (w[0]) {
        case "world":
            World world = new World(server, w[1]);
            server.worlds.put(w[1].toLowerCase(), world);
            call(new WorldLoadEvent(world));
            return;
        case "join":
            Player p = server.players.computeIfAbsent(w[1], n -> new Player(server, n, null));
            p.op = w.length > 2 && w[2].equals("op");
            p.online = true;
            p.location = server.getWorld("world").getSpawnLocation();
            call(new PlayerJoinEvent(p));
            return;
        case "quit":
            call(new PlayerQuitEvent(player(w[1])));
            player(w[1]).online = false;
            return;
        case "tp":
            World to = server.getWorld(w[2]);
            if (to == null) throw new IllegalArgumentException("unknown world " + w[2]);
            // Yaw and pitch are read only when both are given; with six words both stay 0.
            player(w[1]).teleport(new Location(to, num(w[3]), num(w[4]), num(w[5]), w.length > 7 ? (float) num(w[6]) : 0, w.length > 7 ? (float) num(w[7]) : 0));
            return;
        case "mode":
            player(w[1]).setGameMode(GameMode.valueOf(w[2]));
            return;
        case "hit":
            damage(player(w[2]), num(w[3]), player(w[1]), DamageCause.ENTITY_ATTACK, player(w[1]));
            return;
        case "shoot":
            damage(player(w[2]), num(w[3]), new Arrow(server, player(w[1])), DamageCause.PROJECTILE, player(w[1]));
            return;
        case "damage":
            damage(player(w[1]), num(w[3]), null, DamageCause.valueOf(w[2]), null);
            return;
        case "hunger":
            FoodLevelChangeEvent food = new FoodLevelChangeEvent(player(w[1]), (int) num(w[2]));
            if (call(food)) player(w[1]).setFoodLevel(food.getFoodLevel());
            return;
        case "place":
            Material type = Material.matchMaterial(w[2]);
            if (type == null) throw new IllegalArgumentException("unknown material " + w[2]);
            Block placed = block(w, 3);
            if (call(new BlockPlaceEvent(player(w[1]), placed, placed.getState()))) placed.setType(type);
            return;
        case "break":
            if (call(new BlockBreakEvent(player(w[1])))) block(w, 2).setType(Material.AIR);
            return;
        case "trample":
            Block soil = block(w, 2);
            if (call(new PlayerInteractEvent(player(w[1]), Action.PHYSICAL, soil)) && soil.getType() == Material.SOIL) soil.setType(Material.DIRT);
            return;
        case "drop":
        case "eat":
            int slot = (int) num(w[2]);
            ItemStack item = player(w[1]).getInventory().getItem(slot);
            if (item == null) throw new IllegalArgumentException("slot " + slot + " is empty");
            if (w[0].equals("drop") && call(new PlayerDropItemEvent(player(w[1])))) {
                player(w[1]).getInventory().setItem(slot, null);
                player(w[1]).getWorld().dropItem(player(w[1]).getLocation(), item);
            } else if (w[0].equals("eat") && call(new PlayerItemConsumeEvent(player(w[1]), item))) {
                item.setAmount(item.getAmount() - 1);
                if (item.getAmount() == 0) player(w[1]).getInventory().setItem(slot, null);
                server.print("[world] " + w[1] + " ate 1 " + item.getType());
            }
            return;
        case "craft":
            CraftingInventory grid = new CraftingInventory(new ItemStack(Material.WORKBENCH));
            call(new PrepareItemCraftEvent(grid, new InventoryView(player(w[1]))));
            ItemStack result = grid.getResult();
            server.print("[craft] " + w[1] + " gets " + (result == null || result.getType() == Material.AIR ? "nothing" : result));
            return;
        case "rain":
            World raining = server.getWorld(w[1]);
            if (raining == null) throw new IllegalArgumentException("unknown world " + w[1]);
            if (call(new WeatherChangeEvent(raining))) raining.storm = true;
            server.print("[world] rain in " + raining.getName() + ": " + (raining.storm ? "yes" : "no"));
            return;
        case "sign":
            // The text after the player's name is split on |, keeping empty parts, then cut or
            // padded with empty strings to four lines: "a||b" gives a, empty, b, empty.
            String[] lines = Arrays.copyOf(line.substring(line.indexOf(w[1]) + w[1].length() + 1).split("\\|", -1), 4);
            for (int i = 0; i < 4; i++) if (lines[i] == null) lines[i] = "";
            if (call(new SignChangeEvent(player(w[1]), lines))) server.print("[sign] " + String.join("|", lines));
            return;
        case "wait":
            for (long i = (long) num(w[1]); i > 0; i--) server.tick();
            return;
        case "show":
            show(player(w[1]));
            return;
        case "papi":
            server.print("[papi] " + PlaceholderAPI.setPlaceholders(player(w[1]), line.substring(line.indexOf(w[1]) + w[1].length() + 1)));
            return;
        default:
            throw new IllegalArgumentException("unknown verb " + w[0]);
        }
    }

    private static double num(String text) { return Double.parseDouble(text); }

    private Block block(String[] w, int at) { return player(w[1]).getWorld().getBlockAt((int) num(w[at]), (int) num(w[at + 1]), (int) num(w[at + 2])); }

    /** Uncancelled damage lowers health; at 0 the player dies, drops, and respawns at once. */
    private void damage(Player target, double amount, Entity damager, DamageCause cause, Player attacker) {
        EntityDamageEvent event = damager == null ? new EntityDamageEvent(target, cause, amount) : new EntityDamageByEntityEvent(damager, target, cause, amount);
        if (!call(event)) return;
        target.setHealth(Math.max(0, target.getHealth() - event.getFinalDamage()));
        target.killer = attacker;
        server.print("[world] " + target.getName() + " takes " + event.getFinalDamage() + " damage, health " + target.getHealth());
        if (!target.isDead()) return;
        List<ItemStack> drops = new ArrayList<>();
        for (ItemStack i : target.getInventory().getContents()) if (i != null) drops.add(i);
        for (ItemStack i : target.getInventory().getArmorContents()) if (i != null) drops.add(i);
        PlayerDeathEvent death = new PlayerDeathEvent(target, drops, target.getName() + (attacker == null ? " died" : " was slain by " + attacker.getName()));
        call(death);
        target.getInventory().clear();
        target.getInventory().setArmorContents(null);
        target.getActivePotionEffects().forEach(e -> target.removePotionEffect(e.getType()));
        for (ItemStack drop : death.getDrops()) target.getWorld().dropItem(target.getLocation(), drop);
        if (death.getDeathMessage() != null) Bukkit.broadcastMessage(death.getDeathMessage());
        // The respawn follows at once, unlike a real server, where the player first leaves the
        // death screen; any location a listener sets on the event is used.
        PlayerRespawnEvent respawn = new PlayerRespawnEvent(target, server.getWorld("world").getSpawnLocation());
        call(respawn);
        target.teleport(respawn.getRespawnLocation());
        target.setHealth(20);
        target.setFoodLevel(20);
        target.setFireTicks(0);
        target.killer = null;
        server.print("[world] " + target.getName() + " respawns at " + target.getLocation());
    }

    private void show(Player p) {
        String at = "[show " + p.getName() + "] ";
        server.print(at + p.getLocation() + ", health " + p.getHealth() + ", food " + p.getFoodLevel() + ", " + p.getGameMode());
        server.print(at + "effects " + p.getActivePotionEffects());
        ItemStack[] items = p.getInventory().getContents();
        for (int i = 0; i < items.length; i++) if (items[i] != null) server.print(at + "slot " + i + ": " + items[i]);
        String[] armor = {"boots", "leggings", "chestplate", "helmet"};
        ItemStack[] worn = p.getInventory().getArmorContents();
        for (int i = 3; i >= 0; i--) if (worn[i] != null) server.print(at + armor[i] + ": " + worn[i]);
        Objective sidebar = p.getScoreboard().getObjective(DisplaySlot.SIDEBAR);
        if (sidebar != null) {
            server.print(at + "sidebar " + sidebar.getDisplayName());
            for (String entry : sidebar.lines()) server.print(at + "| " + entry);
        }
        Objective below = p.getScoreboard().getObjective(DisplaySlot.BELOW_NAME);
        if (below != null) server.print(at + "below name " + below.getDisplayName() + " (" + below.getCriteria() + ")");
    }
}
