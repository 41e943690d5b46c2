// Stand-in for Bukkit's PluginDescriptionFile: a plugin's name, main class, commands and permissions from its plugin.yml.
package org.bukkit.plugin;

import java.io.Reader;
import java.util.*;
import org.bukkit.command.Command;
import org.bukkit.permissions.Permission;
import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	private final Map<String, Object> yaml;
	private final Map<String, Command> commands = new HashMap<String, Command>();
	private final List<Permission> permissions = new ArrayList<Permission>();

	/**
	 * A missing name or main key gives null here, while Bukkit's constructor throws
	 * InvalidDescriptionException.
	 */
	public PluginDescriptionFile(Reader reader) {
		yaml = new Yaml().load(reader);
		for (Object name : keys("commands")) commands.put((String) name, new Command());
		for (Object name : keys("permissions")) permissions.add(new Permission((String) name));
	}

	private Set<?> keys(String section) {
		Object map = yaml.get(section);
		return map instanceof Map ? ((Map<?, ?>) map).keySet() : Collections.emptySet();
	}

	public String getName() {
		return (String) yaml.get("name");
	}

	public String getMain() {
		return (String) yaml.get("main");
	}

	public Map<String, Command> getCommands() {
		return commands;
	}

	public List<Permission> getPermissions() {
		return permissions;
	}
}
