package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Stand-in for a Bukkit player: what a connected player holds, and the messages received. An op
 * has every permission, anyone else none.
 */
public class Player extends HumanEntity implements CommandSender {
    public boolean online, op;
    private int food = 20, fireTicks;
    private GameMode gameMode = GameMode.SURVIVAL;
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    private final PlayerInventory inventory = new PlayerInventory();
    private Scoreboard scoreboard;
    public final List<String> received = new ArrayList<>();

    public Player(Server server, String name, Location at) {
        super(server, name, at);
        scoreboard = server.scoreboards.getMainScoreboard();
    }

    public void sendMessage(String message) {
        received.add(message);
        server.print("[to " + getName() + "] " + message);
    }

    public boolean hasPermission(String permission) { return op; }
    public Player getPlayer() { return this; }
    public PlayerInventory getInventory() { return inventory; }
    public int getFoodLevel() { return food; }
    public void setFoodLevel(int food) { this.food = food; }
    public int getFireTicks() { return fireTicks; }
    public void setFireTicks(int ticks) { fireTicks = ticks; }
    /**
     * Both are fixed at zero in this stub; Bukkit gives the player's experience progress and
     * level.
     */
    public float getExp() { return 0; }
    public int getLevel() { return 0; }
    public GameMode getGameMode() { return gameMode; }
    public void setGameMode(GameMode mode) { gameMode = mode; }
    public Scoreboard getScoreboard() { return scoreboard; }
    public void setScoreboard(Scoreboard board) { scoreboard = board; }
    public Collection<PotionEffect> getActivePotionEffects() { return new ArrayList<>(effects.values()); }
    /**
     * Always replaces an effect of the same type and returns true; Bukkit's one-argument form
     * keeps an active effect of that type and returns false.
     */
    public boolean addPotionEffect(PotionEffect effect) { effects.put(effect.getType(), effect); return true; }
    public void removePotionEffect(PotionEffectType type) { effects.remove(type); }
    public boolean performCommand(String command) { return server.dispatch(this, command); }

    public boolean teleport(Location to) {
        World from = getWorld();
        super.teleport(to);
        // No PlayerTeleportEvent is called first in this stub, unlike Bukkit, so a listener cannot
        // cancel the move.
        if (from != to.getWorld()) server.getPluginManager().callEvent(new PlayerChangedWorldEvent(this));
        return true;
    }

    public Spigot spigot() { return new Spigot(); }

    public class Spigot {
        public void sendMessage(ChatMessageType type, BaseComponent... components) {
            // The message type is ignored and formatting dropped; every message is logged as
            // action bar text.
            String text = BaseComponent.toPlainText(components);
            received.add(text);
            server.print("[action bar to " + getName() + "] " + text);
        }

        /** A player here respawns at once on death, so none is left dead to respawn. */
        public void respawn() { }
    }
}
