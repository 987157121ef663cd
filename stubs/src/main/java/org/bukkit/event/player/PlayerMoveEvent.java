// Stand-in for the Bukkit API of the Minecraft server (see README.md): only what the plug-in uses.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerMoveEvent extends Event {
	private final Player player;
	private final Location from;

	public PlayerMoveEvent(Player player, Location from) {
		this.player = player;
		this.from = from;
	}

	public Player getPlayer() {
		return player;
	}

	public Location getFrom() {
		return from;
	}
}
