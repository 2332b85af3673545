/*
 * Sends game participants back into the arena on respawn and moves them one step down the weapon
 * ladder that DeathListener climbs. The respawn point comes from the respawn keys in the plugin's
 * spawn config. Players not in DeathListener.ingame keep the server's normal respawn.
 */
package eu.ZalvaTec.GunGame;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Listener class um respawns in jeweiligen Spiel zu handlen
 */
public class RespawnListener implements Listener {
	private GunGame plugin;
	
	/**
	 * Konstruktor für respawnlistener
	 * @param instance GunGame Hauptklasse, um auf config zuzugreifen
	 */
	public RespawnListener(GunGame instance) {
		plugin = instance;
	}
	/**
	 * Teleportiere den Spieler, der respawnt, zurück in die Arena
	 * @param e PlayerRespawnEvent
	 */
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onGGRespawn(PlayerRespawnEvent e) {
		// Non-participants return here, so they keep the respawn location the server chose.
		if (!DeathListener.ingame.contains(e.getPlayer().getName())) {
			return;
		}
		// Only world, x, y and z are read, so the four-argument Location has yaw and pitch of
		// zero.
		World w = Bukkit.getWorld(plugin.spawncfg.getString("respawn.world"));
		double x = plugin.spawncfg.getDouble("respawn.x");
		double y = plugin.spawncfg.getDouble("respawn.y");
		double z = plugin.spawncfg.getDouble("respawn.z");
		Location loc = new Location(w, x, y, z);
		Player victim = e.getPlayer();
		e.setRespawnLocation(loc);
		
		//Der Spieler fällt ein Level zurück und bekommt die Waffe dieses Levels
		if (victim.getLevel() == 0) {
			victim.setLevel(0);
			victim.getInventory().addItem(new ItemStack(Material.GOLD_SWORD, 1));
		} else {
			if (victim.getLevel() == 1) {
				victim.setLevel(0);
				victim.getInventory().addItem(new ItemStack(Material.GOLD_SWORD, 1));
				victim.updateInventory();
			} else {
				if (victim.getLevel() == 2) {
					victim.setLevel(1);
					victim.getInventory().addItem(new ItemStack(Material.WOOD_SWORD, 1));
					victim.updateInventory();
				} else {
					if (victim.getLevel() == 3) {
						victim.setLevel(2);
						victim.getInventory().addItem(new ItemStack(Material.STONE_SWORD, 1));
						victim.updateInventory();
					} else {
						if (victim.getLevel() == 4) {
							victim.setLevel(3);
							victim.getInventory().addItem(new ItemStack(Material.IRON_SWORD, 1));
							victim.updateInventory();
						} else {
							if (victim.getLevel() == 5) {
								victim.setLevel(4);
								victim.getInventory().addItem(new ItemStack(Material.DIAMOND_SWORD, 1));
								victim.updateInventory();
							} else {
								if (victim.getLevel() == 6) {
									victim.setLevel(5);
									victim.getInventory().addItem(new ItemStack(Material.BOW, 1));
									victim.getInventory().addItem(new ItemStack(Material.ARROW, 64));
									victim.updateInventory();
								} else {
									if (victim.getLevel() == 7) {
										victim.setLevel(6);
										victim.getInventory().addItem(new ItemStack(Material.SNOW_BALL, 16));
										victim.updateInventory();
									} else {
										// A level 8 player drops to 7 with eggs, so they must earn
										// the fishing rod again before a kill can win the round.
										if (victim.getLevel() == 8) {
											victim.setLevel(7);
											victim.getInventory().addItem(new ItemStack(Material.EGG, 16));
											victim.updateInventory();
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}
}
