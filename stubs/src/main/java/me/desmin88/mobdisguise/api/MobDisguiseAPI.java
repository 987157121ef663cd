// Stand-in for the MobDisguise plug-in's API (see README.md): only what the plug-in uses.
package me.desmin88.mobdisguise.api;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class MobDisguiseAPI {
	/** Who is disguised as which player. */
	private static final Map<Player, String> disguises = new HashMap<Player, String>();

	public static void disguisePlayerAsPlayer(Player player, String name) {
		disguises.put(player, name);
		System.out.println("MobDisguise: " + player.getName() + " is disguised as the player " + name);
	}

	public static void undisguisePlayer(Player player) {
		disguises.remove(player);
		System.out.println("MobDisguise: " + player.getName() + " is no longer disguised");
	}
}
