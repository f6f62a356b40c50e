// Stand-in for the Minecraft (Bukkit) server, which is not rebuilt here: it loads the plug-in
// named in plugin.yml, reads console lines, and hands player commands to it.
package standin;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {

	/**
	 * Console lines: "op NAME" makes NAME an operator; "stop", or the end of input, stops the
	 * server; "NAME MESSAGE" is player NAME typing MESSAGE.
	 */
	public static void main(String[] args) throws Exception {
		ClassLoader loader = StandInServer.class.getClassLoader();
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		String name = (String) description.get("name");
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader)
				.getDeclaredConstructor().newInstance();
		Server server = new Server();
		plugin.init(server, name);
		plugin.onEnable();

		Set<String> ops = new HashSet<>();
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = console.readLine(); line != null && !line.equals("stop"); line = console.readLine()) {
			String[] words = line.split(" ", 2);
			if (words.length < 2) {
				continue;
			}
			if (words[0].equals("op")) {
				ops.add(words[1]);
				continue;
			}
			Player player = new Player(words[0], ops.contains(words[0]));
			PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, words[1]);
			server.getPluginManager().callEvent(event);
			if (!event.isCancelled()) {
				String command = words[1].split(" ")[0];
				if (command.equalsIgnoreCase("/pl") || command.equalsIgnoreCase("/plugins")) {
					player.sendMessage("Plugins (1): " + name);
				} else {
					player.sendMessage("Unknown command.");
				}
			}
		}
		plugin.onDisable();
	}
}
