// Stand-in for the Bukkit API of the Minecraft server (see README.md): only what the plug-in uses.
package org.bukkit;

import org.bukkit.block.Block;

public class Location {
	public final World world;
	public final double x, y, z;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Block getBlock() {
		return new Block(world, (int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}

	@Override
	public String toString() {
		return world.name + " " + x + " " + y + " " + z;
	}
}
