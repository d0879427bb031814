/*
 * Holds the registered launch pads in memory, keyed by world name and block coordinates, and
 * mirrors them to launchpads.yml in the plugin's data folder. The constructor loads the file
 * through reload, and every add or remove rewrites the whole launchpads section from the map.
 * Public methods that touch the map are synchronized on the manager, and getAllLaunchPads hands
 * out a copy rather than the live map.
 */
package com.quaviren.launchpads;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Tag;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

public class LaunchPadManager {
    private final LaunchPadsPlugin plugin;
    /**
     * Keys are the lowercased strings built by formatKey; e.g. world "World" at 10, 64, -3 gives
     * world,10,64,-3.
     */
    private final Map<String, LaunchPadData> launchPadMap = new HashMap<>();
    private final File dataFile;
    /**
     * Replaced on each reload; saveToFile sets only the launchpads path, so other top-level
     * entries read from the file are kept on save.
     */
    private YamlConfiguration dataConfig;

    public LaunchPadManager(LaunchPadsPlugin plugin) {
        this.plugin = plugin;
        this.dataFile = new File(plugin.getDataFolder(), "launchpads.yml");
        reload();
    }

    public synchronized void reload() {
        launchPadMap.clear();
        // A missing file is created with an empty launchpads section, and the map stays empty.
        if (!dataFile.exists()) {
            dataConfig = new YamlConfiguration();
            dataConfig.set("launchpads", new LinkedHashMap<>());
            saveDataFile();
            return;
        }

        dataConfig = YamlConfiguration.loadConfiguration(dataFile);
        ConfigurationSection section = dataConfig.getConfigurationSection("launchpads");
        if (section != null) {
            for (String key : section.getKeys(false)) {
                ConfigurationSection padSec = section.getConfigurationSection(key);
                if (padSec != null) {
                    // Missing fields fall back to the same defaults the set command uses; entries
                    // that are not sections are skipped.
                    double vertical = padSec.getDouble("vertical-power", 1.5);
                    double horizontal = padSec.getDouble("horizontal-power", 2.0);
                    String sound = padSec.getString("sound", "ENTITY_FIREWORK_ROCKET_LAUNCH");
                    String particle = padSec.getString("particle", "EXPLOSION");
                    // Lowercasing lets entries written in the file with an uppercase world name
                    // still match formatKey.
                    launchPadMap.put(key.toLowerCase(), new LaunchPadData(vertical, horizontal, sound, particle));
                }
            }
        }
    }

    public static String formatKey(Location loc) {
        if (loc == null || loc.getWorld() == null) return "";
        // Uses block coordinates, so every position inside the same block maps to the same pad.
        return loc.getWorld().getName().toLowerCase() + "," + loc.getBlockX() + "," + loc.getBlockY() + "," + loc.getBlockZ();
    }

    public synchronized LaunchPadData getLaunchPad(Location loc) {
        return launchPadMap.get(formatKey(loc));
    }

    public synchronized void addLaunchPad(Location loc, double vertical, double horizontal, String sound, String particle) {
        String key = formatKey(loc);
        LaunchPadData data = new LaunchPadData(vertical, horizontal, sound, particle);
        launchPadMap.put(key, data);
        saveToFile();
    }

    public synchronized boolean removeLaunchPad(Location loc) {
        String key = formatKey(loc);
        if (launchPadMap.remove(key) != null) {
            saveToFile();
            return true;
        }
        return false;
    }

    public synchronized Map<String, LaunchPadData> getAllLaunchPads() {
        // Returns a copy, so callers can iterate or modify it without touching the stored pads.
        return new HashMap<>(launchPadMap);
    }

    private void saveToFile() {
        if (dataConfig == null) {
            dataConfig = new YamlConfiguration();
        }
        // Rebuilt from the map each time, so removed pads disappear from the file; each pad is
        // written as a nested map under its key.
        Map<String, Map<String, Object>> mapToSave = new LinkedHashMap<>();
        for (Map.Entry<String, LaunchPadData> entry : launchPadMap.entrySet()) {
            Map<String, Object> padData = new LinkedHashMap<>();
            padData.put("vertical-power", entry.getValue().verticalPower());
            padData.put("horizontal-power", entry.getValue().horizontalPower());
            padData.put("sound", entry.getValue().soundName());
            padData.put("particle", entry.getValue().particleName());
            mapToSave.put(entry.getKey(), padData);
        }
        dataConfig.set("launchpads", mapToSave);
        saveDataFile();
    }

    private void saveDataFile() {
        try {
            dataConfig.save(dataFile);
        } catch (IOException e) {
            // Save failures are logged rather than thrown, so the in-memory change stays in effect
            // even when the file was not written.
            plugin.getLogger().severe("Could not save launchpads.yml: " + e.getMessage());
        }
    }

    public static boolean isPressurePlate(Material material) {
        if (material == null) return false;
        // The name suffix check also accepts materials ending in _PRESSURE_PLATE that the tag does
        // not list.
        return Tag.PRESSURE_PLATES.isTagged(material) || material.name().endsWith("_PRESSURE_PLATE");
    }
}
