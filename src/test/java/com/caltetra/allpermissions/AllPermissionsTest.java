/*
 * Runs the stub server in the same process with the players alice and bob, feeding it commands on
 * standard input and checking the captured standard output and both YAML files. Every test goes
 * through run, which resets both files first, and of picks one player's replies out of that
 * output. An input line "name: command" runs as that player; a bare line runs as the console.
 */
package com.caltetra.allpermissions;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;
import org.bukkit.Server;
import org.junit.Test;

public class AllPermissionsTest {
	static final File PERMS = new File("plugins/PermissionsBukkit/config.yml"), OWN = new File("plugins/AllPermissions/config.yml");
	/**
	 * ADD_USER, when passed to run, becomes AllPermissions's own config after enabling and names
	 * user as a second group; REFUSED is a player's refusal with its colour code and the newline
	 * that println adds.
	 */
	static final String ADD_USER = "allpermissions: {groups: [admin, user]}", REFUSED = "§cYou don't have permission to do this.\n";

	static void write(File file, String text) throws IOException {
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes("UTF-8"));
	}

	static String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	static String run(final String ownAfterEnable, String lines) throws Exception {
		OWN.delete();
		// Alice's star group holds allpermissions.* and bob's user group holds only other.node.
		write(PERMS, "users: {alice: {groups: [star]}, bob: {groups: [user]}}\ngroups: {admin: {permissions: {allpermissions.reload: false}},"
				+ " star: {permissions: {allpermissions.*: true}}, user: {permissions: {other.node: true}}}");
		// This stream gives no bytes. Its one read comes only when the server starts reading
		// commands, after every onEnable, so ownAfterEnable overwrites the config the plugin has
		// just written.
		InputStream edit = new InputStream() {
			public int read() throws IOException {
				if (ownAfterEnable != null) write(OWN, ownAfterEnable);
				return -1;
			}
		};
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		System.setIn(new SequenceInputStream(edit, new ByteArrayInputStream(lines.getBytes("UTF-8"))));
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			Server.main(new String[] {"alice", "bob"});
		} finally {
			System.setOut(console);
		}
		return out.toString("UTF-8");
	}

	static String of(String player, String out) {
		String said = "";
		// Keeps only the lines that begin with the prefix, minus the prefix: for "[bob] ", the
		// line "[bob] §cDone." adds "§cDone.\n".
		for (String line : out.split("\n")) if (line.startsWith(player)) said += line.substring(player.length()) + "\n";
		return said;
	}

	@Test
	public void enableGrantsEveryDeclaredPermissionToTheDefaultGroup() throws Exception {
		assertTrue(run(null, "").startsWith("[AllPermissions] Giving permissions...\n[AllPermissions] Done.\n[AllPermissions] Enabled.\n"));
		assertTrue(read(OWN).startsWith("#Thanks for using AllPermissions\n") && read(OWN).endsWith("groups:\n  - admin\n"));
		String perms = read(PERMS);
		assertTrue(perms.startsWith("users:\n  alice:\n    groups:\n    - star\n  bob:") && perms.endsWith("    permissions:\n      other.node: true\n"));
		// Admin, the group named in the written config, ends with every declared node set to true,
		// and its reload: false is overwritten.
		assertTrue(perms.contains("admin:\n    permissions:\n      allpermissions.reload: true\n      allpermissions.givepermissions: true\n      allpermissions.*: true\n  star:"));
	}

	@Test
	public void addedGroupGetsPermissionsOnlyAfterReloadAndGivepermissions() throws Exception {
		// Bob is refused before the reload and again after it. He succeeds only once
		// givepermissions has given the nodes to the user group that ADD_USER names.
		String out = run(ADD_USER, "allpermissions gp\nbob: allpermissions gp\nallpermissions reload\nbob: allpermissions gp\nallpermissions givepermissions\nbob: allpermissions gp\n");
		assertTrue(out.contains("§cSuccessfully reloaded AllPermissions\n"));
		assertEquals(REFUSED + REFUSED + "§cGiving permissions...\n§cDone.\n", of("[bob] ", out));
	}

	@Test
	public void playersNeedTheNodeOrAllpermissionsStar() throws Exception {
		// Alice gets through by way of star's allpermissions.*. Bob's three refusals all come
		// before alice has both reloaded and given permissions, and only after that does his
		// reload go through.
		String out = run(ADD_USER, "bob: allpermissions reload\nbob: allpermissions gp\nalice: allpermissions gp\nbob: allpermissions gp\nalice: allpermissions reload\nalice: allpermissions gp\nbob: allpermissions reload\n");
		assertEquals(REFUSED + REFUSED + REFUSED + "§cSuccessfully reloaded AllPermissions\n", of("[bob] ", out));
		assertFalse(out.contains("[alice] " + REFUSED));
	}

	@Test
	public void helpForNoOptionOrAnUnknownOne() throws Exception {
		String help = "§c---AllPermissions Help---\n§c/allpermissions [option]\n§cOptions:\n§creload - Reloads the plugin's config\n"
				+ "§cgivepermissions - Gives the permissions. You can also use /allpermissions gp instead.\n";
		String out = run(null, "allpermissions\nallpermissions foo\nbob: allpermissions foo\n");
		assertTrue(out.contains("Enabled.\n" + help + help + "[bob] "));
		assertEquals(help, of("[bob] ", out));
	}

	@Test
	public void disableOnStop() throws Exception {
		// Lines after stop are never read, so the output ends with the disable message.
		assertTrue(run(null, "stop\nallpermissions\n").endsWith("Enabled.\n[AllPermissions] Disabled.\n"));
	}
}
