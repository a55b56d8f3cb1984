package org.bukkit;

/** Stand-in for Bukkit's Material (1.8 names): the materials that the plug-ins and their files name. */
public enum Material {
    AIR, STONE, GRASS, DIRT, COBBLESTONE, WOOD, GLASS, SOIL, WATER, LAVA, WORKBENCH, SAND,
    SKULL_ITEM, GOLDEN_APPLE, COOKED_BEEF, ARROW, BOW, FISHING_ROD, WATER_BUCKET, LAVA_BUCKET, FIREWORK,
    IRON_SWORD, DIAMOND_SWORD, DIAMOND_AXE, IRON_HELMET, IRON_CHESTPLATE, IRON_LEGGINGS, IRON_BOOTS,
    DIAMOND_HELMET, DIAMOND_CHESTPLATE, DIAMOND_LEGGINGS, DIAMOND_BOOTS;

    public static Material getMaterial(String name) {
        for (Material m : values()) if (m.name().equals(name)) return m;
        return null;
    }

    /**
     * Numeric ids are not tried here, unlike Bukkit 1.8, which also matches a material by its id.
     */
    public static Material matchMaterial(String name) {
        if (name == null) throw new IllegalArgumentException("Name cannot be null");
        return getMaterial(name.toUpperCase().replaceAll("[ -]", "_"));
    }
}
