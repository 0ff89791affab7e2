// Stand-in for the Bukkit API.
package org.bukkit;

public enum Material {
    AIR, STONE, GRASS_BLOCK, WATER, LAVA,
    DIAMOND_BLOCK, GOLD_BLOCK, IRON_BLOCK, EMERALD_BLOCK, OAK_PLANKS, SAND
}
