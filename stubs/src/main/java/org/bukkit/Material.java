// Stand-in for the Paper API: block types, the pressure plates and one ordinary block.
package org.bukkit;

public enum Material {
    AIR, STONE, OAK_PRESSURE_PLATE, STONE_PRESSURE_PLATE, LIGHT_WEIGHTED_PRESSURE_PLATE, HEAVY_WEIGHTED_PRESSURE_PLATE
}
