// Stand-in for the server API's ItemStack: type, amount, durability and enchantments.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;

public class ItemStack {

	/**
	 * Fixed once built, where Bukkit's ItemStack can change these with setters.
	 */
	private final int typeId;
	private final int amount;
	private final short durability;
	private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<Enchantment, Integer>();

	public ItemStack(Material type) {
		this(type.getId(), 1);
	}

	public ItemStack(int typeId, int amount) {
		this(typeId, amount, (short) 0);
	}

	public ItemStack(int typeId, int amount, short durability) {
		this.typeId = typeId;
		this.amount = amount;
		this.durability = durability;
	}

	public int getTypeId() {
		return typeId;
	}

	public Material getType() {
		return Material.getMaterial(typeId);
	}

	public int getAmount() {
		return amount;
	}

	public short getDurability() {
		return durability;
	}

	public void addUnsafeEnchantment(Enchantment enchantment, int level) {
		enchantments.put(enchantment, level);
	}

	/**
	 * Gives the live map, where Bukkit's ItemStack gives an unmodifiable copy of its enchantments.
	 */
	public Map<Enchantment, Integer> getEnchantments() {
		return enchantments;
	}

	/** "TYPE xAMOUNT", with the durability and enchantments where there are any. */
	@Override
	public String toString() {
		return getType() + (durability != 0 ? ":" + durability : "") + " x" + amount + (enchantments.isEmpty() ? "" : " " + enchantments);
	}
}
