/*
 * Runs player-only /bh commands that let an operator, or a holder of the BeHerobrine.use node,
 * take on a Herobrine disguise and act on other players: teleport them, kill them, explode them,
 * blind them, make them chat, hide from the server and walk on fire. On enable it saves the
 * config, registers the block and player listeners, and looks up a Permissions handler;
 * hasPermissions falls back to the server's own check when no handler is found. The vanish and
 * firewalk toggles live in two maps on the player listener, which /bh.v, /bh.fw and /bh.reload
 * read and reset here. /bh calls checkDCMD on every use, so the disguise flags and the
 * DisguiseCraft API are looked up again before each toggle.
 */
package me.NorleFen.BeHerobrine;

import com.nijiko.permissions.PermissionHandler;
import com.nijikokun.bukkit.Permissions.Permissions;

import java.util.Arrays;
import java.util.logging.Logger;

import me.desmin88.mobdisguise.api.MobDisguiseAPI;

import org.bukkit.ChatColor;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

import pgDev.bukkit.DisguiseCraft.Disguise;
import pgDev.bukkit.DisguiseCraft.DisguiseCraft;
import pgDev.bukkit.DisguiseCraft.api.DisguiseCraftAPI;

public class BeHerobrine extends JavaPlugin {
	/**
	 * The player listener also writes to this logger, through its static plugin field, when it
	 * hides a vanished player from someone who joins.
	 */
	public final Logger logger = Logger.getLogger("Minecraft");
	public static BeHerobrine plugin;
	public final MyBlockListener bl = new MyBlockListener(this);
	/**
	 * Its Vanished and FWING maps hold the per-player state that onCommand reads and overwrites.
	 */
	public final MyPlayerListener pl = new MyPlayerListener(this);
	/**
	 * Stays null when no Permissions plugin is present, and hasPermissions then asks the player
	 * object directly.
	 */
	public PermissionHandler Permissions;
	/**
	 * Set by checkDCMD and only meaningful after it has run; onCommand calls it at the start of
	 * /bh.
	 */
	boolean dcu;
	boolean mdu;
	/**
	 * Assigned only when DisguiseCraft is installed, so the dcu branches are the only places that
	 * may use it.
	 */
	DisguiseCraftAPI dcAPI;

	public void onDisable() {
		PluginDescriptionFile pdfFile = this.getDescription();
		this.logger.info(pdfFile.getName() + " Version " + pdfFile.getVersion() + " Has Been Disabled");
	}

	public void onLoad() {
	}

	public void onEnable() {
		PluginDescriptionFile pdfFile = this.getDescription();
		this.logger.info(pdfFile.getName() + " Version " + pdfFile.getVersion() + " Has Been Enabled");
		PluginManager pm = this.getServer().getPluginManager();
		// Both branches end by saving, so a config file is written on every enable.
		if (this.getConfig() == null) {
			getConfig().options().copyDefaults(true);
			saveConfig();
		} else {
			getConfig();
			saveConfig();
		}
		// add listeners

		pm.registerEvents(this.bl, this);
		// Both listeners get this plugin as owner, so the server unregisters them when it disables
		// the plugin.
		pm.registerEvents(this.pl, this);
		// Runs last, so a missing Permissions plugin only logs a notice and does not stop the
		// listeners from being registered.
		setupPermissions();
	}
	
	/**
	 * Sets mdu and dcu from whether MobDisguise and DisguiseCraft are installed.
	 */
	public void checkDCMD() {
		PluginManager pm = this.getServer().getPluginManager();
		// When both plugins are installed, /bh checks mdu first, so MobDisguise is used and
		// DisguiseCraft is ignored.
		mdu = pm.getPlugin("MobDisguise") != null;
		dcu = pm.getPlugin("DisguiseCraft") != null;
		if (dcu) {
			setupDisguiseCraft();
		}
	}

	private void setupPermissions() {
		Plugin permissions = this.getServer().getPluginManager().getPlugin("Permissions");
		// Keeps a handler that is already set, so calling this again does not replace it.
		if (this.Permissions == null) {
			if (permissions != null) {
				// The cast assumes that any plugin registered under the name "Permissions" is the
				// Permissions class.
				this.Permissions = ((Permissions)permissions).getHandler();
			} else {
				this.logger.info("Permission system not detected, defaulting to OP");
			}
		}
	}
	public void setupDisguiseCraft(){
		dcAPI = DisguiseCraft.getAPI();
	}

	/**
	 * Ops are already let through in onCommand before this is called; this method only decides for
	 * everyone else.
	 */
	public boolean hasPermissions(Player player, String node) {
		if (this.Permissions != null)
			return this.Permissions.has(player, node);
		else {
			return player.hasPermission(node);
		}
	}

	/**
	 * Each label is tested in its own if, so at most the one matching block runs. The method
	 * always returns true, as every command it gets is handled.
	 */
	public boolean onCommand(CommandSender sender, Command cmd,
			String commandLabel, String[] args) {
		// Only a player can use these commands, so anyone else, such as the console, gets a notice.
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "Only Players Can Use This Command");
			return true;
		}
		Player player = (Player) sender;

		// A sender who fails this gets only the refusal message below, and none of the command
		// labels are checked.
		if ((player.isOp()) || (hasPermissions(player, "BeHerobrine.use"))) {
			if (commandLabel.equalsIgnoreCase("bh.help")) {
				logger.info(player.getName() + " Used /bh.help");
				player.sendMessage(ChatColor.RED 
						+ "- BecomeHerobrine Commands");
				player.sendMessage(ChatColor.RED 
						+ "-----------------------------------------");
				player.sendMessage(ChatColor.RED
						+ "- /bh.help - Show This Menu");
				player.sendMessage(ChatColor.RED
						+ "- /bh.reload - Reload Variables");
				player.sendMessage(ChatColor.RED
						+ "- /bh - Toggle Being Herobrine");
				player.sendMessage(ChatColor.RED 
						+ "- /bh.tp - Teleport To A player");
				player.sendMessage(ChatColor.RED
						+ "- /bh.kill - Kill A Player");
				player.sendMessage(ChatColor.RED
						+ "- /bh.do - Disorientate A Player");
				player.sendMessage(ChatColor.RED
						+ "- /bh.control - Talk As A Player");
				player.sendMessage(ChatColor.RED
						+ "- /bh.scare - Scare A Player");
				player.sendMessage(ChatColor.RED
						+ "- /bh.ex - Explode A Player");
				player.sendMessage(ChatColor.RED
						+ "- /bh.v - Toggle Being Vanished From Players On The Server");
				player.sendMessage(ChatColor.RED 
						+ "- /bh.fw - Begin FireWalking");
			}if (commandLabel.equalsIgnoreCase("bh.reload")){	
				// Every online player has both toggles reset to false, which also creates entries
				// for anyone who had none.
				Player[] who = player.getServer().getOnlinePlayers();
				int len = who.length;
				for(int counter = 0;counter != len;counter++){
					pl.FWING.put(who[counter], false);
					pl.Vanished.put(who[counter], false);
				}
				player.sendMessage(ChatColor.RED + "Reloaded Players");
				// The config is reloaded from disk and then written back, so edits made to the
				// file survive the reload.
				getConfig().options().copyDefaults();
				reloadConfig();
				saveConfig();
				player.sendMessage(ChatColor.RED + "Reloaded Config");
			}
			if (commandLabel.equalsIgnoreCase("bh")) {
				// Refreshing here means that installing or removing a disguise plugin takes effect
				// on the next /bh, without a restart.
				checkDCMD();
				logger.info(player.getName() + " Used /bh");
				// The toggle direction is decided by the display name that this command itself
				// sets below.
				if (player.getDisplayName() == "Herobrine") {
					String off = player.getName();
					if(mdu){
						MobDisguiseAPI.undisguisePlayer(player);
						// The display name goes back to the login name that was read before
						// undisguising.
						player.setDisplayName(off);
						player.sendMessage(ChatColor.RED + "You Are No Longer Herobrine");
					}else if(dcu){
						dcAPI.undisguisePlayer(player);
						player.setDisplayName(off);
						player.sendMessage(ChatColor.RED + "You Are No Longer Herobrine");
					}else if(!dcu && !mdu){
						player.sendMessage(ChatColor.RED + "DisguiseCraft or Mobdisguise Not Installed");
					}
				} else {
					if(mdu){
						MobDisguiseAPI.disguisePlayerAsPlayer(player, "Herobrine");
						player.setDisplayName("Herobrine");
						player.sendMessage(ChatColor.RED + "You Are Now Herobrine");
					}else if(dcu){
						
						// Each disguise gets a new entity ID from DisguiseCraft, the name
						// "Herobrine", and null as its third argument.
						Disguise disguise = new Disguise(dcAPI.newEntityID(), "Herobrine", null);
						// A player who already has a disguise has it swapped instead of being
						// given a second one.
						if (dcAPI.isDisguised(player)) {
							dcAPI.changePlayerDisguise(player, disguise);
						} else {
							dcAPI.disguisePlayer(player, disguise);
						}
						player.setDisplayName("Herobrine");
						player.sendMessage(ChatColor.RED + "You Are Now Herobrine");
					}else if(!dcu && !mdu){
						player.sendMessage(ChatColor.RED + "DisguiseCraft or Mobdisguise Not Installed");
					}
					
				}			
			}
			if(commandLabel.equalsIgnoreCase("bh.tp")){					
				// Only zero, one or two names are handled; three or more names do nothing and send
				// no message.
				if(args.length == 0){	
					player.sendMessage(ChatColor.RED + "Incorrect Usage");
					player.sendMessage(ChatColor.RED + "ex. /bh.tp <username> or /bh.tp <username1> <username2>");
				}else if(args.length == 1){							
					logger.info(player.getName() + " Used /bh.tp ");
					Player targetPlayer = player.getServer().getPlayer(args[0]);
					if(targetPlayer == null){ player.sendMessage(ChatColor.RED + "Player Not Online"); return true;}
					// With one name, the sender moves to the target.
					player.teleport(targetPlayer);
					player.sendMessage(ChatColor.RED + "Teleported To " + targetPlayer.getDisplayName());
				}else if(args.length == 2){
					logger.info(player.getName() + " Used /bh.tp " + args[0] + " " + args[1]);
					Player targetPlayer = player.getServer().getPlayer(args[0]);
					Player targetPlayer1 = player.getServer().getPlayer(args[1]);
					if(targetPlayer == null || targetPlayer1 == null){ player.sendMessage(ChatColor.RED + "Player Not Online"); return true;}
					// With two names, the first player is moved to the second, e.g. /bh.tp Alex
					// Steve puts Alex at Steve.
					targetPlayer.teleport(targetPlayer1);
					player.sendMessage(ChatColor.RED + "Teleported Players");
				}			
			}	if(commandLabel.equalsIgnoreCase("bh.kill")){
				logger.info(player.getName() + " Used /bh.kill ");
				if(args.length == 0){
					player.sendMessage(ChatColor.RED + "Incorrect Usage");
					player.sendMessage(ChatColor.RED + "ex. /bh.kill <username>");}	
				else if(args.length == 1){
					Player targetPlayer = player.getServer().getPlayer(args[0]);
					if(targetPlayer == null){ player.sendMessage(ChatColor.RED + "Player Not Online"); return true;}
					// Health zero kills the target outright, whatever armour or effects they have.
					targetPlayer.setHealth(0);
					player.sendMessage(ChatColor.RED + "Killed " + targetPlayer.getDisplayName());
					targetPlayer.sendMessage(ChatColor.RED + "Killed By Herobrine");			
				}			
			}if(commandLabel.equalsIgnoreCase("bh.control")){
				logger.info(player.getName() + " Used /bh.control ");
				// A single name with no message falls into neither branch, so nothing happens and
				// no usage hint is sent.
				if(args.length == 0){
					player.sendMessage(ChatColor.RED + "Incorrect Usage");
					player.sendMessage(ChatColor.RED + "ex. /bh.control <username> <message>");
				}
				else if(args.length > 1){
					Player targetPlayer = player.getServer().getPlayer(args[0]);
					if(targetPlayer == null){ player.sendMessage(ChatColor.RED + "Player Not Online"); return true;}
					player.sendMessage(ChatColor.RED + "You Control " + targetPlayer.getDisplayName());
					targetPlayer.sendMessage(ChatColor.RED + "Herobrine Controls You");
					// Everything after the name is rejoined with single spaces, e.g. /bh.control
					// Steve hello there makes Steve say "hello there".
					String mes = String.join(" ", Arrays.copyOfRange(args, 1, args.length));
					targetPlayer.chat(mes);
				}		
			}if(commandLabel.equalsIgnoreCase("bh.v")){	
				// A null entry means the player has no flag yet; the last branch adds one and asks
				// them to retry.
				if(pl.Vanished.get(player)!=null){
					logger.info(player.getName() + " Used /bh.v");
					Player[] all;
					int counter;
					int len;
					if(!pl.Vanished.get(player)){
						all = player.getServer().getOnlinePlayers();
						pl.Vanished.put(player, true); 
						// counter runs from 1 to len and indexes counter - 1, so it visits each
						// online player once.
						len = all.length; counter = 1; 
						player.sendMessage(ChatColor.RED + "Vanished From Server");
						for(;counter<len+1;counter++){
							Player hide = all[counter - 1]; 
							// Only non-ops stop seeing the vanished player; other ops are told
							// instead, and the sender sends no notice to themselves.
							if(!hide.isOp()) { 
								hide.hidePlayer(player); 
							}else if(hide != player){ 
								hide.sendMessage(player.getDisplayName() + ChatColor.RED + " Vanished"); }}
					}else if(pl.Vanished.get(player)){
						all = player.getServer().getOnlinePlayers();
						Location location = player.getLocation();
						pl.Vanished.put(player, false); 
						len = all.length; counter = 1; 
						World world = player.getWorld();
						// A power-zero explosion at the spot where the player reappears.
						world.createExplosion(location, 0);
						player.sendMessage(ChatColor.RED + "Appeared To Server");
						// Every online player is shown the player again, including those who were
						// never hidden from them.
						for(;counter<len + 1;counter++){
							all[counter - 1].showPlayer(player);
						} 	if(player.getDisplayName() == "Herobrine"){
							MobDisguiseAPI.disguisePlayerAsPlayer(player, "Herobrine");
						}
						// Autosave is turned off around the self-teleport and the chunk refresh
						// and turned back on afterwards.
						world.setAutoSave(false);
						Location loc1 = player.getLocation();
						player.teleport(loc1);
						// The chunk is taken from the location saved before the explosion, so it
						// is the one the player reappeared in.
						Chunk c1 = world.getChunkAt(location);
						world.refreshChunk(c1.getX(), c1.getZ());
						world.setAutoSave(true);	
					}else if(!pl.Vanished.get(player) && pl.Vanished.get(player)){
						pl.Vanished.put(player, false); 
						player.sendMessage("Reset Vanished");
					}
				}else if(pl.Vanished.get(player)==null){
					// Adding a false entry means the next /bh.v goes through the vanish branch.
					pl.Vanished.put(player, false);
					player.sendMessage(ChatColor.RED + "Reloaded Please Try Again");
				}
			}if(commandLabel.equalsIgnoreCase("bh.ex")){
				logger.info(player.getName() + " Used /bh.ex ");
				if(args.length == 0){
					player.sendMessage(ChatColor.RED + "Incorrect Usage");
					player.sendMessage(ChatColor.RED + "ex. /bh.ex <username>");
				}else if(args.length == 1){
					Player targetPlayer = player.getServer().getPlayer(args[0]);
					if(targetPlayer == null){ player.sendMessage(ChatColor.RED + "Player Not Online"); return true;}
					Location location = targetPlayer.getLocation();	
					World world = targetPlayer.getWorld();
					// A power-5 explosion at the target's position, followed by 10 points of
					// direct damage.
					world.createExplosion(location, 5);
					targetPlayer.damage(10);
					player.sendMessage(ChatColor.RED + "Exploded " + targetPlayer.getDisplayName());
					targetPlayer.sendMessage(ChatColor.RED + "Exploded By Herobrine");
				}
			}if(commandLabel.equalsIgnoreCase("bh.scare")){
				logger.info(player.getName() + " Used /bh.scare ");
				if(args.length == 0){
					player.sendMessage(ChatColor.RED + "Incorrect Usage");
					player.sendMessage(ChatColor.RED + "ex. /bh.scare <username>");}
				else if(args.length == 1){
					Player targetPlayer = player.getServer().getPlayer(args[0]);
					if(targetPlayer == null){ player.sendMessage(ChatColor.RED + "Player Not Online"); return true;}
					Location loc = targetPlayer.getLocation();
					World world = targetPlayer.getWorld();
					// A power-zero explosion at the target, paired with a threatening message.
					world.createExplosion(loc, 0);
					player.sendMessage(ChatColor.RED + "Scared " + targetPlayer.getDisplayName());
					targetPlayer.sendMessage(ChatColor.RED + "You're Next - Herobrine");
				}
			}if(commandLabel.equalsIgnoreCase("bh.do")){
				logger.info(player.getName() + " Used /bh.do ");
				if(args.length == 0){
					player.sendMessage(ChatColor.RED + "Incorrect Usage");
					player.sendMessage(ChatColor.RED + "ex. /bh.do <username>");}
				else if(args.length == 1){
					Player targetPlayer = player.getServer().getPlayer(args[0]);	
					if(targetPlayer == null){ player.sendMessage(ChatColor.RED + "Player Not Online"); return true;}
					// Both effects last 300 ticks, which is 15 seconds at the server's normal 20
					// ticks per second, at amplifier 0.
					targetPlayer.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 300, 0));
					targetPlayer.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, 300, 0));			
					player.sendMessage(ChatColor.RED + "Disorientated " + targetPlayer.getDisplayName());			
					targetPlayer.sendMessage(ChatColor.RED + "Disorientated By Herobrine");			
				}	
			}if(commandLabel.equalsIgnoreCase("bh.fw")){
				logger.info(player.getName() + " Used /bh.fw");
				// /bh.fw takes no arguments, so any argument at all only prints the usage.
				if(args.length>0){
					player.sendMessage(ChatColor.RED + "Incorrect Usage");
					player.sendMessage(ChatColor.RED + "ex. /bh.fw");
				}else if(args.length == 0){
					// A missing entry counts as off here, so the first /bh.fw turns firewalking
					// on.
					if(!Boolean.TRUE.equals(pl.FWING.get(player))){
						pl.FWING.put(player, true);
						player.sendMessage(ChatColor.RED + "You Are Now FireWalking");
					}else if(pl.FWING.get(player)){
						pl.FWING.put(player, false);
						// Turning it off also puts out any fire still burning on the player.
						player.setFireTicks(0);
						player.sendMessage(ChatColor.RED +"You Are No Longer FireWalking");					
					}	
				}
			}} else {
				// Every label, known or not, ends here for a player who lacks permission.
				player.sendMessage(ChatColor.RED + "You Dont Have Permission");
			}
		// Even bad usage returns true, so the server never prints the command's usage text from
		// plugin.yml.
		return true;}
}
