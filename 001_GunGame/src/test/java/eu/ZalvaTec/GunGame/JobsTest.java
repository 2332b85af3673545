/*
 * Each test types console lines into a server run of this part's plugin and then checks what came
 * back with has and hasNot, and checks the YAML files under plugins/GunGame. Most tests start from
 * SETUP, which stores the arena, or from START, which with minplayers 2 also lets A and B join and
 * waits out the lobby. The indexOf comparisons on out also fix the order in which messages must
 * appear.
 */
package eu.ZalvaTec.GunGame;

import static eu.ZalvaTec.GunGame.ServerRun.SETUP;
import static eu.ZalvaTec.GunGame.ServerRun.START;
import static eu.ZalvaTec.GunGame.ServerRun.kills;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** One test a job of part 001 (../shared/jobs.md), played on the stand-in server. */
public class JobsTest {

	/**
	 * With no arena set, a shop sign is placed and clicked, and stop then shuts the plugin down.
	 * The grenade's price of 750 in the shop matches the default cost written to config.yml.
	 */
	@Test
	public void startAndStop() throws Exception {
		ServerRun s = new ServerRun("start");
		s.run("login A\nA sign 1 64 1 [GunGame]|Shop\nA click 1 64 1");
		s.has("|      GunGame - by JaneDoe1        |", "[GunGame] Das Plugin wurde deaktiviert!");
		assertTrue(s.file("config.yml"), s.file("config.yml").contains("spawncount: 0\nminplayers: 4\nmaxplayers: 50\nshopkosten:\n  granate: 750\n"));
		// file throws when the file is absent, so these bare calls check that the plugin created
		// each data file.
		s.file("spawns.yml");
		s.file("kauf.yml");
		s.file("coins.yml");
		s.has("opened inventory \"§b§l♦ §6§lGunGame - Shop §b§l♦\": [1: EGG x1 \"§c§lGranate\"", "§6Kosten: §e750 GG - Points]");
	}

	/**
	 * hasNot makes sure the bare /gg does not also print the command list.
	 */
	@Test
	public void info() throws Exception {
		ServerRun s = new ServerRun("info");
		s.run("login A\nA /gg");
		s.has("[A] §e§oGunGame - Version 1.0", "[A] §b§odeveloped by ExampleDev", "[A] §bTippe §e/gg help §bfür Hilfe");
		s.hasNot("[A] /gg help");
	}

	@Test
	public void help() throws Exception {
		ServerRun s = new ServerRun("help");
		s.run("login A\nA /gg help");
		s.has("[A] §e/gg join §7- Tritt GunGame bei.", "[A] §e/gg leave §7- Verlässt GunGame.", "[A] §e/gg news §7- Geplante Dinge.");
	}

	/**
	 * Numbered spawns are stored under the quoted keys '1' and '2', and spawncount counts the two
	 * setspawn next calls.
	 */
	@Test
	public void arenaSetup() throws Exception {
		ServerRun s = new ServerRun("setup");
		s.run(SETUP);
		s.has("[A] §7[§3GunGame§7] §eDer Lobbyspawn wurde gesetzt.", "[A] §7[§3GunGame§7] §eDer 2. Spawn wurde gesetzt.");
		String spawns = s.file("spawns.yml");
		for (String place : new String[] {"lobby:\n  world: world\n  x: 10.0", "end:\n  world: world\n  x: 20.0", "respawn:\n  world: world\n  x: 30.0",
				"'1':\n  world: world\n  x: 1.0", "'2':\n  world: world\n  x: 2.0"}) {
			assertTrue(spawns, spawns.contains(place));
		}
		assertTrue(s.file("config.yml").contains("spawncount: 2"));
	}

	/**
	 * One setspawn next after the reset gives spawncount 1, so the reset sets the count back to 0.
	 */
	@Test
	public void resetSpawns() throws Exception {
		ServerRun s = new ServerRun("reset");
		s.run(SETUP + "\nA /gg resetspawn\nA /gg setspawn next");
		s.has("[A] §7[§3GunGame§7] §eDie Spawns wurden geresettet!");
		assertTrue(s.file("config.yml").contains("spawncount: 1"));
	}

	/**
	 * The default minplayers 4 keeps the lobby running. After joining, A shows only the gold
	 * sword, and B's message counts 2 of maxplayers 50. With both spawns taken, C is refused with
	 * the spawns-missing message.
	 */
	@Test
	public void join() throws Exception {
		ServerRun s = new ServerRun("join");
		s.run(SETUP + "\nA give DIAMOND 5\nA /gg join\nB /gg join\nA show\nlogin C op\nC /gg join");
		s.has("[A] teleported to world 10.0 64.0 10.0", "[A] bar: §6Die Lobby dauert noch: §b60", "[A] §6B §eist dem Spiel beigetreten!",
				"[A] §7[§3GunGame§7] §6Wilkommen in GunGame!", "[B] §7[§3GunGame§7] §6Spieler im Spiel: §b2§7/§b50", "inventory [0: GOLD_SWORD x1]",
				"C joined the game\n[C] §7[§3GunGame§7] §cEs sind nochnicht alle Spawns gesetzt!\n[GunGame]");
	}

	/**
	 * After START the countdown is announced at 30 and down to 1, but never at 31 or 11. A and B
	 * then stand on spawns 1 and 2, and a late C is refused as running or full.
	 */
	@Test
	public void lobbyCountdown() throws Exception {
		ServerRun s = ServerRun.twoPlayers("countdown");
		s.run(START + "\nlogin C op\nC /gg join");
		s.has("[C] §7[§3GunGame§7] §cDas Spiel läuft bereits oder ist voll!", "[A] §7[§3GunGame§7] §6Das Spiel startet in §b30§6 Sekunde(n).", "[B] §7[§3GunGame§7] §6Das Spiel startet in §b1§6 Sekunde(n).",
				"[A] teleported to world 1.0 64.0 1.0\n[A] §7[§3GunGame§7] §6Das Spiel geht los!", "[B] teleported to world 2.0 64.0 2.0");
		s.hasNot("startet in §b31", "startet in §b11");
		ServerRun signs = ServerRun.twoPlayers("signcountdown");
		// The same flow runs through a join sign. C's click before the start gets the
		// spawns-missing message, and the click after wait 61 gets the running-or-full one.
		signs.run(SETUP + "\nA sign 5 64 5 [GunGame]|Join\nA click 5 64 5\nB click 5 64 5\nlogin C op\nC click 5 64 5\nwait 61\nC click 5 64 5");
		signs.has("[A] §7[§3GunGame§7] §6Das Spiel startet in §b30§6 Sekunde(n).", "[B] teleported to world 2.0 64.0 2.0\n[B] §7[§3GunGame§7] §6Das Spiel geht los!",
				"[C] §7[§3GunGame§7] §cEs sind nochnicht alle Spawns gesetzt!", "[C] §7[§3GunGame§7] §cDas Spiel läuft bereits oder ist voll!");
		signs.hasNot("Exception");
	}

	/**
	 * 55 is the 60-second lobby less the 5 seconds waited.
	 */
	@Test
	public void timeLeft() throws Exception {
		ServerRun s = new ServerRun("tl");
		s.run(SETUP + "\nA /gg join\nwait 5\nA /gg tl");
		s.has("[A] §7[§3GunGame§7] §6Das Spiel startet in: §b55 §6Sekunde(n).");
	}

	/**
	 * After A leaves, B's tl 5 seconds later shows 50, so the countdown runs on with one player. A
	 * is sent to the end at x 20 and gets back its diamonds and helmet. A rejoins, the game starts
	 * within 51 seconds, and A's second leave leaves B to win and get its dirt back.
	 */
	@Test
	public void leave() throws Exception {
		ServerRun s = ServerRun.twoPlayers("leave").withOtherPlugin();
		s.run(SETUP + "\nA give DIAMOND 5\nA wear IRON_HELMET\nB give DIRT 3\nA /gg join\nB /gg join\nwait 5\nA /gg leave\nwait 5\nB /gg tl\nA show\n"
				+ "A /gg join\nwait 51\nA /gg leave\nB show\nB /gg join\nwait 2");
		s.has("[B] §6A §ehat das Spiel verlassen!", "[A] teleported to world 20.0 64.0 20.0\n[A] §7[§3GunGame§7] §eDanke fürs mitspielen!", "[B] §7[§3GunGame§7] §6Das Spiel startet in: §b50 ",
				"[A] level 0, exp 0.0, health 20.0, food 20, fire 0, at world 20.0 64.0 20.0, inventory [0: DIAMOND x5], armour [null, null, null, IRON_HELMET x1]",
				"[B] §6Du hast gewonnen! Das Spiel startet neu...\n[B] teleported to world 20.0 64.0 20.0", "at world 20.0 64.0 20.0, inventory [0: DIRT x3]", "[B] teleported to world 10.0 64.0 10.0");
		// otherTicksAfter checks that OtherPlugin's repeating task still prints after B's rejoin,
		// so the restart must not stop other plugins' tasks.
		assertTrue(s.out, s.out.indexOf("gewonnen") > s.out.indexOf("Das Spiel geht los") && s.otherTicksAfter("[B] teleported to world 10.0"));
	}

	@Test
	public void quit() throws Exception {
		ServerRun s = new ServerRun("quit");
		s.run(SETUP + "\nA /gg join\nB /gg join\nA quit\nB /gg tl");
		s.has("[B] §6A §ehat das Spiel verlassen!", "[A] teleported to world 20.0 64.0 20.0", "A left the game", "[B] §7[§3GunGame§7] §6Das Spiel startet in: §b60");
	}

	/**
	 * The kill message shows both levels as they were before the kill, [0] each, and A moves up to
	 * the wood sword. No items drop and no usual death message is printed.
	 */
	@Test
	public void killProgression() throws Exception {
		ServerRun s = ServerRun.twoPlayers("kill");
		s.run(START + "\nA kill B\nwait 1\nB die\nwait 1\nA show");
		s.has("[A] §7[§3GunGame§7] §7[§d0§7] §bB§6 wurde von §7[§e0§7] §9A §6getötet!", "[B] §7[§3GunGame§7] §7[§d0§7] §bB§6 wurde von §7[§e0§7] §9A §6getötet!",
				"[A] level 1, ", "inventory [0: WOOD_SWORD x1]");
		s.hasNot("dropped", "was slain", "B died");
	}

	@Test
	public void winAfterRestart() throws Exception {
		ServerRun s = ServerRun.twoPlayers("win");
		s.run(SETUP);
		// The arena persists from the first run in the same folder, so only SETUP's two op logins
		// are typed. Nine kills take A past the eight ladder weapons to the win.
		s.run(SETUP.substring(0, SETUP.indexOf("\nA move")) + "\nA give DIAMOND 5\nA wear IRON_HELMET\nA /gg join\nB /gg join\nwait 61\n" + kills("A", "B", 9) + "A show\nwait 10\nA show\n"
				+ "A /gg join\nB /gg join\nwait 61");
		// Right after the win, A is at level 0 with its own items back while still on spawn 1.
		// Both players reach the end during the 10-second wait.
		s.has("[A] §7[§3GunGame§7] §bA §6hat gewonnen! Das Spiel startet neu...", "[B] §7[§3GunGame§7] §bA §6hat gewonnen!",
				"[A] level 0, exp 0.0, health 20.0, food 20, fire 0, at world 1.0 64.0 1.0, inventory [0: DIAMOND x5], armour [null, null, null, IRON_HELMET x1]",
				"[A] teleported to world 20.0 64.0 20.0\n[B] teleported to world 20.0 64.0 20.0");
		assertTrue(s.out, s.out.lastIndexOf("[A] teleported to world 1.0 64.0 1.0") > s.out.indexOf("hat gewonnen"));
		assertTrue(s.file("coins.yml"), s.file("coins.yml").contains("A: 150"));
	}

	/**
	 * B kills A twice and reaches level 2. When A kills B, B respawns one second later at x 30 on
	 * level 1 with the wood sword. C is outside the game and respawns at 0 64 0 with no items.
	 */
	@Test
	public void respawnOneLevelDown() throws Exception {
		ServerRun s = ServerRun.twoPlayers("respawn");
		s.run(START + "\n" + kills("B", "A", 2) + "A kill B\nB show\nwait 1\nB show\nlogin C\nC die\nC respawn\nC show");
		s.has("[B] level 2, exp 0.0, health 0.0, food 20, fire 0, dead", "[B] respawned at world 30.0 64.0 30.0",
				"[B] level 1, exp 0.0, health 20.0, food 20, fire 0, at world 30.0 64.0 30.0, inventory [0: WOOD_SWORD x1]",
				"[C] level 0, exp 0.0, health 20.0, food 20, fire 0, at world 0.0 64.0 0.0, inventory []");
	}

	/**
	 * C is outside the game and takes 1.0 by hand and 0.0 by snowball. A is in the game and takes
	 * 4.0, 10.0 and 6.0 from the snowball, fish and egg.
	 */
	@Test
	public void projectileDamage() throws Exception {
		ServerRun s = new ServerRun("damage");
		s.run(SETUP + "\nA /gg join\nlogin C\nB hit C hand\nB hit C snowball\nB hit A snowball\nB hit A fish\nB hit A egg");
		s.has("[C] took 1.0 damage\n[C] took 0.0 damage\n[A] took 4.0 damage\n[A] took 10.0 damage\n[A] took 6.0 damage");
	}

	/**
	 * The [GunGame] line and the keyword match without regard to case. Known signs get a fixed
	 * layout that keeps the third line, an unknown keyword gets the format error, and other signs
	 * stay as typed.
	 */
	@Test
	public void signs() throws Exception {
		ServerRun s = new ServerRun("signs");
		s.run("login A\nA sign 1 64 1 [GunGame]|Join\nA sign 2 64 1 [gungame]|leave\nA sign 3 64 1 [GunGame]|Shop|x\nA sign 4 64 1 [GunGame]|Spiel\nA sign 5 64 1 Hallo");
		s.has("[A] §7[§3GunGame§7] §eDas Join-Schild wurde gesetzt...\nsign at 1 64 1: §8[§3GunGame§8]|§6§lBeitreten||§b§l█████████",
				"[A] §7[§3GunGame§7] §eDas Leave-Schild wurde gesetzt...\nsign at 2 64 1: §8[§3GunGame§8]|§6§lVerlassen||§b§l█████████",
				"[A] §7[§3GunGame§7] §eDas Shop-Schild wurde gesetzt...\nsign at 3 64 1: §8[§3GunGame§8]|§6§lGG-SHOP|x|§b§l█████████",
				"[A] §7[§3GunGame§7] §cFalsches Format... Richtige Formate findest du auf Bukkit.org\nsign at 4 64 1: §c[GunGame]|§8<Format>||",
				"sign at 5 64 1: Hallo|||");
	}

	/**
	 * The leave sign restores A's diamonds and helmet, and the shop opens while other plugins keep
	 * ticking. Rejoining alone by sign starts a fresh lobby, so tl shows 55 after 5 seconds.
	 */
	@Test
	public void signClicks() throws Exception {
		ServerRun s = new ServerRun("signclick").withOtherPlugin();
		s.run(SETUP + "\nA give DIAMOND 5\nA wear IRON_HELMET\nA sign 1 64 1 [GunGame]|Join\nA sign 2 64 1 [GunGame]|Leave\nA sign 3 64 1 [GunGame]|Shop\n"
				+ "A click 1 64 1\nA show\nwait 5\nA click 2 64 1\nA show\nA click 3 64 1\nA click 2 64 1\nA click 1 64 1\nwait 5\nA /gg tl");
		s.has("[A] teleported to world 10.0 64.0 10.0\n[A] §7[§3GunGame§7] §6Wilkommen in GunGame!", "inventory [0: GOLD_SWORD x1]",
				"[A] teleported to world 20.0 64.0 20.0\n[A] §7[§6GunGame§7] §eDanke fürs mitspielen!", "inventory [0: DIAMOND x5], armour [null, null, null, IRON_HELMET x1]",
				"[A] opened inventory \"§b§l♦ §6§lGunGame - Shop §b§l♦\"", "[A] §7[§3GunGame§7] §6Das Spiel startet in: §b55 ");
		assertTrue(s.out, s.otherTicksAfter("[A] opened inventory"));
		assertTrue(s.file("coins.yml"), s.file("coins.yml").contains("A: 0"));
	}

	/**
	 * 2000 less one grenade at 750 leaves 1250. The second buy is refused, the click is cancelled
	 * so nothing lands in the inventory, and kauf.yml lists A.
	 */
	@Test
	public void shop() throws Exception {
		ServerRun s = new ServerRun("shop");
		s.write("coins.yml", "A: 2000\n");
		s.run("login A\nA sign 1 64 1 [GunGame]|Shop\nA click 1 64 1\nA slot 1\nA slot 1\nA show");
		s.has("[A] §7[§3GunGame§7] §eDu hast erfolgreich eine §cGranate §egekauft!", "[A] §7[§3GunGame§7] §cDu hast bereits eine Granate!",
				"[A] click on slot 1 cancelled", "inventory []");
		assertTrue(s.file("coins.yml"), s.file("coins.yml").contains("A: 1250"));
		assertTrue(s.file("kauf.yml"), s.file("kauf.yml").contains("spieler:\n- A"));
	}

	/**
	 * Only A is in the game, so only A's egg explodes, at power 1.0 with no fire and no block
	 * damage.
	 */
	@Test
	public void grenade() throws Exception {
		ServerRun s = new ServerRun("grenade");
		s.run(SETUP + "\nA /gg join\nA throw egg 5 64 5\nB throw egg 6 64 6");
		s.has("explosion at world 5.0 64.0 5.0 power 1.0 fire false breaks blocks false");
		s.hasNot("explosion at world 6.0");
	}

	/**
	 * The bar shows 55 seconds left after 5 seconds, and the good-luck text once the game has
	 * started, 61 seconds in all.
	 */
	@Test
	public void bossBar() throws Exception {
		ServerRun s = ServerRun.twoPlayers("bar");
		s.run(SETUP + "\nA /gg join\nB /gg join\nwait 5\nA move 3 64 3\nwait 56\nA move 4 64 4");
		s.has("[A] bar: §6Die Lobby dauert noch §b55§6 Sekunde(n).", "[A] bar: §6Viel Glück!");
	}
}
