/* Stand-in for Bukkit's Material: the items and blocks GunGame names, with the game's ids and stack sizes. */
package org.bukkit;

public enum Material {
	AIR(0, 0), DIRT(3, 64), SIGN_POST(63, 64), WALL_SIGN(68, 64), BOW(261, 1), ARROW(262, 64), DIAMOND(264, 64), IRON_HELMET(306, 1),
	IRON_SWORD(267, 1), WOOD_SWORD(268, 1), STONE_SWORD(272, 1), DIAMOND_SWORD(276, 1), GOLD_SWORD(283, 1),
	SNOW_BALL(332, 16), EGG(344, 16), FISHING_ROD(346, 1);

	private final int id;
	private final int maxStackSize;

	Material(int id, int maxStackSize) {
		this.id = id;
		this.maxStackSize = maxStackSize;
	}

	public int getId() {
		return id;
	}

	public int getMaxStackSize() {
		return maxStackSize;
	}
}
