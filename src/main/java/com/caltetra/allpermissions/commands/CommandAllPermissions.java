/*
 * Handles /allpermissions with two options. "reload" rereads this plugin's group list and then
 * refreshes PermissionsBukkit, and "givepermissions" (or "gp") runs the grant pass again. A player
 * needs the option's own node or allpermissions.*, while any other sender, such as the console,
 * runs an option without a check. Any other argument, and no argument at all, shows the help text.
 * Every path returns true, so Bukkit never prints the command's usage message.
 */
package com.caltetra.allpermissions.commands;

import com.caltetra.allpermissions.AllPermissions;
import com.caltetra.allpermissions.handlers.PermissionHandler;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandAllPermissions implements CommandExecutor {
	/**
	 * The handler is fetched once here and is the same instance the plugin used on enable.
	 */
	private AllPermissions plugin; private PermissionHandler handler;
	public CommandAllPermissions(AllPermissions instance) {
		plugin = instance;
		handler = plugin.getHandler();
	}
	public void showHelp(CommandSender sender) {
    	sender.sendMessage(ChatColor.RED + "---AllPermissions Help---");
    	sender.sendMessage(ChatColor.RED + "/allpermissions [option]");
    	sender.sendMessage(ChatColor.RED + "Options:");
    	sender.sendMessage(ChatColor.RED + "reload - Reloads the plugin's config");
    	sender.sendMessage(ChatColor.RED + "givepermissions - Gives the permissions. You can also use /allpermissions gp instead.");
    }
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLine,
			String[] split) {
        // split[0] on an empty argument array throws, and the catch at the end turns that into the
        // help text.
        try {
            if (sender instanceof Player) {
                final Player player = (Player) sender;
                    // Only the first argument is read, case-insensitively, so "RELOAD" matches and
                    // any extra arguments are ignored.
                    if (split[0].equalsIgnoreCase("reload")) {
                            // Either node is enough; the player is refused only when they have
                            // neither.
                            if (!player.hasPermission("allpermissions.reload") && !player.hasPermission("allpermissions.*")) {
                                player.sendMessage(ChatColor.RED + "You don't have permission to do this.");
                                return true;
                            } else {
                                // Reload grants nothing: a group newly added to the list gets its
                                // permissions only after a later givepermissions.
                                plugin.reloadConfig();
                                plugin.reloadPermissions();
                                player.sendMessage(ChatColor.RED + "Successfully reloaded AllPermissions");
                                return true;
                            }
                    } else if (split[0].equalsIgnoreCase("givepermissions")
                            || split[0].equalsIgnoreCase("gp")) {
                        if (!player.hasPermission("allpermissions.givepermissions") && !player.hasPermission("allpermissions.*")) {
                            player.sendMessage(ChatColor.RED + "You don't have permission to do this.");
                            return true;
                        } else {
                            player.sendMessage(ChatColor.RED + "Giving permissions...");
                            // Runs synchronously, so "Done." is sent only after every grant is
                            // written and the refresh has run.
                            handler.givePermissions();
                            player.sendMessage(ChatColor.RED + "Done.");
                            return true;
                        }
                    } else {
                        showHelp(sender);
                        return true;
                    }
            } else {
                // Senders that are not players, such as the console, reach the same actions with
                // no permission check.
                if (split[0].equalsIgnoreCase("reload")) {
                    plugin.reloadConfig();
                    plugin.reloadPermissions();
                    sender.sendMessage(ChatColor.RED + "Successfully reloaded AllPermissions");
                    return true;
                } else if (split[0].equalsIgnoreCase("givepermissions")
                        || split[0].equalsIgnoreCase("gp")) {
                    sender.sendMessage(ChatColor.RED + "Giving permissions...");
                    handler.givePermissions();
                    sender.sendMessage(ChatColor.RED + "Done.");
                    return true;
                } else {
                    showHelp(sender);
                    return true;
                }
            }
        } catch (ArrayIndexOutOfBoundsException error) {
            showHelp(sender);
            return true;
        }		
	}
}
