/* Stand-in for Bukkit's Inventory: numbered slots that hold item stacks. */
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

public interface Inventory {
	String getTitle();

	ItemStack getItem(int slot);

	void setItem(int slot, ItemStack item);

	HashMap<Integer, ItemStack> addItem(ItemStack... items);

	void remove(Material material);

	ItemStack[] getContents();

	void setContents(ItemStack[] items);

	void clear();
}
