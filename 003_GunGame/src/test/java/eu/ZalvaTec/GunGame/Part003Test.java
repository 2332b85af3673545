/*
 * These tests add part 003's own start, info, win, respawn and damage checks to the inherited
 * scenarios, and they mostly match part 001's.
 */
package eu.ZalvaTec.GunGame;

import static eu.ZalvaTec.GunGame.ServerRun.SETUP;
import static eu.ZalvaTec.GunGame.ServerRun.START;
import static eu.ZalvaTec.GunGame.ServerRun.kills;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The jobs that part 003's own GunGame, Commands, DamageListener, DeathListener and RespawnListener serve. */
public class Part003Test extends OwnCommandsScenarios {

	@Test
	public void startAndStop() throws Exception {
		ServerRun s = new ServerRun("start");
		s.run("login A\nA sign 1 64 1 [GunGame]|Shop\nA click 1 64 1");
		s.has("|      GunGame - by DemoUser        |", "[GunGame] Das Plugin wurde deaktiviert!");
		assertTrue(s.file("config.yml"), s.file("config.yml").contains("spawncount: 0\nminplayers: 4\nmaxplayers: 50\nshopkosten:\n  granate: 750\n"));
		s.file("spawns.yml");
		s.file("kauf.yml");
		s.file("coins.yml");
		s.has("[1: EGG x1 \"§c§lGranate\"", "§6Kosten: §e750 GG - Points]");
	}

	@Test
	public void infoAndHelp() throws Exception {
		ServerRun s = new ServerRun("info");
		s.run("login A\nA /gg\nA /gg help");
		// Unlike part 001, the info lines come in one block, followed by the /gg help line.
		s.has("[A] §e§oGunGame - Version 1.6\n[A] §b§odeveloped by ExampleDev\n[A] §bTippe §e/gg help §bf§r Hilfe\n[A] /gg help",
				"[A] §e/gg leave §7- Verl§sst GunGame.");
	}

	@Test
	public void winAfterRestart() throws Exception {
		ServerRun s = ServerRun.twoPlayers("win");
		s.run(SETUP);
		// Nine kills win the game. A has level 0 and its items back on spawn 1, both players go to
		// the end, and the last teleport to spawn 1 after the win shows that a new game started.
		s.run("login A op\nlogin B op\nA give DIAMOND 5\nA wear IRON_HELMET\nA /gg join\nB /gg join\nwait 61\n" + kills("A", "B", 9) + "A show\nwait 10\nA show\nA /gg join\nB /gg join\nwait 61");
		s.has("[A] §7[§3GunGame§7] §b§lA §6§lhat gewonnen! Das Spiel startet neu...", "[B] §7[§3GunGame§7] §b§lA §6§lhat gewonnen!",
				"[A] level 0, exp 0.0, health 20.0, food 20, fire 0, at world 1.0 64.0 1.0, inventory [0: DIAMOND x5], armour [null, null, null, IRON_HELMET x1]",
				"[A] teleported to world 20.0 64.0 20.0\n[B] teleported to world 20.0 64.0 20.0", "at world 20.0 64.0 20.0, inventory [0: DIAMOND x5], armour [null, null, null, IRON_HELMET x1]");
		assertTrue(s.out, s.out.lastIndexOf("[A] teleported to world 1.0 64.0 1.0") > s.out.indexOf("hat gewonnen"));
		assertTrue(s.file("coins.yml"), s.file("coins.yml").contains("A: 150"));
	}

	@Test
	public void respawnOneLevelDown() throws Exception {
		ServerRun s = ServerRun.twoPlayers("respawn");
		// B is killed at level 2 and respawns at x 30 on level 1. C is outside the game and
		// respawns at 0 64 0 with nothing.
		s.run(START + "\n" + kills("B", "A", 2) + "A kill B\nwait 1\nB show\nlogin C\nC die\nC respawn\nC show");
		s.has("[B] respawned at world 30.0 64.0 30.0", "[B] level 1, exp 0.0, health 20.0, food 20, fire 0, at world 30.0 64.0 30.0, inventory [0: WOOD_SWORD x1]",
				"[C] level 0, exp 0.0, health 20.0, food 20, fire 0, at world 0.0 64.0 0.0, inventory []");
	}

	@Test
	public void projectileDamage() throws Exception {
		ServerRun s = new ServerRun("damage");
		// The damage is the same as in part 001: projectile hits are changed only for A, who is in
		// the game.
		s.run(SETUP + "\nA /gg join\nlogin C\nB hit C hand\nB hit C snowball\nB hit A snowball\nB hit A fish\nB hit A egg");
		s.has("[C] took 1.0 damage\n[C] took 0.0 damage\n[A] took 4.0 damage\n[A] took 10.0 damage\n[A] took 6.0 damage");
	}
}
