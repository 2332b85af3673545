/*
 * Turns specially written signs into GunGame Join, Leave and Shop signs and acts on right-clicks
 * of those signs: joining saves the player's items, sends them to the lobby and, for the first
 * player, starts the lobby countdown; leaving restores the items and sends them to the end point;
 * the shop sign opens the shop inventory. Shop clicks spend coins from coins.yml and record a
 * grenade purchase in kauf.yml, and eggs thrown by players in the game explode on impact. State is
 * shared through the static DeathListener.ingame list, DeathListener.inventory map and
 * Commands.number countdown, where -1 marks a running game.
 */
package eu.ZalvaTec.GunGame;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Egg;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Bukkit event listener; the plugin reference supplies config values and the spawn configuration.
 */
public class SignListener implements Listener{
	
	private GunGame plugin;
	public SignListener(GunGame gungame) {
		plugin = gungame;	
	}
	
	/**
	 * Loaded once when the class is initialised; the buyers' names are kept under the "spieler"
	 * list.
	 */
	public static File kauf = new File("plugins/GunGame", "kauf.yml");
    public static FileConfiguration kaufcfg = YamlConfiguration.loadConfiguration(kauf);
    
    /**
     * Coin balances keyed by player name, read and written by the shop sign and shop clicks.
     */
    public static File money = new File("plugins/GunGame", "coins.yml");
	public static FileConfiguration moneycfg = YamlConfiguration.loadConfiguration(money);
	/**
	 * Holds the last egg that exploded; each hit overwrites it.
	 */
	private Projectile egg;
	
	
    @EventHandler
    public void onSignPlace(SignChangeEvent event) {
        // Only signs whose first line reads "[GunGame]", ignoring case, are changed; the second
        // line selects the sign type.
        if (event.getLine(0).equalsIgnoreCase("[GunGame]")) {
            if (event.getLine(1).equalsIgnoreCase("Join")) {
            	event.setLine(0, "§8[§3GunGame§8]");
            	event.setLine(1, "§6§lBeitreten");
            	// This bar in the fourth line (index 3) is checked again when a Join sign is
            	// clicked.
            	event.setLine(3, "§b§l█████████");
                event.getPlayer().sendMessage("§7[§3GunGame§7] §eDas Join-Schild wurde gesetzt...");
            } else if(event.getLine(1).equalsIgnoreCase("Leave")) {
            	event.setLine(0, "§8[§3GunGame§8]");
            	event.setLine(1, "§6§lVerlassen");
            	event.setLine(3, "§b§l█████████");
            	event.getPlayer().sendMessage("§7[§3GunGame§7] §eDas Leave-Schild wurde gesetzt...");
            } else if(event.getLine(1).equalsIgnoreCase("Shop")) {
            	event.setLine(0, "§8[§3GunGame§8]");
            	event.setLine(1, "§6§lGG-SHOP");
            	event.setLine(3, "§b§l█████████");
            	event.getPlayer().sendMessage("§7[§3GunGame§7] §eDas Shop-Schild wurde gesetzt...");
            } else {
            	// An unknown type gets a red header, which no longer matches the formatted header
            	// the click handler looks for.
            	event.getPlayer().sendMessage("§7[§3GunGame§7] §cFalsches Format... Richtige Formate findest du auf Bukkit.org");
            	event.setLine(0, "§c[GunGame]");
            	event.setLine(1, "§8<Format>");
            }
        }
    }
    
    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent e) {
    	Player p = e.getPlayer();

    	 	    if(e.getAction() == Action.RIGHT_CLICK_BLOCK) {
    	 	    	 	
    	 	    	 Block b = e.getClickedBlock();
    	 	    	 // Only wall signs and standing signs are handled.
    	 	    	 if(b.getType() == Material.WALL_SIGN || b.getType() == Material.SIGN_POST) {
    	 	    		 Sign sign = (Sign)b.getState();
    	 	    		 String[] lines = sign.getLines();
    	 	    		 // The compared text is the colour-coded header written by onSignPlace, so
    	 	    		 // a sign only works after being formatted by it.
    	 	    		 if(lines[0].equalsIgnoreCase("§8[§3GunGame§8]")) {
    	 	    			 if(lines[1].equalsIgnoreCase("§6§lBeitreten")) {
    	 	    				 if(lines[3].equalsIgnoreCase("§b§l█████████")) {
    	 	    					 if(!DeathListener.ingame.contains(p.getName())) {
    	 	    					 // Joining is refused while a game runs (countdown at -1) or
    	 	    					 // once the configured "maxplayers" is reached.
    	 	    					 if(Commands.number == -1 || DeathListener.ingame.size() >= plugin.getConfig().getInt("maxplayers")) {
    	 	    						 p.sendMessage("§7[§3GunGame§7] §cDas Spiel läuft bereits oder ist voll!");
    	 	    						 return;
    	 	    					 }
    	 	    					 // The spawn numbered for the next join slot must exist, e.g.
    	 	    					 // with 3 players already in, key "4.world" is required.
    	 	    					 if(!plugin.spawncfg.contains((DeathListener.ingame.size() + 1) + ".world")) {
    	 	    						 p.sendMessage("§7[§3GunGame§7] §cEs sind nochnicht alle Spawns gesetzt!");
    	 	    						 return;
    	 	    					 }
    	 	    					 // Saving must happen before the inventory is cleared below,
    	 	    					 // or GiveItems would have nothing to restore on leave.
    	 	    					 SaveItems(p);
    	 	    					 for(String pl : DeathListener.ingame)
    	 	            					Bukkit.getPlayer(pl).sendMessage("§6" + p.getName() + " §eist dem Spiel beigetreten!");
    	 	        					// The lobby location is built from the "lobby." keys; yaw
    	 	        					// and pitch are stored as text and parsed with
    	 	        					// Float.valueOf.
    	 	        					World w = Bukkit.getWorld(plugin.spawncfg.getString("lobby.world")); 
    	 	        					double x = plugin.spawncfg.getDouble("lobby.x"); 
    	 	        					double y = plugin.spawncfg.getDouble("lobby.y");; 
    	 	        					double z = plugin.spawncfg.getDouble("lobby.z");
    	 	        					float yaw = Float.valueOf(plugin.spawncfg.getString("lobby.yaw"));
    	 	        					float pitch = Float.valueOf(plugin.spawncfg.getString("lobby.pitch"));
    	 	        					Location lobby = new Location(w, x, y, z, yaw, pitch);
    	 	    					 DeathListener.ingame.add(p.getName());
    	 	    					 p.teleport(lobby); 
    	 	    					 p.getInventory().setArmorContents(null);
    	 	    					 p.getInventory().clear();
    	 	    					 p.getInventory().addItem(new ItemStack(Material.GOLD_SWORD, 1));
    	 	    					 p.sendMessage("§7[§3GunGame§7] §6Wilkommen in GunGame!");
     	 	    					 p.sendMessage("§7[§3GunGame§7] §6Spieler im Spiel: §b" + DeathListener.ingame.size() + "§7/§b" + (plugin.getConfig().getInt("maxplayers")));
     	 	    					 p.sendMessage("§7[§3GunGame§7] §6Sekunden bis zum Start: §b" + Commands.number);
     	 	    					 p.sendMessage("§7[§3GunGame§7] §6Benoetigte Spieler: §b" + plugin.getConfig().getInt("minplayers"));
     	 	    					 // Only the first player to join schedules the countdown, so
     	 	    					 // one repeating task runs per lobby phase.
     	 	    					 if(DeathListener.ingame.size() == 1) {
     	 	    						 System.out.println("Die Lobbyphase startet...");
     	 	    						// Lobby countdown, ticks once per second (20 ticks)
     	 	    						Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
     	 	    							@Override
     	 	    							public void run() {
     	 	    								// Runs every 20 ticks (once a second); while the
     	 	    								// value is -1 the game has started and the task does
     	 	    								// nothing.
     	 	    								if(Commands.number != -1) {
     	 	    								// At zero the game starts if "minplayers" is met,
     	 	    								// otherwise the lobby phase restarts.
     	 	    								if(Commands.number == 0) {
     	 	    									if(DeathListener.ingame.size() >= plugin.getConfig().getInt("minplayers")) {
     	 	     	    									// Setting -1 marks the game as running, which blocks
     	 	     	    									// further joins and stops the countdown.
     	 	     	    									Commands.number = -1;
     	 	    										// Players go to spawns 1, 2, 3 and so on in join
     	 	    										// order, matching the slot keys checked on join.
     	 	    										int i = 0;
     	 	    										for(String pl : DeathListener.ingame) {
     	 	    				        					i++;
     	 	    				        					World w = Bukkit.getServer().getWorld(plugin.spawncfg.getString(i + ".world")); 
     	 	    				        					double x = plugin.spawncfg.getDouble(i + ".x"); 
     	 	    				        					double y = plugin.spawncfg.getDouble(i + ".y");; 
     	 	    				        					double z = plugin.spawncfg.getDouble(i + ".z");
     	 	    				        					float yaw = Float.valueOf(plugin.spawncfg.getString(i + ".yaw"));
     	 	    				        					float pitch = Float.valueOf(plugin.spawncfg.getString(i + ".pitch"));
     	 	    				        					Location loc = new Location(w, x, y, z, yaw, pitch);
     	 	    				        					Bukkit.getPlayer(pl).teleport(loc);
     	 	     											Bukkit.getPlayer(pl).sendMessage("§7[§3GunGame§7] §6Das Spiel geht los! §6Ihr könnt nun kämpfen...");
     	 	     											Bukkit.getPlayer(pl).playSound(Bukkit.getPlayer(pl).getEyeLocation(), Sound.CLICK, 100, 2);
     	 	     											Bukkit.getPlayer(pl).setFoodLevel(20);
     	 	    		 									Bukkit.getPlayer(pl).setHealth(20);
     	 	     											Bukkit.getPlayer(pl).setLevel(0);
     	 	    										}
     	 	    										// Returning skips the decrement so the value stays
     	 	    										// at -1.
     	 	    										return;
     	 	    									}else {
         	 	    								// The countdown resets to 60 and the return skips
         	 	    								// the decrement, so the next tick shows 60 again.
         	 	    								Commands.number = 60;
         	 	    								for(String pl : DeathListener.ingame) {
         	 	     										Bukkit.getPlayer(pl).sendMessage("§7[§3GunGame§7] §6Zu wenig Spieler InGame. Starte Lobbyphase neu...");
         	 	     										Bukkit.getPlayer(pl).playSound(Bukkit.getPlayer(pl).getEyeLocation(), Sound.CLICK, 100, 2);
         	 	     										Bukkit.getPlayer(pl).setFoodLevel(20);
         	 	     										Bukkit.getPlayer(pl).setHealth(20);
         	 	     								}
         	 	    								return;
         	 	    							}
     	 	    							}else if(Commands.number == 30) {
     	 	    							for(String pl : DeathListener.ingame) {
 	 	     										Bukkit.getPlayer(pl).setFoodLevel(20);
 	 	    		 								Bukkit.getPlayer(pl).setHealth(20);
     	 	     									Bukkit.getPlayer(pl).sendMessage("§7[§3GunGame§7] §6Das Spiel startet in §b" + Commands.number + "§6 Sekunde(n).");
     	 	    							}
     	 	    						}else if(Commands.number <= 10) {
     	 	    							for(String pl : DeathListener.ingame) {
     	 	     										Bukkit.getPlayer(pl).playSound(Bukkit.getPlayer(pl).getEyeLocation(), Sound.CLICK, 100, 2);
     	 	     										Bukkit.getPlayer(pl).setFoodLevel(20);
     	 	    		 								Bukkit.getPlayer(pl).setHealth(20);
     	 	     									Bukkit.getPlayer(pl).sendMessage("§7[§3GunGame§7] §6Das Spiel startet in §b" + Commands.number + "§6 Sekunde(n).");
     	 	    							}
     	 	    						}
     	 	    						// Decrementing after the messages makes each message show
     	 	    						// the value of the current second.
     	 	    						Commands.number--;
     	 	    							} 
     	 	    							} 
     	 	    								}, 0, 20);
     	 	    						}
    	 	    					 
    	 	    				 }else {
    	 	    					 p.sendMessage("§7[§3GunGame§7] §cDu bist bereits im GunGame...");
    	 	    					 return;
    	 	    				 }
    	 	    			 }
    	 	    			 }else if(lines[1].equalsIgnoreCase("§6§lVerlassen")){
    	 	    				 if(DeathListener.ingame.contains(p.getName())) {
    	 	    					 // Removing first keeps the leaving player out of the
    	 	    					 // broadcast below.
    	 	    					 DeathListener.ingame.remove(p.getName());
    	 	    					 for(String pl : DeathListener.ingame)
   	 	            					Bukkit.getPlayer(pl).sendMessage("§b" + p.getName() + " §6hat das Spiel verlassen!");
    	 	    					// Restores the contents and armor stored by SaveItems on join.
    	 	    					GiveItems(p);
    	 	    					 // The end location comes from the "end." keys in the same
    	 	    					 // format as the lobby.
    	 	    					 World w = Bukkit.getWorld(plugin.spawncfg.getString("end.world")); 
    	 	        					double x = plugin.spawncfg.getDouble("end.x"); 
    	 	        					double y = plugin.spawncfg.getDouble("end.y");; 
    	 	        					double z = plugin.spawncfg.getDouble("end.z");
    	 	        					float yaw = Float.valueOf(plugin.spawncfg.getString("end.yaw"));
    	 	        					float pitch = Float.valueOf(plugin.spawncfg.getString("end.pitch"));
    	 	        					Location end = new Location(w, x, y, z, yaw, pitch);
	 	    					 p.teleport(end);
	 	    						p.sendMessage("§7[§6GunGame§7] §eDanke fürs mitspielen!");
	 	    						// When the last player leaves, the countdown resets to 60 and
	 	    						// all of this plugin's scheduled tasks, including the
	 	    						// countdown, are cancelled, so the next first joiner starts a
	 	    						// fresh one.
	 	    						if(DeathListener.ingame.size() == 0) {
	 	    							Commands.number = 60;
	 	    							Bukkit.getScheduler().cancelTasks(plugin);
	 	    						}
    	 	    				 }else { 
    	 	    					 // A player not in the game only causes task cancellation when
    	 	    					 // nobody is playing.
    	 	    					 if(DeathListener.ingame.size() == 0) {
    	 	    					 Bukkit.getScheduler().cancelTasks(plugin);
 	    		 					}
    	 	    				 return;
    	 	    				 }
    	 	    			 }else if(lines[1].equalsIgnoreCase("§6§lGG-SHOP")) {
    	 	    			 // A new player gets a coin entry of 0 that is saved at once, so later
    	 	    			 // balance checks find a value.
    	 	    			 if(!moneycfg.contains(p.getName())) {
    	 	    				 moneycfg.set(p.getName(), 0);
    	 	    				 
    	 	    				 try {
    	 	    					 moneycfg.save(money);
    	 	    				 }catch (IOException e1) {
    	 	    					e1.printStackTrace();
    	 	    				 }
    	 	    			 }
    	 	    			 // Opens the shared static shop inventory from GunGame.
    	 	    			 p.openInventory(GunGame.shop);
    	 	    			 }else {
    	 	    				 // Reached when the header matches but the second line is none of
    	 	    				 // the three labels.
    	 	    				 p.sendMessage("§7[§3GunGame§7] §cDu bist nicht in GunGame!");
    	 	    				 return;
    	 	    			 }
    	 	    			 
    	 	    		 }
    	       	 }
    	    }

    }
    @EventHandler
    public void onShop(InventoryClickEvent e) {
    	Player p = (Player)e.getWhoClicked();
    	// The shop is recognised by its title; every click in it is cancelled so no item can be
    	// taken out.
    	if(e.getInventory().getTitle().equalsIgnoreCase("§b§l♦ §6§lGunGame - Shop §b§l♦")) {
    		e.setCancelled(true);
    	}
    	// Only clicking an egg item in the shop buys a grenade; the price comes from
    	// "shopkosten.granate".
    	if(e.getCurrentItem() != null && e.getCurrentItem().getType() == Material.EGG && e.getInventory().getTitle().equalsIgnoreCase("§b§l♦ §6§lGunGame - Shop §b§l♦")) {
    		if(moneycfg.getInt(e.getWhoClicked().getName()) >= plugin.getConfig().getInt("shopkosten.granate")) {
    			List<String> kaufe = kaufcfg.getStringList("spieler");
    			// A player already on the buyers' list is refused, so each player holds at most
    			// one pending grenade.
    			if(!kaufe.contains(p.getName())) {
    				kaufe.add(p.getName());
    				kaufcfg.set("spieler", kaufe);
    			}else {
    				p.sendMessage("§7[§3GunGame§7] §cDu hast bereits eine Granate!");
    				return;
    			}
    			// The price is subtracted from the balance, e.g. 50 coins with a price of 20
    			// leaves 30.
    			int geld = moneycfg.getInt(e.getWhoClicked().getName());
    			moneycfg.set(e.getWhoClicked().getName(), (geld - plugin.getConfig().getInt("shopkosten.granate")));
    			
    			// Both files are saved separately; an IOException is only printed and the change
    			// stays in memory.
    			try {
    				moneycfg.save(money);
    			}catch(IOException e1) {
    				e1.printStackTrace();
    			}
    			
    			
    			try {
    				kaufcfg.save(kauf);
    			}catch(IOException e1) {
    				e1.printStackTrace();
    			}
    			p.sendMessage("§7[§3GunGame§7] §eDu hast erfolgreich eine §cGranate §egekauft!");
    			p.sendMessage("§7[§3GunGame§7] §eDu hast sie das nächste mal, wenn du spielst.");
    		}else {
    			p.sendMessage("§7[§3GunGame§7] §cDu hast zu wenig Geld!");
    			return;
    		}
    	}
    }

	@EventHandler(priority=EventPriority.NORMAL)
    public void onHit(ProjectileHitEvent event) {
    	// Only eggs thrown by a player listed in the game explode; other eggs behave as usual.
    	if(event.getEntity() instanceof Egg) {
    		if(event.getEntity().getShooter() instanceof Player) {
    			Player p = (Player) event.getEntity().getShooter();
    			if(DeathListener.ingame.contains(p.getName())) {
    		egg = event.getEntity();
        	Location loc = egg.getLocation();
        	World world = egg.getWorld();
        	double x = loc.getX();
        	double y = loc.getY();
        	double z = loc.getZ();
        	// Power 1 explosion at the impact point that sets no fire and breaks no blocks.
        	world.createExplosion(x, y, z, 1, false, false);
        }}}
    }
	
	/**
	 * Contents go under the player name and armor under name plus ".armor" in the shared map read
	 * by GiveItems.
	 */
	public void SaveItems(Player p) {
		DeathListener.inventory.put(p.getName(), p.getInventory().getContents());
		DeathListener.inventory.put(p.getName() + ".armor", p.getInventory().getArmorContents());
	}
	
	/**
	 * Reads the two entries written by SaveItems and puts them back into the player's inventory
	 * and armor slots.
	 */
	public void GiveItems(Player p) {
		ItemStack[] inv = DeathListener.inventory.get(p.getName());
		p.getInventory().setContents(inv);
		p.getInventory().setArmorContents(DeathListener.inventory.get(p.getName() + ".armor"));
	}
}
