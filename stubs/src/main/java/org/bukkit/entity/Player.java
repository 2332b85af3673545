/* Stand-in for Bukkit's Player: only what the plugin calls. */
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends Entity, CommandSender {
	boolean isOp();

	boolean hasPermission(String permission);

	boolean teleport(Location location);

	Location getEyeLocation();

	PlayerInventory getInventory();

	ItemStack getItemInHand();

	void updateInventory();

	void openInventory(Inventory inventory);

	void playSound(Location location, Sound sound, float volume, float pitch);

	int getLevel();

	void setLevel(int level);

	void setExp(float exp);

	void setHealth(double health);

	void setFoodLevel(int food);

	void setFireTicks(int ticks);

	Player getKiller();

	boolean performCommand(String command);
}
