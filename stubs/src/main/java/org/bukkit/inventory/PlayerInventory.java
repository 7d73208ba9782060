// Stand-in for the server API's PlayerInventory: 36 slots, the first of them in hand, and 4 of armour.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlayerInventory {

	private ItemStack[] contents = new ItemStack[36];
	private ItemStack[] armor = new ItemStack[4];

	public ItemStack getItem(int slot) {
		return contents[slot];
	}

	public void setItem(int slot, ItemStack item) {
		contents[slot] = item;
	}

	public ItemStack[] getContents() {
		return contents.clone();
	}

	public void setContents(ItemStack[] items) {
		contents = Arrays.copyOf(items, 36);
	}

	public ItemStack[] getArmorContents() {
		return armor.clone();
	}

	public void setArmorContents(ItemStack[] items) {
		armor = Arrays.copyOf(items, 4);
	}

	/** Each item goes into the first empty slot. */
	public void addItem(ItemStack... items) {
		// Stacks are never merged and an item past a full inventory is lost; Bukkit stacks items
		// and returns the leftovers.
		for (ItemStack item : items) {
			int slot = Arrays.asList(contents).indexOf(null);
			if (slot >= 0) contents[slot] = item;
		}
	}

	/** Empties the 36 slots; the armour stays. */
	public void clear() {
		contents = new ItemStack[36];
	}

	/** The items of the slots and the armour that aren't empty. */
	@Override
	public String toString() {
		List<ItemStack> items = new ArrayList<ItemStack>();
		for (ItemStack item : contents) {
			if (item != null) items.add(item);
		}
		return items + ", armour " + Arrays.toString(armor);
	}
}
