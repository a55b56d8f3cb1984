package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Squid;
import org.bukkit.inventory.ItemStack;

/** Stand-in for a Bukkit world: its name, spawn, block types, dropped items and spawned entities. */
public class World {
    private final Server server;
    private final String name;
    public final Map<String, Material> blocks = new HashMap<>();
    public boolean storm;

    public World(Server server, String name) { this.server = server; this.name = name; }

    public String getName() { return name; }
    public Location getSpawnLocation() { return new Location(this, 0.5, 64, 0.5); }
    public Block getBlockAt(int x, int y, int z) { return new Block(server, this, x, y, z); }

    /**
     * No item entity is spawned or returned here, unlike Bukkit, which gives back the dropped
     * Item.
     */
    public void dropItem(Location at, ItemStack item) {
        if (item == null || item.getType() == Material.AIR) throw new IllegalArgumentException("Cannot drop air");
        server.print("[world] dropped " + item.getAmount() + " " + item.getType() + " at " + at.getX() + " " + at.getY() + " " + at.getZ());
    }

    public Entity spawnEntity(Location at, EntityType type) {
        Entity e = type == EntityType.ARMOR_STAND ? new ArmorStand(server, at) : type == EntityType.SQUID ? new Squid(server, at) : new Firework(server, at);
        server.spawned.add(e);
        return e;
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> T spawn(Location at, Class<T> type) {
        return (T) spawnEntity(at, type == Firework.class ? EntityType.FIREWORK : type == Squid.class ? EntityType.SQUID : EntityType.ARMOR_STAND);
    }

    /**
     * Both do nothing here, where Bukkit shows the effect and plays the sound.
     */
    public void playEffect(Location at, Effect effect, int data) { }
    public void playSound(Location at, Sound sound, float volume, float pitch) { }
}
