/*
 * Entry point of the plugin. On enable it stores itself in a static field, fills in and saves
 * config.yml, then registers the join and quit listeners and the cj command. All of these read
 * their settings through getInstance(). Every message, toggle and prefix the other classes use
 * comes from the config keys prepared here.
 */
package me.selrebex.main;

import java.util.List;

import me.selrebex.commands.COMMAND_cj;
import me.selrebex.listenerclasses.JoinListener;
import me.selrebex.listenerclasses.QuitListener;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
	
	//Instance
	public static Main instance;
	
	//Startup and Shutdown messages
	@Override
	public void onEnable() {
		// Assigned first because initConfig itself, as well as the registered handlers, reach the
		// config through getInstance().
		instance = this;
		initConfig();
		Bukkit.getServer().getPluginManager().registerEvents(new JoinListener(), this);
		Bukkit.getServer().getPluginManager().registerEvents(new QuitListener(), this);
		// getCommand returns null unless cj is declared in the plugin's plugin.yml.
		getCommand("cj").setExecutor(new COMMAND_cj());
		Bukkit.getConsoleSender().sendMessage("\n\n§7[§cCustom§rJoin§7]---------------------------------------------\n§7[§cCustom§rJoin§7] §aPlugin enabled!\n§7[§cCustom§rJoin§7] §fVersion: 3.0.2\n§7[§cCustom§rJoin§7] §fEdit or disable all in the Config.yml!\n§7[§cCustom§rJoin§7]---------------------------------------------\n");
	}
	
	@Override
	public void onDisable() {
		Bukkit.getConsoleSender().sendMessage("\n\n§7[§cCustom§rJoin§7]---------------------------------------------\n§7[§cCustom§rJoin§7] §cPlugin disabled!\n§7[§cCustom§rJoin§7] §fVersion: 3.0.2\n§7[§cCustom§rJoin§7] §fEdit or disable all in the Config.yml!\n§7[§cCustom§rJoin§7]---------------------------------------------\n");
	}
	
	// Instance of the main class
	public static Main getInstance() {
		return instance;
	}
	
	//Config file
	private void initConfig() {
		
		// Loads config.yml from the plugin folder. With copyDefaults on, each addDefault value
		// below is written out by the final saveConfig wherever the file lacks that key.
		reloadConfig();
		this.getConfig().options().copyDefaults(true);
		
		//General Settings
		this.getConfig().addDefault("Config.General.Prefix", "&7[&cCustom&rJoin&7]");
		this.getConfig().addDefault("Config.General.NoPermission", "&cI'm sorry, but you do not have permission to perform this command. Please contact the server administrators if you believe that this is in error.");
		
		//Message List
		List<String> configList = getInstance().getConfig().getStringList("Config.Whisper.MessageList");
		// The list is stored with set rather than addDefault. An existing non-empty list is
		// written back unchanged, while a missing or empty one becomes the three default lines.
		if(configList.isEmpty()) {
			configList.add("&7Welcome, &c%name%&7!");
			configList.add("&7Edit or disable this message!");
			configList.add("&7You can also add/remove lines from it!");
		}
		getInstance().getConfig().set("Config.Whisper.MessageList", configList);
		
		//Whisper Message
		this.getConfig().addDefault("Config.Whisper.EnableMessage", true);
		
		//Join Message Settings
		this.getConfig().addDefault("Config.Join.EnableMessage", true);
		this.getConfig().addDefault("Config.Join.ShowPrefix", true);
		this.getConfig().addDefault("Config.Join.Message", "&c%name% &rhas joined the server!");
		
		//Quit Message Settings
		this.getConfig().addDefault("Config.Quit.EnableMessage", true);
		this.getConfig().addDefault("Config.Quit.ShowPrefix", true);
		this.getConfig().addDefault("Config.Quit.Message", "&c%name% &rhas left the server!");

		
		saveConfig();
	}

}
