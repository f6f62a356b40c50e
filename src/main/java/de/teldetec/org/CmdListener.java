/*
 * Intercepts the plugin-list commands typed by players who are not operators, cancels them, and
 * answers with a list read from the config instead. On each such command the listener rereads
 * config.yml from a fixed path, splits the Config.plugins.plug value on commas and formats up to
 * twenty names. Larger counts and any exception lead to messages taken from the Config.errors
 * keys. Operators' commands pass through untouched.
 */
package de.teldetec.org;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class CmdListener  implements Listener  {
	
	/**
	 * Fixed path that is reloaded into the plugin's config on each intercepted command, so edits
	 * to the file take effect without a restart.
	 */
	File file = new File("plugins/NotthePlugUlookfor", "config.yml");
	
	FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
	
	
	/**
	 * Owning plugin whose shared config object is loaded and read here; set once by the
	 * constructor.
	 */
	private Main plugin;
	public CmdListener(Main plugin) {
	this.plugin = plugin;
	}
	
	/**
	 * The whole message must equal /plugins or /pl, ignoring case, so /pl with arguments or a
	 * trailing space is not caught and reaches the server.
	 */
	@EventHandler
	public void onPlayerCommandPreProcess(PlayerCommandPreprocessEvent pcpe) {
		Player p = pcpe.getPlayer();
		String cmd = pcpe.getMessage();
		if ((cmd.equalsIgnoreCase("/plugins")) || (cmd.equalsIgnoreCase("/pl"))) {
			// For operators the event stays uncancelled, so they get the server's real listing.
			if (!(p.isOp())) {
				// Cancelling first suppresses the real command even if reading the config fails
				// later.
				pcpe.setCancelled(true);
				try {
					// Reloads on every call; an IOException or InvalidConfigurationException here
					// jumps to the outer catch.
					plugin.getConfig().load(file);
					// A missing key yields null, and the split below then throws a
					// NullPointerException, which the outer catch turns into the intplerror
					// message.
					String pls = plugin.getConfig().getString("Config.plugins.plug");
					// Entries are not trimmed, so "A, B" gives " B" with a leading space. Trailing
					// empty parts are dropped, so "A,B," counts 2 and a value of only commas gives
					// 0 entries and no message, while an empty value gives one empty entry and
					// shows count 1.
					String[] pl = pls.split(",");
					int plal = pl.length;		
					if (plal >= 1) {
						// Each branch joins the entries with §f, §a, the Minecraft codes for white
						// separators and green names; for the value "A,B" the count is 2 and the
						// player sees Plugins (2): §aA§f, §aB.
						if ((plal >= 1) && (plal <= 10)) {
							if (plal == 1) {
								p.sendMessage("Plugins ("+ plal +"): §a"+ pl[0]);
							}
							if (plal == 2) {
								p.sendMessage("Plugins ("+ plal +"): §a"+ pl[0] + "§f, §a" + pl[1]);
							}
							if (plal == 3) {
								p.sendMessage("Plugins ("+ plal +"): §a"+ pl[0] + "§f, §a" + pl[1] + "§f, §a" + pl[2]);
							}
							if (plal == 4) {
								p.sendMessage("Plugins ("+ plal +"): §a"+ pl[0] + "§f, §a" + pl[1] + "§f, §a" + pl[2] + "§f, §a" + pl[3]);
							}
							if (plal == 5) {
								p.sendMessage("Plugins ("+ plal +"): §a"+ pl[0] + "§f, §a" + pl[1] + "§f, §a" + pl[2] + "§f, §a" + pl[3] + "§f, §a" + pl[4]);
							}
							if (plal == 6) {
								p.sendMessage("Plugins ("+ plal +"): §a"+ pl[0] + "§f, §a" + pl[1] + "§f, §a" + pl[2] + "§f, §a" + pl[3] + "§f, §a" + pl[4] + "§f, §a" + pl[5]);
							}
							if (plal == 7) {
								p.sendMessage("Plugins ("+ plal +"): §a"+ pl[0] + "§f, §a" + pl[1] + "§f, §a" + pl[2] + "§f, §a" + pl[3] + "§f, §a" + pl[4] + "§f, §a" + pl[5] + "§f, §a" + pl[6]);
							}
							if (plal == 8) {
								p.sendMessage("Plugins ("+ plal +"): §a"+ pl[0] + "§f, §a" + pl[1] + "§f, §a" + pl[2] + "§f, §a" + pl[3] + "§f, §a" + pl[4] + "§f, §a" + pl[5] + "§f, §a" + pl[6] + "§f, §a" + pl[7]);
							}
							if (plal == 9) {
								p.sendMessage("Plugins ("+ plal +"): §a"+ pl[0] + "§f, §a" + pl[1] + "§f, §a" + pl[2] + "§f, §a" + pl[3] + "§f, §a" + pl[4] + "§f, §a" + pl[5] + "§f, §a" + pl[6] + "§f, §a" + pl[7] + "§f, §a" + pl[8]);
							}
							if (plal == 10) {
								p.sendMessage("Plugins ("+ plal +"): §a"+ pl[0] + "§f, §a" + pl[1] + "§f, §a" + pl[2] + "§f, §a" + pl[3] + "§f, §a" + pl[4] + "§f, §a" + pl[5] + "§f, §a" + pl[6] + "§f, §a" + pl[7] + "§f, §a" + pl[8] + "§f, §a" + pl[9]);
							}						
					
						}	
						// Same format for 11 to 20 entries; each count is written out, so raising
						// the limit means adding a branch and widening the range check below.
						if ((plal >= 11) && (plal <= 20)) {
							if (plal == 11) {
								p.sendMessage("Plugins ("+ plal +"): §a"+ pl[0] + "§f, §a" + pl[1] + "§f, §a" + pl[2] + "§f, §a" + pl[3] + "§f, §a" + pl[4] + "§f, §a" + pl[5] + "§f, §a" + pl[6] + "§f, §a" + pl[7] + "§f, §a" + pl[8] + "§f, §a" + pl[9]
										+ "§f, §a" + pl[10]);
							}
							if (plal == 12) {
								p.sendMessage("Plugins ("+ plal +"): §a"+ pl[0] + "§f, §a" + pl[1] + "§f, §a" + pl[2] + "§f, §a" + pl[3] + "§f, §a" + pl[4] + "§f, §a" + pl[5] + "§f, §a" + pl[6] + "§f, §a" + pl[7] + "§f, §a" + pl[8] + "§f, §a" + pl[9]
										+ "§f, §a" + pl[10] + "§f, §a" + pl[11]);
							}
							if (plal == 13) {
								p.sendMessage("Plugins ("+ plal +"): §a"+ pl[0] + "§f, §a" + pl[1] + "§f, §a" + pl[2] + "§f, §a" + pl[3] + "§f, §a" + pl[4] + "§f, §a" + pl[5] + "§f, §a" + pl[6] + "§f, §a" + pl[7] + "§f, §a" + pl[8] + "§f, §a" + pl[9]
										+ "§f, §a" + pl[10] + "§f, §a" + pl[11] + "§f, §a" + pl[12]);
							}
							if (plal == 14) {
								p.sendMessage("Plugins ("+ plal +"): §a"+ pl[0] + "§f, §a" + pl[1] + "§f, §a" + pl[2] + "§f, §a" + pl[3] + "§f, §a" + pl[4] + "§f, §a" + pl[5] + "§f, §a" + pl[6] + "§f, §a" + pl[7] + "§f, §a" + pl[8] + "§f, §a" + pl[9]
										+ "§f, §a" + pl[10] + "§f, §a" + pl[11] + "§f, §a" + pl[12] + "§f, §a" + pl[13]);
							}
							if (plal == 15) {
								p.sendMessage("Plugins ("+ plal +"): §a"+ pl[0] + "§f, §a" + pl[1] + "§f, §a" + pl[2] + "§f, §a" + pl[3] + "§f, §a" + pl[4] + "§f, §a" + pl[5] + "§f, §a" + pl[6] + "§f, §a" + pl[7] + "§f, §a" + pl[8] + "§f, §a" + pl[9]
										+ "§f, §a" + pl[10] + "§f, §a" + pl[11] + "§f, §a" + pl[12] + "§f, §a" + pl[13] + "§f, §a" + pl[14]);
							}
							if (plal == 16) {
								p.sendMessage("Plugins ("+ plal +"): §a"+ pl[0] + "§f, §a" + pl[1] + "§f, §a" + pl[2] + "§f, §a" + pl[3] + "§f, §a" + pl[4] + "§f, §a" + pl[5] + "§f, §a" + pl[6] + "§f, §a" + pl[7] + "§f, §a" + pl[8] + "§f, §a" + pl[9]
										+ "§f, §a" + pl[10] + "§f, §a" + pl[11] + "§f, §a" + pl[12] + "§f, §a" + pl[13] + "§f, §a" + pl[14] + "§f, §a" + pl[15]);
							}
							if (plal == 17) {
								p.sendMessage("Plugins ("+ plal +"): §a"+ pl[0] + "§f, §a" + pl[1] + "§f, §a" + pl[2] + "§f, §a" + pl[3] + "§f, §a" + pl[4] + "§f, §a" + pl[5] + "§f, §a" + pl[6] + "§f, §a" + pl[7] + "§f, §a" + pl[8] + "§f, §a" + pl[9]
										+ "§f, §a" + pl[10] + "§f, §a" + pl[11] + "§f, §a" + pl[12] + "§f, §a" + pl[13] + "§f, §a" + pl[14] + "§f, §a" + pl[15] + "§f, §a" + pl[16]);
							}
							if (plal == 18) {
								p.sendMessage("Plugins ("+ plal +"): §a"+ pl[0] + "§f, §a" + pl[1] + "§f, §a" + pl[2] + "§f, §a" + pl[3] + "§f, §a" + pl[4] + "§f, §a" + pl[5] + "§f, §a" + pl[6] + "§f, §a" + pl[7] + "§f, §a" + pl[8] + "§f, §a" + pl[9]
										+ "§f, §a" + pl[10] + "§f, §a" + pl[11] + "§f, §a" + pl[12] + "§f, §a" + pl[13] + "§f, §a" + pl[14] + "§f, §a" + pl[15] + "§f, §a" + pl[16] + "§f, §a" + pl[17]);
							}
							if (plal == 19) {
								p.sendMessage("Plugins ("+ plal +"): §a"+ pl[0] + "§f, §a" + pl[1] + "§f, §a" + pl[2] + "§f, §a" + pl[3] + "§f, §a" + pl[4] + "§f, §a" + pl[5] + "§f, §a" + pl[6] + "§f, §a" + pl[7] + "§f, §a" + pl[8] + "§f, §a" + pl[9]
										+ "§f, §a" + pl[10] + "§f, §a" + pl[11] + "§f, §a" + pl[12] + "§f, §a" + pl[13] + "§f, §a" + pl[14] + "§f, §a" + pl[15] + "§f, §a" + pl[16] + "§f, §a" + pl[17] + "§f, §a" + pl[18]);
							}
							if (plal == 20) {
								p.sendMessage("Plugins ("+ plal +"): §a"+ pl[0] + "§f, §a" + pl[1] + "§f, §a" + pl[2] + "§f, §a" + pl[3] + "§f, §a" + pl[4] + "§f, §a" + pl[5] + "§f, §a" + pl[6] + "§f, §a" + pl[7] + "§f, §a" + pl[8] + "§f, §a" + pl[9]
										+ "§f, §a" + pl[10] + "§f, §a" + pl[11] + "§f, §a" + pl[12] + "§f, §a" + pl[13] + "§f, §a" + pl[14] + "§f, §a" + pl[15] + "§f, §a" + pl[16] + "§f, §a" + pl[17] + "§f, §a" + pl[18] + "§f, §a" + pl[19]);
							}
						}	
						
						// An array length is never negative, so only counts above 20 reach here;
						// after another reload the player gets the getpl text, or readyml if that
						// reload fails.
						if ((plal < 0) || (plal > 20)) {
							System.out.println("Max fake plugin count reached. Please use not more than 20. Dynamic count planed.");
							try {
								plugin.getConfig().load(file);
								p.sendMessage(plugin.getConfig().getString("Config.errors.getpl"));
							} catch (InvalidConfigurationException | IOException e1) {
								e1.printStackTrace();
								p.sendMessage(plugin.getConfig().getString("Config.errors.readyml"));
							}
						}
						
						
					}
					// Writes the in-memory config through the plugin's save routine after each
					// handled request, the over-limit case included.
					plugin.saveConfig();
					
				} catch (Exception e) {
					// Any failure above ends here, including the missing-key NullPointerException;
					// the config is reloaded so the error texts can be read.
					e.printStackTrace();
					try {
						plugin.getConfig().load(file);
					} catch (InvalidConfigurationException | IOException e1) {
						e1.printStackTrace();
						p.sendMessage(plugin.getConfig().getString("Config.errors.readyml"));
					}
					// Sent whether or not the reload worked, so after a failed reload the player
					// gets readyml and then this message, read from the config as it then stands.
					p.sendMessage(plugin.getConfig().getString("Config.errors.intplerror"));
				}
				
			}
		}
		
	}
	
	
}
