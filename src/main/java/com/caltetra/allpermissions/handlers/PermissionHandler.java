/*
 * Writes grants straight into PermissionsBukkit's config file, at a fixed path relative to the
 * server's working directory. For every permission declared by every loaded plugin and every
 * configured group, it reads the group's permission map, sets that node to true and saves the
 * file. After all grants it has the plugin refresh PermissionsBukkit once. Existing entries are
 * kept, and a node already present is overwritten with true.
 */
package com.caltetra.allpermissions.handlers;

import com.caltetra.allpermissions.AllPermissions;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.permissions.Permission;
import org.bukkit.plugin.Plugin;
import org.bukkit.util.config.Configuration;

public class PermissionHandler {
	private AllPermissions plugin;	
	private final File permissionsFile = new File("plugins/PermissionsBukkit/config.yml");

	public PermissionHandler(final AllPermissions instance) {
		plugin = instance;
	}

	/**
	 * Each call builds a fresh Configuration on the file, then loads it and saves it at once.
	 */
	public Configuration config() {
		Configuration config = new Configuration(permissionsFile);
		config.load();
		config.save();
		return config;
	}

	/**
	 * Returns null when the group has no permissions section.
	 */
	public LinkedHashMap<String, Boolean> getPermissions(String group) {
		Configuration config = config();
		config.load();
		LinkedHashMap<String, Boolean> permissions = (LinkedHashMap<String, Boolean>) config
				.getProperty("groups." + group + ".permissions");
		config.save();
		return permissions;
	}
	
    public void givePermissions() {
    	System.out.println("[AllPermissions] Giving permissions...");
		for (final Plugin p : plugin.getServer().getPluginManager().getPlugins()) {
			for (final Permission perm : p.getDescription().getPermissions()) {
				String s = perm.getName();
				for (String group : plugin.groups) {
					// A new Configuration is loaded for each node and group pair, and the map
					// comes from a separate read of the same file. Each save therefore rewrites
					// the file with one more entry.
					final Configuration config = config();
					config.load();
					Map<String, Boolean> permissions = getPermissions(group);
					if (permissions == null) {
						permissions = new LinkedHashMap<String, Boolean>();
					}
					// For example, if admin holds {a.b: false} and a plugin declares a.b, the map
					// becomes {a.b: true}.
					permissions.put(s, true);
					config.setProperty(
							"groups." + group + ".permissions",
							permissions);
					config.save();
				}
			}
		}
		plugin.reloadPermissions();
		System.out.println("[AllPermissions] Done.");
    }
}
