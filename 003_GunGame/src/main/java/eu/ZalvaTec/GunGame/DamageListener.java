/*
 * Sets fixed damage when a player listed in DeathListener.ingame is hit by a snowball (4), a fish
 * entity (10) or an egg (6), and leaves all other damage unchanged; the public lobbyphase flag is
 * not read in this class.
 */
package eu.ZalvaTec.GunGame;

import org.bukkit.entity.Egg;
import org.bukkit.entity.Fish;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class DamageListener implements Listener {
	
	public static boolean lobbyphase = false;
	
	@EventHandler
	public void onPlayerDamage(EntityDamageByEntityEvent e) {
		if(e.getEntity() instanceof Player) {
			Player p = (Player) e.getEntity();
			if(DeathListener.ingame.contains(p.getName())) {
				if(e.getDamager() instanceof Snowball) {
					e.setDamage(4);
				}
				else if(e.getDamager() instanceof Fish) {
					e.setDamage(10);
				}
				else if(e.getDamager() instanceof Egg) {
					e.setDamage(6);
				}
			}
		}
	}
}
