// Stand-in for the server API's YamlConfiguration: reads and writes YAML through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	/** The file's values; a file that is missing or can't be read gives an empty configuration. */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if (file.exists()) {
			try (InputStream in = new FileInputStream(file)) {
				Object root = new Yaml().load(new InputStreamReader(in, StandardCharsets.UTF_8));
				if (root instanceof Map) read(config, (Map<?, ?>) root);
			} catch (Exception e) {
				// Prints to standard error, where Bukkit logs through the server's logger.
				System.err.println("Cannot load " + file + ": " + e);
			}
		}
		return config;
	}

	private static void read(ConfigurationSection section, Map<?, ?> map) {
		for (Map.Entry<?, ?> entry : map.entrySet()) {
			if (entry.getValue() instanceof Map) read(section.createSection(entry.getKey().toString()), (Map<?, ?>) entry.getValue());
			else section.set(entry.getKey().toString(), entry.getValue());
		}
	}

	@Override
	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		// Bukkit first creates missing parent folders; here a missing folder makes the stream
		// throw an IOException.
		try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(write(this), out);
		}
	}

	private static Map<String, Object> write(ConfigurationSection section) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, Object> entry : section.getValues().entrySet()) {
			Object value = entry.getValue();
			map.put(entry.getKey(), value instanceof ConfigurationSection ? write((ConfigurationSection) value) : value);
		}
		return map;
	}
}
