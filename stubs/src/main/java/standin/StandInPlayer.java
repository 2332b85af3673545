/*
 * A player on the stand-in server. It is both versions' CraftPlayer, so 1.6.4 and 1.7.2 code alike can
 * send it the respawn packet; what the player sees is printed as "[NAME] ...".
 */
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

import net.minecraft.server.v1_7_R1.EntityPlayer;

public class StandInPlayer implements Player, org.bukkit.craftbukkit.v1_6_R3.entity.CraftPlayer, org.bukkit.craftbukkit.v1_7_R1.entity.CraftPlayer {
	private final StandInServer server;
	private final String name;
	private final boolean op;
	private final StandInInventory inventory = new StandInInventory(36, "container.inventory");
	private final EntityPlayer handle = new EntityPlayer(new Runnable() {
		public void run() {
			respawn();
		}
	});
	private Location location;
	private int level;
	private float exp;
	private double health = 20;
	private int food = 20;
	private int fireTicks;
	private boolean dead;
	private Player killer;
	Inventory openInventory;

	public StandInPlayer(StandInServer server, String name, boolean op, Location location) {
		this.server = server;
		this.name = name;
		this.op = op;
		this.location = location;
	}

	public String getName() {
		return name;
	}

	public boolean isOp() {
		return op;
	}

	public boolean hasPermission(String permission) {
		// Any permission is granted to ops and denied to others; Bukkit also consults permission
		// settings and defaults.
		return op;
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public Location getEyeLocation() {
		return new Location(location.getWorld(), location.getX(), location.getY() + 1.62, location.getZ(), location.getYaw(), location.getPitch());
	}

	public boolean teleport(Location to) {
		location = to;
		System.out.println("[" + name + "] teleported to " + to);
		return true;
	}

	void move(Location to) {
		location = to;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		// Always reads slot 0, where Bukkit reads the hotbar slot the player is holding.
		ItemStack item = inventory.getItem(0);
		return item != null ? item : new ItemStack(Material.AIR, 0);
	}

	/**
	 * Does nothing; on a server it resends the inventory to the client.
	 */
	public void updateInventory() {
	}

	public void openInventory(Inventory opened) {
		openInventory = opened;
		System.out.println("[" + name + "] opened inventory \"" + opened.getTitle() + "\": " + opened);
	}

	/**
	 * Plays nothing, unlike a server, and prints nothing.
	 */
	public void playSound(Location at, Sound sound, float volume, float pitch) {
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setExp(float exp) {
		this.exp = exp;
	}

	/**
	 * Takes any value, where Bukkit throws for health below 0 or above the maximum; health 0 here
	 * does not kill, unlike Bukkit.
	 */
	public void setHealth(double health) {
		this.health = health;
	}

	public void setFoodLevel(int food) {
		this.food = food;
	}

	public void setFireTicks(int ticks) {
		fireTicks = ticks;
	}

	public Player getKiller() {
		return killer;
	}

	public boolean performCommand(String command) {
		server.dispatch(this, command);
		return true;
	}

	public EntityPlayer getHandle() {
		return handle;
	}

	void damage(double damage, Player by) {
		health -= damage;
		System.out.println("[" + name + "] took " + damage + " damage");
		if (health <= 0) {
			die(by);
		}
	}

	void die(Player by) {
		if (dead) {
			return;
		}
		dead = true;
		health = 0;
		killer = by;
		List<ItemStack> drops = new ArrayList<ItemStack>();
		for (ItemStack item : inventory.getContents()) {
			if (item != null) {
				drops.add(item);
			}
		}
		for (ItemStack item : inventory.getArmorContents()) {
			if (item != null) {
				drops.add(item);
			}
		}
		PlayerDeathEvent event = new PlayerDeathEvent(this, drops, Math.min(level * 7, 100), name + (by == null ? " died" : " was slain by " + by.getName()));
		server.callEvent(event);
		inventory.clear();
		inventory.setArmorContents(null);
		if (!event.getDrops().isEmpty() || event.getDroppedExp() > 0) {
			System.out.println(name + " dropped " + event.getDrops() + " and " + event.getDroppedExp() + " exp");
		}
		if (event.getDeathMessage() != null) {
			for (StandInPlayer player : server.players()) {
				player.sendMessage(event.getDeathMessage());
			}
		}
	}

	void respawn() {
		if (!dead) {
			return;
		}
		dead = false;
		killer = null;
		health = 20;
		food = 20;
		fireTicks = 0;
		PlayerRespawnEvent event = new PlayerRespawnEvent(this, server.world.getSpawnLocation());
		server.callEvent(event);
		location = event.getRespawnLocation();
		System.out.println("[" + name + "] respawned at " + location);
	}

	@Override
	public String toString() {
		return "[" + name + "] level " + level + ", exp " + exp + ", health " + health + ", food " + food + ", fire " + fireTicks + (dead ? ", dead" : "")
				+ ", at " + location + ", inventory " + inventory + ", armour " + Arrays.toString(inventory.getArmorContents());
	}
}
