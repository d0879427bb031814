package com.quaviren.launchpads;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

/**
 * Launches a player who steps on a pad. Stepping on a plate reaches the server as a PHYSICAL
 * interact event with the plate as its block.
 */
public class LaunchPadListener implements Listener {
    private final LaunchPadManager launchPadManager;

    public LaunchPadListener(LaunchPadManager launchPadManager) {
        this.launchPadManager = launchPadManager;
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        Block block = event.getClickedBlock();
        if (event.getAction() != Action.PHYSICAL || block == null || !LaunchPadManager.isPressurePlate(block.getType())) {
            return;
        }
        LaunchPadData data = launchPadManager.getLaunchPad(block.getLocation());
        if (data == null) {
            return;
        }

        // The facing times the horizontal power, with the height replaced by the vertical power.
        Player player = event.getPlayer();
        Location loc = player.getLocation();
        player.setVelocity(loc.getDirection().multiply(data.horizontalPower()).setY(data.verticalPower()));

        // The set command stores names unchecked, so a name the server does not know skips that
        // effect only.
        try {
            player.playSound(loc, Sound.valueOf(data.soundName()), 1.0f, 1.0f);
        } catch (IllegalArgumentException e) {
            // Unknown sound: the launch stands without it.
        }
        try {
            loc.getWorld().spawnParticle(Particle.valueOf(data.particleName()), loc, 20);
        } catch (IllegalArgumentException e) {
            // Unknown particle: the launch stands without it.
        }
    }
}
