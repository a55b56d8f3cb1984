package org.bukkit.inventory;

/** Stand-in for Bukkit's CraftingInventory: the result slot. */
public class CraftingInventory {
    private ItemStack result;
    public CraftingInventory(ItemStack result) { this.result = result; }
    public ItemStack getResult() { return result; }
    public void setResult(ItemStack item) { result = item; }
}
