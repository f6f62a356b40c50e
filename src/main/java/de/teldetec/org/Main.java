/*
 * Plugin entry point that logs start and stop, registers the command listener and writes the
 * bundled default config.
 */
package de.teldetec.org;

import org.bukkit.command.CommandExecutor;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements CommandExecutor {
	
  @Override
  public void onDisable()
  {
  System.out.println("[NotthePlugUlookfor] disabled!");
  }
	
  @Override
  public void onEnable()
  {
    System.out.println("[NotthePlugUlookfor] enabled!");
    System.out.println("[NotthePlugUlookfor] Have fun!");
    PluginManager pm = getServer().getPluginManager();
    pm.registerEvents(new CmdListener(this), this);
    // Bundled defaults fill missing keys in memory, and saveDefaultConfig writes config.yml only
    // when none exists.
    getConfig().options().copyDefaults(true);
    saveDefaultConfig();

  }
  

}
