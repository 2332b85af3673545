/*
 * When a player listed in DeathListener.ingame quits, they run "gg leave" themselves, so the
 * command handler does the cleanup.
 */
package eu.ZalvaTec.GunGame;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class QuitListener implements Listener {
	
	@EventHandler
	public void onGGQuit(PlayerQuitEvent e) {
		if (DeathListener.ingame.contains(e.getPlayer().getName())) {
			e.getPlayer().performCommand("gg leave");
			return;
		}
	}
}
