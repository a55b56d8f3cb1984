package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;

/** Stand-in for a Bukkit block: a position in a world whose type the world keeps. */
public class Block {
    private final Server server;
    private final World world;
    private final int x, y, z;

    public Block(Server server, World world, int x, int y, int z) { this.server = server; this.world = world; this.x = x; this.y = y; this.z = z; }

    private String key() { return x + " " + y + " " + z; }
    public Material getType() { return world.blocks.getOrDefault(key(), Material.AIR); }
    public Location getLocation() { return new Location(world, x, y, z); }
    /**
     * Only the type is kept, while Bukkit's state also carries the block's data and location.
     */
    public BlockState getState() { return new BlockState(getType()); }

    public void setType(Material type) {
        world.blocks.put(key(), type);
        server.print("[world] block at " + key() + " is now " + type);
    }
}
