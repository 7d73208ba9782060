// Stand-in for the server API's JavaPlugin: a plug-in loaded from a jar or class folder, with its
// data folder plugins/<name>, its config.yml, its resources and its commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

	private String name;
	private File dataFolder;
	private ClassLoader classLoader;
	private Map<String, PluginCommand> commands;
	private FileConfiguration config;
	private boolean enabled;

	/** Called once by the loader, before the plug-in is enabled. */
	public void init(String name, File dataFolder, ClassLoader classLoader, Map<String, PluginCommand> commands) {
		this.name = name;
		this.dataFolder = dataFolder;
		this.classLoader = classLoader;
		this.commands = commands;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	@Override
	public String getName() {
		return name;
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public File getDataFolder() {
		return dataFolder;
	}

	/** config.yml of the data folder, read the first time it is asked for. */
	public FileConfiguration getConfig() {
		// The jar's own config.yml is not set as defaults, unlike Bukkit's reloadConfig.
		if (config == null) config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		return config;
	}

	/** A file of the plug-in's jar or folder, or null. */
	public InputStream getResource(String filename) {
		return classLoader.getResourceAsStream(filename);
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public boolean isEnabled() {
		return enabled;
	}

	/** onEnable as the plug-in is enabled, onDisable as it is disabled. */
	public void setEnabled(boolean enabled) {
		if (this.enabled == enabled) return;
		this.enabled = enabled;
		if (enabled) onEnable();
		else onDisable();
	}
}
