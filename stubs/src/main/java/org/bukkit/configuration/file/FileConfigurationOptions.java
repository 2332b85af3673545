/* Stand-in for Bukkit's FileConfigurationOptions: the header written atop the file and whether defaults are saved. */
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
	private String header;
	private boolean copyDefaults;

	public FileConfigurationOptions header(String value) {
		header = value;
		return this;
	}

	public String header() {
		return header;
	}

	public FileConfigurationOptions copyDefaults(boolean value) {
		copyDefaults = value;
		return this;
	}

	public boolean copyDefaults() {
		return copyDefaults;
	}
}
