/*
 * Keeps the plugin's state on disk across restarts. saveData writes an int marker and then six
 * SSArenaHandler maps to data.bin with Java serialization. loadData reads them back in the same
 * order into the same fields, so the two lists must change together. createFiles copies the
 * bundled config.yml into the data folder when it is absent. A failed read sets loadFailed and
 * disables the plugin.
 */
package me.AlreNex.SimpleSpleef;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.HashMap;

import me.AlreNex.SimpleSpleef.handlers.SSArenaHandler;

import org.bukkit.Bukkit;

public class SSData {
	
	/**
	 * Created when the class loads; SSMain.onDisable sets it to null.
	 */
	public static SSData instance = new SSData();

	public static SSData getInstance() {
		return instance;
	}	
	
	private void copy(InputStream in, File file) {
		try {
			OutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[1024];
			int len;
			// read returns -1 at end of stream, so the test on > 0 ends the loop there.
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
			out.close();
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void createFiles() {
		try {			
			// Written only when missing, so an existing config.yml with user edits is kept.
			File config = new File(SSMain.getInstance().getDataFolder(), "config.yml");
			if (!config.exists()) {
				config.getParentFile().mkdirs();
				copy(SSMain.getInstance().getResource("config.yml"), config);
				SSMain.getInstance().log.info("[SimpleSpleef] 'config.yml' didn't exist. Created it.");
			}
		} catch (Exception ex) {
			SSMain.getInstance().log.info("Failed to create files. " + ex);
		}
	}
	
	/**
	 * notify only controls the success log line; a failure is always logged as severe.
	 */
	public void saveData(boolean notify) {
		File dataFile = new File(SSMain.getInstance().getDataFolder(), "data.bin");
		try {
			if(!dataFile.exists()) {
				SSMain.getInstance().getDataFolder().mkdirs();
				dataFile.createNewFile();
			} 
			// FileOutputStream truncates the file, so each save replaces the whole previous
			// contents.
			ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(dataFile));
			// The marker comes first because loadData reads an int into SSSettings.dataVersion
			// before any map.
			oos.writeInt(1);
			// loadData assigns objects by position, so this order must match its readObject calls.
			oos.writeObject(SSArenaHandler.getInstance().arenas);
			oos.writeObject(SSArenaHandler.getInstance().brokenBlocks);
			oos.writeObject(SSArenaHandler.getInstance().placedBlocks);
			oos.writeObject(SSArenaHandler.getInstance().playerData);
			oos.writeObject(SSArenaHandler.getInstance().prevLocation);
			oos.writeObject(SSArenaHandler.getInstance().protection);
			oos.flush();
			oos.close();
			if (notify) {
				SSMain.getInstance().log.info("[SimpleSpleef] Saved data successfully.");
			}
		} catch (Exception e) {
			SSMain.getInstance().log.severe("[SimpleSpleef] Failed to save data.");
			e.printStackTrace();
		}
	}
	
	/**
	 * Set when data.bin could not be read, so the plugin's disable leaves that file as it is.
	 */
	public boolean loadFailed = false;

	@SuppressWarnings("unchecked")
	public void loadData() {
		// Without a file the maps keep their initial values.
		File f = new File(SSMain.getInstance().getDataFolder(), "data.bin");
		if (f.exists()) {
			try {
				ObjectInputStream ois = new ObjectInputStream(new FileInputStream(f));
				SSSettings.getInstance().dataVersion = ois.readInt();
				SSArenaHandler.getInstance().arenas = (HashMap) ois.readObject();
				SSArenaHandler.getInstance().brokenBlocks = (HashMap) ois.readObject();
				SSArenaHandler.getInstance().placedBlocks = (HashMap) ois.readObject();
				SSArenaHandler.getInstance().playerData = (HashMap) ois.readObject();
				SSArenaHandler.getInstance().prevLocation = (HashMap) ois.readObject();
				SSArenaHandler.getInstance().protection = (HashMap) ois.readObject();
				SSMain.getInstance().log.info("[SimpleSpleef] Loaded data successfully.");
				ois.close();
			} catch (Exception e) {
				SSMain.getInstance().log.severe("[SimpleSpleef] Failed to load data.");
				e.printStackTrace();
				// Set before disablePlugin, because disabling runs SSMain.onDisable, which checks
				// this flag to skip saving.
				loadFailed = true;
				Bukkit.getServer().getPluginManager().disablePlugin(SSMain.getInstance());
			}
		}
	}
}
