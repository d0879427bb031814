// Stand-in for the Paper API: a world that keeps block types by position and prints the particles spawned in it.
package org.bukkit;

import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

public class World {
    private final String name;
    private final PrintStream out;
    private final Map<String, Material> blocks = new HashMap<>();

    public World(String name, PrintStream out) { this.name = name; this.out = out; }
    public String getName() { return name; }
    public Material getType(int x, int y, int z) { return blocks.getOrDefault(x + "," + y + "," + z, Material.AIR); }
    public void setType(int x, int y, int z, Material type) { blocks.put(x + "," + y + "," + z, type); }

    public void spawnParticle(Particle particle, Location location, int count) {
        out.println("particle " + particle + " x" + count + " at " + location.getX() + "," + location.getY() + "," + location.getZ());
    }
}
