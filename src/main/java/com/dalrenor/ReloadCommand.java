/*
 * Rereads kits, stored player kit choices, dungeon settings and rewards on request.
 */
package com.dalrenor;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;

public class ReloadCommand implements CommandExecutor {
    private final KitManager kitManager;
    private final PlayerKitPreferences kitPreferences;
    private final DungeonConfigManager dungeonConfig;
    private final RewardManager rewardManager;

    public ReloadCommand(KitManager kitManager, PlayerKitPreferences kitPreferences,
                         DungeonConfigManager dungeonConfig, RewardManager rewardManager) {
        this.kitManager = kitManager;
        this.kitPreferences = kitPreferences;
        this.dungeonConfig = dungeonConfig;
        this.rewardManager = rewardManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Allowed for the console, operators, or holders of dungeonkits.admin; anyone else gets a
        // message, and returning true keeps Bukkit from printing the usage text.
        if (!(sender instanceof ConsoleCommandSender) && !sender.isOp() && !sender.hasPermission("dungeonkits.admin")) {
            sender.sendMessage(ChatColor.RED + "You do not have permission to run this command.");
            return true;
        }

        kitManager.reloadKits();
        // Rereading playerkits.yml picks up edits made to the file by hand; choices made in game
        // are already saved there.
        kitPreferences.reload();
        dungeonConfig.reloadDungeons();
        rewardManager.reloadRewards();

        sender.sendMessage(ChatColor.GOLD + "DungeonKits configuration reloaded (kits, player kits, dungeons, rewards).");
        return true;
    }
}
