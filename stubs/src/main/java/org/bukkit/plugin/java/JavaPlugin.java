// Stand-in for Bukkit's JavaPlugin: a plugin with its server, description, commands and config file.
package org.bukkit.plugin.java;

import java.io.File;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.util.config.Configuration;

public abstract class JavaPlugin implements Plugin {
	private Server server;
	private PluginDescriptionFile description;
	private Configuration configuration;

	public void initialize(Server server, PluginDescriptionFile description) {
		this.server = server;
		this.description = description;
		// The file is not loaded here, unlike old Bukkit, where getConfiguration's file is already
		// loaded.
		configuration = new Configuration(new File("plugins/" + description.getName() + "/config.yml"));
	}

	public Server getServer() {
		return server;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public Command getCommand(String name) {
		return description.getCommands().get(name);
	}

	public Configuration getConfiguration() {
		return configuration;
	}

	public void onDisable() {
	}
}
