/*
 * The stand-in for the Minecraft server (CraftBukkit) that GunGame runs on: it loads plugins from
 * plugin.yml, calls their event handlers in priority order, dispatches commands and holds the players.
 */
package standin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager {
	final StandInWorld world = new StandInWorld();
	private final StandInScheduler scheduler = new StandInScheduler();
	private final Map<String, StandInPlayer> players = new LinkedHashMap<String, StandInPlayer>();
	private final Map<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final List<Object[]> handlers = new ArrayList<Object[]>();

	public StandInServer() {
		Bukkit.setServer(this);
	}

	/** Loads each plugin (a jar or a folder with plugin.yml), then enables them in that order. */
	@SuppressWarnings("unchecked")
	public void load(List<File> paths) throws Exception {
		URL[] urls = new URL[paths.size()];
		for (int i = 0; i < urls.length; i++) {
			urls[i] = paths.get(i).toURI().toURL();
		}
		ClassLoader loader = new URLClassLoader(urls, getClass().getClassLoader());
		for (URL url : urls) {
			Map<String, Object> description;
			try (URLClassLoader own = new URLClassLoader(new URL[] {url}, null); InputStream in = own.getResourceAsStream("plugin.yml")) {
				description = new Yaml().load(in);
			}
			String name = (String) description.get("name");
			File dataFolder = new File("plugins", name);
			dataFolder.mkdirs();
			Map<String, PluginCommand> own = new HashMap<String, PluginCommand>();
			Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
			if (declared != null) {
				for (Map.Entry<String, Map<String, Object>> command : declared.entrySet()) {
					Object usage = command.getValue() == null ? null : command.getValue().get("usage");
					PluginCommand pluginCommand = new PluginCommand(usage == null ? null : usage.toString());
					own.put(command.getKey().toLowerCase(), pluginCommand);
				}
			}
			commands.putAll(own);
			JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
			plugin.init(this, dataFolder, own);
			plugins.put(name, plugin);
		}
		// Plugins are enabled in load order here, ignoring any depend or softdepend lists in
		// plugin.yml, whereas Bukkit orders enabling by those dependencies.
		for (Plugin plugin : plugins.values()) {
			try {
				plugin.onEnable();
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}

	public void stop() {
		for (Plugin plugin : plugins.values()) {
			try {
				plugin.onDisable();
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	public Player getPlayer(String name) {
		// Only an exact, case-insensitive name finds a player in this stub, whereas Bukkit's
		// getPlayer also matches the start of a name.
		return getPlayerExact(name);
	}

	public StandInPlayer getPlayerExact(String name) {
		return name == null ? null : players.get(name.toLowerCase());
	}

	Collection<StandInPlayer> players() {
		return new ArrayList<StandInPlayer>(players.values());
	}

	StandInPlayer login(String name, boolean op) {
		StandInPlayer player = new StandInPlayer(this, name, op, world.getSpawnLocation());
		players.put(name.toLowerCase(), player);
		return player;
	}

	void quit(StandInPlayer player) {
		players.remove(player.getName().toLowerCase());
	}

	public StandInScheduler getScheduler() {
		return scheduler;
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public Inventory createInventory(Object owner, int size, String title) {
		// The owner argument is dropped here, so the inventory cannot report it as its holder,
		// unlike Bukkit.
		return new StandInInventory(size, title);
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			EventHandler handler = method.getAnnotation(EventHandler.class);
			// The handler's ignoreCancelled setting is not recorded, so cancelled events still
			// reach those handlers, unlike Bukkit, which skips them.
			if (handler != null && method.getParameterTypes().length == 1 && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
				handlers.add(new Object[] {listener, method, handler.priority()});
			}
		}
		handlers.sort(new Comparator<Object[]>() {
			public int compare(Object[] a, Object[] b) {
				return ((EventPriority) a[2]).compareTo((EventPriority) b[2]);
			}
		});
	}

	/** Calls every handler of the event's type in priority order; an exception in one is printed and the rest go on. */
	public void callEvent(Event event) {
		for (Object[] handler : new ArrayList<Object[]>(handlers)) {
			Method method = (Method) handler[1];
			if (method.getParameterTypes()[0].isInstance(event)) {
				try {
					method.invoke(handler[0], event);
				} catch (InvocationTargetException e) {
					System.err.println("Could not pass " + event.getClass().getSimpleName() + " to " + handler[0].getClass().getName());
					e.getCause().printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/** Runs a command line as the player typed it (without the slash); a false answer shows the command's usage. */
	void dispatch(CommandSender sender, String line) {
		String[] words = line.trim().split("\\s+");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null || command.getExecutor() == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return;
		}
		try {
			if (!command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length)) && command.getUsage() != null) {
				for (String usage : command.getUsage().replace("<command>", words[0]).split("\n")) {
					sender.sendMessage(usage);
				}
			}
		} catch (Throwable t) {
			System.err.println("Unhandled exception executing command '" + line + "'");
			t.printStackTrace();
		}
	}
}
