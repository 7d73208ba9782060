package me.AlreNex.SimpleSpleef;

import java.io.File;

import me.AlreNex.SimpleSpleef.handlers.SSArenaHandler;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Message text read from config.yml, plugin presence flags, and per-arena lookups in the ARENAS
 * section of config.yml.
 */
public class SSSettings {
	
	public static SSSettings instance = new SSSettings();
	
	public static SSSettings getInstance() {
		return instance;
	}
	
	public String title = "[" + ChatColor.AQUA + "SimpleSpleef" + ChatColor.RESET + "] ";
	/**
	 * Do we have the plugin installed? 
	 * Only used for checking if the plugin exists, not for assuring it is enabled.
	 * True for installed, false if it isn't.
	 */
	public boolean worldGuard, worldEdit, tagAPI, vault;
	public Economy economy;
	public int dataVersion, configVersion;
	public String joinMessage, winBroadcast, winMessage, looseBroadcast, looseMessage;
	/**
	 * Evaluated when this class is first touched, so SSMain.instance must already be set by then.
	 */
	private FileConfiguration config = SSMain.getInstance().getConfig();
	
	/**
	 * Each value falls back to the given default when its key is absent. The version setting
	 * defaults to 1.
	 */
	public void getDefaults() {
		configVersion = config.getInt("version", 1);
		joinMessage = config.getString("MESSAGES.join", "<playerName> just joined a Spleef game! (/spleef join <arenaName>)");
		winBroadcast = config.getString("MESSAGES.win.broadcast", "<playerName> just won the Spleef game in <arenaName>!");
		winMessage = config.getString("MESSAGES.win.player", "Congratulations! You've won the Spleef game in <arenaName>!");
		looseBroadcast = config.getString("MESSAGES.loose.broadcast", "<playerName> was just eliminated from a Spleef game.");
		looseMessage = config.getString("MESSAGES.loose.player", "Better luck next time!");
	}
	
	/**
	 * Check if the arena exists in the config
	 * 
	 * @param arenaName - Name of arena. Case sensitive!
	 * @return true - Arena exists, false - Arena does not exist.
	 */
	public boolean arenaExist(String arenaName) {
		// An arena counts only if it is both in the saved arenas map and has an ARENAS.<name>
		// section in config.yml. Each call re-reads config.yml from disk.
		if (!SSArenaHandler.getInstance().arenas.containsKey(arenaName)) {
			return false;
		} else {
			try {
				File arenaFile = new File(SSMain.getInstance().getDataFolder(), "config.yml");
				YamlConfiguration f = YamlConfiguration.loadConfiguration(arenaFile);
				if (f.getConfigurationSection("ARENAS." + arenaName) == null) {
					return false;
				}
				return true;
			} catch (Exception e) {
				SSMain.getInstance().log.severe("[SimpleSpleef] Could not load arena due to exception: " + e.getMessage());
				return false;
			}
		}
	}
	
	/**
	 * Get a boolean from an arena in the config
	 * 
	 * @param arenaName - Name of arena. Case sensitive!
	 * @param path - Location of the area of the config.
	 * @return true - The value from the config setting, false - default value if it is not found.
	 */
	public boolean getBoolean(String arenaName, String path) {
		if (!arenaExist(arenaName)) {
			return false;
		} else {
			try {
				File arenaFile = new File(SSMain.getInstance().getDataFolder(), "config.yml");
				YamlConfiguration f = YamlConfiguration.loadConfiguration(arenaFile);
				ConfigurationSection section = f.getConfigurationSection("ARENAS." + arenaName);
				// A missing path yields false, the same as an explicit false.
				if (section.getBoolean(path)) {
					return true;
				} else {
					return false;
				}
			} catch (Exception e) {
				SSMain.getInstance().log.severe("[SimpleSpleef] Could not load arena '" + arenaName + "' due to exception: " + e.getMessage());
				return false;
			}
		}
	}
	
	/**
	 * Get a Double from an arena in the config
	 * 
	 * @param arenaName - Name of arena. Case sensitive!
	 * @param path - Location of the area of the config.
	 * @return Double - The value from the config setting, null if the arena is not found.
	 */
	public Double getDouble(String arenaName, String path) {
		if (!arenaExist(arenaName)) {
			return null;
		} else {
			try {
				File arenaFile = new File(SSMain.getInstance().getDataFolder(), "config.yml");
				YamlConfiguration f = YamlConfiguration.loadConfiguration(arenaFile);
				ConfigurationSection section = f.getConfigurationSection("ARENAS." + arenaName);
				// A missing path yields 0.0, not null. Null comes only from an unknown arena or an
				// exception.
				return section.getDouble(path);
			} catch (Exception e) {
				SSMain.getInstance().log.severe("[SimpleSpleef] Could not load arena '" + arenaName + "' due to exception: " + e.getMessage());
				return null;
			}
		}
	}
	
	/**
	 * Get an integer from an arena in the config
	 * 
	 * @param arenaName - Name of arena. Case sensitive!
	 * @param path - Location of the area of the config.
	 * @return Integer - The value from the config setting, 0 if it is not found.
	 */
	public int getInteger(String arenaName, String path) {
		if (!arenaExist(arenaName)) {
			return 0;
		} else {
			try {
				File arenaFile = new File(SSMain.getInstance().getDataFolder(), "config.yml");
				YamlConfiguration f = YamlConfiguration.loadConfiguration(arenaFile);
				ConfigurationSection section = f.getConfigurationSection("ARENAS." + arenaName);
				// A missing path yields 0, which cannot be told apart from an unknown arena.
				return section.getInt(path);
			} catch (Exception e) {
				SSMain.getInstance().log.severe("[SimpleSpleef] Could not load arena '" + arenaName + "' due to exception: " + e.getMessage());
				return 0;
			}
		}
	}
	
	/**
	 * Get a String from an arena in the config
	 * 
	 * @param arenaName - Name of arena. Case sensitive!
	 * @param path - Location of the area of the config.
	 * @return String - The value from the config setting, null if it is not found.
	 */
	public String getString(String arenaName, String path) {
		if (!arenaExist(arenaName)) {
			return null;
		} else {
			try {
				File arenaFile = new File(SSMain.getInstance().getDataFolder(), "config.yml");
				YamlConfiguration f = YamlConfiguration.loadConfiguration(arenaFile);
				ConfigurationSection section = f.getConfigurationSection("ARENAS." + arenaName);
				return section.getString(path);
			} catch (Exception e) {
				SSMain.getInstance().log.severe("[SimpleSpleef] Could not load arena '" + arenaName + "' due to exception: " + e.getMessage());
				return null;
			}
		}
	}
}
