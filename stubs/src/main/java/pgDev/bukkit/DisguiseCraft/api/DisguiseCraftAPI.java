// Stand-in for the DisguiseCraft plug-in's API (see README.md): only what the plug-in uses.
package pgDev.bukkit.DisguiseCraft.api;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

import pgDev.bukkit.DisguiseCraft.Disguise;

public class DisguiseCraftAPI {
	private final Map<Player, Disguise> disguises = new HashMap<Player, Disguise>();
	private int lastEntityID;

	public int newEntityID() {
		return ++lastEntityID;
	}

	public boolean isDisguised(Player player) {
		return disguises.containsKey(player);
	}

	public void disguisePlayer(Player player, Disguise disguise) {
		disguises.put(player, disguise);
		System.out.println("DisguiseCraft: " + player.getName() + " is disguised as " + disguise);
	}

	public void changePlayerDisguise(Player player, Disguise disguise) {
		disguises.put(player, disguise);
		System.out.println("DisguiseCraft: " + player.getName() + " is now disguised as " + disguise);
	}

	public void undisguisePlayer(Player player) {
		disguises.remove(player);
		System.out.println("DisguiseCraft: " + player.getName() + " is no longer disguised");
	}
}
