/*
 * Stand-in for Bukkit's Material: the blocks and icons that the plug-in and its config use.
 */
package org.bukkit;

public enum Material {
    AIR,
    STONE,
    DIRT,
    DEEPSLATE,
    COAL_ORE,
    IRON_ORE,
    GOLD_ORE,
    DEEPSLATE_GOLD_ORE,
    DIAMOND_ORE,
    DEEPSLATE_DIAMOND_ORE,
    EMERALD_ORE,
    DEEPSLATE_EMERALD_ORE,
    ANCIENT_DEBRIS,
    LIME_WOOL,
    RED_WOOL,
    RED_STAINED_GLASS_PANE,
    GREEN_STAINED_GLASS_PANE,
    BARRIER,
    PAPER,
    ARROW;

    /** The material of exactly this name, or null. */
    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }
}
