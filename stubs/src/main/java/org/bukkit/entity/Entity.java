package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;

/** Stand-in for a Bukkit entity: a name, a UUID, a place, a custom name. */
public class Entity {
    protected final Server server;
    private final EntityType type;
    private final String name;
    private final UUID uuid;
    public Location location;
    public String customName;

    public Entity(Server server, EntityType type, String name, Location location) {
        this.server = server; this.type = type; this.name = name; this.location = location;
        this.uuid = type == EntityType.PLAYER ? UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()) : UUID.randomUUID();
    }

    public EntityType getType() { return type; }
    public String getName() { return name; }
    public UUID getUniqueId() { return uuid; }
    public Location getLocation() { return location.clone(); }
    public World getWorld() { return location.getWorld(); }
    public void setCustomName(String name) { customName = name; }
    /**
     * Ignored in this stub; Bukkit shows or hides the name tag.
     */
    public void setCustomNameVisible(boolean visible) { }

    public boolean teleport(Location to) {
        if (to == null || to.getWorld() == null) throw new IllegalArgumentException("location has no world");
        location = to.clone();
        return true;
    }

    /**
     * Only prints a line in this stub; Bukkit takes the entity out of its world.
     */
    public void remove() { server.print("[world] removed " + type + (customName == null ? "" : " \"" + customName + "\"")); }
}
