/*
 * Runs the gun-game kill ladder. Every death on the server loses its drops, experience, fire ticks
 * and death message. Deaths of names in the static `ingame` list also get a forced respawn. When
 * another player made the kill, the killer's experience level serves as the weapon tier: the kill
 * is announced to every listed player, the level rises by one, and the old weapon is swapped for
 * the next. A kill made at level 8 ends the round. Inventories are restored from the static
 * `inventory` map, and the killer's entry in the money config gains 150. Ten seconds later all
 * players are moved to the "end" location and the round state is reset.
 */
package eu.ZalvaTec.GunGame;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import net.minecraft.server.v1_6_R3.Packet205ClientCommand;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_6_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;

public class DeathListener implements Listener {
	
	/**
	 * Names of the players in the current round; QuitListener and RespawnListener check membership
	 * here before doing anything.
	 */
	public static ArrayList<String> ingame = new ArrayList<String>();
	/**
	 * Saved inventories keyed by player name, with the armour array stored under the name plus
	 * ".armor"; GiveItems reads both keys.
	 */
	public static HashMap<String, ItemStack[]> inventory = new HashMap<String, ItemStack[]>();
	
	private GunGame plugin;
	public DeathListener(GunGame gungame) {
		this.plugin = gungame;
	}

	@EventHandler
	public void onGGDeath(PlayerDeathEvent e) {
		final Player killer = e.getEntity().getKiller();
		final Player victim = e.getEntity();
		// These four steps run before the membership check, so they apply to every player death,
		// in a round or not.
		e.getDrops().clear();
		e.setDroppedExp(0);
		victim.setFireTicks(0);
		e.setDeathMessage(null);
		
		if (ingame.contains(e.getEntity().getName())) {
			final Player player = e.getEntity();
			// Force an automatic respawn after one second
			Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

				@Override
				public void run() {
                    Packet205ClientCommand packet = new Packet205ClientCommand();
                    packet.a = 1;
                    ((CraftPlayer) player).getHandle().playerConnection.a(packet);
				}
			}, 20);
			
			// No player killed the victim, so nobody levels up
			if (killer == null) {
				return;
			}
			
			// Each branch moves the killer one tier up. For example, a killer at level 3 with an
			// iron sword ends at level 4 with the iron sword removed and a diamond sword added.
			if (killer.getLevel() == 0) {
				for(String p : ingame) {
					// The broadcast is built before setLevel, so it shows both players' levels
					// from before the kill.
					Bukkit.getPlayerExact(p).sendMessage("\u00a77[\u00a73GunGame\u00a77] \u00a77[\u00a7d"+victim.getLevel()+"\u00a77] \u00a7b"+victim.getName()+"\u00a76 wurde von \u00a77[\u00a7e"+killer.getLevel()+"\u00a77] \u00a79"+killer.getName()+" \u00a76get\u00f6tet!");
				}
				killer.setLevel(1);	
				killer.getInventory().remove(Material.GOLD_SWORD);
				killer.getInventory().addItem(new ItemStack[] {new ItemStack(Material.WOOD_SWORD, 1)});
				// addItem fills the first empty slot, so the new weapon lands in slot 0 only when
				// the removal freed that slot.
				killer.getInventory().getItem(0).setDurability((short) -7937);
				killer.updateInventory();
			} else if (killer.getLevel() == 1) {
				for(String p : ingame) {
					Bukkit.getPlayerExact(p).sendMessage("\u00a77[\u00a73GunGame\u00a77] \u00a77[\u00a7d"+victim.getLevel()+"\u00a77] \u00a7b"+victim.getName()+"\u00a76 wurde von \u00a77[\u00a7e"+killer.getLevel()+"\u00a77] \u00a79"+killer.getName()+" \u00a76get\u00f6tet!");
				}
				killer.setLevel(2);
				killer.getInventory().remove(Material.WOOD_SWORD);
				killer.getInventory().addItem(new ItemStack[] {new ItemStack(Material.STONE_SWORD, 1)});
				killer.getInventory().getItem(0).setDurability((short) -7937);	
			} else if (killer.getLevel() == 2) {
				for(String p : ingame) {
					Bukkit.getPlayerExact(p).sendMessage("\u00a77[\u00a73GunGame\u00a77] \u00a77[\u00a7d"+victim.getLevel()+"\u00a77] \u00a7b"+victim.getName()+"\u00a76 wurde von \u00a77[\u00a7e"+killer.getLevel()+"\u00a77] \u00a79"+killer.getName()+" \u00a76get\u00f6tet!");
				}
				killer.setLevel(3);	
				killer.getInventory().remove(Material.STONE_SWORD);
				killer.getInventory().addItem(new ItemStack[] {new ItemStack(Material.IRON_SWORD, 1)});
				killer.getInventory().getItem(0).setDurability((short) -7937);	
			} else if (killer.getLevel() == 3) {
				for(String p : ingame) {
					Bukkit.getPlayerExact(p).sendMessage("\u00a77[\u00a73GunGame\u00a77] \u00a77[\u00a7d"+victim.getLevel()+"\u00a77] \u00a7b"+victim.getName()+"\u00a76 wurde von \u00a77[\u00a7e"+killer.getLevel()+"\u00a77] \u00a79"+killer.getName()+" \u00a76get\u00f6tet!");
				}
				killer.setLevel(4);
				killer.getInventory().remove(Material.IRON_SWORD);
				killer.getInventory().addItem(new ItemStack[] {new ItemStack(Material.DIAMOND_SWORD, 1)});
				killer.getInventory().getItem(0).setDurability((short) -7937);	
			} else if (killer.getLevel() == 4) {
				for(String p : ingame) {
					Bukkit.getPlayerExact(p).sendMessage("\u00a77[\u00a73GunGame\u00a77] \u00a77[\u00a7d"+victim.getLevel()+"\u00a77] \u00a7b"+victim.getName()+"\u00a76 wurde von \u00a77[\u00a7e"+killer.getLevel()+"\u00a77] \u00a79"+killer.getName()+" \u00a76get\u00f6tet!");
				}
				killer.setLevel(5);
				killer.getInventory().remove(Material.DIAMOND_SWORD);
				// Tier 5 is the only one that adds two stacks, a bow and 64 arrows; the tier 5
				// branch removes both again.
				killer.getInventory().addItem(new ItemStack[] {new ItemStack(Material.BOW, 1)});
				killer.getInventory().addItem(new ItemStack[] {new ItemStack(Material.ARROW, 64)});
				killer.getInventory().getItem(0).setDurability((short) -7937);
			} else if (killer.getLevel() == 5) {
				for(String p : ingame) {
					Bukkit.getPlayerExact(p).sendMessage("\u00a77[\u00a73GunGame\u00a77] \u00a77[\u00a7d"+victim.getLevel()+"\u00a77] \u00a7b"+victim.getName()+"\u00a76 wurde von \u00a77[\u00a7e"+killer.getLevel()+"\u00a77] \u00a79"+killer.getName()+" \u00a76get\u00f6tet!");
				}
				killer.setLevel(6);
				// remove(Material) takes out every stack of that type, not just one.
				killer.getInventory().remove(Material.BOW);
				killer.getInventory().remove(Material.ARROW);
				killer.getInventory().addItem(new ItemStack[] {new ItemStack(Material.SNOW_BALL, 16)});
				killer.getInventory().getItem(0).setDurability((short) -7937);
			} else if (killer.getLevel() == 6) {
				for(String p : ingame) {
					Bukkit.getPlayerExact(p).sendMessage("\u00a77[\u00a73GunGame\u00a77] \u00a77[\u00a7d"+victim.getLevel()+"\u00a77] \u00a7b"+victim.getName()+"\u00a76 wurde von \u00a77[\u00a7e"+killer.getLevel()+"\u00a77] \u00a79"+killer.getName()+" \u00a76get\u00f6tet!");
				}
				killer.setLevel(7);
				killer.getInventory().remove(Material.SNOW_BALL);
				killer.getInventory().addItem(new ItemStack[] {new ItemStack(Material.EGG, 16)});
				killer.getInventory().getItem(0).setDurability((short) -7937);
			} else if (killer.getLevel() == 7) {
				for(String p : ingame) {
					Bukkit.getPlayerExact(p).sendMessage("\u00a77[\u00a73GunGame\u00a77] \u00a77[\u00a7d"+victim.getLevel()+"\u00a77] \u00a7b"+victim.getName()+"\u00a76 wurde von \u00a77[\u00a7e"+killer.getLevel()+"\u00a77] \u00a79"+killer.getName()+" \u00a76get\u00f6tet!");
				}
				killer.setLevel(8);
				killer.getInventory().remove(Material.EGG);
				killer.getInventory().addItem(new ItemStack[] {new ItemStack(Material.FISHING_ROD, 1)});
				killer.getInventory().getItem(0).setDurability((short) -7937);
				
				/*	INGAME END - FINAL	*/
			} else if (killer.getLevel() == 8) {
				// Winning round: each listed player has their contents and all four armour slots
				// emptied, and then gets back the inventory saved in the map.
				for(String pl : ingame) {
					Bukkit.getPlayer(pl).getInventory().clear();
					Bukkit.getPlayer(pl).getInventory().setBoots(new ItemStack(Material.AIR));
					Bukkit.getPlayer(pl).getInventory().setLeggings(new ItemStack(Material.AIR));
					Bukkit.getPlayer(pl).getInventory().setChestplate(new ItemStack(Material.AIR));
					Bukkit.getPlayer(pl).getInventory().setHelmet(new ItemStack(Material.AIR));
					GiveItems(Bukkit.getPlayer(pl));
					Bukkit.getPlayer(pl).setLevel(0);
					Bukkit.getPlayer(pl).setFoodLevel(20);
					Bukkit.getPlayer(pl).setHealth(20);
					Bukkit.getPlayer(pl).sendMessage("\u00a77[\u00a73GunGame\u00a77] \u00a7b"+killer.getName()+" \u00a76hat gewonnen! Das Spiel startet neu...");
				}
				
				// getInt yields 0 for a name with no entry, so a first win stores 150.
				int money = SignListener.moneycfg.getInt(killer.getName());
				SignListener.moneycfg.set(killer.getName(), money + 150);
				try {
					// The money file is written at once; an IOException is only printed, and the
					// in-memory value keeps the new total.
					SignListener.moneycfg.save(SignListener.money);
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				
				// A delay of 200 ticks at 20 ticks per second gives players ten seconds to see the
				// win message before teleporting.
				Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

					@SuppressWarnings("deprecation")
					@Override
					public void run() {
					    World w = Bukkit.getWorld(plugin.spawncfg.getString("end.world"));
					    double x = plugin.spawncfg.getDouble("end.x");
					    double y = plugin.spawncfg.getDouble("end.y");
					    double z = plugin.spawncfg.getDouble("end.z");
					    // Yaw and pitch are stored as strings and parsed here, so end.yaw and
					    // end.pitch must be present and numeric in spawns.yml.
					    float yaw = Float.valueOf(plugin.spawncfg.getString("end.yaw"));
					    float pitch = Float.valueOf(plugin.spawncfg.getString("end.pitch"));
					    Location end = new Location(w, x, y, z, yaw, pitch);
					    
						for(String pl : ingame) {
							Bukkit.getPlayer(pl).setLevel(0);
							Bukkit.getPlayer(pl).setFoodLevel(20);
							Bukkit.getPlayer(pl).setHealth(20);
							Bukkit.getPlayer(pl).teleport(end);
						}
						// The list is cleared only after the loop, because the loop iterates it.
						// cancelTasks then drops every pending task of this plugin, including any
						// respawn tasks still queued.
						ingame.clear();
						Commands.number = 60;
						Bukkit.getScheduler().cancelTasks(plugin);
					}
				}, 200);
			}
		}
	}
	
	@SuppressWarnings("deprecation")
	public void GiveItems(Player p) {
		ItemStack[] inv = inventory.get(p.getName());
		p.getInventory().setContents(inv);
		p.getInventory().setArmorContents(inventory.get(p.getName() + ".armor"));
	}
}
