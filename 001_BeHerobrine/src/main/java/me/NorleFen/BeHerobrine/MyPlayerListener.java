package me.NorleFen.BeHerobrine;

import java.util.HashMap;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Player listener tracking the vanish state of each player
 */
public class MyPlayerListener implements Listener {
  
	
	/**
	 * Keyed by Player object and set false on join, so a player's vanish state does not carry over
	 * between sessions.
	 */
	HashMap<Player,Boolean> Vanished = new HashMap<Player,Boolean>();
	public static BeHerobrine plugin;
    
	@EventHandler
	  public void onPlayerJoin(PlayerJoinEvent event) {
	    Player player = event.getPlayer();
	    // A non-op who joins can't see the players who are vanished, as /bh.v hides them from non-ops.
	    for (Player all : player.getServer().getOnlinePlayers()) {
	      if (!player.isOp() && Boolean.TRUE.equals(Vanished.get(all))) {
	        player.hidePlayer(all);
	      }
	    }
	    Vanished.put(player, false);
	  }
	
}
