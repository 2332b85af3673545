/* Stand-in for Bukkit's Material: the items and blocks GunGame names, with their stack sizes. */
package org.bukkit;

public enum Material {
	AIR(0), DIRT(64), SIGN_POST(64), WALL_SIGN(64), BOW(1), ARROW(64), DIAMOND(64), IRON_HELMET(1),
	IRON_SWORD(1), WOOD_SWORD(1), STONE_SWORD(1), DIAMOND_SWORD(1), GOLD_SWORD(1),
	SNOW_BALL(16), EGG(16), FISHING_ROD(1);

	private final int maxStackSize;

	Material(int maxStackSize) {
		this.maxStackSize = maxStackSize;
	}

	public int getMaxStackSize() {
		return maxStackSize;
	}
}
