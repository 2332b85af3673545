/*
 * Plugin entry point. onEnable creates the kauf, spawns and money files if they are missing. It
 * then registers the five listeners plus a Commands listener and the /gg executor, writes config
 * defaults, and builds the nine-slot shop with one item. spawns.yml is loaded into spawncfg when
 * the instance is created, which is before onEnable runs.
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

public class GunGame extends JavaPlugin {

	/**
	 * Static so other classes can reach it; built in onEnable and emptied in onDisable.
	 */
	public static Inventory shop;
	ArrayList<String> granatelore = new ArrayList<>();
	
	File spawns = new File("plugins/GunGame", "spawns.yml");
	/**
	 * Package-visible and read directly by DeathListener for the "end" keys and by RespawnListener
	 * for the "respawn" keys.
	 */
	FileConfiguration spawncfg = YamlConfiguration.loadConfiguration(spawns);
	
	public void onDisable() {
		shop.clear();
		System.out.println("[GunGame] Das Plugin wurde deaktiviert!");
	}
	
	public void onEnable() {
		
		
		System.out.println("====================================");
		System.out.println("|      GunGame - by JaneDoe1        |");
		System.out.println("|   version 1.0 - Bugfixes coming!  |");
		System.out.println("====================================");
		
		if (SignListener.kauf.exists() == false) {
		      try {
		    	  SignListener.kauf.createNewFile();
		      } catch (IOException e) {
		      e.printStackTrace();
		      }
		}
		if (spawns.exists() == false) {
		      try {
		    	  spawns.createNewFile();
		      } catch (IOException e) {
		      e.printStackTrace();
		      }
		}
		if (SignListener.money.exists() == false) {
		      try {
		    	  SignListener.money.createNewFile();
		      } catch (IOException e) {
		      e.printStackTrace();
		      }
		}
		PluginManager pm = this.getServer().getPluginManager();
		pm.registerEvents(new DeathListener(this), this);
		pm.registerEvents(new DamageListener(), this);
		pm.registerEvents(new SignListener(this), this);
		pm.registerEvents(new RespawnListener(this), this);
		pm.registerEvents(new QuitListener(), this);
		// Two separate Commands instances are created, one registered as a listener and one as the
		// /gg executor.
		pm.registerEvents(new Commands(this), this);
		getCommand("gg").setExecutor(new Commands(this));
		// Each header call replaces the text set before it, so only the last header is kept.
		getConfig().options().header("###############################");
		getConfig().options().header("#  GunGame - Plugin (German)  #");
		getConfig().options().header("#        version 1.0          #");
		getConfig().options().header("###############################");
		getConfig().options().header("Bitte 'spawncount' nicht ver\u00e4ndern!");
		getConfig().addDefault("spawncount", 0);
		getConfig().addDefault("minplayers", 4);
		getConfig().addDefault("maxplayers", 50);
		getConfig().addDefault("shopkosten.granate", 750);		
		// copyDefaults followed by saveConfig writes any missing keys to the file and leaves
		// values already set untouched.
		getConfig().options().copyDefaults(true);
		saveConfig();
		shop = Bukkit.createInventory(null, 9,"\u00a7b\u00a7l\u2666 \u00a76\u00a7lGunGame - Shop \u00a7b\u00a7l\u2666");
		
		ItemStack granate = new ItemStack(Material.EGG);
		ItemMeta granatemeta = granate.getItemMeta();
		granatemeta.setDisplayName("\u00a7c\u00a7lGranate");
		granatelore.add("\u00a77Mit dieser Granate kannst du 1x im Spiel");
		granatelore.add("\u00a77einem Spieler 5 Herzen abziehen.");
		granatelore.add(" ");
		// The price is read after the defaults are copied, so it shows the configured value, 750
		// unless changed.
		granatelore.add("\u00a76Kosten: \u00a7e" + getConfig().getInt("shopkosten.granate") + " GG - Points");
		granatemeta.setLore(granatelore);
		granate.setItemMeta(granatemeta);
		// Index 1 is the second of the nine slots.
		shop.setItem(1, granate);
		
	}
}
