package org.bukkit.enchantments;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for Bukkit's Enchantment: the enchantments that the plug-ins' files name. */
public class Enchantment {
    private static final Map<String, Enchantment> BY_NAME = new LinkedHashMap<>();
    public static final Enchantment PROTECTION_ENVIRONMENTAL = new Enchantment("PROTECTION_ENVIRONMENTAL");
    public static final Enchantment PROTECTION_PROJECTILE = new Enchantment("PROTECTION_PROJECTILE");
    public static final Enchantment DAMAGE_ALL = new Enchantment("DAMAGE_ALL");
    public static final Enchantment KNOCKBACK = new Enchantment("KNOCKBACK");
    public static final Enchantment DURABILITY = new Enchantment("DURABILITY");
    public static final Enchantment ARROW_DAMAGE = new Enchantment("ARROW_DAMAGE");
    public static final Enchantment ARROW_KNOCKBACK = new Enchantment("ARROW_KNOCKBACK");
    public static final Enchantment ARROW_INFINITE = new Enchantment("ARROW_INFINITE");

    private final String name;

    private Enchantment(String name) { this.name = name; BY_NAME.put(name, this); }

    public String getName() { return name; }
    public static Enchantment getByName(String name) { return BY_NAME.get(name); }
    /**
     * Gives the bare name here, where Bukkit's toString wraps the id and name in brackets.
     */
    public String toString() { return name; }
}
