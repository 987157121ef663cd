// The stand-in server (see README.md): does the host's part of a Minecraft server for one plug-in jar,
// and takes joins, typed commands, moves and damage from its standard input.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

import com.nijikokun.bukkit.Permissions.Permissions;

import pgDev.bukkit.DisguiseCraft.DisguiseCraft;

public class StandInServer extends Server {
	private JavaPlugin plugin;
	private final CommandSender console = message -> System.out.println("[CONSOLE] " + message);

	/** Installs the named stand-in plug-ins: MobDisguise, DisguiseCraft, Permissions. */
	public StandInServer(String... standIns) {
		for (String name : standIns) {
			if (name.equals("MobDisguise")) {
				pluginManager.plugins.put(name, new JavaPlugin());
			} else if (name.equals("DisguiseCraft")) {
				pluginManager.plugins.put(name, new DisguiseCraft());
			} else if (name.equals("Permissions")) {
				pluginManager.plugins.put(name, new Permissions());
			} else {
				throw new IllegalArgumentException("No stand-in plug-in is named " + name);
			}
		}
	}

	/** Loads the plug-in that the loader holds, as Bukkit does: its plugin.yml, its main class, onLoad, onEnable. */
	public void load(ClassLoader loader) throws ReflectiveOperationException {
		PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) loader.loadClass(description.getMain()).newInstance();
		plugin.server = this;
		plugin.description = description;
		pluginManager.plugins.put(description.getName(), plugin);
		plugin.onLoad();
		plugin.onEnable();
	}

	/** Carries out one console line. */
	public void handle(String line) {
		String[] words = line.trim().split(" +");
		Player player = getPlayer(words.length > 1 ? words[1] : "");
		if (words[0].equals("join")) {
			player = new Player(this, words[1], words.length > 2 && words[2].equals("op"), new Location(world, 0, 64, 0));
			players.add(player);
			System.out.println(player.getName() + " joined");
			pluginManager.callEvent(new PlayerJoinEvent(player));
		} else if (words[0].equals("move")) {
			// Unlike Bukkit, whose move event carries old and new locations and can be cancelled,
			// this passes only the current one and always moves the player.
			pluginManager.callEvent(new PlayerMoveEvent(player, player.getLocation()));
			player.teleport(new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
		} else if (words[0].equals("damage")) {
			// The amount from the line stays out of the event, unlike Bukkit's, so listeners can't
			// read or change it.
			EntityDamageEvent event = new EntityDamageEvent(player, DamageCause.valueOf(words[2]));
			pluginManager.callEvent(event);
			System.out.println(player.getName() + "'s " + words[2] + " damage " + (event.isCancelled() ? "is cancelled" : "goes through"));
			if (!event.isCancelled()) {
				player.damage(Integer.parseInt(words[3]));
			}
		} else if (words[0].equals("perm")) {
			Plugin permissions = pluginManager.getPlugin("Permissions");
			if (permissions != null) {
				((Permissions) permissions).getHandler().grant(player, words[2]);
			} else {
				player.grant(words[2]);
			}
		} else if (words.length > 1 && words[1].startsWith("/")) {
			command(getPlayer(words[0]), words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
		} else if (words[0].startsWith("/")) {
			command(console, words[0].substring(1), Arrays.copyOfRange(words, 1, words.length));
		} else {
			System.out.println("Unknown line: " + line);
		}
	}

	private void command(CommandSender sender, String label, String[] args) {
		// Only commands in the plug-in's plugin.yml exist here; Bukkit's own commands, such as
		// /help, get the unknown-command reply.
		if (!plugin.getDescription().getCommands().containsKey(label)) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return;
		}
		try {
			// Unlike Bukkit, the reply is always /label and ignores any usage text set for the
			// command in plugin.yml.
			if (!plugin.onCommand(sender, new Command(label), label, args)) {
				// Bukkit takes false as a misused command and answers with its usage text.
				sender.sendMessage("/" + label);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			sender.sendMessage("An internal error occurred while attempting to perform this command");
		}
	}

	/** PLUGIN_JAR [MobDisguise] [DisguiseCraft] [Permissions], then console lines until "stop" or the end of input. */
	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%n");
		StandInServer server = new StandInServer(Arrays.copyOfRange(args, 1, args.length));
		server.load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, StandInServer.class.getClassLoader()));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			try {
				server.handle(line);
			} catch (RuntimeException e) {
				System.out.println("Can't do \"" + line + "\": " + e);
			}
		}
		server.plugin.onDisable();
	}
}
