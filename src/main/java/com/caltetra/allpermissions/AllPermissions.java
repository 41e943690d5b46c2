/*
 * Grants every permission declared by the loaded plugins to a configured list of PermissionsBukkit
 * groups. On enable it looks up the PermissionsBukkit plugin, loads or creates its own group list,
 * has the permission handler write the grants, then registers the command executor.
 * reloadPermissions makes PermissionsBukkit reload its configuration and refresh, so written
 * grants take effect. The public groups list is shared state that the handler reads, and each
 * config reload replaces it.
 */
package com.caltetra.allpermissions;

import com.caltetra.allpermissions.commands.CommandAllPermissions;
import com.caltetra.allpermissions.handlers.PermissionHandler;
import com.platymuus.bukkit.permissions.PermissionsPlugin;

import java.lang.reflect.Method;
import java.util.ArrayList;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.config.Configuration;

public class AllPermissions extends JavaPlugin {
	private final PermissionHandler ph = new PermissionHandler(this);
	protected PermissionsPlugin permissionsPlugin;
	public ArrayList<String> groups;
	public void onEnable() {
		final Plugin perm = getServer().getPluginManager()
				.getPlugin("PermissionsBukkit");
		if (perm != null) {
			permissionsPlugin = (PermissionsPlugin) perm;
		}
		// Must run before givePermissions, which iterates groups; until then the field is still
		// null.
		reloadConfig();
		ph.givePermissions();
		getCommand("allpermissions").setExecutor(new CommandAllPermissions(this));		
		System.out.println("[AllPermissions] Enabled.");
	}
	
	public void onDisable() {
		System.out.println("[AllPermissions] Disabled.");
	}
	
    public PermissionHandler getHandler() {
        return ph;
    }
    
    public void reloadConfig() {    	
        final Configuration config = getConfiguration();
        config.load();
        config.setHeader(new String[]{ "#Thanks for using AllPermissions", "#Properties:", "#groups - A list of groups which should have all permissions",
        "#######################################################################", "#You don't have all permissions? Not all of the plugins are supported.", "#Please ask the developer of the corrupt plugin to support it."});
        // The stored list replaces the field; a missing key gives null, which the block below
        // turns into a single "admin" group and writes back.
        groups = (ArrayList<String>) config.getProperty("allpermissions.groups");
        if (groups == null) {
        	groups = new ArrayList<String>();
        	groups.add("admin");
        	config.setProperty("allpermissions.groups", groups);
        }
        // Saving writes the header and any default group list to disk.
        config.save();        
    }
    
    public void reloadPermissions() {
    	// Reloads PermissionsBukkit's configuration from disk before the refresh is invoked, so
    	// the grants the handler saved to the file are read in.
    	permissionsPlugin.getConfiguration().load();
		// PermissionsBukkit's refreshPermissions is not public, so it is called through reflection
		// getDeclaredMethods returns only methods declared on the concrete class, including
		// non-public ones.
		for (Method method : permissionsPlugin.getClass().getDeclaredMethods()) {
			// Every declared method with this name is invoked with no arguments; a failure is
			// printed and the loop goes on.
			if (method.getName().equals("refreshPermissions")) { 
				method.setAccessible(true);
				try {
					method.invoke(permissionsPlugin);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
    }
}
