// Stand-in for the Paper API: a named set of materials.
package org.bukkit;

import java.util.EnumSet;
import java.util.Set;

public final class Tag {
    /**
     * Paper's tag holds more plate kinds than these.
     */
    public static final Tag PRESSURE_PLATES = new Tag(EnumSet.of(Material.OAK_PRESSURE_PLATE, Material.STONE_PRESSURE_PLATE,
            Material.LIGHT_WEIGHTED_PRESSURE_PLATE, Material.HEAVY_WEIGHTED_PRESSURE_PLATE));
    private final Set<Material> materials;

    private Tag(Set<Material> materials) { this.materials = materials; }
    public boolean isTagged(Material material) { return materials.contains(material); }
}
