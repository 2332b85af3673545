/*
 * Stand-in for Bukkit's FileConfiguration: values under dotted paths ("a.b" is key b in section a),
 * defaults that answer where no value is set, and saving to a file in the format of the subclass.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class FileConfiguration {
	protected Map<String, Object> values = new LinkedHashMap<String, Object>();
	private final Map<String, Object> defaults = new LinkedHashMap<String, Object>();
	private final FileConfigurationOptions options = new FileConfigurationOptions();

	public FileConfigurationOptions options() {
		return options;
	}

	public Object get(String path) {
		Object value = find(values, path);
		return value != null ? value : find(defaults, path);
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public String getString(String path) {
		Object value = get(path);
		return value != null ? value.toString() : null;
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	/**
	 * Any non-null list item goes in through toString here, whereas Bukkit's getStringList keeps
	 * only strings and primitive wrapper values and skips other items.
	 */
	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		Object value = get(path);
		if (value instanceof List) {
			for (Object item : (List<?>) value) {
				if (item != null) {
					list.add(item.toString());
				}
			}
		}
		return list;
	}

	public void set(String path, Object value) {
		put(values, path, value);
	}

	public void addDefault(String path, Object value) {
		put(defaults, path, value);
	}

	public void save(File file) throws IOException {
		Map<String, Object> saved = values;
		if (options.copyDefaults()) {
			saved = new LinkedHashMap<String, Object>();
			merge(saved, defaults);
			merge(saved, values);
		}
		StringBuilder text = new StringBuilder();
		if (options.header() != null) {
			for (String line : options.header().split("\n")) {
				text.append("# ").append(line).append('\n');
			}
		}
		text.append(saveToString(saved));
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
	}

	protected abstract String saveToString(Map<String, Object> data);

	private static Object find(Map<String, Object> section, String path) {
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			Object child = section.get(keys[i]);
			if (!(child instanceof Map)) {
				return null;
			}
			section = section(child);
		}
		return section.get(keys[keys.length - 1]);
	}

	private static void put(Map<String, Object> section, String path, Object value) {
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			Object child = section.get(keys[i]);
			if (!(child instanceof Map)) {
				child = new LinkedHashMap<String, Object>();
				section.put(keys[i], child);
			}
			section = section(child);
		}
		if (value == null) {
			section.remove(keys[keys.length - 1]);
		} else {
			section.put(keys[keys.length - 1], value);
		}
	}

	private static void merge(Map<String, Object> into, Map<String, Object> from) {
		for (Map.Entry<String, Object> entry : from.entrySet()) {
			if (entry.getValue() instanceof Map) {
				Object child = into.get(entry.getKey());
				Map<String, Object> copy = child instanceof Map ? section(child) : new LinkedHashMap<String, Object>();
				merge(copy, section(entry.getValue()));
				into.put(entry.getKey(), copy);
			} else {
				into.put(entry.getKey(), entry.getValue());
			}
		}
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> section(Object map) {
		return (Map<String, Object>) map;
	}
}
