// Stand-in for the Paper API: the sounds the plug-in names.
package org.bukkit;

public enum Sound { ENTITY_FIREWORK_ROCKET_LAUNCH, ENTITY_ENDER_DRAGON_FLAP, BLOCK_ANVIL_LAND }
