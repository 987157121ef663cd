// Stand-in for the Bukkit API of the Minecraft server (see README.md): only what the plug-in uses.
package org.bukkit;

public enum ChatColor {
	RED("\u00A7c");

	private final String code;

	ChatColor(String code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return code;
	}
}
