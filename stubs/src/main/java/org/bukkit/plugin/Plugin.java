// Stand-in for Bukkit's Plugin: what the server loads, enables and disables.
package org.bukkit.plugin;

public interface Plugin {
	PluginDescriptionFile getDescription();

	void onEnable();

	void onDisable();
}
