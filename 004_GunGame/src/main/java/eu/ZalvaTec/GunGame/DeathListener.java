/*
 * Runs a gun-game kill ladder on top of Bukkit player deaths. Each kill between two tracked
 * players moves the killer one level up and the victim one level down, and every level is tied to
 * a fixed weapon. The player's experience level doubles as the game level. The static list of
 * names decides who takes part, and the static map holds each player's saved inventory and armor
 * for the end of a round. A kill by a level 8 player ends the round: gear is restored, the winner
 * is paid 150 into the money config held by SignListener, and a delayed task teleports everyone to
 * the configured end point and empties the list.
 */
package eu.ZalvaTec.GunGame;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Registered as a Bukkit listener; the plugin instance is used to own the delayed end-of-round
 * task, to cancel tasks and to read its spawncfg.
 */
public class DeathListener implements Listener {
	/**
	 * Names of players in the current round; a death counts only if both killer and victim are in
	 * this list, and the end-of-round task clears it. A name listed twice would get each broadcast
	 * and each reset twice.
	 */
	public static ArrayList<String> ingame = new ArrayList();
	/**
	 * Saved gear per player, keyed by the plain name for the main contents and by the name plus
	 * ".armor" for the armor slots; GiveItems reads both keys, so both must be present for every
	 * listed player before a round ends.
	 */
	public static HashMap<String,ItemStack[]> inventory = new HashMap();
	private GunGame plugin;
	/**
	 * Keeps the plugin so the delayed task can be scheduled under it and later stopped with
	 * cancelTasks.
	 */
	public DeathListener(GunGame gungame) {
		this.plugin = gungame;
	}
	/**
	 * Receives every player death on the server but acts only when a player killer exists and both
	 * players are listed in ingame; deaths from mobs, falls or unlisted players pass through
	 * untouched. The killer's current level picks one branch from 0 to 8. At any other level, only
	 * the clearing of drops, experience, fire and message takes effect.
	 */
	@EventHandler
	public void onGGDeath(final PlayerDeathEvent e){
		// getKiller is null when the death has no player killer; the guard below checks that
		// first, so the contains calls never see a null killer.
		Player killer = e.getEntity().getKiller();
		Player victim = e.getEntity();
		if(killer != null && ingame.contains(killer.getName()) && ingame.contains(victim.getName())){
			// Nothing drops and no experience spawns, so game weapons and levels can't be picked
			// up by others. Clearing fire and the death message keeps the vanilla death from
			// showing next to the custom broadcast.
			e.getDrops().clear();
			e.setDroppedExp(0);
			victim.setFireTicks(0);
			e.setDeathMessage(null);
			// Level 0 is the gold sword; a kill here swaps it for the wood sword and moves the
			// killer to level 1.
			if(killer.getLevel() == 0){
				// The broadcast runs before any setLevel call, so both bracketed numbers are the
				// levels from before the kill. For example, a level 3 victim killed by a level 0
				// killer shows [3] and [0]. getPlayerExact matches the full name only, so each
				// listed name has to belong to an online player.
				for(String p : ingame){
					Bukkit.getPlayerExact(p).sendMessage("§7[§3GunGame§7] §7[§d"+victim.getLevel()+"§7] §b"+victim.getName()+"§6 wurde von §7["+"§e"+killer.getLevel()+"§7] §9"+killer.getName()+" §6getötet!");
				}
				// remove takes every gold sword stack out of the killer's inventory, and addItem
				// then puts the new weapon into the first free slot.
				killer.setLevel(1);
				killer.getInventory().remove(Material.GOLD_SWORD);
				killer.getInventory().addItem(new ItemStack(Material.WOOD_SWORD,1));
				// The fixed durability value goes to whatever item sits in slot 0, which is the
				// new weapon when slot 0 is the one that remove emptied.
				killer.getInventory().getItem(0).setDurability((short) -7937);
				// The victim steps one level down, with 0 as the floor, and gets the weapon of the
				// new level. Levels 0 and 1 both end at 0 with a gold sword, 2 ends at 1 with a
				// wood sword, and so on up to 8, which ends at 7 with 16 eggs. A victim above 8 or
				// below 0 matches no branch and keeps its level and gear. This ladder repeats
				// unchanged inside every killer branch from 0 to 7.
				if(victim.getLevel() == 0){
					victim.setLevel(0);
					victim.getInventory().addItem(new ItemStack(Material.GOLD_SWORD,1));
					// The victim's new item is expected in slot 1, and the same durability value
					// is written there; slot 0 is left as it is.
					victim.getInventory().getItem(1).setDurability((short) -7937);
				}else if(victim.getLevel() == 1){
					victim.setLevel(0);
					victim.getInventory().addItem(new ItemStack(Material.GOLD_SWORD,1));
					victim.getInventory().getItem(1).setDurability((short) -7937);
				}else if(victim.getLevel() == 2){
					victim.setLevel(1);
					victim.getInventory().addItem(new ItemStack(Material.WOOD_SWORD,1));
					victim.getInventory().getItem(1).setDurability((short) -7937);
				}else if(victim.getLevel() == 3){
					victim.setLevel(2);
					victim.getInventory().addItem(new ItemStack(Material.STONE_SWORD,1));
					victim.getInventory().getItem(1).setDurability((short) -7937);
				}else if(victim.getLevel() == 4){
					victim.setLevel(3);
					victim.getInventory().addItem(new ItemStack(Material.IRON_SWORD,1));
					victim.getInventory().getItem(1).setDurability((short) -7937);
				}else if(victim.getLevel() == 5){
					victim.setLevel(4);
					victim.getInventory().addItem(new ItemStack(Material.DIAMOND_SWORD,1));
					victim.getInventory().getItem(1).setDurability((short) -7937);
				}else if(victim.getLevel() == 6){
					victim.setLevel(5);
					victim.getInventory().addItem(new ItemStack(Material.BOW,1));
					// The level 5 gear is a bow plus a stack of 64 arrows, both added through
					// addItem.
					victim.getInventory().addItem(new ItemStack(Material.ARROW,64));
					victim.getInventory().getItem(1).setDurability((short) -7937);
				}else if(victim.getLevel() == 7){
					victim.setLevel(6);
					victim.getInventory().addItem(new ItemStack(Material.SNOW_BALL,16));
					victim.getInventory().getItem(1).setDurability((short) -7937);
				}else if(victim.getLevel() == 8){
					victim.setLevel(7);
					// The level 7 gear is 16 eggs, and unlike the other steps no durability value
					// is written.
					victim.getInventory().addItem(new ItemStack(Material.EGG,16));
				}
			}else if(killer.getLevel() == 1){
				for(String p : ingame){
					Bukkit.getPlayerExact(p).sendMessage("§7[§3GunGame§7] §7[§d"+victim.getLevel()+"§7] §b"+victim.getName()+"§6 wurde von §7["+"§e"+killer.getLevel()+"§7] §9"+killer.getName()+" §6getötet!");
				}
				killer.setLevel(2);
				killer.getInventory().remove(Material.WOOD_SWORD);
				killer.getInventory().addItem(new ItemStack(Material.STONE_SWORD,1));
				killer.getInventory().getItem(0).setDurability((short) -7937);
				if(victim.getLevel() == 0){
					victim.setLevel(0);
					victim.getInventory().addItem(new ItemStack(Material.GOLD_SWORD,1));
					victim.getInventory().getItem(1).setDurability((short) -7937);
				}else if(victim.getLevel() == 1){
					victim.setLevel(0);
					victim.getInventory().addItem(new ItemStack(Material.GOLD_SWORD,1));
					victim.getInventory().getItem(1).setDurability((short) -7937);
				}else if(victim.getLevel() == 2){
					victim.setLevel(1);
					victim.getInventory().addItem(new ItemStack(Material.WOOD_SWORD,1));
					victim.getInventory().getItem(1).setDurability((short) -7937);
				}else if(victim.getLevel() == 3){
					victim.setLevel(2);
					victim.getInventory().addItem(new ItemStack(Material.STONE_SWORD,1));
					victim.getInventory().getItem(1).setDurability((short) -7937);
				}else if(victim.getLevel() == 4){
					victim.setLevel(3);
					victim.getInventory().addItem(new ItemStack(Material.IRON_SWORD,1));
					victim.getInventory().getItem(1).setDurability((short) -7937);
				}else if(victim.getLevel() == 5){
					victim.setLevel(4);
					victim.getInventory().addItem(new ItemStack(Material.DIAMOND_SWORD,1));
					victim.getInventory().getItem(1).setDurability((short) -7937);
				}else if(victim.getLevel() == 6){
					victim.setLevel(5);
					victim.getInventory().addItem(new ItemStack(Material.BOW,1));
					victim.getInventory().addItem(new ItemStack(Material.ARROW,64));
					victim.getInventory().getItem(1).setDurability((short) -7937);
				}else if(victim.getLevel() == 7){
					victim.setLevel(6);
					victim.getInventory().addItem(new ItemStack(Material.SNOW_BALL,16));
					victim.getInventory().getItem(1).setDurability((short) -7937);
				}else if(victim.getLevel() == 8){
					victim.setLevel(7);
					victim.getInventory().addItem(new ItemStack(Material.EGG,16));
				}
			}else if(killer.getLevel() == 2){
				for(String p : ingame){
					Bukkit.getPlayerExact(p).sendMessage("§7[§3GunGame§7] §7[§d"+victim.getLevel()+"§7] §b"+victim.getName()+"§6 wurde von §7["+"§e"+killer.getLevel()+"§7] §9"+killer.getName()+" §6getötet!");
				}
				killer.setLevel(3);
				killer.getInventory().remove(Material.STONE_SWORD);
				killer.getInventory().addItem(new ItemStack(Material.IRON_SWORD,1));
				killer.getInventory().getItem(0).setDurability((short) -7937);
				if(victim.getLevel() == 0){
					victim.setLevel(0);
					victim.getInventory().addItem(new ItemStack(Material.GOLD_SWORD,1));
					victim.getInventory().getItem(1).setDurability((short) -7937);
				}else if(victim.getLevel() == 1){
					victim.setLevel(0);
					victim.getInventory().addItem(new ItemStack(Material.GOLD_SWORD,1));
					victim.getInventory().getItem(1).setDurability((short) -7937);
				}else if(victim.getLevel() == 2){
					victim.setLevel(1);
					victim.getInventory().addItem(new ItemStack(Material.WOOD_SWORD,1));
					victim.getInventory().getItem(1).setDurability((short) -7937);
				}else if(victim.getLevel() == 3){
					victim.setLevel(2);
					victim.getInventory().addItem(new ItemStack(Material.STONE_SWORD,1));
					victim.getInventory().getItem(1).setDurability((short) -7937);
				}else if(victim.getLevel() == 4){
					victim.setLevel(3);
					victim.getInventory().addItem(new ItemStack(Material.IRON_SWORD,1));
					victim.getInventory().getItem(1).setDurability((short) -7937);
				}else if(victim.getLevel() == 5){
					victim.setLevel(4);
					victim.getInventory().addItem(new ItemStack(Material.DIAMOND_SWORD,1));
					victim.getInventory().getItem(1).setDurability((short) -7937);
				}else if(victim.getLevel() == 6){
					victim.setLevel(5);
					victim.getInventory().addItem(new ItemStack(Material.BOW,1));
					victim.getInventory().addItem(new ItemStack(Material.ARROW,64));
					victim.getInventory().getItem(1).setDurability((short) -7937);
				}else if(victim.getLevel() == 7){
					victim.setLevel(6);
					victim.getInventory().addItem(new ItemStack(Material.SNOW_BALL,16));
					victim.getInventory().getItem(1).setDurability((short) -7937);
				}else if(victim.getLevel() == 8){
					victim.setLevel(7);
					victim.getInventory().addItem(new ItemStack(Material.EGG,16));
				}
			}else if(killer.getLevel() == 3){
				for(String p : ingame){
					Bukkit.getPlayerExact(p).sendMessage("§7[§3GunGame§7] §7[§d"+victim.getLevel()+"§7] §b"+victim.getName()+"§6 wurde von §7["+"§e"+killer.getLevel()+"§7] §9"+killer.getName()+" §6getötet!");
				}
				killer.setLevel(4);
				killer.getInventory().remove(Material.IRON_SWORD);
				killer.getInventory().addItem(new ItemStack(Material.DIAMOND_SWORD,1));
				killer.getInventory().getItem(0).setDurability((short) -7937);
				if(victim.getLevel() == 0){
					victim.setLevel(0);
					victim.getInventory().addItem(new ItemStack(Material.GOLD_SWORD,1));
					victim.getInventory().getItem(1).setDurability((short) -7937);
				}else if(victim.getLevel() == 1){
					victim.setLevel(0);
					victim.getInventory().addItem(new ItemStack(Material.GOLD_SWORD,1));
					victim.getInventory().getItem(1).setDurability((short) -7937);
				}else if(victim.getLevel() == 2){
					victim.setLevel(1);
					victim.getInventory().addItem(new ItemStack(Material.WOOD_SWORD,1));
					victim.getInventory().getItem(1).setDurability((short) -7937);
				}else if(victim.getLevel() == 3){
					victim.setLevel(2);
					victim.getInventory().addItem(new ItemStack(Material.STONE_SWORD,1));
					victim.getInventory().getItem(1).setDurability((short) -7937);
				}else if(victim.getLevel() == 4){
					victim.setLevel(3);
					victim.getInventory().addItem(new ItemStack(Material.IRON_SWORD,1));
					victim.getInventory().getItem(1).setDurability((short) -7937);
				}else if(victim.getLevel() == 5){
					victim.setLevel(4);
					victim.getInventory().addItem(new ItemStack(Material.DIAMOND_SWORD,1));
					victim.getInventory().getItem(1).setDurability((short) -7937);
				}else if(victim.getLevel() == 6){
					victim.setLevel(5);
					victim.getInventory().addItem(new ItemStack(Material.BOW,1));
					victim.getInventory().addItem(new ItemStack(Material.ARROW,64));
					victim.getInventory().getItem(1).setDurability((short) -7937);
				}else if(victim.getLevel() == 7){
					victim.setLevel(6);
					victim.getInventory().addItem(new ItemStack(Material.SNOW_BALL,16));
					victim.getInventory().getItem(1).setDurability((short) -7937);
				}else if(victim.getLevel() == 8){
					victim.setLevel(7);
					victim.getInventory().addItem(new ItemStack(Material.EGG,16));
				}
			}else if(killer.getLevel() == 4){
				for(String p : ingame){
					Bukkit.getPlayerExact(p).sendMessage("§7[§3GunGame§7] §7[§d"+victim.getLevel()+"§7] §b"+victim.getName()+"§6 wurde von §7["+"§e"+killer.getLevel()+"§7] §9"+killer.getName()+" §6getötet!");
				}
				killer.setLevel(5);
				killer.getInventory().remove(Material.DIAMOND_SWORD);
				killer.getInventory().addItem(new ItemStack(Material.BOW,1));
				killer.getInventory().addItem(new ItemStack(Material.ARROW,64));
				// Only slot 0 is touched, so the arrow stack in the next free slot keeps its own
				// durability.
				killer.getInventory().getItem(0).setDurability((short) -7937);
				if(victim.getLevel() == 0){
					victim.setLevel(0);
					victim.getInventory().addItem(new ItemStack(Material.GOLD_SWORD,1));
					victim.getInventory().getItem(1).setDurability((short) -7937);
				}else if(victim.getLevel() == 1){
					victim.setLevel(0);
					victim.getInventory().addItem(new ItemStack(Material.GOLD_SWORD,1));
					victim.getInventory().getItem(1).setDurability((short) -7937);
				}else if(victim.getLevel() == 2){
					victim.setLevel(1);
					victim.getInventory().addItem(new ItemStack(Material.WOOD_SWORD,1));
					victim.getInventory().getItem(1).setDurability((short) -7937);
				}else if(victim.getLevel() == 3){
					victim.setLevel(2);
					victim.getInventory().addItem(new ItemStack(Material.STONE_SWORD,1));
					victim.getInventory().getItem(1).setDurability((short) -7937);
				}else if(victim.getLevel() == 4){
					victim.setLevel(3);
					victim.getInventory().addItem(new ItemStack(Material.IRON_SWORD,1));
					victim.getInventory().getItem(1).setDurability((short) -7937);
				}else if(victim.getLevel() == 5){
					victim.setLevel(4);
					victim.getInventory().addItem(new ItemStack(Material.DIAMOND_SWORD,1));
					victim.getInventory().getItem(1).setDurability((short) -7937);
				}else if(victim.getLevel() == 6){
					victim.setLevel(5);
					victim.getInventory().addItem(new ItemStack(Material.BOW,1));
					victim.getInventory().addItem(new ItemStack(Material.ARROW,64));
					victim.getInventory().getItem(1).setDurability((short) -7937);
				}else if(victim.getLevel() == 7){
					victim.setLevel(6);
					victim.getInventory().addItem(new ItemStack(Material.SNOW_BALL,16));
					victim.getInventory().getItem(1).setDurability((short) -7937);
				}else if(victim.getLevel() == 8){
					victim.setLevel(7);
					victim.getInventory().addItem(new ItemStack(Material.EGG,16));
				}
			}else if(killer.getLevel() == 5){
				for(String p : ingame){
					Bukkit.getPlayerExact(p).sendMessage("§7[§3GunGame§7] §7[§d"+victim.getLevel()+"§7] §b"+victim.getName()+"§6 wurde von §7["+"§e"+killer.getLevel()+"§7] §9"+killer.getName()+" §6getötet!");
				}
				killer.setLevel(6);
				killer.getInventory().remove(Material.BOW);
				killer.getInventory().remove(Material.ARROW);
				killer.getInventory().addItem(new ItemStack(Material.SNOW_BALL,16));
				killer.getInventory().getItem(0).setDurability((short) -7937);
				if(victim.getLevel() == 0){
					victim.setLevel(0);
					victim.getInventory().addItem(new ItemStack(Material.GOLD_SWORD,1));
					victim.getInventory().getItem(1).setDurability((short) -7937);
				}else if(victim.getLevel() == 1){
					victim.setLevel(0);
					victim.getInventory().addItem(new ItemStack(Material.GOLD_SWORD,1));
					victim.getInventory().getItem(1).setDurability((short) -7937);
				}else if(victim.getLevel() == 2){
					victim.setLevel(1);
					victim.getInventory().addItem(new ItemStack(Material.WOOD_SWORD,1));
					victim.getInventory().getItem(1).setDurability((short) -7937);
				}else if(victim.getLevel() == 3){
					victim.setLevel(2);
					victim.getInventory().addItem(new ItemStack(Material.STONE_SWORD,1));
					victim.getInventory().getItem(1).setDurability((short) -7937);
				}else if(victim.getLevel() == 4){
					victim.setLevel(3);
					victim.getInventory().addItem(new ItemStack(Material.IRON_SWORD,1));
					victim.getInventory().getItem(1).setDurability((short) -7937);
				}else if(victim.getLevel() == 5){
					victim.setLevel(4);
					victim.getInventory().addItem(new ItemStack(Material.DIAMOND_SWORD,1));
					victim.getInventory().getItem(1).setDurability((short) -7937);
				}else if(victim.getLevel() == 6){
					victim.setLevel(5);
					victim.getInventory().addItem(new ItemStack(Material.BOW,1));
					victim.getInventory().addItem(new ItemStack(Material.ARROW,64));
					victim.getInventory().getItem(1).setDurability((short) -7937);
				}else if(victim.getLevel() == 7){
					victim.setLevel(6);
					victim.getInventory().addItem(new ItemStack(Material.SNOW_BALL,16));
					victim.getInventory().getItem(1).setDurability((short) -7937);
				}else if(victim.getLevel() == 8){
					victim.setLevel(7);
					victim.getInventory().addItem(new ItemStack(Material.EGG,16));
				}
			}else if(killer.getLevel() == 6){
				for(String p : ingame){
					Bukkit.getPlayerExact(p).sendMessage("§7[§3GunGame§7] §7[§d"+victim.getLevel()+"§7] §b"+victim.getName()+"§6 wurde von §7["+"§e"+killer.getLevel()+"§7] §9"+killer.getName()+" §6getötet!");
				}
				killer.setLevel(7);
				killer.getInventory().remove(Material.SNOW_BALL);
				killer.getInventory().addItem(new ItemStack(Material.EGG,16));
				killer.getInventory().getItem(0).setDurability((short) -7937);
				if(victim.getLevel() == 0){
					victim.setLevel(0);
					victim.getInventory().addItem(new ItemStack(Material.GOLD_SWORD,1));
					victim.getInventory().getItem(1).setDurability((short) -7937);
				}else if(victim.getLevel() == 1){
					victim.setLevel(0);
					victim.getInventory().addItem(new ItemStack(Material.GOLD_SWORD,1));
					victim.getInventory().getItem(1).setDurability((short) -7937);
				}else if(victim.getLevel() == 2){
					victim.setLevel(1);
					victim.getInventory().addItem(new ItemStack(Material.WOOD_SWORD,1));
					victim.getInventory().getItem(1).setDurability((short) -7937);
				}else if(victim.getLevel() == 3){
					victim.setLevel(2);
					victim.getInventory().addItem(new ItemStack(Material.STONE_SWORD,1));
					victim.getInventory().getItem(1).setDurability((short) -7937);
				}else if(victim.getLevel() == 4){
					victim.setLevel(3);
					victim.getInventory().addItem(new ItemStack(Material.IRON_SWORD,1));
					victim.getInventory().getItem(1).setDurability((short) -7937);
				}else if(victim.getLevel() == 5){
					victim.setLevel(4);
					victim.getInventory().addItem(new ItemStack(Material.DIAMOND_SWORD,1));
					victim.getInventory().getItem(1).setDurability((short) -7937);
				}else if(victim.getLevel() == 6){
					victim.setLevel(5);
					victim.getInventory().addItem(new ItemStack(Material.BOW,1));
					victim.getInventory().addItem(new ItemStack(Material.ARROW,64));
					victim.getInventory().getItem(1).setDurability((short) -7937);
				}else if(victim.getLevel() == 7){
					victim.setLevel(6);
					victim.getInventory().addItem(new ItemStack(Material.SNOW_BALL,16));
					victim.getInventory().getItem(1).setDurability((short) -7937);
				}else if(victim.getLevel() == 8){
					victim.setLevel(7);
					victim.getInventory().addItem(new ItemStack(Material.EGG,16));
				}
			}else if(killer.getLevel() == 7){
				for(String p : ingame){
					Bukkit.getPlayerExact(p).sendMessage("§7[§3GunGame§7] §7[§d"+victim.getLevel()+"§7] §b"+victim.getName()+"§6 wurde von §7["+"§e"+killer.getLevel()+"§7] §9"+killer.getName()+" §6getötet!");
				}
				killer.setLevel(8);
				killer.getInventory().remove(Material.EGG);
				killer.getInventory().addItem(new ItemStack(Material.FISHING_ROD,1));
				killer.getInventory().getItem(0).setDurability((short) -7937);
				if(victim.getLevel() == 0){
					victim.setLevel(0);
					victim.getInventory().addItem(new ItemStack(Material.GOLD_SWORD,1));
					victim.getInventory().getItem(1).setDurability((short) -7937);
				}else if(victim.getLevel() == 1){
					victim.setLevel(0);
					victim.getInventory().addItem(new ItemStack(Material.GOLD_SWORD,1));
					victim.getInventory().getItem(1).setDurability((short) -7937);
				}else if(victim.getLevel() == 2){
					victim.setLevel(1);
					victim.getInventory().addItem(new ItemStack(Material.WOOD_SWORD,1));
					victim.getInventory().getItem(1).setDurability((short) -7937);
				}else if(victim.getLevel() == 3){
					victim.setLevel(2);
					victim.getInventory().addItem(new ItemStack(Material.STONE_SWORD,1));
					victim.getInventory().getItem(1).setDurability((short) -7937);
				}else if(victim.getLevel() == 4){
					victim.setLevel(3);
					victim.getInventory().addItem(new ItemStack(Material.IRON_SWORD,1));
					victim.getInventory().getItem(1).setDurability((short) -7937);
				}else if(victim.getLevel() == 5){
					victim.setLevel(4);
					victim.getInventory().addItem(new ItemStack(Material.DIAMOND_SWORD,1));
					victim.getInventory().getItem(1).setDurability((short) -7937);
				}else if(victim.getLevel() == 6){
					victim.setLevel(5);
					victim.getInventory().addItem(new ItemStack(Material.BOW,1));
					victim.getInventory().addItem(new ItemStack(Material.ARROW,64));
					victim.getInventory().getItem(1).setDurability((short) -7937);
				}else if(victim.getLevel() == 7){
					victim.setLevel(6);
					victim.getInventory().addItem(new ItemStack(Material.SNOW_BALL,16));
					victim.getInventory().getItem(1).setDurability((short) -7937);
				}else if(victim.getLevel() == 8){
					victim.setLevel(7);
					victim.getInventory().addItem(new ItemStack(Material.EGG,16));
				}
			}else if(killer.getLevel() == 8){
				// Bukkit.getPlayer can match a name by prefix, unlike getPlayerExact in the
				// broadcasts, so the two lookups can resolve different players when online names
				// share a start.
				for(String pl : ingame){
					// The contents and each armor slot are emptied before GiveItems runs, so the
					// restore starts from an empty inventory and no game weapons are left behind.
					Bukkit.getPlayer(pl).getInventory().clear();
					Bukkit.getPlayer(pl).getInventory().setBoots(new ItemStack(Material.AIR));
					Bukkit.getPlayer(pl).getInventory().setLeggings(new ItemStack(Material.AIR));
					Bukkit.getPlayer(pl).getInventory().setChestplate(new ItemStack(Material.AIR));
					Bukkit.getPlayer(pl).getInventory().setHelmet(new ItemStack(Material.AIR));
					GiveItems(Bukkit.getPlayer(pl));
					// Level 0 puts each player back at the bottom of the ladder; food 20 and
					// health 20 are the full values for a default player.
					Bukkit.getPlayer(pl).setLevel(0);
					Bukkit.getPlayer(pl).setFoodLevel(20);
					Bukkit.getPlayer(pl).setHealth(20);
					// The winner's name is read again from the event, and it is the same player
					// held in killer.
					Bukkit.getPlayer(pl).sendMessage("§7[§3GunGame§7] §b"+e.getEntity().getKiller().getName()+" §6hat gewonnen! Das Spiel startet neu...");
				}
				// The winner earns 150 on top of the balance stored under the player's name in the
				// shared money config. For example, 200 becomes 350; getInt yields 0 when no
				// balance is stored, so a first win gives exactly 150.
				int money = SignListener.moneycfg.getInt(killer.getName());
				SignListener.moneycfg.set(killer.getName(), money + 150);
				// The config is written to its file right away. A failed write is only printed, so
				// the in-memory balance stays raised while the file keeps the old value.
				try {
					SignListener.moneycfg.save(SignListener.money);
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				// teleport all players to the end location after 10 seconds
				Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					@Override
					public void run() {
						// The end location is built from the keys under "end" in the spawn config.
						// Yaw and pitch are stored as strings and parsed with Float.valueOf, which
						// throws if either key is missing or not a number, and then no one is
						// teleported and the list is not cleared.
						World w = Bukkit.getWorld(plugin.spawncfg.getString("end.world"));
						double x = plugin.spawncfg.getDouble("end.x");
						double y = plugin.spawncfg.getDouble("end.y");
						double z = plugin.spawncfg.getDouble("end.z");
						float yaw = Float.valueOf(plugin.spawncfg.getString("end.yaw"));
						float pitch = Float.valueOf(plugin.spawncfg.getString("end.pitch"));
						Location end = new Location(w,x,y,z,yaw,pitch);
						// Levels, food and health are reset again because the names stay in ingame
						// during the delay, so kills in those ten seconds still move players along
						// the ladder.
						for(String pl : ingame){
							Bukkit.getPlayer(pl).setLevel(0);
							Bukkit.getPlayer(pl).setFoodLevel(20);
							Bukkit.getPlayer(pl).setHealth(20);
							Bukkit.getPlayer(pl).teleport(end);
						}
						// Clearing the list after the teleport loop ends the round; from here on,
						// deaths between former players are ignored by this listener.
						ingame.clear();
						// Commands.number is set back to 60 for the next round.
						Commands.number = 60;
						// cancelTasks stops every scheduled task this plugin owns, not only this
						// one.
						Bukkit.getScheduler().cancelTasks(plugin);
					}

				}, 200L);
			}
		}

	}
	/**
	 * Restores a player's saved inventory and armor by looking up the name and the name plus
	 * ".armor" in the inventory map. The entries are not removed, so the same saved gear is given
	 * again at every later win.
	 */
	static void GiveItems(Player p){
		ItemStack[] inv = inventory.get(p.getName());
		p.getInventory().setContents(inv);
		p.getInventory().setArmorContents(inventory.get(p.getName() + ".armor"));
	}
}
