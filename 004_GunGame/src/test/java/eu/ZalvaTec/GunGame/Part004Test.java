/*
 * These tests check part 004's kill handling together with part 001's respawn. The victim drops a
 * level at the moment of death, respawn waits for the player, and kills that involve someone
 * outside the game are left to the server.
 */
package eu.ZalvaTec.GunGame;

import static eu.ZalvaTec.GunGame.ServerRun.SETUP;
import static eu.ZalvaTec.GunGame.ServerRun.START;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The jobs that part 004's own DeathListener serves, with 001's RespawnListener. */
public class Part004Test {

	@Test
	public void killProgressionDropsTheVictimALevelAtOnce() throws Exception {
		ServerRun s = ServerRun.twoPlayers("kill");
		// A is killed at level 0, so B reaches level 1. A's kill of B prints [1] and [0], moves A
		// to the wood sword, and leaves the dead B at level 0. The three-player run repeats this
		// with A at level 6 after six kills of C.
		s.run(START + "\nB kill A\nA respawn\nA kill B\nA show\nB show");
		s.has("[A] §7[§3GunGame§7] §7[§d1§7] §bB§6 wurde von §7[§e0§7] §9A §6getötet!", "[A] level 1, exp 0.0, health 20.0, food 20, fire 0, at world 30.0 64.0 30.0, inventory [0: WOOD_SWORD x1]",
				"[B] level 0, exp 0.0, health 0.0, food 20, fire 0, dead");
		s.hasNot("dropped", "was slain");
		ServerRun three = ServerRun.twoPlayers("kill3");
		three.run(SETUP + "\nA move 3 64 3\nA /gg setspawn next\nlogin C op\nA /gg join\nB /gg join\nC /gg join\nwait 61\nB kill C\nC respawn\n"
				+ "A kill C\nC respawn\nA kill C\nC respawn\nA kill C\nC respawn\nA kill C\nC respawn\nA kill C\nC respawn\nA kill C\nC respawn\nA kill B\nB show");
		three.has("[A] §7[§3GunGame§7] §7[§d1§7] §bB§6 wurde von §7[§e6§7] §9A §6getötet!", "[B] level 0, exp 0.0, health 0.0, food 20, fire 0, dead");
	}

	@Test
	public void respawnWhenThePlayerPressesIt() throws Exception {
		ServerRun s = ServerRun.twoPlayers("respawn");
		// Two seconds after the kill B is still dead. Only the respawn line brings B to x 30, on
		// level 0 with the gold sword.
		s.run(START + "\nA kill B\nwait 2\nB show\nB respawn\nB show");
		s.has("[B] level 0, exp 0.0, health 0.0, food 20, fire 0, dead", "[B] respawned at world 30.0 64.0 30.0",
				"[B] level 0, exp 0.0, health 20.0, food 20, fire 0, at world 30.0 64.0 30.0, inventory [0: GOLD_SWORD x1]");
	}

	@Test
	public void killsByOrOfPlayersNotInGameAreIgnored() throws Exception {
		ServerRun s = ServerRun.twoPlayers("outside");
		// C is not in the game, so both kills drop items and print the usual death messages. No
		// kill message appears, and A keeps level 0.
		s.run(START + "\nlogin C\nC kill A\nA respawn\nA kill C\nA show");
		s.has("A dropped [GOLD_SWORD x1] and 0 exp", "[B] A was slain by C", "[C] C was slain by A",
				"[A] level 0, exp 0.0, health 20.0, food 20, fire 0, at world 30.0 64.0 30.0, inventory [0: GOLD_SWORD x1]");
		s.hasNot("getötet");
	}

	@Test
	public void winAfterRestart() throws Exception {
		ServerRun s = ServerRun.twoPlayers("win");
		s.run(SETUP);
		StringBuilder lines = new StringBuilder("login A op\nlogin B op\nA give DIRT 5\nA wear IRON_HELMET\nA /gg join\nB /gg join\nwait 61");
		for (int kill = 0; kill < 9; kill++) {
			// Each kill is followed by B's respawn, since this part does not respawn players by
			// itself. The ninth kill wins and restores A's dirt and helmet before the teleport.
			lines.append("\nA kill B\nB respawn");
		}
		s.run(lines + "\nA show\nwait 10\nA show\nA /gg join\nB /gg join\nwait 61");
		s.has("[A] §7[§3GunGame§7] §bA §6hat gewonnen! Das Spiel startet neu...", "[B] §7[§3GunGame§7] §bA §6hat gewonnen!",
				"inventory [0: DIRT x5], armour [null, null, null, IRON_HELMET x1]\n[A] teleported",
				"[A] teleported to world 20.0 64.0 20.0\n[B] teleported to world 20.0 64.0 20.0\n[A] level 0, exp 0.0, health 20.0, food 20, fire 0, at world 20.0 64.0 20.0, inventory [0: DIRT x5]");
		assertTrue(s.out, s.out.lastIndexOf("[A] teleported to world 1.0 64.0 1.0") > s.out.indexOf("hat gewonnen"));
		assertTrue(s.file("coins.yml"), s.file("coins.yml").contains("A: 150"));
	}
}
