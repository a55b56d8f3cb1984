package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

/**
 * Stand-in for a player's inventory: 36 slots and 4 armour slots (boots, leggings, chestplate,
 * helmet). An empty slot holds null; items put in are copies, and air leaves the slot empty.
 */
public class PlayerInventory {
    private final ItemStack[] contents = new ItemStack[36];
    private final ItemStack[] armor = new ItemStack[4];

    private static ItemStack copy(ItemStack item) { return item == null || item.getType() == Material.AIR ? null : item.clone(); }

    public ItemStack[] getContents() { return contents.clone(); }
    public ItemStack[] getArmorContents() { return armor.clone(); }
    public ItemStack getItem(int slot) { return contents[slot]; }
    public void setItem(int slot, ItemStack item) { contents[slot] = copy(item); }
    public void clear() { java.util.Arrays.fill(contents, null); }

    public void setContents(ItemStack[] items) {
        for (int i = 0; i < contents.length; i++) contents[i] = i < items.length ? copy(items[i]) : null;
    }

    public void setArmorContents(ItemStack[] items) {
        for (int i = 0; i < armor.length; i++) armor[i] = items != null && i < items.length ? copy(items[i]) : null;
    }

    public void setBoots(ItemStack item) { armor[0] = copy(item); }
    public void setLeggings(ItemStack item) { armor[1] = copy(item); }
    public void setChestplate(ItemStack item) { armor[2] = copy(item); }
    public void setHelmet(ItemStack item) { armor[3] = copy(item); }

    /** Puts each item in the first empty slot; what finds no room is handed back. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            if (copy(items[i]) == null) continue;
            int slot = java.util.Arrays.asList(contents).indexOf(null);
            if (slot < 0) left.put(i, items[i]);
            else contents[slot] = copy(items[i]);
        }
        return left;
    }
}
