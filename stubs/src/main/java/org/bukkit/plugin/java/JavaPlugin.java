// Stand-in for the Bukkit server API, which is not served here.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin {

	private Server server;
	private File configFile;
	private FileConfiguration config;

	/** How the server hands the plug-in the server and its name from plugin.yml. */
	public final void init(Server server, String name) {
		this.server = server;
		this.configFile = new File(new File("plugins", name), "config.yml");
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Server getServer() {
		return server;
	}

	/** One config, loaded on first use from the data folder, with the bundled config.yml as its defaults. */
	public FileConfiguration getConfig() {
		if (config == null) {
			config = YamlConfiguration.loadConfiguration(configFile);
			YamlConfiguration defaults = new YamlConfiguration();
			try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
				if (in != null) {
					defaults.load(new InputStreamReader(in, StandardCharsets.UTF_8));
				}
			} catch (IOException | InvalidConfigurationException e) {
				e.printStackTrace();
			}
			config.setDefaults(defaults);
		}
		return config;
	}

	/** Copies the bundled config.yml into the data folder when none is there yet. */
	public void saveDefaultConfig() {
		if (!configFile.exists()) {
			try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
				configFile.getParentFile().mkdirs();
				Files.copy(in, configFile.toPath());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
