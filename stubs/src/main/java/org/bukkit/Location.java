package org.bukkit;

import org.bukkit.block.Block;

/** Stand-in for Bukkit's Location: a world, a position and a facing. add changes this location. */
public class Location {
    private final World world;
    private double x, y, z;
    private float yaw, pitch;

    public Location(World world, double x, double y, double z) { this(world, x, y, z, 0, 0); }

    public Location(World world, double x, double y, double z, float yaw, float pitch) {
        this.world = world; this.x = x; this.y = y; this.z = z; this.yaw = yaw; this.pitch = pitch;
    }

    public World getWorld() { return world; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public float getYaw() { return yaw; }
    public float getPitch() { return pitch; }
    public void setPitch(float pitch) { this.pitch = pitch; }
    public Block getBlock() { return world.getBlockAt((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
    public Location add(double dx, double dy, double dz) { x += dx; y += dy; z += dz; return this; }
    public Location clone() { return new Location(world, x, y, z, yaw, pitch); }

    /**
     * Prints the world, x, y, z and a facing only when it is not zero, unlike Bukkit's
     * Location{world=...} text that lists every field.
     */
    public String toString() {
        return (world == null ? "null" : world.getName()) + " " + x + " " + y + " " + z + (yaw != 0 || pitch != 0 ? " " + yaw + " " + pitch : "");
    }
}
