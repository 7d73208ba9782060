/*
 * Entry point that Bukkit calls to enable and disable the plugin. onEnable stores the instance,
 * loads saved data and stops if that load disabled the plugin. It then writes the default config,
 * reads the message settings, binds both commands and three listeners, detects Vault and TagAPI
 * and starts Metrics. onDisable saves unless loading failed, then clears the singletons.
 */
package me.AlreNex.SimpleSpleef;

import java.io.IOException;
import java.util.logging.Logger;

import me.AlreNex.SimpleSpleef.commands.Info;
import me.AlreNex.SimpleSpleef.commands.SSCommand;
import me.AlreNex.SimpleSpleef.handlers.SSArenaHandler;
import me.AlreNex.SimpleSpleef.handlers.SSGameHandler;
import me.AlreNex.SimpleSpleef.handlers.SSPlayerHandler;
import me.AlreNex.SimpleSpleef.handlers.SSSelectorHandler;
import me.AlreNex.SimpleSpleef.handlers.SSSignHandler;
import me.AlreNex.SimpleSpleef.util.Metrics;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;

public class SSMain extends JavaPlugin {
	
	public static SSMain instance;
	
	public static SSMain getInstance() {
		return instance;
	}
	
	/**
	 * Shared server logger, so each message carries its own "[SimpleSpleef]" prefix.
	 */
	public Logger log = Logger.getLogger("Minecraft");

	@Override
	public void onEnable() {
		// Must come first: loadData sets SSSettings.dataVersion, which creates SSSettings, whose
		// config field calls SSMain.getInstance().getConfig().
		instance = this;
		/*=*=*=*=*=*=*=*=*=*=*=*=*=*=*=*=*=*=*=*=*=*=*=*=*=*=*=*=*=*=*=*=*=*=*=*=*
		 I recommend not changing the order of these. If absolutely needed, please check inside
		 the data and settings classes in all the methods. This is because of the times the classes
		 are being instantiated.
		=*=*=*=*=*=*=*=*=*=*=*=*=*=*=*=*=*=*=*=*=*=*=*=*=*=*=*=*=*=*=*=*=*=*=*=*=*/
		SSData.getInstance().loadData();
		// A failed load has disabled the plugin already.
		if (!isEnabled()) return;
		// The config file is created only after the data load succeeds.
		SSData.getInstance().createFiles();
		// Reads version and the MESSAGES entries, each with a fallback text when the key is
		// absent.
		SSSettings.getInstance().getDefaults();
		registerEvents();
		setupVault();
		setupTagAPI();
		try {
			// An IOException here is only logged and enabling continues.
			Metrics metrics = new Metrics(this);
			metrics.start();
		} catch (IOException e) {
			log.info("[SimpleSpleef] Failed to sumbit stats. :'(");
		}
		log.info("[SimpleSpleef] has been enabled!");
	}
	
    @Override
	public void onDisable() {
    	// Saves before the singletons are cleared; saveData reads SSArenaHandler.getInstance(). Data
    	// that could not be loaded is not overwritten with the partly loaded maps.
    	if (!SSData.getInstance().loadFailed) SSData.getInstance().saveData(true);
    	// After these assignments, the getInstance methods of SSData, SSSettings and SSMain return
    	// null.
    	Info.instance = null;
    	SSSettings.instance = null;
    	SSArenaHandler.instance = null;
    	SSSignHandler.instance = null;
    	SSGameHandler.instance = null;
    	SSPlayerHandler.instance = null;
    	SSSelectorHandler.instance = null;
    	SSData.instance = null;
    	instance = null;
	}
    
    public void registerEvents() {
		// One SSCommand handles both commands.
		SSCommand executor = new SSCommand();
		// getCommand returns null for a name not declared in the plugin's plugin.yml.
		getCommand("spleef").setExecutor(executor);
		getCommand("spleefadmin").setExecutor(executor);
		Bukkit.getServer().getPluginManager().registerEvents(new SSSignHandler(), this);
		Bukkit.getServer().getPluginManager().registerEvents(new SSPlayerHandler(), this);
		Bukkit.getServer().getPluginManager().registerEvents(new SSSelectorHandler(), this);
    }
    
    private void setupTagAPI() {
    	// Only checks that TagAPI is loaded, not that it is enabled.
    	if (Bukkit.getServer().getPluginManager().getPlugin("TagAPI") != null) {
			getInstance().log.info("[SimpleSpleef] Hooked into TagAPI.");
			SSSettings.getInstance().tagAPI = true;
		} else {
			SSSettings.getInstance().tagAPI = false;
			getInstance().log.info("[SimpleSpleef] TagAPI plugin not found - select features disabled.");
		}
    }
    
    private void setupVault() {
		// Returning here leaves SSSettings.vault at its default of false and economy unset.
		if (getServer().getPluginManager().getPlugin("Vault") == null) {
			log.info("[SimpleSpleef] Vault was not found. Economy rewards will not work!");
			return;
		}    	
    	ServicesManager manager = getServer().getServicesManager();
    	// getRegistration returns null when no economy provider is registered; e.getProvider() is
    	// only read when one is.
    	RegisteredServiceProvider<Economy> e = manager.getRegistration(Economy.class);
    	if(e != null) {
			SSSettings.getInstance().vault = true;
    		SSSettings.getInstance().economy = e.getProvider();
        } else {
			SSSettings.getInstance().vault = false;
    		log.info("[SimpleSpleef] Vault found, but no economy plugin detected. Economy rewards will not work!");
        }
    }
}
