/*
 * Runs the /gg subcommands that join or leave a GunGame round and set its spawn points, and keeps
 * each joined player's boss bar showing the lobby countdown. Joining teleports the player to the
 * lobby, saves their inventory in DeathListener.inventory and adds their name to
 * DeathListener.ingame. The first joiner starts a repeating task that lowers the static number
 * once per second. When the count reaches zero with enough players, number becomes -1 and players
 * go to numbered spawns 1, 2, 3…; with too few players the count restarts at 60. Leaving restores
 * items and sends the player to the end spawn; if one player is left during a running game, that
 * player wins and all state resets. Spawns live in plugin.spawncfg under keys such as "lobby.x",
 * "end.x", "respawn.x" and "<n>.x", and are saved to plugin.spawns.
 */
package eu.ZalvaTec.GunGame;

import java.io.IOException;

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

public class Commands implements CommandExecutor, Listener {
	
	/**
	 * Gives access to spawncfg, the main config and the plugin handle that the scheduler needs.
	 */
	private GunGame plugin;
	
	public Commands(GunGame gungame) {
		plugin = gungame;
	}
	
	/**
	 * Seconds left in the lobby. A value of -1 means a round is running and blocks new joins; it
	 * is shared by the countdown task, onMove, "tl" and "leave".
	 */
	public static int number = 60;
	/**
	 * Holds the label of the last missing spawn group that was reported to the player.
	 */
	public static String fail = "";
	
	public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args) {
		if(!(cs instanceof Player)) {
			cs.sendMessage("§7[§3GunGame§7] §cNur Spieler können GunGame nutzen!");
			return true;
		}
		Player p = (Player) cs;
		// Returning false after the info lines lets Bukkit also print the command's usage text.
		if(args.length == 0) {
			p.sendMessage("§e§oGunGame - Version 1.6");
			p.sendMessage("§b§odeveloped by ExampleDev");
			p.sendMessage("§bTippe §e/gg help §bf§r Hilfe");
			return false;
		}
		if(args.length == 1) {
			if(args[0].equalsIgnoreCase("join")) {
				if(!p.hasPermission("gg.join") && !p.isOp()) {
					p.sendMessage("§7[§3GunGame§7] §cDu hast keine Rechte dazu!");
					return true;
				}
				if(!DeathListener.ingame.contains(p.getName())) {
					// A missing lobby or start spawn only prints a line here. The join ends at
					// this step only when the respawn spawn is missing; the combined check below
					// covers the other cases.
					if(!plugin.spawncfg.contains("lobby.world")) {
						fail = "§6Lobbyspawn";
						p.sendMessage("§7[§3GunGame§7] §c§lFolgende Spawns sind nicht gesetzt:");
						p.sendMessage(fail);
					}
					if(!plugin.spawncfg.contains("1.world")) {
						fail = "§6Startspawns";
						p.sendMessage(fail);
					}
					if(!plugin.spawncfg.contains("respawn.world")) {
						fail = "§6Respawnspawns";
						p.sendMessage(fail);
						return true;
					}
					// All four spawn groups are required. If only end.world is missing, the join
					// ends silently at the final return true.
					if(plugin.spawncfg.contains("lobby.world") && ((plugin.spawncfg.contains("end.world") && plugin.spawncfg.contains("respawn.world")) && plugin.spawncfg.contains("1.world"))) {
						// A join is rejected during a running round, when the game is full, or
						// when there is no spawn for the next slot. Example: with 3 players
						// already in, key "4.world" must exist.
						if(number == -1 || DeathListener.ingame.size() >= plugin.getConfig().getInt("maxplayers") || !plugin.spawncfg.contains((DeathListener.ingame.size() + 1) + ".world")) {
							p.sendMessage("§7[§3GunGame§7] §cDas Spiel läuft bereits oder ist voll!");
							return true;
						}
						World w = Bukkit.getWorld(plugin.spawncfg.getString("lobby.world"));
						double x = plugin.spawncfg.getDouble("lobby.x");
						double y = plugin.spawncfg.getDouble("lobby.y");
						double z = plugin.spawncfg.getDouble("lobby.z");
						// Yaw and pitch are read as strings and parsed, so values saved by
						// setlobby as floats load back correctly.
						float yaw = Float.valueOf(plugin.spawncfg.getString("lobby.yaw"));
						float pitch = Float.valueOf(plugin.spawncfg.getString("lobby.pitch"));
						Location lobby = new Location(w, x, y, z, yaw, pitch);
						p.teleport(lobby);
						// The inventory must be saved before it is cleared, so that GiveItems can
						// restore it on leave.
						SaveItems(p);
						p.getInventory().setArmorContents(null);
						p.getInventory().clear();
						DeathListener.ingame.add(p.getName());
						BarAPI.setMessage(p, "§6Die Lobby dauert noch: §b" +number);
						for(String pl : DeathListener.ingame) {
							Bukkit.getPlayer(pl).sendMessage("§6" +p.getName()+" §eist dem Spiel beigetreten!");
						}
						p.sendMessage("§7[§3GunGame§7] §6Wilkommen in GunGame!");
						p.sendMessage("§7[§3GunGame§7] §6Spieler im Spiel: §b" +DeathListener.ingame.size()+ "§7/§b" +plugin.getConfig().getInt("maxplayers"));
						p.sendMessage("§7[§3GunGame§7] §6Sekunden bis zum Start: §b" +number);
						p.sendMessage("§7[§3GunGame§7] §6Benoetigte Spieler: §b" +plugin.getConfig().getInt("minplayers"));
						// Only the first joiner schedules the countdown, and every later joiner
						// shares that task. It starts with no delay and repeats every 20 ticks,
						// which is one second at the normal tick rate.
						if(DeathListener.ingame.size() == 1) {
							// Lobby countdown, ticks once per second
							Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
								
								@Override
								public void run() {
									// After the round starts the task keeps firing but does
									// nothing until cancelTasks stops it.
									if(number != -1) {
										if(number == 0) {
											if(DeathListener.ingame.size() >= plugin.getConfig().getInt("minplayers")) {
												number = -1;
												// i is 1-based and follows the order of ingame, so
												// the nth player goes to spawn n. The join check
												// made sure spawns 1 through size existed when each
												// player joined.
												int i = 0;
												for(String pl : DeathListener.ingame) {
													i++;
													World w = Bukkit.getServer().getWorld(plugin.spawncfg.getString(i +".world"));
													double x = plugin.spawncfg.getDouble(i +".x");
													double y = plugin.spawncfg.getDouble(i +".y");
													double z = plugin.spawncfg.getDouble(i +".z");
													float yaw = Float.valueOf(plugin.spawncfg.getString(i +".yaw"));
													float pitch = Float.valueOf(plugin.spawncfg.getString(i +".pitch"));
													Location loc = new Location(w, x, y, z, yaw, pitch);
													Bukkit.getPlayer(pl).teleport(loc);
													Bukkit.getPlayer(pl).sendMessage("§7[§3GunGame§7] §6Das Spiel geht los! §6Ihr könnt nun kämpfen...");
													Bukkit.getPlayer(pl).playSound(Bukkit.getPlayer(pl).getEyeLocation(), Sound.CLICK, 100.0F, 2.0F);
													Bukkit.getPlayer(pl).setFoodLevel(20);
													Bukkit.getPlayer(pl).setHealth(20);
													Bukkit.getPlayer(pl).setLevel(0);
													Bukkit.getPlayer(pl).setExp(0);
													BarAPI.removeBar(Bukkit.getPlayer(pl));
												}
												
												// Returning here skips the decrement, so number
												// stays at -1.
												return;
											}
											else {
												// The lobby restarts at 60. Returning skips the
												// decrement, so the next tick sees 60, then counts
												// 59, 58…
												number = 60;
												for(String pl : DeathListener.ingame) {
													Bukkit.getPlayer(pl).sendMessage("§7[§3GunGame§7] §6Zu wenig Spieler InGame. Starte Lobbyphase neu...");
													Bukkit.getPlayer(pl).playSound(Bukkit.getPlayer(pl).getEyeLocation(), Sound.CLICK, 100.0F, 2.0F);
													Bukkit.getPlayer(pl).setFoodLevel(20);
													Bukkit.getPlayer(pl).setHealth(20);
													Bukkit.getPlayer(pl).setLevel(0);
													Bukkit.getPlayer(pl).setExp(0);
													BarAPI.setMessage(Bukkit.getPlayer(pl), "§6Die Lobby dauert noch: §b" +number);
												}
												return;
											}
										}
										// Messages go out at 30 and at each of the last ten
										// seconds (10 down to 1). Zero is handled above and
										// returns first.
										if(number == 30) {
											for(String pl : DeathListener.ingame) {
												Bukkit.getPlayer(pl).setFoodLevel(20);
												Bukkit.getPlayer(pl).setHealth(20);
												Bukkit.getPlayer(pl).sendMessage("§7[§3GunGame§7] §6Das Spiel startet in §b" +number+ "§6 Sekunde(n).");
											}
										}
										else if(number <= 10) {
											for(String pl : DeathListener.ingame) {
												Bukkit.getPlayer(pl).playSound(Bukkit.getPlayer(pl).getEyeLocation(), Sound.CLICK, 100.0F, 2.0F);
												Bukkit.getPlayer(pl).setFoodLevel(20);
												Bukkit.getPlayer(pl).setHealth(20);
												Bukkit.getPlayer(pl).sendMessage("§7[§3GunGame§7] §6Das Spiel startet in §b" +number+ "§6 Sekunde(n).");
											}
										}
										// The decrement comes after the messages, so each message
										// shows the second that is currently counting.
										number--;
									}
								}
							}, 0l, 20l);
						}
						return true;
					}
					return true;
				}
				else {
					p.sendMessage("§7[§3GunGame§7] §cDu bist bereits im GunGame...");
					return true;
				}
			}
			else if(args[0].equalsIgnoreCase("setrespawn")) {
				if(!p.hasPermission("gg.setrespawn") && !p.isOp()) {
					p.sendMessage("§7[§3GunGame§7] §cDu hast keine Rechte dazu!");
					return true;
				}
				// Unlike the lobby and end spawns, only the world and x/y/z are stored here,
				// without yaw or pitch.
				String w = p.getLocation().getWorld().getName();
				double x = p.getLocation().getX();
				double y = p.getLocation().getY();
				double z = p.getLocation().getZ();
				plugin.spawncfg.set("respawn.world", w);
				plugin.spawncfg.set("respawn.x", x);
				plugin.spawncfg.set("respawn.y", y);
				plugin.spawncfg.set("respawn.z", z);
				try {
					plugin.spawncfg.save(plugin.spawns);
				} catch (IOException e) {
					e.printStackTrace();
				}
				p.sendMessage("§7[§3GunGame§7] §eDer Respawnort wurde gesetzt.");
				return true;
			}
			else if(args[0].equalsIgnoreCase("resetspawn")) {
				if(!p.hasPermission("gg.resetspawns") && !p.isOp()) {
					p.sendMessage("§7[§3GunGame§7] §cDu hast keine Rechte dazu!");
					return true;
				}
				// Only the counter is reset. The old numbered keys stay in spawncfg until the next
				// "setspawn next" calls overwrite them from 1 upward.
				plugin.getConfig().set("spawncount", 0);
				plugin.saveConfig();
				p.sendMessage("§7[§3GunGame§7] §eDie Spawns wurden geresettet!");
				return true;
			}
			else if(args[0].equalsIgnoreCase("setlobby")) {
				if(!p.hasPermission("gg.setlobby") && !p.isOp()) {
					p.sendMessage("§7[§3GunGame§7] §cDu hast keine Rechte dazu!");
					return true;
				}
				String w = p.getLocation().getWorld().getName();
				double x = p.getLocation().getX();
				double y = p.getLocation().getY();
				double z = p.getLocation().getZ();
				float pitch = p.getLocation().getPitch();
				float yaw = p.getLocation().getYaw();
				plugin.spawncfg.set("lobby.world", w);
				plugin.spawncfg.set("lobby.x", x);
				plugin.spawncfg.set("lobby.y", y);
				plugin.spawncfg.set("lobby.z", z);
				plugin.spawncfg.set("lobby.yaw", yaw);
				plugin.spawncfg.set("lobby.pitch", pitch);
				try {
					plugin.spawncfg.save(plugin.spawns);
				} catch (IOException e) {
					e.printStackTrace();
				}
				p.sendMessage("§7[§3GunGame§7] §eDer Lobbyspawn wurde gesetzt.");
				return true;
			}
			else if(args[0].equalsIgnoreCase("leave")) {
				if(p.hasPermission("gg.leave") || p.isOp()) {
					if(DeathListener.ingame.contains(p.getName())) {
						BarAPI.removeBar(p);
						// The broadcast runs before the removal, so the leaving player sees the
						// message too.
						for(String pl : DeathListener.ingame) {
							Bukkit.getPlayer(pl).sendMessage("§6"+p.getName()+" §ehat das Spiel verlassen!");
						}
						DeathListener.ingame.remove(p.getName());
						GiveItems(p);
						// Requires the end spawn to be set, since the world and the yaw/pitch
						// strings are read without checks.
						World w = Bukkit.getWorld(plugin.spawncfg.getString("end.world"));
						double x = plugin.spawncfg.getDouble("end.x");
						double y = plugin.spawncfg.getDouble("end.y");
						double z = plugin.spawncfg.getDouble("end.z");
						float yaw = Float.valueOf(plugin.spawncfg.getString("end.yaw"));
						float pitch = Float.valueOf(plugin.spawncfg.getString("end.pitch"));
						Location end = new Location(w, x, y, z, yaw, pitch);
						p.teleport(end);
						p.sendMessage("§7[§3GunGame§7] §eDanke fürs mitspielen!");
						// If one player remains while a round is running, that player is declared
						// the winner. Their game inventory and armor are wiped, their saved items
						// are restored, and they are sent to the end spawn.
						if(DeathListener.ingame.size() == 1 && number == -1) {
							for(String pl : DeathListener.ingame) {
								Bukkit.getPlayer(pl).getInventory().clear();
								Bukkit.getPlayer(pl).getInventory().setBoots(new ItemStack(Material.AIR));
								Bukkit.getPlayer(pl).getInventory().setLeggings(new ItemStack(Material.AIR));
								Bukkit.getPlayer(pl).getInventory().setChestplate(new ItemStack(Material.AIR));
								Bukkit.getPlayer(pl).getInventory().setHelmet(new ItemStack(Material.AIR));
								GiveItems(Bukkit.getPlayer(pl));
								Bukkit.getPlayer(pl).setLevel(0);
								Bukkit.getPlayer(pl).setFoodLevel(20);
								Bukkit.getPlayer(pl).setHealth(20);
								Bukkit.getPlayer(pl).sendMessage("§6Du hast gewonnen! Das Spiel startet neu...");
								Bukkit.getPlayer(pl).teleport(end);
							}
							DeathListener.ingame.clear();
							number = 60;
							// cancelTasks stops every scheduled task of this plugin, including the
							// countdown, so the next first joiner schedules a new one.
							Bukkit.getScheduler().cancelTasks(plugin);
							return true;
						}
						else if(DeathListener.ingame.size() == 0) {
							number = 60;
							Bukkit.getScheduler().cancelTasks(plugin);
							return true;
						}
						return true;
					}
					p.sendMessage("§7[§3GunGame§7] §cDu bist nicht in GunGame!");
					return true;
				}
				else {
					p.sendMessage("§7[§3GunGame§7] §cDu hast keine Rechte dazu!");
					return true;
				}
			}
			else if(args[0].equalsIgnoreCase("setend")) {
				if(!p.hasPermission("gg.setend") && !p.isOp()) {
					p.sendMessage("§7[§3GunGame§7] §cDu hast keine Rechte dazu!");
					return true;
				}
				String w = p.getLocation().getWorld().getName();
				double x = p.getLocation().getX();
				double y = p.getLocation().getY();
				double z = p.getLocation().getZ();
				float pitch = p.getLocation().getPitch();
				float yaw = p.getLocation().getYaw();
				plugin.spawncfg.set("end.world", w);
				plugin.spawncfg.set("end.x", x);
				plugin.spawncfg.set("end.y", y);
				plugin.spawncfg.set("end.z", z);
				plugin.spawncfg.set("end.yaw", yaw);
				plugin.spawncfg.set("end.pitch", pitch);
				try {
					plugin.spawncfg.save(plugin.spawns);
				} catch (IOException e) {
					e.printStackTrace();
				}
				p.sendMessage("§7[§3GunGame§7] §eDer Endspawn wurde gesetzt.");
				return true;
			}
			else if(args[0].equalsIgnoreCase("help")) {
				p.sendMessage("§7**********[§3GunGame§7]**********");
				p.sendMessage("§e/gg join §7- Tritt GunGame bei.");
				p.sendMessage("§e/gg leave §7- Verl§sst GunGame.");
				p.sendMessage("§e/gg setspawn next §7- Setzt die Spawns (1-25).");
				p.sendMessage("§e/gg setlobby §7- Setzt den Lobbyspawn.");
				p.sendMessage("§e/gg setend §7- Setzt den Endspawn.");
				p.sendMessage("§e/gg help §7- Zeigt diese Hilfe an.");
				p.sendMessage("§e/gg news §7- Geplante Dinge.");
				p.sendMessage("§7**********************************");
				return true;
			}
			else if(args[0].equalsIgnoreCase("tl")) {
				if(DeathListener.ingame.contains(p.getName())) {
					// During a running round this shows -1.
					p.sendMessage("§7[§3GunGame§7] §6Das Spiel startet in: §b" +number+ " §6Sekunde(n).");
					return true;
				}
				else {
					p.sendMessage("§7[§3GunGame§7] §cDu bist nicht in GunGame!");
					return true;
				}
			}
		}
		else if(args.length == 2) {
			if(args[0].equalsIgnoreCase("setspawn") && args[1].equalsIgnoreCase("next")) {
				if(!p.hasPermission("gg.setspawns") && !p.isOp()) {
					p.sendMessage("§7[§3GunGame§7] §cDu hast keine Rechte dazu!");
					return true;
				}
				else {
					// spawncount in the main config counts the numbered spawns already set, and
					// the new spawn takes the next number. Example: spawncount 2 with maxplayers
					// 10 writes keys "3.world"…"3.pitch" and stores 3.
					int i = plugin.getConfig().getInt("spawncount");
					if(i >= plugin.getConfig().getInt("maxplayers")) {
						p.sendMessage("§7[§3GunGame§7] §cEs sind bereits alle Spawns gesetzt...");
						return true;
					}
					else if(i >= 0 && i < plugin.getConfig().getInt("maxplayers")) {
						String w = p.getLocation().getWorld().getName();
						double x = p.getLocation().getX();
						double y = p.getLocation().getY();
						double z = p.getLocation().getZ();
						float pitch = p.getLocation().getPitch();
						float yaw = p.getLocation().getYaw();
						// The counter is saved to the main config before the spawn itself is
						// written to spawncfg.
						plugin.getConfig().set("spawncount", (i+1));
						i++;
						plugin.saveConfig();
						plugin.spawncfg.set(i +".world", w);
						plugin.spawncfg.set(i +".x", x);
						plugin.spawncfg.set(i +".y", y);
						plugin.spawncfg.set(i +".z", z);
						plugin.spawncfg.set(i +".yaw", yaw);
						plugin.spawncfg.set(i +".pitch", pitch);
						try {
							plugin.spawncfg.save(plugin.spawns);
						} catch (IOException e) {
							e.printStackTrace();
						}
						p.sendMessage("§7[§3GunGame§7] §eDer "+ i +". Spawn wurde gesetzt.");
						return true;
					}
				}
			}
		}
		// Any subcommand or argument count that is not recognised ends here.
		return false;
	}
	
	/**
	 * Contents and armor go into the same map, under the player's name and under name + ".armor".
	 */
	void SaveItems(Player p) {
		DeathListener.inventory.put(p.getName(), p.getInventory().getContents());
		DeathListener.inventory.put(p.getName() + ".armor", p.getInventory().getArmorContents());
	}
	
	/**
	 * Refreshes the bar each time an in-game player moves. After the join, the countdown task only
	 * rewrites the bar when it restarts the lobby, so this keeps the shown seconds current.
	 */
	@EventHandler
	public void onMove(PlayerMoveEvent e) {
		if(DeathListener.ingame.contains(e.getPlayer().getName())) {
			if(number != -1) {
				BarAPI.setMessage(e.getPlayer(), "§6Die Lobby dauert noch §b" +number +"§6 Sekunde(n).");
			}
			else {
				BarAPI.removeBar(e.getPlayer());
			}
		}
	}
	
	/**
	 * Reads back both entries written by SaveItems for this player's name.
	 */
	public void GiveItems(Player p) {
		ItemStack[] inv = DeathListener.inventory.get(p.getName());
		p.getInventory().setContents(inv);
		p.getInventory().setArmorContents(DeathListener.inventory.get(p.getName() + ".armor"));
	}

}
