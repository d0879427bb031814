// Stand-in for the Paper API: a player with a location, a facing and a velocity.
package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.util.Vector;

public class Player extends CommandSender {
    private Location location;
    private Vector velocity = new Vector(0, 0, 0);

    public Player(String name, PrintStream out, Location location) { super(name, out, false); this.location = location; }
    public Location getLocation() { return location; }
    public void teleport(Location location) { this.location = location; }
    public Vector getVelocity() { return velocity; }
    public void setVelocity(Vector velocity) { this.velocity = velocity; }
    public void playSound(Location location, Sound sound, float volume, float pitch) { out.println("sound " + sound + " for " + getName()); }

    /** Walks along the facing from eye height; the first block that is not air within max blocks, or null. */
    public Block getTargetBlockExact(int max) {
        Vector direction = location.getDirection();
        for (double distance = 0; distance <= max; distance += 0.05) {
            Block block = new Location(location.getWorld(), location.getX() + direction.getX() * distance,
                    location.getY() + 1.62 + direction.getY() * distance, location.getZ() + direction.getZ() * distance, 0, 0).getBlock();
            if (block.getType() != Material.AIR) return block;
        }
        return null;
    }
}
