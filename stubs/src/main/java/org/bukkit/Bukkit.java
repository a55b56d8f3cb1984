package org.bukkit;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scoreboard.ScoreboardManager;

/** Stand-in for Bukkit's static entry point: hands every call to the running stand-in server. */
public final class Bukkit {
    public static Server server;

    public static CommandSender getConsoleSender() { return server.console; }
    public static World getWorld(String name) { return server.getWorld(name); }
    public static Player getPlayer(UUID id) { return server.getPlayer(id); }
    public static Collection<Player> getOnlinePlayers() { return server.getOnlinePlayers(); }
    public static ScoreboardManager getScoreboardManager() { return server.scoreboards; }
    public static PluginManager getPluginManager() { return server.getPluginManager(); }
    /**
     * A fixed text here, while Bukkit returns the running server's version.
     */
    public static String getVersion() { return "stand-in (MC: 1.8.8)"; }

    public static int broadcastMessage(String message) {
        server.print("[broadcast] " + message);
        for (Player p : getOnlinePlayers()) p.received.add(message);
        return getOnlinePlayers().size();
    }
}
