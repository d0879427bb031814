// Stand-in for the Paper API: a map of one YAML level.
package org.bukkit.configuration;

import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
    protected final Map<String, Object> values;

    public ConfigurationSection(Map<String, Object> values) { this.values = values; }
    public Set<String> getKeys(boolean deep) { return values.keySet(); }
    public void set(String path, Object value) { values.put(path, value); }
    public double getDouble(String path, double def) { return values.get(path) instanceof Number number ? number.doubleValue() : def; }
    public String getString(String path, String def) { return values.get(path) == null ? def : values.get(path).toString(); }

    /** Null where the value is not a section. */
    @SuppressWarnings("unchecked")
    public ConfigurationSection getConfigurationSection(String path) {
        return values.get(path) instanceof Map<?, ?> map ? new ConfigurationSection((Map<String, Object>) map) : null;
    }
}
