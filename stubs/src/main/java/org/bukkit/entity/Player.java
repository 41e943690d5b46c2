// Stand-in for Bukkit's Player: an online player with the permissions set on it.
package org.bukkit.entity;

import java.util.HashMap;
import java.util.Map;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final String name;
	public final Map<String, Boolean> permissions = new HashMap<String, Boolean>();

	public Player(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean hasPermission(String node) {
		return Boolean.TRUE.equals(permissions.get(node));
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}
}
