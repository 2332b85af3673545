/*
 * Stand-in for Bukkit's YamlConfiguration: loads and saves through SnakeYAML, so a float saved to a
 * file reads back as a Double and every key reads back as a String, as on a real server.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			Object data = new Yaml().load(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
			if (data instanceof Map) {
				config.values = sections((Map<?, ?>) data);
			}
		} catch (NoSuchFileException e) {
			// a missing file is an empty configuration
		} catch (IOException e) {
			e.printStackTrace();
		}
		return config;
	}

	@Override
	protected String saveToString(Map<String, Object> data) {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return data.isEmpty() ? "" : new Yaml(options).dump(data);
	}

	private static Map<String, Object> sections(Map<?, ?> map) {
		Map<String, Object> section = new LinkedHashMap<String, Object>();
		for (Map.Entry<?, ?> entry : map.entrySet()) {
			Object value = entry.getValue();
			section.put(String.valueOf(entry.getKey()), value instanceof Map ? sections((Map<?, ?>) value) : value);
		}
		return section;
	}
}
