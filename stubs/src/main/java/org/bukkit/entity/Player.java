// Stand-in for the Bukkit API of the Minecraft server (see README.md): only what the plug-in uses.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.potion.PotionEffect;

public class Player implements Entity, CommandSender {
	private final Server server;
	private final String name;
	private String displayName;
	private final boolean op;
	private Location location;
	private int health = 20;
	private int fireTicks;
	private final List<PotionEffect> effects = new ArrayList<PotionEffect>();
	/** The players this player can't see. */
	private final Set<Player> hidden = new HashSet<Player>();
	private final Set<String> permissions = new HashSet<String>();

	public Player(Server server, String name, boolean op, Location location) {
		this.server = server;
		this.name = name;
		this.displayName = name;
		this.op = op;
		this.location = location;
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	/**
	 * Sends the line straight to every online player, unlike Bukkit, whose chat runs a message
	 * starting with / as a command and fires the chat event.
	 */
	public void chat(String message) {
		for (Player player : server.getOnlinePlayers()) {
			player.sendMessage("<" + displayName + "> " + message);
		}
	}

	public void teleport(Location to) {
		location = to;
		System.out.println(name + " is at " + location);
	}

	public void teleport(Entity to) {
		teleport(to.getLocation());
	}

	/**
	 * Stores any value, unlike Bukkit, which throws IllegalArgumentException for health below zero
	 * or above the player's maximum.
	 */
	public void setHealth(int health) {
		this.health = health;
		System.out.println(name + " has health " + health);
	}

	public void damage(int amount) {
		setHealth(Math.max(0, health - amount));
	}

	public void hidePlayer(Player player) {
		hidden.add(player);
		System.out.println(name + " can't see " + player.name);
	}

	public void showPlayer(Player player) {
		hidden.remove(player);
		System.out.println(name + " can see " + player.name);
	}

	public void addPotionEffect(PotionEffect effect) {
		effects.add(effect);
		System.out.println(name + " has " + effect);
	}

	public void setFireTicks(int ticks) {
		fireTicks = ticks;
		System.out.println(name + " has fire ticks " + fireTicks);
	}

	public boolean isOp() {
		return op;
	}

	/** Grants a permission node to this player, as the server's own permissions do. */
	public void grant(String node) {
		permissions.add(node);
		System.out.println(name + " has permission " + node);
	}

	public boolean hasPermission(String node) {
		return permissions.contains(node);
	}

	public Server getServer() {
		return server;
	}

	public World getWorld() {
		return location.world;
	}

	/** Locations are not changed in place, so the player's own is as good as a copy. */
	public Location getLocation() {
		return location;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
		System.out.println(name + " has display name " + displayName);
	}
}
