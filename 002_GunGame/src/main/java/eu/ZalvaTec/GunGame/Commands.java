/*
 * Runs the /gg command for a Bukkit minigame. Players join a shared lobby and leave it with their
 * inventory restored, and admins store the lobby, respawn, end and numbered start spawns in the
 * plugin's spawn configuration. State is shared through static fields: DeathListener.ingame holds
 * the names of joined players, DeathListener.inventory holds their saved items, and number is the
 * lobby countdown in seconds, where -1 means a round is running. The first join starts a repeating
 * task that calls scheduler once a second to count down and then teleport each player to start
 * spawn 1, 2, 3 and so on, while onMove keeps the boss bar text current.
 */
package eu.ZalvaTec.GunGame;

import java.io.IOException;
import java.util.Map;

import me.confuser.barapi.BarAPI;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;

public class Commands implements CommandExecutor,Listener{

	/**
	 * Lobby countdown shared by every caller. 60 is the start and reset value, it counts down to
	 * 0, and -1 marks a running round in which joins are refused and bars are removed.
	 */
	public static int number=60;
	/**
	 * Label of the most recent missing spawn group found by the join check; it is reassigned
	 * before each message, so only the current label is sent.
	 */
	public static String fail="";
	/**
	 * Dispatches on the argument count and then on the subcommand name. Every handled path returns
	 * true. False is returned when nothing matches, and also when setspawn next finds a spawncount
	 * below zero; Bukkit then shows the command's usage text.
	 */
	@Override
	public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args) {
		// Every subcommand needs a Player for its location or inventory, so the console and other
		// senders are turned away here.
		if(!(cs instanceof Player))
		{
			cs.sendMessage("§7[§3GunGame§7] §cNur Spieler können GunGame nutzen!");
			return true;
		}
		Player p = (Player)cs;
		if(args.length==0)
		{
			p.sendMessage("§e§oGunGame - Version 2.0");
			p.sendMessage("§b§odeveloped by ExampleDev");
			p.sendMessage("§bTippe §e/gg help §bf§r Hilfe");
			return true;
		}
		if(args.length==1)
		{
			//	  GG JOIN
			if(args[0].equalsIgnoreCase("join"))
			{ 
				// Each subcommand checks its own permission node, and operators always pass.
				if(p.hasPermission("gg.join")||p.isOp())
				{
					// Joining twice is refused here, so this path adds a name to ingame at most
					// once.
					if(!DeathListener.ingame.contains(p.getName()))
					{
						//	  Spawnpunktcheck
						if(!(GunGame.getPlugin().spawncfg.contains("lobby.world")))
						{
							fail="§6Lobbyspawn";
							p.sendMessage("§7[§3GunGame§7] §c§lFolgende Spawns sind nicht gesetzt:");
							p.sendMessage(fail);
						}
						// The checks run in the order lobby, start spawn 1, respawn. The first two
						// only send a warning, but a missing respawn ends the command.
						if(!(GunGame.getPlugin().spawncfg.contains("1.world"))) 
						{
							fail = "§6Startspawns";
							p.sendMessage(fail);
						}
						if(!GunGame.getPlugin().spawncfg.contains("respawn.world"))
						{
							fail="§6Respawnspawns";
							p.sendMessage(fail);
							return true;
						}
						else if(!(((GunGame.getPlugin().spawncfg.contains("lobby.world"))&&((GunGame.getPlugin().spawncfg.contains("end.world"))&&(GunGame.getPlugin().spawncfg.contains("respawn.world")))&&(GunGame.getPlugin().spawncfg.contains("1.world")))))
						{
							// The end spawn is required too; if the lobby, end or spawn 1 is
							// missing, the join stops here without a further message.
							return true;
						}
						else if(number==-1||DeathListener.ingame.size()>=GunGame.getPlugin().getConfig().getInt("maxplayers")||!GunGame.getPlugin().spawncfg.contains((DeathListener.ingame.size()+1)+".world"))
						{
							// Refused when a round is running (number is -1), when maxplayers is
							// reached, or when there is no start spawn for the next slot: with 2
							// players in, the joiner needs the key 3.world.
							p.sendMessage("§7[§3GunGame§7] §cDas Spiel läuft bereits oder ist voll!");
							return true;
						}
						else
						{
							//	  Spawnpunkt
							World w = Bukkit.getWorld(GunGame.getPlugin().spawncfg.getString("lobby.world"));
							double x = GunGame.getPlugin().spawncfg.getDouble("lobby.x");
							double y = GunGame.getPlugin().spawncfg.getDouble("lobby.y");
							double z = GunGame.getPlugin().spawncfg.getDouble("lobby.z");
							// Yaw and pitch are read as text and parsed to float, matching how
							// join, leave and the start teleport all rebuild stored locations.
							float yaw = Float.valueOf(GunGame.getPlugin().spawncfg.getString("lobby.yaw"));
							float pitch = Float.valueOf(GunGame.getPlugin().spawncfg.getString("lobby.pitch"));
							Location lobby = new Location(w,x,y,z,yaw,pitch);	 

							//teleport
							p.teleport(lobby);
							// Must come before the clear below, because giveItems restores from
							// this copy on leave.
							saveItems(p); //Inventar sichern! WICHTIG!!!
							p.getInventory().setArmorContents(null);
							p.getInventory().clear();
							// The player is added before the broadcast, so the joiner is in the
							// loop and receives their own join message.
							DeathListener.ingame.add(p.getName()); //adding Player to ingamelistener

							BarAPI.setMessage(p, "§6Die Lobby dauert noch: §b"+number); //set LobbyBar

							for(String pl:DeathListener.ingame)
							{
								Bukkit.getPlayer(pl).sendMessage("§6"+p.getName()+" §eist dem Spiel beigetreten!");
							}
							//Willkommensnachricht
							p.sendMessage("§7[§3GunGame§7] §6Wilkommen in GunGame!");
							p.sendMessage("§7[§3GunGame§7] §6Spieler im Spiel: §b"+DeathListener.ingame.size()+"§7/§b"+GunGame.getPlugin().getConfig().getInt("maxplayers"));
							p.sendMessage("§7[§3GunGame§7] §6Sekunden bis zum Start: §b"+number); 
							p.sendMessage("§7[§3GunGame§7] §6Benoetigte Spieler: §b"+GunGame.getPlugin().getConfig().getInt("minplayers"));

							// Only the first joiner schedules the task, and later joiners share
							// it. A delay of 0 and a period of 20 ticks run scheduler at once and
							// then about once a second at the normal tick rate.
							if(DeathListener.ingame.size()==1)
							{ 
								Bukkit.getScheduler().scheduleSyncRepeatingTask(GunGame.getPlugin(), new Runnable() {

									@Override
									public void run() {scheduler();	}
								}, 0L, 20L); //Load Scheduler
							}
						}
						return true;
					}
					else
					{
						p.sendMessage("§7[§3GunGame§7] §cDu bist bereits im GunGame...");
						return true;
					}
				}
				else
				{
					p.sendMessage("§7[§3GunGame§7] §cDu hast keine Rechte dazu!");
					return true;
				}
			}	
			// Stores only world and x, y, z for the respawn point, with no yaw or pitch, then
			// writes spawncfg to the spawns file. A failed save is only printed, and the values
			// stay set in memory.
			if(args[0].equalsIgnoreCase("setrespawn"))
			{
				if(p.hasPermission("gg.setrespawn")||p.isOp())
				{
					String w = p.getLocation().getWorld().getName();
					double x = p.getLocation().getX();
					double y = p.getLocation().getY();
					double z = p.getLocation().getZ();
					GunGame.getPlugin().spawncfg.set("respawn.world", w);
					GunGame.getPlugin().spawncfg.set("respawn.x", x);
					GunGame.getPlugin().spawncfg.set("respawn.y", y);
					GunGame.getPlugin().spawncfg.set("respawn.z", z);
					try {
						GunGame.getPlugin().spawncfg.save(GunGame.getPlugin().spawns);
					} catch (IOException e) {
						e.printStackTrace();
					}
					
					p.sendMessage("§7[§3GunGame§7] §eDer Respawnort wurde gesetzt.");
					return true;
				}
				else
				{
					p.sendMessage("§7[§3GunGame§7] §cDu hast keine Rechte dazu!");
					return true;
				}
			}
			if(args[0].equalsIgnoreCase("resetspawn"))
			{
				// Setting spawncount to 0 makes setspawn next write from spawn 1 again; the
				// numbered entries in spawncfg stay until they are overwritten.
				if(p.hasPermission("gg.resetspawns")||p.isOp())
				{
					GunGame.getPlugin().getConfig().set("spawncount", 0);
					GunGame.getPlugin().saveConfig();
					p.sendMessage("§7[§3GunGame§7] §eDie Spawns wurden geresettet!");
					return true;
				}
				else
				{
					p.sendMessage("§7[§3GunGame§7] §cDu hast keine Rechte dazu!");
					return true;
				}
			}
			if(args[0].equalsIgnoreCase("setlobby"))
			{
				// Captures the full position including yaw and pitch so that join can rebuild the
				// same Location.
				if(p.hasPermission("gg.setlobby")||p.isOp())
				{
					String w = p.getLocation().getWorld().getName();
					double x = p.getLocation().getX();
					double y = p.getLocation().getY();
					double z = p.getLocation().getZ();
					float pitch = p.getLocation().getPitch();
					float yaw = p.getLocation().getYaw();
					GunGame.getPlugin().spawncfg.set("lobby.world", w);
					GunGame.getPlugin().spawncfg.set("lobby.x", x);
					GunGame.getPlugin().spawncfg.set("lobby.y", y);
					GunGame.getPlugin().spawncfg.set("lobby.z", z);
					GunGame.getPlugin().spawncfg.set("lobby.yaw", yaw);
					GunGame.getPlugin().spawncfg.set("lobby.pitch", pitch);
					try {
						GunGame.getPlugin().spawncfg.save(GunGame.getPlugin().spawns);
					} catch (IOException e) {
						e.printStackTrace();
					}

					p.sendMessage("§7[§3GunGame§7] §eDer Lobbyspawn wurde gesetzt.");
					return true;
				}
				else
				{
					p.sendMessage("§7[§3GunGame§7] §cDu hast keine Rechte dazu!");
					return true;
				}
			}
//	  GG LEAVE
			if(args[0].equalsIgnoreCase("leave"))
			{
				if(p.hasPermission("gg.leave")||p.isOp())
				{
					// Leave works in steps: the bar is removed while the player is still in
					// ingame, the broadcast runs before the removal so the leaver also gets it,
					// saved items are restored, and the player is sent to the end spawn.
					if(DeathListener.ingame.contains(p.getName())) 
					{
						BarAPI.removeBar(p);
						for(String pl:DeathListener.ingame)
						{
							Bukkit.getPlayer(pl).sendMessage("§6"+p.getName()+" §ehat das Spiel verlassen!");
						}

						DeathListener.ingame.remove(p.getName());
						giveItems(p);
						//Spawnpunkt
						World w = Bukkit.getWorld(GunGame.getPlugin().spawncfg.getString("end.world"));
						double x = GunGame.getPlugin().spawncfg.getDouble("end.x");
						double y = GunGame.getPlugin().spawncfg.getDouble("end.y");
						double z = GunGame.getPlugin().spawncfg.getDouble("end.z");
						float yaw = Float.valueOf(GunGame.getPlugin().spawncfg.getString("end.yaw"));
						float pitch = Float.valueOf(GunGame.getPlugin().spawncfg.getString("end.pitch"));
						Location end = new Location(w,x,y,z,yaw,pitch);	 

						p.teleport(end);
						p.sendMessage("§7[§3GunGame§7] §eDanke fürs mitspielen!");
						// If a running round is left with exactly one player remaining, that
						// player wins: their gear and armor are cleared, saved items restored,
						// stats reset and they are sent to the end spawn. Then ingame is cleared,
						// number goes back to 60 and every task of this plugin is cancelled, which
						// stops the scheduler loop. If nobody is left at all, only the countdown
						// reset and the cancel happen.
						if(DeathListener.ingame.size()==1&&number==-1)
							{for(String pl:DeathListener.ingame)
							{
								Bukkit.getPlayer(pl).getInventory().clear();
								Bukkit.getPlayer(pl).getInventory().setBoots(new ItemStack(Material.AIR));
								Bukkit.getPlayer(pl).getInventory().setLeggings(new ItemStack(Material.AIR));
								Bukkit.getPlayer(pl).getInventory().setChestplate(new ItemStack(Material.AIR));
								Bukkit.getPlayer(pl).getInventory().setHelmet(new ItemStack(Material.AIR));
								giveItems(Bukkit.getPlayer(pl));
								Bukkit.getPlayer(pl).setLevel(0);
								Bukkit.getPlayer(pl).setFoodLevel(20);
								Bukkit.getPlayer(pl).setHealth(20);
								Bukkit.getPlayer(pl).sendMessage("§6Du hast gewonnen! Das Spiel startet neu...");
								Bukkit.getPlayer(pl).teleport(end);
							}
							DeathListener.ingame.clear();
							number=60;
							Bukkit.getScheduler().cancelTasks(GunGame.getPlugin());
							return true;
						}
						else if(DeathListener.ingame.size()==0)
						{number=60; Bukkit.getScheduler().cancelTasks(GunGame.getPlugin());}
						return true;
					}
					else
					{
						p.sendMessage("§7[§3GunGame§7] §cDu bist nicht in GunGame!");
						return true;
					}
				}
				else
				{
					p.sendMessage("§7[§3GunGame§7] §cDu hast keine Rechte dazu!");
					return true;
				}
			}
			if(args[0].equalsIgnoreCase("setend"))
			{
				// Same shape as setlobby under the end key; leave, the win path and
				// prepareForRefill all read this point.
				if(p.hasPermission("gg.setend")||p.isOp())
				{
					String w = p.getLocation().getWorld().getName();
					double x = p.getLocation().getX();
					double y = p.getLocation().getY();
					double z = p.getLocation().getZ();
					float pitch = p.getLocation().getPitch();
					float yaw = p.getLocation().getYaw();
					GunGame.getPlugin().spawncfg.set("end.world", w);
					GunGame.getPlugin().spawncfg.set("end.x", x);
					GunGame.getPlugin().spawncfg.set("end.y", y);
					GunGame.getPlugin().spawncfg.set("end.z", z);
					GunGame.getPlugin().spawncfg.set("end.yaw", yaw);
					GunGame.getPlugin().spawncfg.set("end.pitch", pitch);
					try {
						GunGame.getPlugin().spawncfg.save(GunGame.getPlugin().spawns);
					} catch (IOException e) {
						e.printStackTrace();
					}
					p.sendMessage("§7[§3GunGame§7] §eDer Endspawn wurde gesetzt.");
					return true;
				}
				else
				{
					p.sendMessage("§7[§3GunGame§7] §cDu hast keine Rechte dazu!");
					return true;
				}
			}
			// Only sends text and checks no permission.
			if(args[0].equalsIgnoreCase("help"))
			{
				p.sendMessage("§7**********[§3GunGame§7]**********");
				p.sendMessage("§e/gg join §7- Tritt GunGame bei.");
				p.sendMessage("§e/gg leave §7- Verl§sst GunGame.");
				p.sendMessage("§e/gg setspawn next §7- Setzt die Spawns (1-25).");
				p.sendMessage("§e/gg setlobby §7- Setzt den Lobbyspawn.");
				p.sendMessage("§e/gg setend §7- Setzt den Endspawn.");
				p.sendMessage("§e/gg help §7- Zeigt diese Hilfe an.");
				p.sendMessage("§7**********************************");
				return true;
			}
			// Reports the current countdown to joined players; while a round runs this shows -1.
			if(args[0].equalsIgnoreCase("tl"))
			{
				if(DeathListener.ingame.contains(p.getName())) 
				{
				p.sendMessage("§7[§3GunGame§7] §6Das Spiel startet in: §b"+number+" §6Sekunde(n).");
				return true;
				}
				else
				{
					p.sendMessage("§7[§3GunGame§7] §cDu bist nicht in GunGame!");
					return true;
				}
			}
		}
		else if(args.length==2)
		{
//	  SPAWNCOUNT
			if(args[0].equalsIgnoreCase("setspawn") && args[1].equalsIgnoreCase("next"))
			{
				// spawncount counts the stored start spawns. With spawncount 2 and maxplayers 8,
				// the new spawn is saved under 3.world, 3.x and so on, and spawncount becomes 3.
				// Once spawncount reaches maxplayers, further calls are refused.
				if(p.hasPermission("gg.setspawns")||p.isOp())
				{
					int i = GunGame.getPlugin().getConfig().getInt("spawncount");
					if(i>=GunGame.getPlugin().getConfig().getInt("maxplayers"))
					{
						p.sendMessage("§7[§3GunGame§7] §cEs sind bereits alle Spawns gesetzt...");
						return true;
					}
					else if(i>=0&&i<GunGame.getPlugin().getConfig().getInt("maxplayers"))
					{
						String w = p.getLocation().getWorld().getName();
						double x = p.getLocation().getX();
						double y = p.getLocation().getY();
						double z = p.getLocation().getZ();
						float pitch = p.getLocation().getPitch();
						float yaw = p.getLocation().getYaw();
						// The config holding the count is saved before spawncfg, so the count
						// advances even if the spawn file save fails.
						GunGame.getPlugin().getConfig().set("spawncount", i+1);
						i++;
						GunGame.getPlugin().saveConfig();
						GunGame.getPlugin().spawncfg.set(i+".world", w);
						GunGame.getPlugin().spawncfg.set(i+".x", x);
						GunGame.getPlugin().spawncfg.set(i+".y", y);
						GunGame.getPlugin().spawncfg.set(i+".z", z);
						GunGame.getPlugin().spawncfg.set(i+".yaw", yaw);
						GunGame.getPlugin().spawncfg.set(i+".pitch", pitch);
						try {
							GunGame.getPlugin().spawncfg.save(GunGame.getPlugin().spawns);
						} catch (IOException e) {
							e.printStackTrace();
						}

						p.sendMessage("§7[§3GunGame§7] §eDer "+i+". Spawn wurde gesetzt.");
						return true;
					}
				}
				else
				{
					p.sendMessage("§7[§3GunGame§7] §cDu hast keine Rechte dazu!");
					return true;
				}
			}
		}
		// Reached when the argument count or the subcommand matches nothing; false makes Bukkit
		// print the command's usage text.
		return false;
	}
	/**
	 * Rewrites the bar each time a joined player moves during the countdown, which shows the
	 * latest number between scheduler runs, and removes it once number is -1.
	 */
	@EventHandler
	public void onMove(PlayerMoveEvent e)
	{
		if(DeathListener.ingame.contains(e.getPlayer().getName()))
		{
		if(number!=-1)
		{
			  //BARAPI
				BarAPI.setMessage(e.getPlayer(), "§6Die Lobby dauert noch §b"+number+"§6 Sekunde(n).");
		}
		else{BarAPI.removeBar(e.getPlayer());} //Bar entfernen wenn Spiel laeuft
		}
	}
	/**
	 * Called once a second by the repeating task. While number is not -1, each call handles the
	 * current value and then decrements it. At 0 it either starts the round or restarts the lobby,
	 * at 30 and at 10 down to 1 it announces the time left, and other values only count down.
	 * Starting from 60, the first run happens at once and 0 is reached on the 61st run.
	 */
	public void scheduler()
	{
		if(number!=-1)// number == -1: Spiel laeuft, Countdown steht
		{	  
			if(number==0) //Schritt 1 = Lobbyzeit auf 0
			{
				// Starting needs at least minplayers; with minplayers 2 and one player, the lobby
				// restarts at 60.
				if(DeathListener.ingame.size()>=GunGame.getPlugin().getConfig().getInt("minplayers"))
				{
					// Set first, so later runs skip all work and joins are refused while the round
					// runs; the task keeps firing but does nothing.
					number=-1;
					// Numbers players in the iteration order of ingame, so the first gets spawn 1
					// and the second spawn 2; join already checked that a spawn exists for each
					// slot.
					int i=0;
					for(String pl:DeathListener.ingame)
					{

						//Teleportivierung
						i++;
						World w = Bukkit.getServer().getWorld(GunGame.getPlugin().spawncfg.getString(i+".world"));
						double x = GunGame.getPlugin().spawncfg.getDouble(i+".x");
						double y = GunGame.getPlugin().spawncfg.getDouble(i+".y");
						double z = GunGame.getPlugin().spawncfg.getDouble(i+".z");
						float yaw = Float.valueOf(GunGame.getPlugin().spawncfg.getString(i+".yaw"));
						float pitch = Float.valueOf(GunGame.getPlugin().spawncfg.getString(i+".pitch"));
						Location loc = new Location(w,x,y,z,yaw,pitch);	 

						//Teleport
						Bukkit.getPlayer(pl).teleport(loc);
						Bukkit.getPlayer(pl).sendMessage("§7[§3GunGame§7] §6Das Spiel geht los! §6Ihr könnt nun kämpfen...");
						Bukkit.getPlayer(pl).playSound(Bukkit.getPlayer(pl).getEyeLocation(), Sound.CLICK, 100, 2); //CLICK sound
						Bukkit.getPlayer(pl).setFoodLevel(20);
						Bukkit.getPlayer(pl).setHealth(20);
						Bukkit.getPlayer(pl).setLevel(0);
						Bukkit.getPlayer(pl).setExp(0);
						BarAPI.removeBar(Bukkit.getPlayer(pl));
					}
					// Returning skips the decrement, so number stays at -1.
					return;
				}
				else
				{
					// Resets to 60, and the return below skips the decrement, so the next run
					// handles 60 again.
					number=60;
					for(String pl:DeathListener.ingame)
					{
						Bukkit.getPlayer(pl).sendMessage("§7[§3GunGame§7] §6Zu wenig Spieler InGame. Starte Lobbyphase neu...");
						Bukkit.getPlayer(pl).playSound(Bukkit.getPlayer(pl).getEyeLocation(), Sound.CLICK, 100, 2); //CLICK sound
						Bukkit.getPlayer(pl).setFoodLevel(20);
						Bukkit.getPlayer(pl).setHealth(20);
						Bukkit.getPlayer(pl).setLevel(0);
						Bukkit.getPlayer(pl).setExp(0);
						
						BarAPI.setMessage(Bukkit.getPlayer(pl), "§6Die Lobby dauert noch: §b"+number); //set LobbyBar
				}
					return;
				}
			}	
			else if(number==30) //Schritt 2 = Anzeigeloop (Lobbyzeit)
				{
				for(String pl:DeathListener.ingame)
				{
					Bukkit.getPlayer(pl).setFoodLevel(20);
					Bukkit.getPlayer(pl).setHealth(20);	
					Bukkit.getPlayer(pl).sendMessage("§7[§3GunGame§7] §6Das Spiel startet in §b"+number+"§6 Sekunde(n).");
				}
				}
			else if(number<=10) //Schritt 3 = Anzeigeloop (Lobbyzeit)
			{
				for(String pl:DeathListener.ingame)
				{
					Bukkit.getPlayer(pl).playSound(Bukkit.getPlayer(pl).getEyeLocation(), Sound.CLICK, 100, 2); //CLICK sound
					Bukkit.getPlayer(pl).setFoodLevel(20);
					Bukkit.getPlayer(pl).setHealth(20);	
					Bukkit.getPlayer(pl).sendMessage("§7[§3GunGame§7] §6Das Spiel startet in §b"+number+"§6 Sekunde(n).");
				}
			}
			
			// Reached for every value from 60 to 1; values 0 and -1 return or skip before this.
			number--; 
		}
	}
	
	/**
	 * Stores contents under the player name and armor under the name plus .armor in the same map;
	 * a later call for the same name replaces both entries.
	 */
	static public void saveItems(Player p)
	{
		//Inventar bei Eintritt sichern
		DeathListener.inventory.put(p.getName(), p.getInventory().getContents());
		DeathListener.inventory.put(p.getName()+".armor", p.getInventory().getArmorContents());
	}
	/**
	 * Finds contents by scanning for a key exactly equal to the name, so the .armor entry is never
	 * taken as contents, then restores armor by direct lookup. If no contents were saved, the
	 * current contents stay unchanged.
	 */
	static public void giveItems(Player p)
	{
		//Inventar wiederherstellen
		for(Map.Entry<String, ItemStack[]> e:DeathListener.inventory.entrySet())
		{
			if(e.getKey().equals(p.getName()))
			{
				p.getInventory().setContents(e.getValue());
			}
		}
		p.getInventory().setArmorContents(DeathListener.inventory.get(p.getName()+".armor"));
	}
	/**
	 * Strips inventory and armor from every ingame player, resets level, food and health, and
	 * teleports them to the end spawn. Unlike the leave path, it neither restores saved items nor
	 * changes ingame or number.
	 */
	static public void prepareForRefill() {
		// The end Location is built once before the loop and shared by all teleports.
		World w = Bukkit.getWorld(GunGame.getPlugin().spawncfg.getString("end.world"));
		double x = GunGame.getPlugin().spawncfg.getDouble("end.x");
		double y = GunGame.getPlugin().spawncfg.getDouble("end.y");
		double z = GunGame.getPlugin().spawncfg.getDouble("end.z");
		float yaw = Float.valueOf(GunGame.getPlugin().spawncfg.getString("end.yaw"));
		float pitch = Float.valueOf(GunGame.getPlugin().spawncfg.getString("end.pitch"));
		Location end = new Location(w,x,y,z,yaw,pitch);	 
		
		for(String p:DeathListener.ingame)
		{
			Bukkit.getPlayer(p).getInventory().clear();
			Bukkit.getPlayer(p).getInventory().setBoots(new ItemStack(Material.AIR));
			Bukkit.getPlayer(p).getInventory().setLeggings(new ItemStack(Material.AIR));
			Bukkit.getPlayer(p).getInventory().setChestplate(new ItemStack(Material.AIR));
			Bukkit.getPlayer(p).getInventory().setHelmet(new ItemStack(Material.AIR));
			Bukkit.getPlayer(p).setLevel(0);
			Bukkit.getPlayer(p).setFoodLevel(20);
			Bukkit.getPlayer(p).setHealth(20);
			Bukkit.getPlayer(p).teleport(end);
		}
	}
}
