package org.bukkit.block;

import org.bukkit.Material;

/** Stand-in for a Bukkit block state: the type a block had when the state was taken. */
public class BlockState {
    private final Material type;
    public BlockState(Material type) { this.type = type; }
    public Material getType() { return type; }
}
