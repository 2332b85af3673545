/*
 * The stand-in server's console: java -jar gungame-stubs.jar PLUGIN.jar [MORE.jar ...], started in the
 * working folder the server should use. It reads one action a line from standard input (see README.md)
 * and prints what the players see. Time passes only with "wait".
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Egg;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Fish;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Snowball;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;

public class Console {
	/** The server console as a command sender: what it is told is printed as "[CONSOLE] ...". */
	private static final CommandSender CONSOLE = new CommandSender() {
		public String getName() {
			return "CONSOLE";
		}

		public void sendMessage(String message) {
			System.out.println("[CONSOLE] " + message);
		}
	};
	private final StandInServer server = new StandInServer();

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		System.setErr(new PrintStream(new FileOutputStream(FileDescriptor.err), true, "UTF-8"));
		if (args.length == 0) {
			System.out.println("usage: java -jar gungame-stubs.jar PLUGIN.jar [MORE.jar ...]");
			return;
		}
		Console console = new Console();
		List<File> plugins = new ArrayList<File>();
		for (String arg : args) {
			plugins.add(new File(arg));
		}
		console.server.load(plugins);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			try {
				console.run(line.trim());
			} catch (RuntimeException e) {
				System.out.println("cannot do \"" + line.trim() + "\": " + e);
			}
		}
		console.server.stop();
		System.out.println("server stopped");
	}

	void run(String line) {
		String[] w = line.split("\\s+");
		if (line.isEmpty() || line.startsWith("#")) {
			return;
		} else if (w[0].equals("login")) {
			server.login(w[1], w.length > 2 && w[2].equals("op"));
			System.out.println(w[1] + " joined the game");
			return;
		} else if (w[0].equals("wait")) {
			server.getScheduler().advance(Math.round(Double.parseDouble(w[1]) * 20));
			return;
		} else if (w[0].startsWith("/")) {
			server.dispatch(CONSOLE, line.substring(1));
			return;
		}
		StandInPlayer player = player(w[0]);
		if (w[1].startsWith("/")) {
			player.performCommand(line.substring(line.indexOf('/') + 1));
		} else if (w[1].equals("move")) {
			Location at = player.getLocation();
			// This PlayerMoveEvent has no from or to location and cannot be cancelled, unlike
			// Bukkit's, so handlers cannot stop or redirect the move.
			server.callEvent(new PlayerMoveEvent(player));
			player.move(new Location(server.world, number(w[2]), number(w[3]), number(w[4]),
					w.length > 6 ? (float) number(w[5]) : at.getYaw(), w.length > 6 ? (float) number(w[6]) : at.getPitch()));
		} else if (w[1].equals("kill")) {
			// The victim dies at once with no damage event, where on a real server a kill comes
			// through damage events first.
			player(w[2]).die(player);
		} else if (w[1].equals("die")) {
			player.die(null);
		} else if (w[1].equals("respawn")) {
			player.respawn();
		} else if (w[1].equals("hit")) {
			StandInPlayer victim = player(w[2]);
			Entity damager = w[3].equals("hand") ? player : projectile(w[3].equals("snowball") ? Snowball.class : w[3].equals("egg") ? Egg.class : Fish.class, player, player.getLocation());
			EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(damager, victim, w[3].equals("hand") ? 1 : 0);
			server.callEvent(event);
			victim.damage(event.getDamage(), player);
		} else if (w[1].equals("throw")) {
			server.callEvent(new ProjectileHitEvent(projectile(Egg.class, player, new Location(server.world, number(w[3]), number(w[4]), number(w[5])))));
		} else if (w[1].equals("sign")) {
			String[] lines = Arrays.copyOf(line.split("\\s+", 6)[5].split("\\|", -1), 4);
			for (int i = 0; i < lines.length; i++) {
				lines[i] = lines[i] == null ? "" : lines[i];
			}
			SignChangeEvent event = new SignChangeEvent(player, lines);
			server.callEvent(event);
			// The sign is always stored, since this SignChangeEvent cannot be cancelled, unlike
			// Bukkit's, which can keep the sign from being written.
			server.world.blocks.put(w[2] + " " + w[3] + " " + w[4], new StandInBlock(event.getLines()));
			System.out.println("sign at " + w[2] + " " + w[3] + " " + w[4] + ": " + String.join("|", event.getLines()));
		} else if (w[1].equals("click")) {
			StandInBlock block = server.world.blocks.get(w[2] + " " + w[3] + " " + w[4]);
			if (block == null) {
				System.out.println("no block at " + w[2] + " " + w[3] + " " + w[4]);
			} else {
				server.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block));
			}
		} else if (w[1].equals("give")) {
			ItemStack item = new ItemStack(Material.valueOf(w[2].toUpperCase()), w.length > 3 ? Integer.parseInt(w[3]) : 1);
			player.getInventory().addItem(item);
			System.out.println("Given " + item + " to " + player.getName());
		} else if (w[1].equals("wear")) {
			player.getInventory().setHelmet(new ItemStack(Material.valueOf(w[2].toUpperCase()), 1));
		} else if (w[1].equals("slot")) {
			int slot = Integer.parseInt(w[2]);
			ItemStack item = player.openInventory.getItem(slot);
			InventoryClickEvent event = new InventoryClickEvent(player, player.openInventory, item);
			server.callEvent(event);
			if (event.isCancelled()) {
				System.out.println("[" + player.getName() + "] click on slot " + slot + " cancelled");
			} else if (item != null) {
				// An uncancelled click moves the item straight into the player's inventory, where
				// a real client would put it on the cursor.
				player.openInventory.setItem(slot, null);
				player.getInventory().addItem(item);
				System.out.println("[" + player.getName() + "] took " + item);
			}
		} else if (w[1].equals("quit")) {
			server.callEvent(new PlayerQuitEvent(player));
			server.quit(player);
			System.out.println(player.getName() + " left the game");
		} else if (w[1].equals("show")) {
			System.out.println(player);
		} else {
			System.out.println("unknown action: " + line);
		}
	}

	private StandInPlayer player(String name) {
		StandInPlayer player = server.getPlayerExact(name);
		if (player == null) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return player;
	}

	private static double number(String text) {
		return Double.parseDouble(text);
	}

	/** A snowball, egg or fishing hook that the shooter has sent to the given place. */
	private static Projectile projectile(final Class<? extends Projectile> type, final Entity shooter, final Location at) {
		return (Projectile) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) {
				if (method.getName().equals("getShooter")) {
					return shooter;
				} else if (method.getName().equals("getLocation")) {
					return at;
				} else if (method.getName().equals("getWorld")) {
					return at.getWorld();
				} else if (method.getName().equals("hashCode")) {
					return System.identityHashCode(proxy);
				} else if (method.getName().equals("equals")) {
					return proxy == args[0];
				}
				return type.getSimpleName();
			}
		});
	}
}
