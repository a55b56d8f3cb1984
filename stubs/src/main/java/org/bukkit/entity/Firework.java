package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.inventory.meta.FireworkMeta;

/** Stand-in for Bukkit's Firework: detonate bursts it at once. */
public class Firework extends Entity {
    private FireworkMeta meta = new FireworkMeta();

    public Firework(Server server, Location at) { super(server, EntityType.FIREWORK, "Firework", at.clone()); }

    public FireworkMeta getFireworkMeta() { return (FireworkMeta) meta.clone(); }
    public void setFireworkMeta(FireworkMeta meta) { this.meta = (FireworkMeta) meta.clone(); }
    /**
     * Only prints the burst; Bukkit makes the firework explode at its next chance.
     */
    public void detonate() { server.print("[world] firework bursts: " + meta.effects + ", power " + meta.power); }
}
