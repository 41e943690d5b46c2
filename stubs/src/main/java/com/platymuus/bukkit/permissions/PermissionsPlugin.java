// Stand-in for PermissionsBukkit: gives each online player the permissions of its groups in plugins/PermissionsBukkit/config.yml.
package com.platymuus.bukkit.permissions;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class PermissionsPlugin extends JavaPlugin {
	public void onEnable() {
		getConfiguration().load();
		refreshPermissions();
	}

	private void refreshPermissions() {
		for (Player player : getServer().getOnlinePlayers()) {
			List<String> groups = (List<String>) getConfiguration().getProperty("users." + player.getName() + ".groups");
			player.permissions.clear();
			// This stub skips group inheritance, which PermissionsBukkit applies.
			for (String group : groups == null ? Collections.singletonList("default") : groups) {
				Map<String, Boolean> permissions = (Map<String, Boolean>) getConfiguration().getProperty("groups." + group + ".permissions");
				if (permissions != null) player.permissions.putAll(permissions);
			}
		}
	}
}
