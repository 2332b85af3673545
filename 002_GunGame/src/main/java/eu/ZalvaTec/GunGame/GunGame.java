/*
 * Bootstraps the plugin on enable in a fixed order: it registers the listeners and the gg command,
 * then makes sure the data files and config.yml exist with defaults, then builds the shop
 * inventory, and finally starts metrics. prepareShop reads the grenade price from the config, so
 * prepareFiles must run before it. Other classes reach shared state through the static shop
 * inventory and the getPlugin lookup.
 */
package eu.ZalvaTec.GunGame;

import eu.ZalvaTec.GunGame.Utils.Metrics;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class GunGame extends JavaPlugin {
	
	/**
	 * Filled by prepareShop with a single 9-slot inventory.
	 */
	public static Inventory shop;
	
	public static HashMap<Player, ItemStack[]> inventory = new HashMap<Player, ItemStack[]>();
	
	/**
	 * Resolved against the server's working directory. spawncfg reads this file when the plugin
	 * object is constructed, before prepareFiles can create it.
	 */
	File spawns = new File("plugins/GunGame", "spawns.yml");
	FileConfiguration spawncfg = YamlConfiguration.loadConfiguration(spawns);
	
	public static GunGame instance;
	
	/**
	 * Looks the plugin up by the name GunGame on the first call while instance is null, then
	 * returns that same object afterwards.
	 */
	public static GunGame getPlugin() {
		if(instance == null) {
			instance = (GunGame) Bukkit.getPluginManager().getPlugin("GunGame");
		}
		return instance;
	}
	
	@Override
	public void onDisable() {
		System.out.println("[GunGame] Das Plugin wurde deaktiviert!");
	}
	
	@Override
	public void onEnable() {
		prepareGeneral();
		prepareFiles();
		prepareShop();
		doMetrics();
		System.out.println("====================================");
		System.out.println("|      GunGame - by Northfox        |");
		System.out.println("|   version 2.0 - Bugfixes!         |");
		System.out.println("====================================");
	}
	
	public void prepareGeneral() {
		PluginManager pm = this.getServer().getPluginManager();
		pm.registerEvents(new DeathListener(this), this);
		pm.registerEvents(new DamageListener(), this);
		pm.registerEvents(new SignListener(this), this);
		pm.registerEvents(new RespawnListener(this), this);
		pm.registerEvents(new QuitListener(), this);
		// Commands is created twice, once as a listener and once as the gg executor, so these two
		// objects share only static state.
		pm.registerEvents(new Commands(), this);
		
		getCommand("gg").setExecutor(new Commands());
	}
	
	public void prepareShop() {
		ArrayList<String> lore = new ArrayList<String>();
		
		// The null holder means the inventory is not tied to any block or entity.
		shop = Bukkit.createInventory(null, 9, "§b§l♦ §6§lGunGame - Shop §b§l♦");
		
		ItemStack granate = new ItemStack(Material.EGG);
		ItemMeta granatemeta = granate.getItemMeta();
		granatemeta.setDisplayName("§c§lGranate");
		lore.add("§7Mit dieser Granate kannst du 1x im Spiel");
		lore.add("§7einem Spieler 5 Herzen abziehen.");
		lore.add(" ");
		// The price comes from the config; it is 750 from the default set in prepareFiles unless
		// config.yml holds another value.
		lore.add("§6Kosten: §e" + getConfig().getInt("shopkosten.granate") + " GG - Points");
		granatemeta.setLore(lore);
		granate.setItemMeta(granatemeta);
		// Slot 1 is the second of the 9 zero-based slots; the other slots stay empty.
		shop.setItem(1, granate);
	}
	
	public void prepareFiles() {
		
		// Each data file is created empty only when missing. A failure prints the trace, and
		// enabling continues.
		if(!SignListener.kauf.exists()) {
			try {
				SignListener.kauf.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		if(!spawns.exists()) {
			try {
				spawns.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		if(!SignListener.money.exists()) {
			try {
				SignListener.money.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		// Each header line gets a trailing newline, and the joined text becomes the header comment
		// of config.yml.
		ArrayList<String> header = new ArrayList<String>();
		header.add("################################");
		header.add("   GunGame - German Edition");
		header.add("  developed by Northfox (Redkite)");
		header.add("    Du verwendest Version 2.0");
		header.add("################################");
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < header.size(); i++) {
			result.append(header.get(i)).append("\n");
		}
		String headerstring = result.toString();
		getConfig().options().header(headerstring);
		getConfig().addDefault("spawncount", 0);
		getConfig().addDefault("minplayers", 4);
		getConfig().addDefault("maxplayers", 50);
		getConfig().addDefault("shopkosten.granate", 750);
		// On saveConfig, copyDefaults writes only missing keys into config.yml; an existing
		// minplayers of 8 stays 8.
		getConfig().options().copyDefaults(true);
		this.saveConfig();
	}
	
	public void doMetrics() {
		try {
		    Metrics metrics = new Metrics(this);
		    metrics.start();
		} catch (IOException e) {
		    System.out.println("[GunGame] Metrics couldn't be loaded!");
		}
	}
}
