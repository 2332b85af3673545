/*
 * Handles every player death: it clears drops, XP, fire and the death message, and for victims
 * listed in ingame it forces a respawn after a short delay. It then uses the killer's XP level as
 * their GunGame stage. Each kill announces itself to all listed players, raises the level by one
 * and swaps the old weapon for the next. A kill at level 8 ends the round: it announces the
 * winner, calls Commands.prepareForRefill, adds 150 to the killer's entry in SignListener.moneycfg
 * and saves that file. The static ingame list is shared state read here and used for every
 * broadcast.
 */
package eu.ZalvaTec.GunGame;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import net.minecraft.server.v1_7_R1.EntityPlayer;
import net.minecraft.server.v1_7_R1.EnumClientCommand;
import net.minecraft.server.v1_7_R1.PacketPlayInClientCommand;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_7_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;

public class DeathListener implements Listener {
	
	/**
	 * Names of players currently in a match. Deaths of anyone else get only the cleanup below, and
	 * every kill announcement is sent to each name here.
	 */
	public static ArrayList<String> ingame = new ArrayList<String>();
	public static HashMap<String, ItemStack[]> inventory = new HashMap<String, ItemStack[]>();
	
	/**
	 * Plugin that owns the delayed tasks scheduled in onGGDeath.
	 */
	private GunGame plugin;

	public DeathListener(GunGame gungame) {
		plugin = gungame;
	}
	
	@EventHandler
	public void onGGDeath(PlayerDeathEvent e) {
		
		Player killer = e.getEntity().getKiller();
		final Player victim = e.getEntity();
		
		// Applies to every death, in or out of the game: no dropped items, no XP orbs, no burning
		// carried past respawn, and no vanilla death message.
		e.getDrops().clear();
		e.setDroppedExp(0);
		victim.setFireTicks(0);
		e.setDeathMessage(null);
		
		// Everything below, including the stage ladder, runs only for victims listed in ingame.
		if(ingame.contains(e.getEntity().getName())) {
		// After 20 ticks the server handles a respawn client command for the victim, as if they
		// had pressed respawn, so the death screen is skipped. victim is final so that this task
		// can capture it.
		Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			public void run() {
				PacketPlayInClientCommand in = new PacketPlayInClientCommand(EnumClientCommand.PERFORM_RESPAWN);
	            EntityPlayer cPlayer = ((CraftPlayer)victim).getHandle();
	            cPlayer.playerConnection.a(in);
			}
		}, 20);
		
		// deaths without a killing player don't advance anyone
		if(killer == null) {
			return;
		}
		
		// Each branch announces the kill with the killer's stage before it rises, sets the next
		// level, replaces the old weapon and returns, so one kill advances exactly one stage. For
		// example, a level 0 killer is shown as [0], becomes level 1 and trades the gold sword for
		// a wooden one.
		if(killer.getLevel() == 0) {
			for(String p : ingame) {
				Bukkit.getPlayerExact(p).sendMessage("§7[§3GunGame§7] §7[§d" + victim.getLevel() + "§7] §b" + victim.getName() + "§6 wurde von §7[§e" + killer.getLevel() + "§7] §9" + killer.getName() + " §6getötet!");
			}
			killer.setLevel(1);
			killer.getInventory().remove(Material.GOLD_SWORD);
			killer.getInventory().addItem(new ItemStack(Material.WOOD_SWORD, 1));
			// Lowers the damage value of whatever item is in hand by 10. That item is not
			// necessarily the weapon just added.
			killer.getItemInHand().setDurability((short) (killer.getItemInHand().getDurability() - 10));
			// Sends the changed inventory to the client. Only this branch makes this call.
			killer.updateInventory();
			return;
		}
		
		if(killer.getLevel() == 1) {
			for(String p : ingame) {
				Bukkit.getPlayerExact(p).sendMessage("§7[§3GunGame§7] §7[§d" + victim.getLevel() + "§7] §b" + victim.getName() + "§6 wurde von §7[§e" + killer.getLevel() + "§7] §9" + killer.getName() + " §6getötet!");
			}
			killer.setLevel(2);
			killer.getInventory().remove(Material.WOOD_SWORD);
			killer.getInventory().addItem(new ItemStack(Material.STONE_SWORD, 1));
			killer.getItemInHand().setDurability((short) (killer.getItemInHand().getDurability() - 10));
			return;
		}
		
		if(killer.getLevel() == 2) {
			for(String p : ingame) {
				Bukkit.getPlayerExact(p).sendMessage("§7[§3GunGame§7] §7[§d" + victim.getLevel() + "§7] §b" + victim.getName() + "§6 wurde von §7[§e" + killer.getLevel() + "§7] §9" + killer.getName() + " §6getötet!");
			}
			killer.setLevel(3);
			killer.getInventory().remove(Material.STONE_SWORD);
			killer.getInventory().addItem(new ItemStack(Material.IRON_SWORD, 1));
			killer.getItemInHand().setDurability((short) (killer.getItemInHand().getDurability() - 10));
			return;
		}
		
		if(killer.getLevel() == 3) {
			for(String p : ingame) {
				Bukkit.getPlayerExact(p).sendMessage("§7[§3GunGame§7] §7[§d" + victim.getLevel() + "§7] §b" + victim.getName() + "§6 wurde von §7[§e" + killer.getLevel() + "§7] §9" + killer.getName() + " §6getötet!");
			}
			killer.setLevel(4);
			killer.getInventory().remove(Material.IRON_SWORD);
			killer.getInventory().addItem(new ItemStack(Material.DIAMOND_SWORD, 1));
			killer.getItemInHand().setDurability((short) (killer.getItemInHand().getDurability() - 10));
			return;
		}
		
		if(killer.getLevel() == 4) {
			for(String p : ingame) {
				Bukkit.getPlayerExact(p).sendMessage("§7[§3GunGame§7] §7[§d" + victim.getLevel() + "§7] §b" + victim.getName() + "§6 wurde von §7[§e" + killer.getLevel() + "§7] §9" + killer.getName() + " §6getötet!");
			}
			killer.setLevel(5);
			killer.getInventory().remove(Material.DIAMOND_SWORD);
			// Stage 5 gives a bow with 64 arrows, and both are removed at the next stage.
			killer.getInventory().addItem(new ItemStack(Material.BOW, 1));
			killer.getInventory().addItem(new ItemStack(Material.ARROW, 64));
			killer.getItemInHand().setDurability((short) (killer.getItemInHand().getDurability() - 10));
			return;
		}
		
		if(killer.getLevel() == 5) {
			for(String p : ingame) {
				Bukkit.getPlayerExact(p).sendMessage("§7[§3GunGame§7] §7[§d" + victim.getLevel() + "§7] §b" + victim.getName() + "§6 wurde von §7[§e" + killer.getLevel() + "§7] §9" + killer.getName() + " §6getötet!");
			}
			killer.setLevel(6);
			killer.getInventory().remove(Material.BOW);
			killer.getInventory().remove(Material.ARROW);
			killer.getInventory().addItem(new ItemStack(Material.SNOW_BALL, 16));
			killer.getItemInHand().setDurability((short) (killer.getItemInHand().getDurability() - 10));
			return;
		}
		
		if(killer.getLevel() == 6) {
			for(String p : ingame) {
				Bukkit.getPlayerExact(p).sendMessage("§7[§3GunGame§7] §7[§d" + victim.getLevel() + "§7] §b" + victim.getName() + "§6 wurde von §7[§e" + killer.getLevel() + "§7] §9" + killer.getName() + " §6getötet!");
			}
			killer.setLevel(7);
			killer.getInventory().remove(Material.SNOW_BALL);
			killer.getInventory().addItem(new ItemStack(Material.EGG, 16));
			killer.getItemInHand().setDurability((short) (killer.getItemInHand().getDurability() - 10));
			return;
		}
		
		if(killer.getLevel() == 7) {
			for(String p : ingame) {
				Bukkit.getPlayerExact(p).sendMessage("§7[§3GunGame§7] §7[§d" + victim.getLevel() + "§7] §b" + victim.getName() + "§6 wurde von §7[§e" + killer.getLevel() + "§7] §9" + killer.getName() + " §6getötet!");
			}
			killer.setLevel(8);
			killer.getInventory().remove(Material.EGG);
			killer.getInventory().addItem(new ItemStack(Material.FISHING_ROD, 1));
			killer.getItemInHand().setDurability((short) (killer.getItemInHand().getDurability() - 10));
			return;
		}
		
		// Level 8 is the last stage, so the next kill wins the round. Killers above level 8 match
		// no branch and gain nothing.
		if(killer.getLevel() == 8) {
			for(String pl : ingame) {
				// prepareForRefill runs once per listed player, each time before that player's win
				// message is sent.
				Commands.prepareForRefill();
				Bukkit.getPlayer(pl).sendMessage("§7[§3GunGame§7] §b§l" + killer.getName() + " §6§lhat gewonnen! Das Spiel startet neu...");
			}
			// getInt yields 0 for a name with no entry, so a first win stores 150. A balance of
			// 300 becomes 450.
			int money = SignListener.moneycfg.getInt(killer.getName());
			SignListener.moneycfg.set(killer.getName(), money+150);
			try {
				// If saving fails, the stack trace is printed and the raised balance stays only in
				// memory until a later save succeeds.
				SignListener.moneycfg.save(SignListener.money);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			// 200 ticks after the win, prepareForRefill runs again, once per name still in ingame
			// at that moment.
			Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
				public void run() {
					for(String pl : ingame) {
						Commands.prepareForRefill();
					}
				}
			}, 200L);
			return;
		}
		
		}
	}
}
