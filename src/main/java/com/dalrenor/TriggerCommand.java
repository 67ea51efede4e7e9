/*
 * Handles the command that binds an action to a block. It refuses non-player senders, requires one
 * argument, lowercases it and passes it to TriggerManager.setTrigger, which picks the block. Every
 * path returns true, so Bukkit never prints the command's usage text itself.
 */
package com.dalrenor;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TriggerCommand implements CommandExecutor {

    private final TriggerManager triggerManager;

    public TriggerCommand(TriggerManager triggerManager) {
        this.triggerManager = triggerManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage(ChatColor.RED + "Only players can set triggers.");
            return true;
        }

        if (args.length < 1) {
            player.sendMessage(ChatColor.RED + "Usage: /dkittrigger <kitname|upgrade>");
            return true;
        }

        // Only the first argument is used. It is lowercased so stored actions match regardless of
        // how they were typed.
        String action = args[0].toLowerCase();
        triggerManager.setTrigger(player, action);
        return true;
    }
}
