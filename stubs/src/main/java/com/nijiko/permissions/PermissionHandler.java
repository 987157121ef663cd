// Stand-in for the legacy Permissions plug-in (see README.md): only what the plug-in uses.
package com.nijiko.permissions;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.entity.Player;

public class PermissionHandler {
	/** The nodes granted through this handler, by player. */
	private final Map<Player, Set<String>> nodes = new HashMap<Player, Set<String>>();

	public void grant(Player player, String node) {
		if (!nodes.containsKey(player)) {
			nodes.put(player, new HashSet<String>());
		}
		nodes.get(player).add(node);
		System.out.println("Permissions: " + player.getName() + " has " + node);
	}

	public boolean has(Player player, String node) {
		return nodes.containsKey(player) && nodes.get(player).contains(node);
	}
}
