/*
 * Handles the kit menu command by opening the shared KitSelectionGUI for the player who ran it.
 */
package com.dalrenor;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MenuCommand implements CommandExecutor {

    private final KitSelectionGUI kitSelectionGUI;

    public MenuCommand(KitSelectionGUI kitSelectionGUI) {
        this.kitSelectionGUI = kitSelectionGUI;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Console and other non-player senders get a message instead; returning true stops Bukkit
        // from printing the command's usage text.
        if (!(sender instanceof Player player)) {
            sender.sendMessage(ChatColor.RED + "Only players can select kits.");
            return true;
        }

        kitSelectionGUI.open(player);
        return true;
    }
}
