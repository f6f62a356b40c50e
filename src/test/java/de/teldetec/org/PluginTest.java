/*
 * Runs the plug-in end to end through StandInServer.main, as a user would from the console. Each
 * test first writes or deletes the plug-in's config.yml, then feeds console lines through a
 * replaced System.in and captures System.out. A player's messages come back as "NAME: text" lines,
 * and said picks out those of one player. run restores both streams in finally, even when main
 * throws.
 */
package de.teldetec.org;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import standin.StandInServer;

/** Each test runs the stand-in server's main with console lines, as a user runs it. */
public class PluginTest {

	/**
	 * JavaPlugin.init puts the config at plugins/NAME/config.yml, with NAME from plugin.yml, so
	 * this folder must match that name.
	 */
	private static final File CONFIG = new File("plugins/NotthePlugUlookfor", "config.yml");

	/** Writes config.yml (deletes it for null), runs the server on the lines and returns what it printed. */
	private static String run(String config, String... lines) throws Exception {
		CONFIG.getParentFile().mkdirs();
		if (config == null) {
			// With no file present, the first test can check that the bundled config.yml gets
			// copied in.
			CONFIG.delete();
		} else {
			Files.writeString(CONFIG.toPath(), config);
		}
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// End of input stops the server just as "stop" does, so run(kept) with no lines only
		// enables and disables the plug-in.
		System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes(UTF_8)));
		// Encoding the output as UTF-8 keeps the § colour codes intact for comparison.
		System.setOut(new PrintStream(printed, true, UTF_8));
		try {
			StandInServer.main(new String[0]);
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		return printed.toString(UTF_8);
	}

	private static List<String> said(String printed, String player) {
		// The "NAME: " prefix comes from Player.sendMessage, so the plug-in's own
		// "[NotthePlugUlookfor] ..." lines are left out.
		return printed.lines().filter(line -> line.startsWith(player + ": ")).toList();
	}

	private static String plugConfig(String plug) {
		// The quotes keep the value a single string, so plugConfig("A,B") gives plug 'A,B' with
		// its comma.
		return "Config:\n  plugins:\n    plug: '" + plug + "'\n  errors:\n    getpl: Too many\n";
	}

	@Test
	public void startAndStopWriteTheBundledConfigOnlyWhenNoneIsThere() throws Exception {
		String printed = run(null, "stop");
		assertEquals(List.of("[NotthePlugUlookfor] enabled!", "[NotthePlugUlookfor] Have fun!",
				"[NotthePlugUlookfor] disabled!"), printed.lines().toList());
		try (InputStream bundled = getClass().getResourceAsStream("/config.yml")) {
			assertEquals(new String(bundled.readAllBytes(), UTF_8), Files.readString(CONFIG.toPath()));
		}

		// Saving through FileConfiguration.save would drop this YAML comment, so comparing the
		// file's text shows that it was left untouched.
		String kept = plugConfig("A,B") + "# kept as it is\n";
		assertTrue(run(kept).contains("disabled!"));
		assertEquals(kept, Files.readString(CONFIG.toPath()));
	}

	@Test
	public void playerWhoIsNotOpGetsTheFakeListForEachCountUpTo20() throws Exception {
		List<String> names = new ArrayList<>();
		for (int count = 1; count <= 20; count++) {
			names.add("P" + count);
			// For count 2 this expects "steve: Plugins (2): §aP1§f, §aP2".
			String expected = "steve: Plugins (" + count + "): §a" + String.join("§f, §a", names);
			// The command must match regardless of case: "/PLUGINS" has to give the same list as
			// "/pl".
			String printed = run(plugConfig(String.join(",", names)), "steve /pl", "steve /PLUGINS");
			assertEquals(List.of(expected, expected), said(printed, "steve"));
		}
	}

	@Test
	public void moreThan20EntriesGiveTheConfiguredError() throws Exception {
		List<String> names = new ArrayList<>();
		for (int count = 1; count <= 21; count++) {
			names.add("P" + count);
		}
		String printed = run(plugConfig(String.join(",", names)), "steve /pl");
		// With 21 entries the player gets only the configured getpl text, while the limit message
		// goes to the console.
		assertEquals(List.of("steve: Too many"), said(printed, "steve"));
		assertTrue(printed.contains("Max fake plugin count reached."));
	}

	@Test
	public void opsAndOtherCommandsPassThroughToTheServer() throws Exception {
		String printed = run(plugConfig("A,B"), "op admin", "admin /pl", "steve /pl x", "steve /version");
		assertEquals(List.of("admin: Plugins (1): NotthePlugUlookfor"), said(printed, "admin"));
		assertEquals(List.of("steve: Plugins (1): NotthePlugUlookfor", "steve: Unknown command."),
				said(printed, "steve"));
	}

	@Test
	public void brokenConfigGivesTheErrorTextsAndNeverTheRealList() throws Exception {
		// When plugins.plug is missing, the player gets the configured intplerror text.
		String printed = run("Config:\n  errors:\n    intplerror: No list\n", "steve /pl");
		assertEquals(List.of("steve: No list"), said(printed, "steve"));

		// The unclosed flow sequence makes the YAML unreadable, so the player gets two fixed error
		// lines.
		printed = run("Config: [not closed\n", "steve /pl");
		assertEquals(List.of("steve: Could not read the plugin config.", "steve: Could not show the plugin list."),
				said(printed, "steve"));

		// A lone comma yields no entries, and the player then gets no message at all, not even the
		// real list.
		printed = run(plugConfig(","), "steve /pl");
		assertEquals(List.of(), said(printed, "steve"));
	}
}
