package org.bukkit.inventory.meta;

/** Stand-in for Bukkit's SkullMeta: the owner whose head it shows. */
public class SkullMeta extends ItemMeta {
    private String owner;
    public boolean setOwner(String owner) { this.owner = owner; return true; }
    public String toString() { return "head of " + owner + " " + super.toString(); }
}
