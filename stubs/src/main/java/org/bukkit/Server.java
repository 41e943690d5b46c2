// Stand-in for the Bukkit server: loads and enables the plugins, then runs the commands typed on standard input.
package org.bukkit;

import java.io.*;
import java.net.URL;
import java.util.*;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		for (String name : args) server.players.put(name, new Player(name));
		List<Reader> descriptions = new ArrayList<Reader>();
		descriptions.add(new StringReader("{name: PermissionsBukkit, main: com.platymuus.bukkit.permissions.PermissionsPlugin}"));
		for (URL url : Collections.list(Server.class.getClassLoader().getResources("plugin.yml"))) descriptions.add(new InputStreamReader(url.openStream(), "UTF-8"));
		for (Reader reader : descriptions) {
			PluginDescriptionFile description = new PluginDescriptionFile(reader);
			JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
			plugin.initialize(server, description);
			server.pluginManager.addPlugin(plugin);
		}
		// Plugins are enabled in load order, with PermissionsBukkit first; Bukkit instead orders
		// them by their depend and softdepend entries.
		for (Plugin plugin : server.pluginManager.getPlugins()) plugin.onEnable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			String[] parts = line.split(":", 2);
			CommandSender sender = parts.length > 1 ? server.players.get(parts[0].trim()) : (CommandSender) System.out::println;
			String[] words = parts[parts.length - 1].trim().split("\\s+");
			Command command = null;
			for (Plugin plugin : server.pluginManager.getPlugins()) if (command == null) command = plugin.getDescription().getCommands().get(words[0]);
			// Here the executor's boolean result is dropped; Bukkit sends the command's usage text
			// when it is false.
			if (sender == null || command == null) System.out.println("Unknown player or command: " + line);
			else command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
		for (Plugin plugin : server.pluginManager.getPlugins()) plugin.onDisable();
	}
}
