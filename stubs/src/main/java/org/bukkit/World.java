// Stand-in for the Bukkit API of the Minecraft server (see README.md): only what the plug-in uses.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

public class World {
	final String name;
	/** The blocks that Block.setType has set, keyed "x y z". */
	public final Map<String, Material> blocks = new HashMap<String, Material>();
	private boolean autoSave = true;

	public World(String name) {
		this.name = name;
	}

	/**
	 * Prints only; Bukkit's also damages blocks and entities.
	 */
	public void createExplosion(Location location, float power) {
		System.out.println("Explosion of power " + power + " at " + location);
	}

	public void setAutoSave(boolean value) {
		autoSave = value;
		System.out.println(name + " auto-save " + autoSave);
	}

	public Chunk getChunkAt(Location location) {
		return new Chunk((int) Math.floor(location.x) >> 4, (int) Math.floor(location.z) >> 4);
	}

	public void refreshChunk(int x, int z) {
		System.out.println("Chunk " + x + " " + z + " of " + name + " resent");
	}
}
