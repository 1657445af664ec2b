/*
 * Replaces the server's join broadcast with a configured message, or suppresses it and logs the
 * join to the console. It then privately sends the joining player a configured list of lines. The
 * broadcast text is read from the config on each join, with %name% replaced by the player's name,
 * an optional prefix in front and & colour codes translated.
 */
package me.selrebex.listenerclasses;

import me.selrebex.main.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinListener implements Listener{
	
	//Main functions
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		
		String msg = Main.getInstance().getConfig().getString("Config.Join.Message");
		msg = msg.replace("%name%", e.getPlayer().getName());
		if(Main.getInstance().getConfig().getBoolean("Config.Join.EnableMessage")) {
			if(Main.getInstance().getConfig().getBoolean("Config.Join.ShowPrefix")) {
				e.setJoinMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Config.General.Prefix") + " " + msg));
			} else {
				e.setJoinMessage(ChatColor.translateAlternateColorCodes('&', msg));
			}
		} else {
			// A null join message means nothing is broadcast, so this console line is the only
			// record of the join.
			e.setJoinMessage(null);
			Bukkit.getConsoleSender().sendMessage("§7[CustomJoin-INFO] " + e.getPlayer().getName() + " joined");
		}
		
		//Whisper functions
		Bukkit.getScheduler().runTaskLater(Main.getInstance(), new Runnable() {
			  public void run() {
					// The toggle and the list are read when the task runs, two ticks after the
					// join, so they reflect the config at that moment rather than when the event
					// fired.
					if(Main.getInstance().getConfig().getBoolean("Config.Whisper.EnableMessage")) {
						for(String messages : Main.getInstance().getConfig().getStringList("Config.Whisper.MessageList")) {
							messages = messages.replaceAll("%name%", e.getPlayer().getName());
							e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', messages));
						}
					}
			  }
			}, 2L);
	}

}
