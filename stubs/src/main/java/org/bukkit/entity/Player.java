// Stand-in for the server API's Player: name, location, online, op, messages, inventory with
// armour, item in hand, level and exp. Messages and teleports are printed as the player sees them.
package org.bukkit.entity;

import java.util.HashSet;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends Entity implements CommandSender {

	private final String name;
	private final PlayerInventory inventory = new PlayerInventory();
	private boolean online, op;
	private int level;
	private float exp;

	public Player(String name, Location location) {
		super(location);
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		Bukkit.getServer().print(name + " < " + message);
	}

	/** An op has every permission, any other player those that a plug-in gives by default. */
	@Override
	public boolean hasPermission(String permission) {
		return op || Bukkit.getServer().getPluginManager().isDefaultPermission(permission);
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	public boolean teleport(Location location) {
		this.location = location;
		Bukkit.getServer().print(name + " -> " + location);
		return true;
	}

	/** Moves the player without a teleport, as walking does. */
	public void setLocation(Location location) {
		this.location = location;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	/** The item in the first slot, AIR when there is none. */
	public ItemStack getItemInHand() {
		ItemStack item = inventory.getItem(0);
		return item == null ? new ItemStack(Material.AIR) : item;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	/** The progress towards the next level, from 0 to 1. */
	public float getExp() {
		return exp;
	}

	public void setExp(float exp) {
		this.exp = exp;
	}

	/** Adds experience points; 17 points make a level up to level 15, then 3 more a level. */
	public void giveExp(int amount) {
		float points = exp * getExpToLevel() + amount;
		while (points >= getExpToLevel()) {
			points -= getExpToLevel();
			level++;
		}
		exp = points / getExpToLevel();
	}

	private int getExpToLevel() {
		return level >= 30 ? 62 + (level - 30) * 7 : level >= 15 ? 17 + (level - 15) * 3 : 17;
	}

	/** The first block that isn't AIR, looking straight down, or the AIR block at the distance. */
	public Block getTargetBlock(HashSet<Byte> transparent, int maxDistance) {
		Block block = null;
		// The transparent set and the view direction are ignored here, unlike Bukkit, which
		// follows the look past those block types.
		for (int i = 1; i <= maxDistance; i++) {
			block = getWorld().getBlockAt(location.getBlockX(), location.getBlockY() + 1 - i, location.getBlockZ());
			if (block.getType() != Material.AIR) break;
		}
		return block;
	}

	/** Tells the player's game client of a block; here the block itself has already changed. */
	public void sendBlockChange(Location location, Material type, byte data) {
	}
}
