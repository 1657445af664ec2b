/*
 * Mirrors the join handling for players leaving. The configured quit text, with %name% replaced
 * and an optional prefix, becomes the quit broadcast. Otherwise the broadcast is cleared and the
 * departure is logged to the console instead.
 */
package me.selrebex.listenerclasses;

import me.selrebex.main.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class QuitListener implements Listener{
	
	//Main functions
	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		
		String msg = Main.getInstance().getConfig().getString("Config.Quit.Message");
		msg = msg.replace("%name%", e.getPlayer().getName());
		if(Main.getInstance().getConfig().getBoolean("Config.Quit.EnableMessage")) {
			if(Main.getInstance().getConfig().getBoolean("Config.Quit.ShowPrefix")) {
				// Prefix and message are colour-translated separately and then joined by a single
				// space.
				e.setQuitMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Config.General.Prefix")) + " " + ChatColor.translateAlternateColorCodes('&', msg));
			} else {
				e.setQuitMessage(ChatColor.translateAlternateColorCodes('&', msg));
			}
		} else {
			// A null quit message suppresses the broadcast entirely.
			e.setQuitMessage(null);
			Bukkit.getConsoleSender().sendMessage("§7[CustomJoin-INFO] " + e.getPlayer().getName() + " left");	
		}
	}

}
