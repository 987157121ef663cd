// Stand-in for the Bukkit API of the Minecraft server (see README.md): only what the plug-in uses.
package org.bukkit;

public class Chunk {
	private final int x, z;

	Chunk(int x, int z) {
		this.x = x;
		this.z = z;
	}

	public int getX() {
		return x;
	}

	public int getZ() {
		return z;
	}
}
