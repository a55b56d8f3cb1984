package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.ScoreboardManager;

/**
 * Stand-in for the Minecraft server: the worlds, players, one plug-in, the scheduler's ticks and
 * what the console prints. It keeps only the state that the plug-ins read and change.
 */
public class Server {
    public final File folder;
    private final PrintStream out;
    public final List<String> printed = new ArrayList<>();
    public final Map<String, World> worlds = new LinkedHashMap<>();
    public final Map<String, Player> players = new LinkedHashMap<>();
    public final List<BukkitRunnable> tasks = new ArrayList<>();
    public final List<Entity> spawned = new ArrayList<>();
    public final ScoreboardManager scoreboards = new ScoreboardManager();
    private final PluginManager pluginManager = new PluginManager(this);
    public JavaPlugin plugin;
    public long tick;

    public final CommandSender console = new CommandSender() {
        public void sendMessage(String message) { print("[console] " + message); }
        public boolean hasPermission(String permission) { return true; }
        public String getName() { return "CONSOLE"; }
    };

    public Server(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        Bukkit.server = this;
        me.clip.placeholderapi.PlaceholderAPI.expansions.clear();
        worlds.put("world", new World(this, "world"));
    }

    public PluginManager getPluginManager() { return pluginManager; }

    public void print(String line) {
        printed.add(line);
        if (out != null) out.println(line);
    }

    public void printError(Throwable t) {
        StringWriter w = new StringWriter();
        t.printStackTrace(new PrintWriter(w));
        for (String line : w.toString().split("\\R")) print(line);
    }

    public World getWorld(String name) { return worlds.get(name.toLowerCase()); }

    public Player getPlayer(UUID id) {
        for (Player p : getOnlinePlayers()) if (p.getUniqueId().equals(id)) return p;
        return null;
    }

    public Collection<Player> getOnlinePlayers() {
        List<Player> online = new ArrayList<>();
        // A fresh list of the players marked online, whereas Bukkit returns an unmodifiable view
        // of them.
        for (Player p : players.values()) if (p.online) online.add(p);
        return online;
    }

    /** Runs a typed command; an unknown one answers "Unknown command". */
    public boolean dispatch(CommandSender sender, String text) {
        String[] words = text.trim().split(" +");
        PluginCommand command = plugin == null ? null : plugin.getCommand(words[0]);
        if (command == null) {
            // Only the one plug-in's commands are known here, and the reply is this bare text
            // rather than Bukkit's longer hint about /help.
            sender.sendMessage("Unknown command");
            return false;
        }
        String[] args = new String[words.length - 1];
        System.arraycopy(words, 1, args, 0, args.length);
        try {
            return command.execute(sender, words[0], args);
        } catch (Throwable t) {
            printError(t);
            return false;
        }
    }

    /** One tick of the scheduler: every task that is due runs, in the order it was scheduled. */
    public void tick() {
        tick++;
        for (BukkitRunnable task : new ArrayList<>(tasks)) {
            try {
                if (!task.runIfDue(tick)) tasks.remove(task);
            } catch (Throwable t) {
                tasks.remove(task);
                printError(t);
            }
        }
        flushSpawned();
    }

    /** Prints the entities spawned since the last call, with the names they were given meanwhile. */
    public void flushSpawned() {
        for (Entity e : spawned) print("[world] spawned " + e.getType() + (e.customName == null ? "" : " \"" + e.customName + "\""));
        spawned.clear();
    }
}
