package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

/** Stand-in for Bukkit's InventoryView: the player who looks at it. */
public class InventoryView {
    private final HumanEntity player;
    public InventoryView(HumanEntity player) { this.player = player; }
    public HumanEntity getPlayer() { return player; }
}
