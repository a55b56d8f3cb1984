package org.bukkit.potion;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for Bukkit's PotionEffectType: the types that the plug-ins and their files name. */
public class PotionEffectType {
    private static final Map<String, PotionEffectType> BY_NAME = new LinkedHashMap<>();
    public static final PotionEffectType SPEED = new PotionEffectType("SPEED");
    public static final PotionEffectType INCREASE_DAMAGE = new PotionEffectType("INCREASE_DAMAGE");
    public static final PotionEffectType REGENERATION = new PotionEffectType("REGENERATION");
    public static final PotionEffectType DAMAGE_RESISTANCE = new PotionEffectType("DAMAGE_RESISTANCE");
    public static final PotionEffectType FIRE_RESISTANCE = new PotionEffectType("FIRE_RESISTANCE");
    public static final PotionEffectType HEALTH_BOOST = new PotionEffectType("HEALTH_BOOST");
    public static final PotionEffectType ABSORPTION = new PotionEffectType("ABSORPTION");

    private final String name;

    private PotionEffectType(String name) { this.name = name; BY_NAME.put(name, this); }

    public String getName() { return name; }
    /**
     * Null gives null here, while Bukkit throws IllegalArgumentException. Only these seven types
     * exist, so other Bukkit names such as POISON also give null.
     */
    public static PotionEffectType getByName(String name) { return name == null ? null : BY_NAME.get(name.toUpperCase()); }
    public String toString() { return name; }
}
