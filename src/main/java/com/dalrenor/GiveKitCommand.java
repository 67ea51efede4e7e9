/*
 * Handles the kit command in two modes. From the console with no arguments, it reduces each online
 * player's world name to a dungeon id and, where that dungeon is enabled, applies the player's
 * stored or fallback kit, retrying once on failure. From a player, it saves a kit choice for
 * later, or applies it at once for holders of the admin permission.
 */
package com.dalrenor;

import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class GiveKitCommand implements CommandExecutor {
    private final KitManager kitManager;
    private final PlayerKitPreferences kitPreferences;
    private final DungeonConfigManager dungeonConfig;
    private final JavaPlugin plugin;

    public GiveKitCommand(KitManager kitManager, PlayerKitPreferences kitPreferences, DungeonConfigManager dungeonConfig) {
        this.kitManager = kitManager;
        this.kitPreferences = kitPreferences;
        this.dungeonConfig = dungeonConfig;
        this.plugin = kitManager.getPlugin();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Only the console with zero arguments triggers the bulk apply; a console call with
        // arguments falls through to the player-only check below and is refused.
        if (sender instanceof ConsoleCommandSender && args.length == 0) {
            for (Player player : Bukkit.getOnlinePlayers()) {
                String worldName = player.getWorld().getName();
                // Strips a trailing underscore plus exactly eight letters or digits, then
                // lowercases: "Crypt_ab12cd34" becomes "crypt", while "Crypt_Main" keeps its
                // suffix and becomes "crypt_main".
                String dungeonId = worldName.replaceAll("_[a-zA-Z0-9]{8}$", "").toLowerCase();
                boolean enabled = dungeonConfig.isEnabled(dungeonId);
                plugin.getLogger().info("[dkitgive] player=" + player.getName() + " world=" + worldName + " dungeonId=" + dungeonId + " enabled=" + enabled);
                if (!enabled) continue;
                giveKitWithRetry(player, dungeonId, 0);
            }
            return true;
        }

        if (!(sender instanceof Player player)) {
            sender.sendMessage(ChatColor.RED + "Only players can select kits.");
            return true;
        }

        if (args.length < 1) {
            player.sendMessage(ChatColor.RED + "Usage: /dkitgive <kitname>");
            return true;
        }

        String kitName = args[0].toLowerCase();
        String worldName = player.getWorld().getName();
        String dungeonId = worldName.replaceAll("_[a-zA-Z0-9]{8}$", "").toLowerCase();

        if (!dungeonConfig.isEnabled(dungeonId)) {
            player.sendMessage(ChatColor.RED + "Kits are not enabled in this dungeon (" + dungeonId + ").");
            return true;
        }

        if (player.hasPermission("dungeonkits.admin")) {
            kitManager.giveKit(player, kitName);
            player.sendMessage(ChatColor.GOLD + "Admin override: kit '" + kitName + "' applied immediately.");
            return true;
        }

        // Non-admins only store the choice; giveKitWithRetry reads it back when the console runs
        // the bulk apply.
        kitPreferences.setChoice(player.getUniqueId(), kitName);
        player.sendMessage(ChatColor.GOLD + "You selected the kit '" + kitName + "'. It will be applied when the dungeon run begins.");
        return true;
    }

    /**
     * Picks the stored choice when it names a known kit, otherwise the first name the kit set's
     * iterator yields, lowercased; with no kits at all nothing is given and nothing is reported.
     */
    private void giveKitWithRetry(Player player, String dungeonId, int attempt) {
        String kitName = kitPreferences.getChoice(player.getUniqueId());
        Set<String> allKits = kitManager.getAllKitNames();

        if (kitName == null || !allKits.contains(kitName)) {
            kitName = allKits.isEmpty() ? null : allKits.iterator().next().toLowerCase();
        }

        if (kitName != null) {
            try {
                kitManager.giveKit(player, kitName);
                player.sendMessage(ChatColor.GOLD + "Your kit '" + kitName + "' has been applied for this dungeon run!");
            } catch (Exception e) {
                plugin.getLogger().severe("Failed to apply kit '" + kitName + "' to " + player.getName() + ": " + e.getMessage());
                e.printStackTrace();

                // attempt starts at 0, so a failure schedules exactly one retry 60 ticks later
                // with attempt 1, and a second failure messages the player instead. The retry
                // rereads the choice and kit list.
                if (attempt < 1) {
                    new BukkitRunnable() {
                        @Override
                        public void run() {
                            giveKitWithRetry(player, dungeonId, attempt + 1);
                        }
                    }.runTaskLater(plugin, 60L);
                } else {
                    player.sendMessage(ChatColor.RED + "Failed to apply your kit. Please contact an admin.");
                }
            }
        }
    }
}
