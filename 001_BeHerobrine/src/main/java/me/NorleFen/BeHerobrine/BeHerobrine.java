/*
 * Bukkit plugin that lets server operators play Herobrine through chat commands. onEnable
 * registers the two listener instances built as fields, and onCommand serves every command: it
 * rejects non-players and non-ops, then compares the typed label case-insensitively against each
 * bh command. The Vanished map inside the player listener is state shared between the two classes:
 * /bh.v writes it and the join handler reads it. Each command logs its use to the server logger
 * before acting.
 */
package me.NorleFen.BeHerobrine;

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
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class BeHerobrine extends JavaPlugin {
	public final Logger logger = Logger.getLogger("Minecraft");
	public static BeHerobrine plugin;

	/**
	 * Built with this, so the constructor stores the instance in MyBlockListener's static plugin
	 * field at field-initialization time, before onEnable runs.
	 */
	public final MyBlockListener bl = new MyBlockListener(this);
	/**
	 * This instance owns the Vanished map that /bh.v reads and writes, so it must be the same
	 * object registered below.
	 */
	public final MyPlayerListener pl = new MyPlayerListener();
	
	
	@Override
	public void onDisable() {
		PluginDescriptionFile pdfFile = this.getDescription();
		logger.info( pdfFile.getName() + " Version " + pdfFile.getVersion() + " Has Been Disabled");

	}

	@Override
	public void onEnable() {
		PluginDescriptionFile pdfFile = this.getDescription();
		logger.info( pdfFile.getName() + " Version " + pdfFile.getVersion() + " Has Been Enabled");
		
		// Register our events
		PluginManager pm = getServer().getPluginManager();
		
		pm.registerEvents(this.bl, this);
		// Registering the field instances, not new ones, lets the join handler see the vanish
		// state that onCommand records.
		pm.registerEvents(this.pl, this);
	}
	@Override
	public boolean onCommand (CommandSender sender, Command cmd, String commandLabel, String[] args){
		
		// Only a player can use these commands, so anyone else, such as the console, gets a notice
		// before the sender is cast to Player.
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "Only Players Can Use This Command");
			return true;
		}
		Player player = (Player) sender;
		// A non-op gets only the permission message at the end; none of the command blocks run.
		if(player.isOp()) {
			// The blocks are separate ifs, not else-ifs, but since the labels are all distinct at
			// most one of them matches.
			if (commandLabel.equalsIgnoreCase("bh.help")){
				logger.info(player.getName() + " Used /bh.help");
				player.sendMessage(ChatColor.RED + "- BecomeHerobrine Commands");
				player.sendMessage(ChatColor.RED + "-----------------------------------------");
				player.sendMessage(ChatColor.RED + "- /bh.help - Show This Menu");
				player.sendMessage(ChatColor.RED + "- /bh - Toggle Being Herobrine");
				player.sendMessage(ChatColor.RED + "- /bh.tp - Teleport To A player");
				player.sendMessage(ChatColor.RED + "- /bh.kill - Kill A Player");
				player.sendMessage(ChatColor.RED + "- /bh.do - Disorientate A Player");
				player.sendMessage(ChatColor.RED + "- /bh.control - Talk As A Player");
				player.sendMessage(ChatColor.RED + "- /bh.scare - Scare A Player");
				player.sendMessage(ChatColor.RED + "- /bh.ex - Explode A Player");
				player.sendMessage(ChatColor.RED + "- /bh.v - Toggle Being Vanished From Players On The Server");
			}
			
			if (commandLabel.equalsIgnoreCase("bh")) {
				logger.info(player.getName() + " Used /bh");
				// The display name itself is the toggle state: an exact "Herobrine" means
				// disguised, so undoing resets it to the account name, e.g. "Steve".
				if ("Herobrine".equals(player.getDisplayName())) {
					String off = player.getName();
					MobDisguiseAPI.undisguisePlayer(player);
					player.setDisplayName(off);
					player.sendMessage(ChatColor.RED + "You Are No Longer Herobrine");
				}
				else {
                             	MobDisguiseAPI.disguisePlayerAsPlayer(player, "Herobrine");
                                player.setDisplayName("Herobrine");
                                player.sendMessage(ChatColor.RED + "You Are Now Herobrine");
				}
			}
			if (commandLabel.equalsIgnoreCase("bh.tp")) {
				logger.info(player.getName() + " Used /bh.tp");
				// Zero arguments prints usage, one moves the sender to the target, and two move
				// the first player to the second; three or more only log.
				if (args.length == 0) {
					player.sendMessage(ChatColor.RED + "Incorrect Usage");
					player.sendMessage(ChatColor.RED + "ex. /bh.tp <username> or /bh.tp <username1> <username2>");
				}
				else if (args.length == 1){
					Player targetPlayer = player.getServer().getPlayer(args[0]);
					// getPlayer returns null when no online player matches, so the command stops
					// before using the target.
					if (targetPlayer == null) { player.sendMessage(ChatColor.RED + "Player Not Online"); return true; }
					player.teleport(targetPlayer);
					player.sendMessage(ChatColor.RED + "Teleported To " + targetPlayer.getDisplayName());
				}
				else if (args.length == 2){
					Player targetPlayer = player.getServer().getPlayer(args[0]);
					Player targetPlayer1 = player.getServer().getPlayer(args[1]);
					// Both names must resolve; if either is offline neither player is moved.
					if (targetPlayer == null || targetPlayer1 == null) { player.sendMessage(ChatColor.RED + "Player Not Online"); return true; }
					targetPlayer.teleport(targetPlayer1);
					player.sendMessage(ChatColor.RED + "Teleported Players");
				}
			}
			if (commandLabel.equalsIgnoreCase("bh.kill")) {
				logger.info(player.getName() + " Used /bh.kill");
				if (args.length == 0) {
					player.sendMessage(ChatColor.RED + "Incorrect Usage");
					player.sendMessage(ChatColor.RED + "ex. /bh.kill <username>");
				}
				
				else if (args.length == 1){
					Player targetPlayer = player.getServer().getPlayer(args[0]);
					if (targetPlayer == null) { player.sendMessage(ChatColor.RED + "Player Not Online"); return true; }
					// Setting health to 0 kills the target outright.
					targetPlayer.setHealth(0);
					player.sendMessage(ChatColor.RED + "Killed " + targetPlayer.getDisplayName());
					targetPlayer.sendMessage(ChatColor.RED + "Killed By Herobrine");
				}
			}
			if (commandLabel.equalsIgnoreCase("bh.control")) {
				logger.info(player.getName() + " Used /bh.control");
				if (args.length == 0) {
					player.sendMessage(ChatColor.RED + "Incorrect Usage");
					player.sendMessage(ChatColor.RED + "ex. /bh.control <username> <message>");
				}
				
				else if (args.length == 1){
					player.sendMessage(ChatColor.RED + "Incorrect Usage");
					player.sendMessage(ChatColor.RED + "ex. /bh.control <username> <message>");
				}
				
				else if (args.length > 1){
					Player targetPlayer = player.getServer().getPlayer(args[0]);
					if (targetPlayer == null) { player.sendMessage(ChatColor.RED + "Player Not Online"); return true; }
					player.sendMessage(ChatColor.RED + "You Control " + targetPlayer.getDisplayName());
					targetPlayer.sendMessage(ChatColor.RED + "Herobrine Controls You");
					// Every argument after the username is said, joined by single spaces.
					String mes = String.join(" ", Arrays.copyOfRange(args, 1, args.length));
					targetPlayer.chat(mes);
				}
				
			}
			if (commandLabel.equalsIgnoreCase("bh.v")) {
				logger.info(player.getName() + " Used /bh.v");
				// A player missing from the map yields null, which Boolean.TRUE.equals treats as
				// not vanished, so the else branch is reached only when the value is TRUE and its
				// unboxing cannot be null.
				if (!Boolean.TRUE.equals(pl.Vanished.get(player))){
					Player all[] = player.getServer().getOnlinePlayers();
					pl.Vanished.put(player, true);
					int len = all.length;
					int counter = 1;
					player.sendMessage(ChatColor.RED + "Vanished From Server");
					// counter runs from 1 to len and indexes counter-1, so each online player is
					// visited once; with three players the indices are 0, 1 and 2.
					while(counter < len+1){
						Player hide = all[counter-1];
						// Only non-ops lose sight of the player; ops keep seeing them and are
						// told, except the sender, who needs no notice.
						if(!hide.isOp()){
							hide.hidePlayer(player);
						}
						else {
							if(hide == player){
								//Don't Do Anything
							}
							else {
								hide.sendMessage(player.getDisplayName() + ChatColor.RED + " Vanished");
							}
						}
						counter++;
					}
				     }
				else if (pl.Vanished.get(player)){
					Player all[] = player.getServer().getOnlinePlayers();
					Location location = player.getLocation();
					pl.Vanished.put(player, false);
					int len = all.length;
					int counter = 1;
					World world = player.getWorld();
					// A zero-power explosion at the spot marks the reappearance.
					world.createExplosion(location, 0.0F);
					player.sendMessage(ChatColor.RED + "Appeared To Server");
					while(counter < len+1){
						// Every online player is shown the sender again, including ops who were
						// never hidden.
						all[counter-1].showPlayer(player);
						counter++;
					}
					// If the display name is still Herobrine, the disguise is applied again once
					// the player is visible.
					if("Herobrine".equals(player.getDisplayName())){
						MobDisguiseAPI.disguisePlayerAsPlayer(player, "Herobrine");
					}
			        // Autosave is switched off while the player is teleported to their own
			        // position and the chunk at the reappear point is refreshed, then switched
			        // back on.
			        world.setAutoSave(false);
			        Location loc1 = player.getLocation();
			        player.teleport(loc1);
			        Chunk c1 = world.getChunkAt(location);
			        world.refreshChunk(c1.getX(), c1.getZ());
			        world.setAutoSave(true);
					
				}
			}
			if (commandLabel.equalsIgnoreCase("bh.ex")) {
				logger.info(player.getName() + " Used /bh.ex");
				if (args.length == 0) {
					player.sendMessage(ChatColor.RED + "Incorrect Usage");
					player.sendMessage(ChatColor.RED + "ex. /bh.ex <username>");
				}
				
				else if (args.length == 1){
					Player targetPlayer = player.getServer().getPlayer(args[0]);
					if (targetPlayer == null) { player.sendMessage(ChatColor.RED + "Player Not Online"); return true; }
					Location location = targetPlayer.getLocation();
					World world = targetPlayer.getWorld();
					// A power-5 explosion hits the target's location, and the target then takes a
					// further 10 damage, which is five hearts.
					world.createExplosion(location, 5.0F);
					targetPlayer.damage(10);
					player.sendMessage(ChatColor.RED + "Exploded " + targetPlayer.getDisplayName());
					targetPlayer.sendMessage(ChatColor.RED + "Exploded By Herobrine");
				}
			}
			if (commandLabel.equalsIgnoreCase("bh.scare")) {
				logger.info(player.getName() + " Used /bh.scare");
				if (args.length == 0) {
					player.sendMessage(ChatColor.RED + "Incorrect Usage");
					player.sendMessage(ChatColor.RED + "ex. /bh.scare <username>");
				}
				
				else if (args.length == 1){
					Player targetPlayer = player.getServer().getPlayer(args[0]);
					if (targetPlayer == null) { player.sendMessage(ChatColor.RED + "Player Not Online"); return true; }
					Location loc = targetPlayer.getLocation();
					World world = targetPlayer.getWorld();
					// Power 0.0F gives the explosion without its force, so the target is only
					// startled.
					world.createExplosion(loc, 0.0F);
					player.sendMessage(ChatColor.RED + "Scared " + targetPlayer.getDisplayName());
					targetPlayer.sendMessage(ChatColor.RED + "You're Next - Herobrine");
				}
			}
			if (commandLabel.equalsIgnoreCase("bh.do")) {
				logger.info(player.getName() + " Used /bh.do");
				if (args.length == 0) {
					player.sendMessage(ChatColor.RED + "Incorrect Usage");
					player.sendMessage(ChatColor.RED + "ex. /bh.do <username>");
				}
				
				else if (args.length == 1){
					Player targetPlayer = player.getServer().getPlayer(args[0]);	
					if (targetPlayer == null) { player.sendMessage(ChatColor.RED + "Player Not Online"); return true; }
					targetPlayer.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 300, 0));
					targetPlayer.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, 300, 0));
					player.sendMessage(ChatColor.RED + "Disorientated " + targetPlayer.getDisplayName());
					targetPlayer.sendMessage(ChatColor.RED + "Disorientated By Herobrine");
				}
			}


		}
		else {
		// Sent for any label, since the op check comes before the label is examined.
		player.sendMessage(ChatColor.RED + "You Dont Have Permission");
		}
		// Every command that reaches here is handled, so Bukkit shows no usage text.
		return true; 

	}
}
