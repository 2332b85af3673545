/* An inventory of the stand-in server: a player's 36 slots and armour, or a chest-like inventory with a title. */
package standin;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandInInventory implements PlayerInventory {
	private final String title;
	private final ItemStack[] slots;
	private final ItemStack[] armour = new ItemStack[4];

	public StandInInventory(int size, String title) {
		this.slots = new ItemStack[size];
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public ItemStack getItem(int slot) {
		return slots[slot];
	}

	public void setItem(int slot, ItemStack item) {
		slots[slot] = item == null || item.getType() == Material.AIR ? null : item;
	}

	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
		for (int i = 0; i < items.length; i++) {
			int amount = items[i].getAmount();
			int max = items[i].getType().getMaxStackSize();
			for (int slot = 0; slot < slots.length && amount > 0; slot++) {
				if (items[i].isSimilar(slots[slot]) && slots[slot].getAmount() < max) {
					int moved = Math.min(amount, max - slots[slot].getAmount());
					slots[slot].setAmount(slots[slot].getAmount() + moved);
					amount -= moved;
				}
			}
			for (int slot = 0; slot < slots.length && amount > 0; slot++) {
				if (slots[slot] == null) {
					slots[slot] = items[i].clone();
					slots[slot].setAmount(Math.min(amount, max));
					amount -= slots[slot].getAmount();
				}
			}
			if (amount > 0) {
				ItemStack rest = items[i].clone();
				rest.setAmount(amount);
				left.put(i, rest);
			}
		}
		return left;
	}

	public void remove(Material material) {
		for (int slot = 0; slot < slots.length; slot++) {
			if (slots[slot] != null && slots[slot].getType() == material) {
				slots[slot] = null;
			}
		}
	}

	public ItemStack[] getContents() {
		return copy(slots);
	}

	public void setContents(ItemStack[] items) {
		for (int slot = 0; slot < slots.length; slot++) {
			// Items past this inventory's size are silently dropped here, whereas a real server
			// throws IllegalArgumentException for a contents array longer than the inventory.
			setItem(slot, slot < items.length ? items[slot] : null);
		}
	}

	public void clear() {
		Arrays.fill(slots, null);
	}

	public ItemStack[] getArmorContents() {
		return copy(armour);
	}

	public void setArmorContents(ItemStack[] items) {
		for (int slot = 0; slot < armour.length; slot++) {
			setArmour(slot, items == null ? null : items[slot]);
		}
	}

	public void setBoots(ItemStack item) {
		setArmour(0, item);
	}

	public void setLeggings(ItemStack item) {
		setArmour(1, item);
	}

	public void setChestplate(ItemStack item) {
		setArmour(2, item);
	}

	public void setHelmet(ItemStack item) {
		setArmour(3, item);
	}

	private void setArmour(int slot, ItemStack item) {
		armour[slot] = item == null || item.getType() == Material.AIR ? null : item;
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder();
		for (int slot = 0; slot < slots.length; slot++) {
			if (slots[slot] != null) {
				text.append(text.length() == 0 ? "" : ", ").append(slot).append(": ").append(slots[slot]);
			}
		}
		return "[" + text + "]";
	}

	private static ItemStack[] copy(ItemStack[] items) {
		ItemStack[] copy = new ItemStack[items.length];
		for (int slot = 0; slot < items.length; slot++) {
			copy[slot] = items[slot] == null ? null : items[slot].clone();
		}
		return copy;
	}
}
