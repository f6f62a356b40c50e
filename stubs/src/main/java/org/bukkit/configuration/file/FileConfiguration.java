// Stand-in for the Bukkit server API, which is not served here.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public abstract class FileConfiguration {

	private Map<Object, Object> values = new LinkedHashMap<>();
	private FileConfiguration defaults;

	public class Options {

		/** With true, copies the defaults' values into this config for the keys it lacks. */
		public Options copyDefaults(boolean value) {
			if (value && defaults != null) {
				copyMissing(defaults.values, values);
			}
			return this;
		}
	}

	public Options options() {
		return new Options();
	}

	public void setDefaults(FileConfiguration defaults) {
		this.defaults = defaults;
	}

	/** What the file holds replaces what was loaded before. */
	public void load(File file) throws IOException, InvalidConfigurationException {
		try (Reader reader = Files.newBufferedReader(file.toPath())) {
			load(reader);
		}
	}

	@SuppressWarnings("unchecked")
	public void load(Reader reader) throws InvalidConfigurationException {
		Object loaded;
		try {
			loaded = new Yaml().load(reader);
		} catch (YAMLException e) {
			throw new InvalidConfigurationException(e);
		}
		if (loaded != null && !(loaded instanceof Map)) {
			throw new InvalidConfigurationException(new IllegalArgumentException("not a YAML mapping"));
		}
		values = loaded == null ? new LinkedHashMap<>() : (Map<Object, Object>) loaded;
	}

	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), new Yaml(options).dump(values));
	}

	/** The value at a dotted path such as "Config.plugins.plug", or null when there is none. */
	public String getString(String path) {
		// Only the loaded values are searched here. In Bukkit, getString falls back to the value
		// given through setDefaults, but in this stub the defaults count only after
		// options().copyDefaults(true) has copied them in.
		Object value = values;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value == null ? null : value.toString();
	}

	@SuppressWarnings("unchecked")
	private static void copyMissing(Map<Object, Object> from, Map<Object, Object> to) {
		for (Map.Entry<Object, Object> entry : from.entrySet()) {
			Object present = to.putIfAbsent(entry.getKey(), entry.getValue());
			if (present instanceof Map && entry.getValue() instanceof Map) {
				copyMissing((Map<Object, Object>) entry.getValue(), (Map<Object, Object>) present);
			}
		}
	}
}
