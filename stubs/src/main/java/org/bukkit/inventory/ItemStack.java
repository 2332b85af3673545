/* Stand-in for Bukkit's ItemStack: a type, an amount, a durability and meta (display name, lore). */
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Equality here is identity, unlike Bukkit, where equals compares type, amount, durability and
 * meta.
 */
public class ItemStack {
	private final Material type;
	private int amount;
	private short durability;
	private Meta meta = new Meta();

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public short getDurability() {
		return durability;
	}

	public void setDurability(short durability) {
		this.durability = durability;
	}

	/**
	 * Always returns meta, even for AIR, where Bukkit gives null.
	 */
	public ItemMeta getItemMeta() {
		return meta.copy();
	}

	public void setItemMeta(ItemMeta itemMeta) {
		meta = ((Meta) itemMeta).copy();
	}

	public boolean isSimilar(ItemStack other) {
		return other != null && type == other.type && durability == other.durability && meta.toString().equals(other.meta.toString());
	}

	@Override
	public ItemStack clone() {
		ItemStack copy = new ItemStack(type, amount);
		copy.durability = durability;
		copy.meta = meta.copy();
		return copy;
	}

	@Override
	public String toString() {
		return type + " x" + amount + meta;
	}

	private static class Meta implements ItemMeta {
		private String displayName;
		private List<String> lore;

		public void setDisplayName(String name) {
			displayName = name;
		}

		public void setLore(List<String> lines) {
			lore = lines == null ? null : new ArrayList<String>(lines);
		}

		Meta copy() {
			Meta copy = new Meta();
			copy.displayName = displayName;
			copy.setLore(lore);
			return copy;
		}

		@Override
		public String toString() {
			return (displayName == null ? "" : " \"" + displayName + "\"") + (lore == null ? "" : " " + lore);
		}
	}
}
