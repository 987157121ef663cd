// Stand-in for the Bukkit API of the Minecraft server (see README.md): only what the plug-in uses.
package org.bukkit.configuration.file;

public class FileConfiguration {
	private final Options options = new Options();

	public Options options() {
		return options;
	}

	public static class Options {
		private boolean copyDefaults;

		public boolean copyDefaults() {
			return copyDefaults;
		}

		public Options copyDefaults(boolean value) {
			copyDefaults = value;
			System.out.println("Config copyDefaults " + copyDefaults);
			return this;
		}
	}
}
