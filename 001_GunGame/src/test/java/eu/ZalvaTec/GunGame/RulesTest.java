/*
 * Two tests check the refusals behind part 001's commands and the weapon ladder that a player
 * climbs one step per kill.
 */
package eu.ZalvaTec.GunGame;

import static eu.ZalvaTec.GunGame.ServerRun.SETUP;
import static eu.ZalvaTec.GunGame.ServerRun.START;

import org.junit.Test;

/** The checks and rules that part 001's jobs rest on. */
public class RulesTest {

	/**
	 * Non-op C is refused by four commands, and tl says C is not in the game. The second run swaps
	 * B for a non-op C, so after the lobby restart C, who has no coins, can't buy a grenade.
	 */
	@Test
	public void harmlessMistakesAreRefused() throws Exception {
		ServerRun s = new ServerRun("mistakes");
		s.write("config.yml", "maxplayers: 2\n");
		s.run("login A op\nA /gg join\nlogin C\nC /gg join\nC /gg setlobby\nC /gg setspawn next\nC /gg leave\nC /gg tl");
		s.has("[A] §7[§3GunGame§7] §cEs sind nochnicht alle Spawns gesetzt!", "[C] §7[§3GunGame§7] §cDu hast keine Rechte dazu!\n[C] §7[§3GunGame§7] §cDu hast keine Rechte dazu!\n"
				+ "[C] §7[§3GunGame§7] §cDu hast keine Rechte dazu!\n[C] §7[§3GunGame§7] §cDu hast keine Rechte dazu!", "[C] §7[§3GunGame§7] §cDu bist nicht in GunGame!");
		s.run(SETUP.replace("login B op", "login C") + "\nA /gg setspawn next\nA /gg join\nA /gg join\nwait 61\nA /gg tl\nC sign 1 64 1 [GunGame]|Shop\nC click 1 64 1\nC slot 1");
		s.has("[A] §7[§3GunGame§7] §cEs sind bereits alle Spawns gesetzt...", "[A] §7[§3GunGame§7] §cDu bist bereits im GunGame...",
				"[A] §7[§3GunGame§7] §6Zu wenig Spieler InGame. Starte Lobbyphase neu...", "[A] §7[§3GunGame§7] §6Das Spiel startet in: §b60 ",
				"[C] §7[§3GunGame§7] §cDu hast zu wenig Geld!");
	}

	/**
	 * Eight kills run with a one-second wait each. After the kill that reaches level n, A stands
	 * on spawn 1 holding weapons[n - 1], and the bow comes with 64 arrows.
	 */
	@Test
	public void eachKillGivesTheNextWeapon() throws Exception {
		ServerRun s = ServerRun.twoPlayers("ladder");
		StringBuilder lines = new StringBuilder(START);
		for (int kill = 0; kill < 8; kill++) {
			lines.append("\nA kill B\nwait 1\nA show");
		}
		s.run(lines.toString());
		String[] weapons = {"WOOD_SWORD x1]", "STONE_SWORD x1]", "IRON_SWORD x1]", "DIAMOND_SWORD x1]", "BOW x1, 1: ARROW x64]", "SNOW_BALL x16]", "EGG x16]", "FISHING_ROD x1]"};
		for (int level = 1; level <= 8; level++) {
			s.has("[A] level " + level + ", exp 0.0, health 20.0, food 20, fire 0, at world 1.0 64.0 1.0, inventory [0: " + weapons[level - 1]);
		}
	}
}
