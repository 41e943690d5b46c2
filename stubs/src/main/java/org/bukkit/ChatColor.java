// Stand-in for Bukkit's ChatColor: the colour code that messages start with.
package org.bukkit;

public enum ChatColor {
	RED;

	public String toString() {
		return "\u00a7c";
	}
}
