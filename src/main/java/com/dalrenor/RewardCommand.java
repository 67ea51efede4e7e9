/*
 * Lets the console, operators or holders of dungeonkits.admin hand a named reward to an online
 * player through RewardManager, checking permission, then argument count, then the target, and
 * stopping at the first that fails.
 */
package com.dalrenor;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class RewardCommand implements CommandExecutor {

    private final RewardManager rewardManager;

    public RewardCommand(RewardManager rewardManager) {
        this.rewardManager = rewardManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof ConsoleCommandSender) && !sender.isOp() && !sender.hasPermission("dungeonkits.admin")) {
            sender.sendMessage(ChatColor.RED + "You do not have permission to run this command.");
            return true;
        }

        // Arguments past the second are ignored; for "/dkitreward Steve gold" args is [Steve,
        // gold].
        if (args.length < 2) {
            sender.sendMessage(ChatColor.RED + "Usage: /dkitreward <player> <reward>");
            return true;
        }

        // Only online players are found; a name that matches none gives null.
        Player target = Bukkit.getPlayerExact(args[0]);
        if (target == null) {
            sender.sendMessage(ChatColor.RED + "Player '" + args[0] + "' is not online.");
            return true;
        }

        rewardManager.giveReward(target, args[1]);
        // The reward name goes to RewardManager as typed, and this message states the delay
        // without scheduling anything itself.
        sender.sendMessage(ChatColor.GOLD + "Reward '" + args[1] + "' will be given to " + target.getName() + " in 5 seconds.");
        return true;
    }
}
