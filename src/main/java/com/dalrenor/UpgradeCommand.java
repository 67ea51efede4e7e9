/*
 * Handles the kit-upgrade command: it checks the sender's rights, requires a player, and passes a
 * world-scoped instance id with the button id to UpgradeManager.upgradeKit.
 */
package com.dalrenor;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class UpgradeCommand implements CommandExecutor {

    private final UpgradeManager upgradeManager;

    public UpgradeCommand(UpgradeManager upgradeManager) {
        this.upgradeManager = upgradeManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The console passes this check but is turned away by the player check next, so only
        // players who are op or hold dungeonkits.admin reach the upgrade.
        if (!(sender instanceof ConsoleCommandSender)
                && !sender.isOp()
                && !sender.hasPermission("dungeonkits.admin")) {
            sender.sendMessage(ChatColor.RED + "You do not have permission to run this command.");
            return true;
        }

        if (!(sender instanceof Player player)) {
            sender.sendMessage(ChatColor.RED + "Only players can upgrade kits.");
            return true;
        }

        if (args.length < 1) {
            player.sendMessage(ChatColor.RED + "Usage: /dkitupgrade <buttonId>");
            return true;
        }

        String buttonId = args[0];
        String worldName = player.getWorld().getName();
        // For example, world "dungeon_3" and button "b1" give "dungeon_3:b1", so the same button
        // id counts separately in each world.
        String instanceId = worldName + ":" + buttonId;

        upgradeManager.upgradeKit(player, worldName, instanceId, buttonId);
        // Always returning true stops Bukkit from printing its own usage text, since the usage
        // message is sent here.
        return true;
    }
}
