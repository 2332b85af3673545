/*
 * Runs the kill-driven progression of the arena game. On every death it strips drops, experience
 * and the death message. For players in the shared ingame list it also forces a respawn after one
 * second and moves the killer one step up a weapon ladder stored as the player's experience level
 * 0 to 8: gold, wood, stone, iron and diamond sword, then bow with arrows, snowballs, eggs and a
 * fishing rod. A kill made at level 8 ends the round: participants are reset, the winner is paid
 * 150 in the money config, and ten seconds later all are sent to the end point and the round state
 * is cleared. RespawnListener applies the matching step down for the victim.
 */
package eu.ZalvaTec.GunGame;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import net.minecraft.server.v1_7_R1.EntityPlayer;
import net.minecraft.server.v1_7_R1.EnumClientCommand;
import net.minecraft.server.v1_7_R1.PacketPlayInClientCommand;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_7_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Klasse um deaths zu handeln
 */
public class DeathListener implements Listener {
	/**
	 * ingame ist eine Liste von allen Spielern, die im GunGame teilnehmen
	 */
	public static ArrayList<String> ingame = new ArrayList<String>();
	/**
	 * Saved kit per player, keyed by player name, with the armour kept under the name plus
	 * ".armor"; GiveItems reads both keys.
	 */
	public static HashMap<String, ItemStack[]> inventory = new HashMap<String, ItemStack[]>();
	private GunGame plugin;
	/**
	 * DeathListener braucht das Plugin für die Spawn-Config sowie für scheduleSyncDelayedTask
	 * @param gunGame Hauptklasse des plugins
	 */
	public DeathListener(GunGame gunGame) {
		plugin = gunGame;
	}
	/**
	 * Event Handler bei Death
	 * @param e Death Event eines Spielers
	 */
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onGGDeath(PlayerDeathEvent e) {
		// getKiller is null when no player caused the death, and the early return below relies on
		// that.
		final Player killer = e.getEntity().getKiller();
		final Player victim = e.getEntity();
		
		// This cleanup runs for every death on the server, including players who are not in the
		// game, because it comes before the ingame check.
		e.getDrops().clear();
		e.setDroppedExp(0);
		victim.setFireTicks(0);
		e.setDeathMessage(null);
		// Only names in ingame get the auto-respawn and the level handling; everyone else stops
		// after the cleanup above.
		if (ingame.contains(e.getEntity().getName())) {
			//Automatischer Respawn nach einer Sekunde
			Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			      @Override
			      public void run() {
			    	  // The task keeps the final victim reference and runs on the main server
			    	  // thread after 20 ticks; it unwraps the Bukkit player to reach the server
			    	  // player and its connection, and RespawnListener then handles the victim's
			    	  // demotion.
			    	  PacketPlayInClientCommand in = new PacketPlayInClientCommand(EnumClientCommand.PERFORM_RESPAWN);
			    	  EntityPlayer cPlayer = ((CraftPlayer) victim).getHandle();
			    	  cPlayer.playerConnection.a(in);
			      }
			}, 20L);
			//Ohne Killer (z. B. Fallschaden) gibt es kein Level-Up
			if (killer == null) {
				return;
			}
			// Each branch builds its announcement before raising the level, so the killer's shown
			// level is the one the kill was made at; e.g. a level 3 killer beating a level 5
			// victim announces [5] and [3], then becomes level 4 with a diamond sword. Levels
			// above 8 match no branch, so nothing happens.
			if(killer.getLevel() == 0){
				for(String p : ingame){
					Bukkit.getPlayerExact(p).sendMessage("§7[§3GunGame§7] §7[§d" + victim.getLevel() + "§7] §b" +
							victim.getName() +  "§6 wurde von " + "§7[§e" + killer.getLevel() + "§7] §9" + killer.getName() + " §6getötet!");
				}
				killer.setLevel(1);
				// remove(Material) takes out every stack of that material, so the old weapon is
				// gone before the new one is added.
				killer.getInventory().remove(Material.GOLD_SWORD);
				killer.getInventory().addItem(new ItemStack(Material.WOOD_SWORD, 1));
				killer.getItemInHand().setDurability((short) (killer.getItemInHand().getDurability()-10));
				killer.updateInventory();
			}else {
			if(killer.getLevel() == 1){
				for(String p : ingame){
					Bukkit.getPlayerExact(p).sendMessage("§7[§3GunGame§7] §7[§d" + victim.getLevel() + "§7] §b" +
							victim.getName() +  "§6 wurde von " + "§7[§e" + killer.getLevel() + "§7] §9" + killer.getName() + " §6getötet!");
				}
				killer.setLevel(2);
				killer.getInventory().remove(Material.WOOD_SWORD);
				killer.getInventory().addItem(new ItemStack(Material.STONE_SWORD, 1));
				killer.getItemInHand().setDurability((short) (killer.getItemInHand().getDurability()-10));
			}else {
			if(killer.getLevel() == 2){
				for(String p : ingame){
					Bukkit.getPlayerExact(p).sendMessage("§7[§3GunGame§7] §7[§d" + victim.getLevel() + "§7] §b" +
							victim.getName() +  "§6 wurde von " + "§7[§e" + killer.getLevel() + "§7] §9" + killer.getName() + " §6getötet!");
				}
				killer.setLevel(3);
				killer.getInventory().remove(Material.STONE_SWORD);
				killer.getInventory().addItem(new ItemStack(Material.IRON_SWORD, 1));
				killer.getItemInHand().setDurability((short) (killer.getItemInHand().getDurability()-10));
			}else {
			if(killer.getLevel() == 3){
				for(String p : ingame){
					Bukkit.getPlayerExact(p).sendMessage("§7[§3GunGame§7] §7[§d" + victim.getLevel() + "§7] §b" +
							victim.getName() +  "§6 wurde von " + "§7[§e" + killer.getLevel() + "§7] §9" + killer.getName() + " §6getötet!");
				}
				killer.setLevel(4);
				killer.getInventory().remove(Material.IRON_SWORD);
				killer.getInventory().addItem(new ItemStack(Material.DIAMOND_SWORD, 1));
				killer.getItemInHand().setDurability((short) (killer.getItemInHand().getDurability()-10));
			}else {
			if(killer.getLevel() == 4){
				for(String p : ingame){
					Bukkit.getPlayerExact(p).sendMessage("§7[§3GunGame§7] §7[§d" + victim.getLevel() + "§7] §b" +
							victim.getName() +  "§6 wurde von " + "§7[§e" + killer.getLevel() + "§7] §9" + killer.getName() + " §6getötet!");
				}
				killer.setLevel(5);
				killer.getInventory().remove(Material.DIAMOND_SWORD);
				// Level 5 is the only step with two items, and the next promotion removes both the
				// bow and the remaining arrows.
				killer.getInventory().addItem(new ItemStack(Material.BOW, 1));
				killer.getInventory().addItem(new ItemStack(Material.ARROW, 64));
				killer.getItemInHand().setDurability((short) (killer.getItemInHand().getDurability()-10));
			}else {
			if(killer.getLevel() == 5){
				for(String p : ingame){
					Bukkit.getPlayerExact(p).sendMessage("§7[§3GunGame§7] §7[§d" + victim.getLevel() + "§7] §b" +
							victim.getName() +  "§6 wurde von " + "§7[§e" + killer.getLevel() + "§7] §9" + killer.getName() + " §6getötet!");
				}
				killer.setLevel(6);
				killer.getInventory().remove(Material.BOW);
				killer.getInventory().remove(Material.ARROW);
				// Throwables come as one stack of 16; the next promotion removes whatever is left
				// of the stack.
				killer.getInventory().addItem(new ItemStack(Material.SNOW_BALL, 16));
				killer.getItemInHand().setDurability((short) (killer.getItemInHand().getDurability()-10));
			}else {
			if(killer.getLevel() == 6){
				for(String p : ingame){
					Bukkit.getPlayerExact(p).sendMessage("§7[§3GunGame§7] §7[§d" + victim.getLevel() + "§7] §b" +
							victim.getName() +  "§6 wurde von " + "§7[§e" + killer.getLevel() + "§7] §9" + killer.getName() + " §6getötet!");
				}
				killer.setLevel(7);
				killer.getInventory().remove(Material.SNOW_BALL);
				killer.getInventory().addItem(new ItemStack(Material.EGG, 16));
				killer.getItemInHand().setDurability((short) (killer.getItemInHand().getDurability()-10));
			}else {
			if(killer.getLevel() == 7){
				for(String p : ingame){
					Bukkit.getPlayerExact(p).sendMessage("§7[§3GunGame§7] §7[§d" + victim.getLevel() + "§7] §b" +
							victim.getName() +  "§6 wurde von " + "§7[§e" + killer.getLevel() + "§7] §9" + killer.getName() + " §6getötet!");
				}
				killer.setLevel(8);
				killer.getInventory().remove(Material.EGG);
				killer.getInventory().addItem(new ItemStack(Material.FISHING_ROD, 1));
				killer.getItemInHand().setDurability((short) (killer.getItemInHand().getDurability()-10));
			}else {
			// The reset below empties inventory and armour, restores the saved kit through
			// GiveItems and restores level, food, fire and health, but leaves everyone in place
			// until the delayed task runs.
			if(killer.getLevel() == 8){
				//Alle Spieler zurücksetzen und den Sieger verkünden
				for(String pl : ingame){
					Bukkit.getPlayer(pl).getInventory().clear();
					Bukkit.getPlayer(pl).getInventory().setBoots(new ItemStack(Material.AIR));
					Bukkit.getPlayer(pl).getInventory().setLeggings(new ItemStack(Material.AIR));
					Bukkit.getPlayer(pl).getInventory().setChestplate(new ItemStack(Material.AIR));
					Bukkit.getPlayer(pl).getInventory().setHelmet(new ItemStack(Material.AIR));
					GiveItems(Bukkit.getPlayer(pl));
					Bukkit.getPlayer(pl).setLevel(0);
					Bukkit.getPlayer(pl).setFoodLevel(20);
					Bukkit.getPlayer(pl).setFireTicks(0);
					Bukkit.getPlayer(pl).setHealth(20);
					Bukkit.getPlayer(pl).sendMessage("§7[§3GunGame§7] §b§l" + killer.getName() + " §6§lhat gewonnen! Das Spiel startet neu...");
				}
				//Geld hinzufügen
				int money = SignListener.moneycfg.getInt(killer.getName());
				SignListener.moneycfg.set(killer.getName(), money + 150);
				// The file is written at once; if saving fails, the stack trace is printed and the
				// new balance exists only in memory.
				try {
	                SignListener.moneycfg.save(SignListener.money);
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				//Taskzeit für Rücksprung zur Lobby
				Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					@Override
					public void run() {
						// The end point comes from the end keys in spawns.yml; yaw and pitch are
						// read as strings and parsed with Float.valueOf, so those keys must hold
						// numeric text.
						World w = Bukkit.getWorld(plugin.spawncfg.getString("end.world"));
						double x = plugin.spawncfg.getDouble("end.x");
						double y = plugin.spawncfg.getDouble("end.y");
						double z = plugin.spawncfg.getDouble("end.z");
						float yaw = Float.valueOf(plugin.spawncfg.getString("end.yaw"));
						float pitch = Float.valueOf(plugin.spawncfg.getString("end.pitch"));
						Location end = new Location(w, x, y, z, yaw, pitch);
						for (String pl : DeathListener.ingame) {
							Bukkit.getPlayer(pl).getInventory().clear();
							Bukkit.getPlayer(pl).getInventory().setBoots(new ItemStack(Material.AIR));
							Bukkit.getPlayer(pl).getInventory().setLeggings(new ItemStack(Material.AIR));
							Bukkit.getPlayer(pl).getInventory().setChestplate(new ItemStack(Material.AIR));
							Bukkit.getPlayer(pl).getInventory().setHelmet(new ItemStack(Material.AIR));
							GiveItems(Bukkit.getPlayer(pl));
							Bukkit.getPlayer(pl).setLevel(0);
							Bukkit.getPlayer(pl).setFoodLevel(20);
							Bukkit.getPlayer(pl).setHealth(20);
							Bukkit.getPlayer(pl).teleport(end);
						}
						// ingame is cleared only after the loop, because the loop iterates it;
						// clearing it first would teleport nobody.
						ingame.clear();
						Commands.number = 60;
						// cancelTasks removes every task this plugin has scheduled, including
						// respawn tasks that have not run yet, so nothing from the finished round
						// fires afterwards.
						Bukkit.getScheduler().cancelTasks(plugin);
					}
				}, 200L);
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
	/**
	 * Methode um Spieler wieder Inventar zu geben
	 * @param p Spieler, der neues Inventar bekommen soll
	 */
	public void GiveItems(Player p) {
        ItemStack[] inv = inventory.get(p.getName());
        // setContents replaces the whole main inventory rather than adding to it.
        p.getInventory().setContents(inv);
        p.getInventory().setArmorContents(inventory.get(p.getName() + ".armor"));
    }
}
