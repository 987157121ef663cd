/*
 * Keeps per-player vanish and firewalk flags and acts on them from server events. It cancels fire
 * damage for firewalkers and sets fire to each block they step away from. When someone joins, it
 * hides already vanished players from them and resets their own two flags. BeHerobrine's command
 * handler reads and flips the same two maps.
 */
package me.NorleFen.BeHerobrine;

import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;

public class MyPlayerListener implements Listener {
	/**
	 * Keyed by Player object; an entry exists only once a join, a move, /bh.reload or a command
	 * has added one.
	 */
	HashMap<Player,Boolean> Vanished = new HashMap<Player,Boolean>();
	HashMap<Player,Boolean> FWING = new HashMap<Player,Boolean>();
	/**
	 * Static and set by the constructor, so the most recently built listener decides which plugin
	 * instance is used.
	 */
	public static BeHerobrine plugin;
	public MyPlayerListener(BeHerobrine instance) {
		plugin = instance;
	}
	@EventHandler
	public void onPlayerDamageEvent(EntityDamageEvent event){
		// Only fire and burning damage are cancelled; lava and other causes still hurt a
		// firewalker.
		if(event.getCause() == DamageCause.FIRE || event.getCause() == DamageCause.FIRE_TICK){
			Entity entity = event.getEntity();
			if(entity instanceof Player){
				if(Boolean.TRUE.equals(FWING.get(entity))){
					event.setCancelled(true);
				}
			}
		}
	}
	@EventHandler
	public void onPlayerMove(PlayerMoveEvent event){
		Player player = event.getPlayer(); 
		if(FWING.get(player) != null){
			if(FWING.get(player)){
				// Fire goes into the block the player just left, and the player is put out and
				// healed to 20 every time they move.
				Location location = event.getFrom();
				Block block = location.getBlock(); 
				block.setType(Material.FIRE);
				player.setFireTicks(0);
				player.setHealth(20);
			}else if (FWING.get(player) && FWING.get(player)){
				FWING.put(player, false);
				player.sendMessage(ChatColor.RED + "Reset Firewalking");
			}}else if(FWING.get(player)==null){
				FWING.put(player, false);
			}
	}

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event){
		Player player = event.getPlayer();
		for(Player all : player.getServer().getOnlinePlayers()){
			// players without an entry yet (e.g. the one joining) count as not vanished
			if(Boolean.TRUE.equals(Vanished.get(all))){
				player.hidePlayer(all);
				plugin.logger.info(all.getDisplayName() + " Vanished From " + player.getDisplayName());
			}
		}
		// The joining player always starts neither firewalking nor vanished.
		FWING.put(player, false);
		Vanished.put(player, false);
	} 
}
