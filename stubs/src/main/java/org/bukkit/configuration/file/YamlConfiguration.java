// Stand-in for the Bukkit server API, which is not served here.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.InvalidConfigurationException;

public class YamlConfiguration extends FileConfiguration {

	/** A new config loaded from the file; a missing or broken file gives an empty config. */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			config.load(file);
		} catch (IOException | InvalidConfigurationException e) {
			// load replaces nothing when it fails, so the config stays empty
		}
		return config;
	}
}
