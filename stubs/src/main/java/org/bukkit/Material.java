// Stand-in for the server API's Material: the blocks and items of a spleef game, with their numeric ids.
package org.bukkit;

public enum Material {
	AIR(0), STONE(1), GRASS(2), DIRT(3), COBBLESTONE(4), WOOD(5), BEDROCK(7), WATER(8), STATIONARY_WATER(9),
	LAVA(10), STATIONARY_LAVA(11), SAND(12), GRAVEL(13), LOG(17), LEAVES(18), GLASS(20), WOOL(35),
	GOLD_BLOCK(41), IRON_BLOCK(42), OBSIDIAN(49), DIAMOND_BLOCK(57), SIGN_POST(63), WALL_SIGN(68), SNOW(78),
	ICE(79), SNOW_BLOCK(80), CLAY(82), NETHERRACK(87), SOUL_SAND(88), GLOWSTONE(89), IRON_SPADE(256),
	APPLE(260), DIAMOND(264), IRON_INGOT(265), GOLD_INGOT(266), WOOD_SPADE(269), STONE_SPADE(273),
	DIAMOND_SPADE(277), STICK(280), GOLD_SPADE(284), BREAD(297), LEATHER_HELMET(298), SIGN(323),
	SNOW_BALL(332), EMERALD(388), FIREWORK(401);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	/**
	 * An id that the enum leaves out gives null, where Bukkit returns its material.
	 */
	public static Material getMaterial(int id) {
		for (Material material : values()) {
			if (material.id == id) return material;
		}
		return null;
	}

	public static Material getMaterial(String name) {
		for (Material material : values()) {
			if (material.name().equals(name)) return material;
		}
		return null;
	}
}
