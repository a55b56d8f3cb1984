package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.InventoryView;

/** Stand-in: a recipe in a player's crafting grid is about to give its result. */
public class PrepareItemCraftEvent extends Event {
    private final CraftingInventory inventory;
    private final InventoryView view;
    public PrepareItemCraftEvent(CraftingInventory inventory, InventoryView view) { this.inventory = inventory; this.view = view; }
    public CraftingInventory getInventory() { return inventory; }
    public InventoryView getView() { return view; }
}
