// Stand-in for Bukkit's old Configuration: a YAML file, read and written through SnakeYAML, with dotted paths.
package org.bukkit.util.config;

import java.io.*;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class Configuration {
	private final File file;
	private Map<String, Object> root;
	private String header = "";

	public Configuration(File file) {
		this.file = file;
	}

	public void load() {
		try (Reader reader = Files.newBufferedReader(file.toPath())) {
			Object data = new Yaml().load(reader);
			root = data instanceof Map ? (Map<String, Object>) data : new LinkedHashMap<String, Object>();
		} catch (IOException e) {
			root = new LinkedHashMap<String, Object>();
		}
	}

	public void save() {
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = Files.newBufferedWriter(file.toPath())) {
			writer.write(header);
			new Yaml(options).dump(root, writer);
		} catch (IOException e) {
			// A failed write throws here, while old Bukkit's save returns false.
			throw new UncheckedIOException(e);
		}
	}

	public void setHeader(String[] lines) {
		header = String.join("\n", lines) + "\n";
	}

	public Object getProperty(String path) {
		Object node = root;
		for (String key : path.split("\\.")) node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
		return node;
	}

	public void setProperty(String path, Object value) {
		Map<String, Object> node = root;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			Object child = node.get(keys[i]);
			if (!(child instanceof Map)) node.put(keys[i], child = new LinkedHashMap<String, Object>());
			node = (Map<String, Object>) child;
		}
		node.put(keys[keys.length - 1], value);
	}
}
