/*
 * These tests add to the inherited scenarios the checks that differ in part 002: the metrics
 * start, the banner, the version and the win.
 */
package eu.ZalvaTec.GunGame;

import static eu.ZalvaTec.GunGame.ServerRun.SETUP;
import static eu.ZalvaTec.GunGame.ServerRun.kills;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The jobs that part 002's own GunGame, Commands and DeathListener serve, on the stand-in server. */
public class Part002Test extends OwnCommandsScenarios {

	/**
	 * The metrics notice must come straight before the banner's border line.
	 */
	@Test
	public void startAndStopWithMetrics() throws Exception {
		ServerRun s = new ServerRun("start");
		s.run("login A\nA sign 1 64 1 [GunGame]|Shop\nA click 1 64 1");
		s.has("[Metrics] stand-in started: no statistics are sent\n====", "|      GunGame - by Northfox        |", "[GunGame] Das Plugin wurde deaktiviert!", "[1: EGG x1 \"§c§lGranate\"", "§6Kosten: §e750 GG - Points]");
		assertTrue(s.file("config.yml"), s.file("config.yml").contains("spawncount: 0\nminplayers: 4\nmaxplayers: 50\nshopkosten:\n  granate: 750\n"));
		s.file("spawns.yml");
		s.file("kauf.yml");
		s.file("coins.yml");
	}

	@Test
	public void infoAndHelp() throws Exception {
		ServerRun s = new ServerRun("info");
		s.run("login A\nA /gg\nA /gg help");
		s.has("[A] §e§oGunGame - Version 2.0", "[A] §bTippe §e/gg help §bf§r Hilfe", "[A] §e/gg leave §7- Verl§sst GunGame.");
	}

	@Test
	public void winAfterRestart() throws Exception {
		ServerRun s = ServerRun.twoPlayers("win");
		s.run(SETUP);
		// The arena persists from the first run, so only the logins are typed. Eight kills are
		// followed by a ninth that wins. The last show, right before the stop output, finds A at
		// the end with no items or armour, since A brought none.
		s.run("login A op\nlogin B op\nA /gg join\nB /gg join\nwait 61\n" + kills("A", "B", 8) + "A kill B\nA show\nA move 5 64 5\nwait 10\nA show");
		s.has("[A] §7[§3GunGame§7] §b§lA §6§lhat gewonnen! Das Spiel startet neu...", "[B] §7[§3GunGame§7] §b§lA §6§lhat gewonnen!",
				"[A] level 0, exp 0.0, health 20.0, food 20, fire 0, at world 20.0 64.0 20.0, inventory []",
				"[A] level 0, exp 0.0, health 20.0, food 20, fire 0, at world 20.0 64.0 20.0, inventory [], armour [null, null, null, null]\n[GunGame]");
		assertTrue(s.file("coins.yml"), s.file("coins.yml").contains("A: 150"));
	}
}
