// Stand-in for Bukkit's FileConfiguration.
package org.bukkit.configuration.file;

import java.util.*;

/**
 * Paths are flat keys here; Bukkit splits dotted paths into nested sections.
 */
public class FileConfiguration extends LinkedHashMap<String, Object> {
	public String getString(String path) { return Objects.toString(get(path), null); }
	public int getInt(String path) { return getInt(path, 0); }
	public int getInt(String path, int def) { return get(path) instanceof Number ? ((Number) get(path)).intValue() : def; }
	public void set(String path, Object value) { put(path, value); }
}
