/*
 * JUnit runs these inherited tests once in Part002Test and once in Part003Test. They differ from
 * part 001's checks in several places: the reset sets spawncount to 0, a join gives an empty
 * inventory, the leaver also sees the leave message, and the bar is removed at the start.
 */
package eu.ZalvaTec.GunGame;

import static eu.ZalvaTec.GunGame.ServerRun.SETUP;
import static eu.ZalvaTec.GunGame.ServerRun.START;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Scenarios that the own Commands and DeathListener of 002 and of 003 answer alike; Part002Test and Part003Test run them. */
public abstract class OwnCommandsScenarios {

	/**
	 * resetspawn sets spawncount to 0 but keeps the stored entries in spawns.yml, spawn '2'
	 * included.
	 */
	@Test
	public void arenaSetupAndReset() throws Exception {
		ServerRun s = new ServerRun("setup");
		s.run(SETUP + "\nA /gg resetspawn");
		s.has("[A] §7[§3GunGame§7] §eDer 2. Spawn wurde gesetzt.", "[A] §7[§3GunGame§7] §eDie Spawns wurden geresettet!");
		String spawns = s.file("spawns.yml");
		assertTrue(spawns, spawns.contains("lobby:\n  world: world\n  x: 10.0") && spawns.contains("end:\n  world: world\n  x: 20.0")
				&& spawns.contains("respawn:\n  world: world\n  x: 30.0") && spawns.contains("'2':\n  world: world\n  x: 2.0"));
		assertTrue(s.file("config.yml").contains("spawncount: 0"));
	}

	/**
	 * The third player is refused as running or full while the lobby runs. tl and the bar both
	 * show 55 after 5 seconds, the countdown is announced at 10, and the bar is removed at the
	 * start.
	 */
	@Test
	public void joinCountdownTimeLeftAndBar() throws Exception {
		ServerRun s = ServerRun.twoPlayers("join");
		s.run(SETUP + "\nA /gg join\nA show\nB /gg join\nlogin C op\nC /gg join\nwait 5\nA /gg tl\nA move 3 64 3\nwait 56");
		s.has("[C] §7[§3GunGame§7] §cDas Spiel läuft bereits oder ist voll!", "[A] teleported to world 10.0 64.0 10.0", "[A] bar: §6Die Lobby dauert noch: §b60", "[A] §6B §eist dem Spiel beigetreten!", "[A] §7[§3GunGame§7] §6Wilkommen in GunGame!",
				"inventory []", "[A] §7[§3GunGame§7] §6Das Spiel startet in: §b55 §6Sekunde(n).", "[A] bar: §6Die Lobby dauert noch §b55§6 Sekunde(n).",
				"[A] §7[§3GunGame§7] §6Das Spiel startet in §b10§6 Sekunde(n).",
				"[A] teleported to world 1.0 64.0 1.0\n[A] §7[§3GunGame§7] §6Das Spiel geht los! §6Ihr könnt nun kämpfen...\n[A] bar removed");
	}

	/**
	 * With no arena, A's join lists the three missing spawns. Non-op C gets the no-rights answer
	 * for each of its three commands, tl and leave outside the game are refused, the console may
	 * not join, and no join succeeds.
	 */
	@Test
	public void harmlessMistakesAreRefused() throws Exception {
		ServerRun s = new ServerRun("mistakes");
		s.write("config.yml", "maxplayers: 2\n");
		s.run("login A op\nA /gg join\nlogin C\nC /gg join\nC /gg setend\nC /gg setspawn next\nA /gg tl\nA /gg leave\n/gg join\n"
				+ "A /gg setlobby\nA /gg setrespawn\nA /gg setspawn next\nA /gg join");
		s.has("[A] §7[§3GunGame§7] §c§lFolgende Spawns sind nicht gesetzt:\n[A] §6Lobbyspawn\n[A] §6Startspawns\n[A] §6Respawnspawns",
				"[C] §7[§3GunGame§7] §cDu hast keine Rechte dazu!\n[C] §7[§3GunGame§7] §cDu hast keine Rechte dazu!\n[C] §7[§3GunGame§7] §cDu hast keine Rechte dazu!",
				"[A] §7[§3GunGame§7] §cDu bist nicht in GunGame!\n[A] §7[§3GunGame§7] §cDu bist nicht in GunGame!", "[CONSOLE] §7[§3GunGame§7] §cNur Spieler können GunGame nutzen!");
		s.hasNot("Wilkommen");
		// The arena from the first run remains, so the extra setspawn is refused. A second join is
		// also refused, and after 61 seconds with only A in the game the lobby restarts.
		s.run(SETUP + "\nA /gg setspawn next\nA /gg join\nA /gg join\nwait 61");
		s.has("[A] §7[§3GunGame§7] §cEs sind bereits alle Spawns gesetzt...", "[A] §7[§3GunGame§7] §cDu bist bereits im GunGame...",
				"[A] §7[§3GunGame§7] §6Zu wenig Spieler InGame. Starte Lobbyphase neu...");
	}

	/**
	 * This runs as in part 001, except that A rejoins by sign and the bar is removed before the
	 * leave message.
	 */
	@Test
	public void leave() throws Exception {
		ServerRun s = ServerRun.twoPlayers("leave").withOtherPlugin();
		s.run(SETUP + "\nA give DIAMOND 5\nA wear IRON_HELMET\nB give DIRT 3\nA sign 1 64 1 [GunGame]|Join\nA /gg join\nB /gg join\nwait 5\nA /gg leave\nwait 5\nB /gg tl\nA show\n"
				+ "A click 1 64 1\nwait 51\nA /gg leave\nA show\nB show\nB /gg join\nwait 2");
		s.has("[A] bar removed\n[A] §6A §ehat das Spiel verlassen!\n[B] §6A §ehat das Spiel verlassen!", "[A] teleported to world 20.0 64.0 20.0\n[A] §7[§3GunGame§7] §eDanke fürs mitspielen!",
				"[B] §7[§3GunGame§7] §6Das Spiel startet in: §b50 ", "[A] level 0, exp 0.0, health 20.0, food 20, fire 0, at world 20.0 64.0 20.0, inventory [0: DIAMOND x5], armour [null, null, null, IRON_HELMET x1]",
				"[B] §6Du hast gewonnen! Das Spiel startet neu...\n[B] teleported to world 20.0 64.0 20.0",
				"IRON_HELMET x1]\n[B] level 0, exp 0.0, health 20.0, food 20, fire 0, at world 20.0 64.0 20.0, inventory [0: DIRT x3]");
		assertTrue(s.out, s.out.indexOf("gewonnen") > s.out.indexOf("Das Spiel geht los") && s.out.lastIndexOf("[B] teleported to world 10.0") > s.out.indexOf("gewonnen")
				&& s.otherTicksAfter("inventory [0: DIRT x3]"));
	}

	/**
	 * Only B's copy of the kill message is checked here.
	 */
	@Test
	public void killProgression() throws Exception {
		ServerRun s = ServerRun.twoPlayers("kill");
		s.run(START + "\nA kill B\nwait 1\nB die\nwait 1\nA show");
		s.has("[B] §7[§3GunGame§7] §7[§d0§7] §bB§6 wurde von §7[§e0§7] §9A §6getötet!", "[A] level 1, ", "inventory [0: WOOD_SWORD x1]");
		s.hasNot("dropped", "was slain", "B died");
	}
}
