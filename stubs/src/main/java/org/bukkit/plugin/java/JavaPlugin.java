// Stand-in for the Bukkit API of the Minecraft server (see README.md): only what the plug-in uses.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin implements Plugin {
	/** Both set by the server that loads the plug-in. */
	public Server server;
	public PluginDescriptionFile description;
	private final FileConfiguration config = new FileConfiguration();

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public Server getServer() {
		return server;
	}

	/**
	 * Reads nothing; Bukkit's loads config.yml and the jar's defaults on first call.
	 */
	public FileConfiguration getConfig() {
		return config;
	}

	/** Writes the configuration, which holds no values, to plugins/NAME/config.yml. */
	public void saveConfig() {
		File file = new File("plugins/" + description.getName() + "/config.yml");
		file.getParentFile().mkdirs();
		try {
			new FileOutputStream(file).close();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		System.out.println("Saved " + file);
	}

	/** Reads plugins/NAME/config.yml again; the configuration holds no values, so none change. */
	public void reloadConfig() {
		System.out.println("Reloaded plugins/" + description.getName() + "/config.yml");
	}

	public void onLoad() {
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
