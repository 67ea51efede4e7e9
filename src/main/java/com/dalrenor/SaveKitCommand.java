/*
 * Lets an operator, a holder of dungeonkits.admin or the console save a kit under a given name
 * through KitManager, though only a player gets past the second check.
 */
package com.dalrenor;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class SaveKitCommand implements CommandExecutor {

    private final KitManager kitManager;

    public SaveKitCommand(KitManager kitManager) {
        this.kitManager = kitManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Permission is checked before the player check, so the console passes here but is still
        // refused just below.
        if (!(sender instanceof ConsoleCommandSender)
                && !sender.isOp()
                && !sender.hasPermission("dungeonkits.admin")) {
            sender.sendMessage(ChatColor.RED + "You do not have permission to run this command.");
            return true;
        }

        if (!(sender instanceof Player player)) {
            sender.sendMessage(ChatColor.RED + "Only players can save kits.");
            return true;
        }

        // Only args[0] is used, so "/dkitsave Tank Kit" saves a kit named tank.
        if (args.length < 1) {
            player.sendMessage(ChatColor.RED + "Usage: /dkitsave <kitname>");
            return true;
        }

        // Kits are looked up by their lowercase name
        kitManager.saveKit(player, args[0].toLowerCase());
        return true;
    }
}
