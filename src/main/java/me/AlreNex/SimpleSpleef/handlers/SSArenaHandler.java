/*
 * Holds the runtime state of spleef arenas in public maps keyed by arena name, or by player name
 * for selection points, and the game and selector handlers read and write these maps through the
 * one shared instance. Lookup methods find a player's arena and team, test whether a location lies
 * inside a stored protection zone, and check a block ID against an arena's block-list settings.
 * restoreArena undoes an arena's recorded block changes: it clears placed blocks, puts broken ones
 * back, then empties both records and saves. SSGameHandler.endGame clears the teams and players
 * and resets gameStarted before it calls restoreArena.
 */
package me.AlreNex.SimpleSpleef.handlers;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

import me.AlreNex.SimpleSpleef.SSData;
import me.AlreNex.SimpleSpleef.SSMain;
import me.AlreNex.SimpleSpleef.SSSettings;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class SSArenaHandler {

	//instance
	public static SSArenaHandler instance = new SSArenaHandler();
	public static SSArenaHandler getInstance() { return instance; }

	//variables
	public HashMap<String, Set<String>> arenas = new HashMap<String, Set<String>>();
	public HashMap<String, Boolean> gameStarted = new HashMap<String, Boolean>();
	public HashMap<String, Set<String>> ready = new HashMap<String, Set<String>>();	
	public HashMap<String, Set<String>> blueTeam = new HashMap<String, Set<String>>();
	public HashMap<String, Set<String>> redTeam = new HashMap<String, Set<String>>();	
	/**
	 * Arena name to block records of the form "<type>:<data>:<world>:<x>:<y>:<z>", replayed and
	 * emptied by restoreArena.
	 */
	public HashMap<String, Set<String>> brokenBlocks = new HashMap<String, Set<String>>();
	public HashMap<String, Set<String>> placedBlocks = new HashMap<String, Set<String>>();
	public HashMap<String, String> playerData = new HashMap<String, String>();
	public HashMap<String, String> prevLocation = new HashMap<String, String>();	
	/**
	 * Arena name to a zone string "<worldUUID>:<x1>:<z1>:<x2>:<z2>" parsed by isInProtectedZone.
	 */
	public HashMap<String, String> protection = new HashMap<String, String>();
	/**
	 * Player name to the block they left-clicked with a wooden spade; pointB holds the
	 * right-click, and hasSelection needs both.
	 */
	public HashMap<String, Location> pointA = new HashMap<String, Location>();
	public HashMap<String, Location> pointB = new HashMap<String, Location>();
	
	//checks if the location is within a valid protected zone
	public boolean isInProtectedZone(Location l) {
		// Only X and Z are compared, so a zone covers every height of its world.
		final int x = l.getBlockX();
		final int z = l.getBlockZ();

		for (String arenaName : protection.keySet()) {
			final String zone = protection.get(arenaName);

			UUID uuid = null;
			World w = null;
			int c1X = 0;
			int c1Z = 0;		
			int c2X = 0;
			int c2Z = 0;

			try {
				// The limit of 5 keeps any further colons inside the last coordinate, which then
				// fails to parse.
				final String[] args = zone.split(":", 5);
				// A zone string without five parts ends the whole check with false, so the zones
				// after it are not examined.
				if (args.length != 5) return false;

				uuid = UUID.fromString(args[0]);
				w = Bukkit.getServer().getWorld(uuid);

				c1X = Integer.parseInt(args[1]);
				c1Z = Integer.parseInt(args[2]);
				c2X = Integer.parseInt(args[3]);
				c2Z = Integer.parseInt(args[4]);
			} catch (Exception ex) {
				ex.printStackTrace();
				SSMain.getInstance().log.warning("[SimpleSpleef] Failed to load protected zone due to error: "+ex.getMessage());
				SSData.getInstance().saveData(false);
				return false;
			}		

			//check if the zone matches
			if (l.getWorld() == w) {
				//x is within valid area
				if (((x >= c1X) && (x <= c2X)) || ((x <= c1X) && (x >= c2X))) {
					//z is within valid area
					if (((z <= c1Z) && (z >= c2Z)) || ((z >= c1Z) && (z <= c2Z))) {
						//protected zone
						return true;
					}
				}
			}
		}
		//not a protected zone
		return false;
	}


	//gets a player's current arena
	public String getArena(Player player) {
		for (String arena : arenas.keySet()) {        	        	         
			// Returns the first arena whose set has the name; if a name were in two sets, key
			// order decides.
			if (arenas.get(arena).contains(player.getName())) return arena;
		}		
		return null;
	}

	//checks if a player is on red team
	public boolean isOnRed(Player player) {
		// Searches every arena's red team, not only the player's own arena, and skips arenas with
		// no red set yet.
		for (String arena : getInstance().arenas.keySet()) {
			if (getInstance().redTeam.containsKey(arena)) {
				if (getInstance().redTeam.get(arena).contains(player.getName())) return true;
			}	
		}
		return false;
	}

	//checks if a player is on blue team
	public boolean isOnBlue(Player player) {
		for (String arena : getInstance().arenas.keySet()) {
			if (getInstance().blueTeam.containsKey(arena)) {
				if (getInstance().blueTeam.get(arena).contains(player.getName())) return true;
			}		
		}
		return false;
	}  

	//gets the time it takes for a block to degrade upon being touched (only if it is degradable)
	public Integer getDegradableBlockTime(String arenaName, Integer blockID) {
		if (!SSSettings.getInstance().arenaExist(arenaName)) return null;

		// Reads "id:time" pairs separated by commas, e.g. "3:20,12:40" gives 40 for block 12;
		// entries without exactly one colon are skipped.
		final String blocks = SSSettings.getInstance().getString(arenaName, "degradableBlocks");
		try {
			for (String entry : blocks.split(",")) {
				final String[] args = entry.split(":");
				if (args.length == 2) {
					final Integer id = Integer.parseInt(args[0]);
					final Integer time = Integer.parseInt(args[1]);
					if (id.equals(blockID)) return time;
				}				
			}			
		} 
		catch (Exception ex) {
			SSMain.getInstance().log.warning("[SimpleSpleef] Failed to load block ID due to error: "+ex.getMessage());
			return null;
		}		
		return null;
	}

	//checks if a block is degradable
	public boolean isDegradableBlock(String arenaName, Integer blockID) {
		if (!SSSettings.getInstance().arenaExist(arenaName)) return false;

		final String blocks = SSSettings.getInstance().getString(arenaName, "degradableBlocks");
		try {
			// Same "id:time" list as getDegradableBlockTime; only the ID part is parsed here.
			for (String entry : blocks.split(",")) {
				final String[] args = entry.split(":");
				if (args.length == 2) {
					final Integer id = Integer.parseInt(args[0]);
					if (id.equals(blockID)) return true;
				}				
			}			
		} 
		catch (Exception ex) {
			SSMain.getInstance().log.warning("[SimpleSpleef] Failed to load block ID due to error: "+ex.getMessage());
			return false;
		}		
		return false;
	}

	//checks if a block is breakable
	public boolean isBreakableBlock(String arenaName, Integer blockID) {
		if (!SSSettings.getInstance().arenaExist(arenaName)) return false;

		final String blocks = SSSettings.getInstance().getString(arenaName, "breakableBlocks");
		try {
			// Entries are plain IDs separated by commas; parseInt does not trim, so "3, 12" fails
			// on " 12" and the method returns false.
			for (String entry : blocks.split(",")) {

				final Integer ID = Integer.parseInt(entry);
				if (ID==null) throw new IllegalArgumentException(arenaName+"'s breakableBlocks contains an invalid block ID (ID: "+ID+").");
				if (ID.equals(blockID)) return true;
			}			
		} 
		catch (Exception ex) {
			SSMain.getInstance().log.warning("[SimpleSpleef] Failed to load block ID due to error: "+ex.getMessage());
			return false;
		}	
		return false;  	
	}

	//checks if a block is one of the arena's lose blocks
	public boolean isLoseBlock(String arenaName, Integer blockID) {
		if (!SSSettings.getInstance().arenaExist(arenaName)) return false;

		final String blocks = SSSettings.getInstance().getString(arenaName, "loseBlocks");
		try {
			// Same plain comma-separated ID format as breakableBlocks.
			for (String entry : blocks.split(",")) {

				final Integer ID = Integer.parseInt(entry);
				if (ID==null) throw new IllegalArgumentException(arenaName+"'s loseBlocks contains an invalid block ID (ID: "+ID+").");
				if (ID.equals(blockID)) return true;
			}			
		} 
		catch (Exception ex) {
			SSMain.getInstance().log.warning("[SimpleSpleef] Failed to load block ID due to error: "+ex.getMessage());
			return false;
		}	
		return false;  	
	}
	
	//restores an arena immediately
	public void restoreArena(String arenaName) {
		//revert placed blocks first
		if ((getInstance().placedBlocks.containsKey(arenaName)) && (!getInstance().placedBlocks.get(arenaName).isEmpty())) {		
			// Placed blocks go to air before broken blocks are restored, so where both records
			// share a spot the original block is what remains.
			for (String placedBlock : getInstance().placedBlocks.get(arenaName)) {
				try {
					// Only the world name and coordinates are used; the type and data parts are
					// ignored.
					final String[] parts = placedBlock.split(":", 6);
					if (parts.length != 6) throw new IllegalArgumentException("Invalid block. It did not contain all the parts");				

					final World w = Bukkit.getWorld(parts[2]);
					final double x = Double.parseDouble(parts[3]);
					final double y = Double.parseDouble(parts[4]);
					final double z = Double.parseDouble(parts[5]);
					
					if (w == null) throw new IllegalStateException("World cannot be null");
					final Location l = new Location(w, x, y, z);
					l.getBlock().setType(Material.AIR);
					
				} catch (Exception ex) {
					getInstance().placedBlocks.get(arenaName).clear();				
					SSMain.getInstance().log.warning("[SimpleSpleef] Failed to remove block due to error: "+ex);
					return;
				}
			} 
		}
		//revert broken blocks second
		if ((getInstance().brokenBlocks.containsKey(arenaName)) && (!getInstance().brokenBlocks.get(arenaName).isEmpty())) {	
			//format is "<type>:<data>:<world>:<x>:<y>:<z>"					
			for (String brokenBlock : getInstance().brokenBlocks.get(arenaName)) {
				try {
					final String[] parts = brokenBlock.split(":", 6);
					if (parts.length != 6) throw new IllegalArgumentException("Invalid block. It did not contain all the parts");					

					// The type is looked up by Material name and the data value is parsed as a
					// decimal byte.
					final Material m = Material.getMaterial(parts[0]);				
					final Byte b = Byte.valueOf(parts[1]);
					final World w = Bukkit.getWorld(parts[2]);
					final double x = Double.parseDouble(parts[3]);
					final double y = Double.parseDouble(parts[4]);
					final double z = Double.parseDouble(parts[5]);
					
					if (w == null) throw new IllegalStateException("World cannot be null");					
					final Location l = new Location(w, x, y, z);
					l.getBlock().setType(m);
					l.getBlock().setData(b);
					
					//send block change packet
		            for (Player player : w.getPlayers()) {
		                // Sends the restored type and data to every player in the world so their
		                // clients show the block at once.
		                player.sendBlockChange(l, m, b);
		            } 
				} catch (Exception ex) {
					// As with placed blocks, a failure drops all remaining broken-block records
					// and skips the save.
					getInstance().brokenBlocks.get(arenaName).clear();
					SSMain.getInstance().log.warning("[SimpleSpleef] Failed to restore block due to error: "+ex);
					return;
				}
			}
		}
		
		//empty sets and save data
		getInstance().brokenBlocks.get(arenaName).clear();
		getInstance().placedBlocks.get(arenaName).clear();
		SSData.getInstance().saveData(true);
		SSMain.getInstance().log.info("[SimpleSpleef] Restored arena " +arenaName+ ".");
	}
}
