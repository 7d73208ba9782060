// Stand-in for the server API's World: one world whose blocks are AIR until set, with a UID that
// stays the same from one start to the next.
package org.bukkit;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;

public class World {

	private final String name;
	private final UUID uid;
	/** Type id and data of each block that isn't AIR, and the lines of each sign, by "x y z". */
	private final Map<String, int[]> blocks = new HashMap<String, int[]>();
	private final Map<String, String[]> signs = new HashMap<String, String[]>();

	public World(String name) {
		this.name = name;
		this.uid = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
	}

	public String getName() {
		return name;
	}

	public UUID getUID() {
		return uid;
	}

	public Block getBlockAt(int x, int y, int z) {
		return new Block(this, x, y, z);
	}

	public List<Player> getPlayers() {
		List<Player> players = new ArrayList<Player>();
		for (Player player : Bukkit.getServer().getOnlinePlayers()) {
			if (player.getWorld() == this) players.add(player);
		}
		return players;
	}

	/** Only a Firework can be spawned here. */
	public <T extends Entity> T spawn(Location location, Class<T> type) {
		// Any other type throws ClassCastException here.
		return type.cast(new Firework(location));
	}

	/** The type id and data of a block, {0, 0} for AIR; a new AIR block drops its sign lines. */
	public int[] getState(Block block) {
		int[] state = blocks.get(key(block));
		return state == null ? new int[] { 0, 0 } : state;
	}

	public void setState(Block block, int typeId, int data) {
		if (typeId == 0) {
			blocks.remove(key(block));
			signs.remove(key(block));
		} else {
			blocks.put(key(block), new int[] { typeId, data });
		}
	}

	public String[] getSignLines(Block block) {
		String[] lines = signs.get(key(block));
		if (lines == null) signs.put(key(block), lines = new String[] { "", "", "", "" });
		return lines;
	}

	private static String key(Block block) {
		return block.getX() + " " + block.getY() + " " + block.getZ();
	}
}
