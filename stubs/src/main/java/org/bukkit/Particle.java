// Stand-in for the Paper API: the particles the plug-in names.
package org.bukkit;

public enum Particle { EXPLOSION, FIREWORK, FLAME }
