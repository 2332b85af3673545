/*
 * Plugin entry point. onEnable makes sure the three data files exist, registers the game's
 * listeners and the gg command, and writes default settings to the config. It then builds a
 * nine-slot shop inventory holding one grenade item whose price comes from the config. The spawn
 * config loaded here reaches the death and respawn listeners through the plugin reference they
 * receive, and onDisable empties the shop.
 */
package eu.ZalvaTec.GunGame;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Hauptklasse des GunGame-Plugins
 */
public class GunGame extends JavaPlugin {

	public static Inventory shop;
	ArrayList<String> granatelore = new ArrayList<String>();
	File spawns = new File("plugins/GunGame", "spawns.yml");
	/**
	 * Loaded when the plugin object is created, which is before onEnable creates spawns.yml.
	 */
	FileConfiguration spawncfg = YamlConfiguration.loadConfiguration(spawns);
	
	public void onDisable(){
		//shutdown stuff
		shop.clear();
		System.out.println("[GunGame] Das Plugin wurde deaktiviert!");
		
	}
	
	/**
	 * onEnable für Start des Servers:<br>
	 * Registiere Listener und Commands und erstelle Configs
	 */
	@Override
	public void onEnable(){
		System.out.println("====================================");
		System.out.println("|      GunGame - by DemoUser        |");
		System.out.println("|   version 1.0 - Bugfixes coming!  |");
		System.out.println("====================================");
		//Configs überprüfen oder erstellen
		if (!(SignListener.kauf.exists())) {
			try {
				SignListener.kauf.createNewFile();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		if (!(this.spawns.exists())) {
			try {
				this.spawns.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if(!(SignListener.money.exists())){
			try {
				SignListener.money.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		//Listener
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(new DeathListener(this), this);
		pm.registerEvents(new DamageListener(), this);
		pm.registerEvents(new SignListener(this), this);
		pm.registerEvents(new RespawnListener(this), this);
		pm.registerEvents(new QuitListener(), this);
		// Commands is created twice, once as a listener and once as the gg executor, so the two
		// instances share only static fields.
		pm.registerEvents(new Commands(this), this);
		getCommand("gg").setExecutor(new Commands(this));
		//Config für Plugin
		getConfig().options().header("################################  GunGame - Plugin (German)  #:#"
				+ "        version 1.0          #:###############################:Bitte 'spawncount' nicht verändern!");
		// With copyDefaults(true), only keys missing from config.yml are added, so values an
		// operator has changed are kept when saving.
		getConfig().addDefault("spawncount", 0);
		getConfig().addDefault("minplayers", 4);
		getConfig().addDefault("maxplayers", 50);
		getConfig().addDefault("shopkosten.granate", 750);
		getConfig().options().copyDefaults(true);
		saveConfig();
		shop = Bukkit.createInventory(null, 9, "§b§l♦ §6§lGunGame - Shop §b§l♦");
		ItemStack granate = new ItemStack(Material.EGG);
		ItemMeta granatemeta = granate.getItemMeta();
		granatemeta.setDisplayName("§c§lGranate");
		granatelore.add("§7Mit dieser Granate kannst du 1x im Spiel");
		granatelore.add("§7einem Spieler 5 Herzen abziehen.");
		granatelore.add(" ");
		// The price is read after the defaults are applied, so it shows 750 unless the config sets
		// another value.
		granatelore.add("§6Kosten: §e" + getConfig().getInt("shopkosten.granate") + " GG - Points");
		granatemeta.setLore(granatelore);
		granate.setItemMeta(granatemeta);
		// Slot 1 is the second of the nine slots, because inventory slots are counted from 0.
		shop.setItem(1, granate);

	}

}
