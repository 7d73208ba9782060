// Stand-in for the server API's Block: a view of one place in a World.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {

	private final World world;
	private final int x, y, z;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public int getTypeId() {
		return world.getState(this)[0];
	}

	public Material getType() {
		return Material.getMaterial(getTypeId());
	}

	public void setType(Material type) {
		world.setState(this, type.getId(), 0);
	}

	public byte getData() {
		return (byte) world.getState(this)[1];
	}

	public void setData(byte data) {
		world.setState(this, getTypeId(), data);
	}

	public BlockState getState() {
		Material type = getType();
		if (type == Material.SIGN_POST || type == Material.WALL_SIGN) return new Sign(this);
		return new BlockState(this);
	}

	/** The block turns to AIR, as broken by hand. */
	public boolean breakNaturally() {
		// Drops no items, unlike Bukkit.
		setType(Material.AIR);
		return true;
	}
}
