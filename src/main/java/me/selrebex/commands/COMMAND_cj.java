/*
 * Handles the cj command. A sender holding cj.reload gets the configuration re-read from disk,
 * written back, and a prefixed confirmation. Anyone else gets the configured no-permission text
 * after the prefix.
 */
package me.selrebex.commands;

import me.selrebex.main.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class COMMAND_cj implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(sender.hasPermission("cj.reload")) {
			Main.getInstance().reloadConfig();
			Main.getInstance().saveConfig();
			// Only the prefix goes through the & colour translation here, because the success text
			// already carries a section-sign colour code.
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Config.General.Prefix")) + " " + "§aSuccessfully reloaded plugin data");
		} else {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Config.General.Prefix") + " " + Main.getInstance().getConfig().getString("Config.General.NoPermission")));
		}
		// Returning true in both branches keeps Bukkit from printing the command's usage text.
		return true;
	}

}
