// Stand-in for the server API's ConfigurationSection: values by dotted path, where a section
// holds the keys below it.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ConfigurationSection {

	private final Map<String, Object> values = new LinkedHashMap<String, Object>();

	/** The keys right below this section, with their values. */
	public Map<String, Object> getValues() {
		// The live map, where Bukkit's getValues returns a copy.
		return values;
	}

	public Object get(String path) {
		int dot = path.indexOf('.');
		if (dot < 0) return values.get(path);
		ConfigurationSection section = getConfigurationSection(path.substring(0, dot));
		return section == null ? null : section.get(path.substring(dot + 1));
	}

	/** Setting null removes the value, or the section with all below it. */
	public void set(String path, Object value) {
		int dot = path.indexOf('.');
		if (dot < 0) {
			if (value == null) values.remove(path);
			else values.put(path, value);
			return;
		}
		ConfigurationSection section = getConfigurationSection(path.substring(0, dot));
		if (section == null) {
			if (value == null) return;
			section = createSection(path.substring(0, dot));
		}
		section.set(path.substring(dot + 1), value);
	}

	/** A new empty section, in place of whatever stood under the path. */
	public ConfigurationSection createSection(String path) {
		ConfigurationSection section = new ConfigurationSection();
		set(path, section);
		return section;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
	}

	public boolean getBoolean(String path) {
		Object value = get(path);
		return value instanceof Boolean ? (Boolean) value : false;
	}

	public int getInt(String path) {
		return getInt(path, 0);
	}

	public int getInt(String path, int def) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : def;
	}

	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0.0;
	}

	public String getString(String path) {
		return getString(path, null);
	}

	public String getString(String path, String def) {
		Object value = get(path);
		return value != null ? value.toString() : def;
	}

	/** The list's values as strings; a value that is no list gives an empty list. */
	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		Object value = get(path);
		if (value instanceof List) {
			for (Object item : (List<?>) value) {
				// Any item counts here; Bukkit keeps only strings, numbers, booleans and
				// characters.
				if (item != null) list.add(item.toString());
			}
		}
		return list;
	}
}
