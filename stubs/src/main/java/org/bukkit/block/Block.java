// Stand-in for the Bukkit API of the Minecraft server (see README.md): only what the plug-in uses.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;

public class Block {
	private final World world;
	private final String place;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.place = x + " " + y + " " + z;
	}

	public void setType(Material type) {
		world.blocks.put(place, type);
		System.out.println("Block " + place + " is " + type);
	}
}
