package me.dallador.selection.api;

import java.io.Serializable;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;

/**
 * A box between two block corners in one world, named by id; after both points are set, p1 holds
 * the lower and p2 the higher value on each axis.
 */
public class Selection implements Serializable
{
	String id;

	public String world = "";

	boolean setP1 = false;
	public int p1x = 0, p1y = 0, p1z = 0;

	boolean setP2 = false;
	public int p2x = 0, p2y = 0, p2z = 0;

	public Selection(String id)
	{
		this.id = id;
	}

	public World getWorld(Server server)
	{
		return server.getWorld(world);
	}

	/**
	 * True only once both corners have been set.
	 */
	public boolean setLocs()
	{
		if (setP1 && setP2)
			return true;
		return false;
	}

	public Location getP1(Server server)
	{
		if (setP1)
		{
			return new Location(getWorld(server), p1x, p1y, p1z);
		}
		return null;
	}

	public Location getP2(Server server)
	{
		if (setP2)
		{
			return new Location(getWorld(server), p2x, p2y, p2z);
		}
		return null;
	}

	public boolean setPoint1(String world, int x, int y, int z)
	{
		// Points from a different world are refused once a world is fixed; the compare ignores
		// case.
		if (this.world != "" && !this.world.equalsIgnoreCase(world))
			return false;
		this.world = world;
		p1x = x;
		p1y = y;
		p1z = z;
		// Ordering runs after the flag is set, so the first corner set is never reordered; the
		// second corner triggers the swap.
		setP1 = true;
		fixSelection();
		return true;
	}

	public boolean setPoint2(String world, int x, int y, int z)
	{
		if (this.world != "" && !this.world.equalsIgnoreCase(world))
			return false;
		this.world = world;
		p2x = x;
		p2y = y;
		p2z = z;
		setP2 = true;
		fixSelection();
		return true;
	}

	public boolean setPoint1(Location loc)
	{
		if (world != "" && !world.equalsIgnoreCase(loc.getWorld().getName()))
			return false;
		world = loc.getWorld().getName();
		p1x = loc.getBlockX();
		p1y = loc.getBlockY();
		p1z = loc.getBlockZ();
		setP1 = true;
		fixSelection();
		return true;
	}

	public boolean setPoint2(Location loc)
	{
		if (world != "" && !world.equalsIgnoreCase(loc.getWorld().getName()))
			return false;
		world = loc.getWorld().getName();
		p2x = loc.getBlockX();
		p2y = loc.getBlockY();
		p2z = loc.getBlockZ();
		setP2 = true;
		fixSelection();
		return true;
	}

	/**
	 * Swaps each axis independently so p1 is the minimum, e.g. x 10 and 4 become p1x 4 and p2x 10.
	 */
	private void fixSelection()
	{
		int oldx = p1x;
		int oldy = p1y;
		int oldz = p1z;
		if (setP1 && setP2 && p1x > p2x)
		{
			p1x = p2x;
			p2x = oldx;
		}
		if (setP1 && setP2 && p1y > p2y)
		{
			p1y = p2y;
			p2y = oldy;
		}
		if (setP1 && setP2 && p1z > p2z)
		{
			p1z = p2z;
			p2z = oldz;
		}
	}

	public boolean inSelection(Server server, Selection s)
	{
		if (inSelection(s.getP1(server)) && inSelection(s.getP2(server)))
			return true;
		return false;
	}

	/**
	 * Bounds are inclusive on every axis, and a point outside the world or before both corners are
	 * set is never inside.
	 */
	public boolean inSelection(Location p)
	{
		if (!p.getWorld().getName().equalsIgnoreCase(world)||!setLocs())
			return false;
		if (p.getBlockX() >= p1x && p.getBlockX() <= p2x)
		{
			if (p.getBlockY() >= p1y && p.getBlockY() <= p2y)
			{
				if (p.getBlockZ() >= p1z && p.getBlockZ() <= p2z)
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Reports overlap when any of the eight corners of s falls inside this box, checked in this
	 * selection's world, or when the two boxes share a range on every axis, as when this box lies
	 * inside s or the two cross.
	 */
	public boolean colliding(Server server, Selection s)
	{
		
		Location l1 = new Location(getWorld(server), s.p1x, s.p1y, s.p1z);
		Location l2 = new Location(getWorld(server), s.p1x, s.p1y, s.p2z);
		Location l3 = new Location(getWorld(server), s.p1x, s.p2y, s.p1z);
		Location l4 = new Location(getWorld(server), s.p1x, s.p2y, s.p2z);
		Location l5 = new Location(getWorld(server), s.p2x, s.p1y, s.p1z);
		Location l6 = new Location(getWorld(server), s.p2x, s.p1y, s.p2z);
		Location l7 = new Location(getWorld(server), s.p2x, s.p2y, s.p1z);
		Location l8 = new Location(getWorld(server), s.p2x, s.p2y, s.p2z);
		if (!inSelection(l1)&&!inSelection(l2)&&!inSelection(l3)&&!inSelection(l4)&&!inSelection(l5)&&!inSelection(l6)&&!inSelection(l7)&&!inSelection(l8)
				&& !(setLocs() && s.p1x <= p2x && s.p2x >= p1x && s.p1y <= p2y && s.p2y >= p1y && s.p1z <= p2z && s.p2z >= p1z))
			return false;
		return true;
	}

	public int getXLength()
	{
		// Counts blocks, both corners included, e.g. 4 to 10 gives 7.
		if (setLocs())
			return p2x - p1x + 1;
		return 0;
	}

	public int getYLength()
	{
		if (setLocs())
			return p2y - p1y + 1;
		return 0;
	}

	public int getZLength()
	{
		if (setLocs())
			return p2z - p1z + 1;
		return 0;
	}

	/**
	 * Product of the three lengths: the number of blocks in the box, 0 before both corners are set.
	 */
	public int getSize()
	{
		return getXLength() * getYLength() * getZLength();
	}
}
