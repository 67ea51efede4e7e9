/*
 * Loads reward definitions from rewards.yml in the plugin's data folder and delivers them to a
 * player after a short delay. giveReward schedules a task that looks the player up again by UUID,
 * and issueReward then finds the named section under "rewards" and grants its contents. A section
 * with a "type" key grants one kind of reward: money, an item or a command. Any other section
 * grants money, an items list and a commands list together. Money is paid through a Vault economy
 * provider when one is registered, and reloadRewards swaps in a freshly read configuration that
 * later lookups use.
 */
package com.dalrenor;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class RewardManager {

    private final DungeonConfigManager dungeonConfig;
    private final JavaPlugin plugin;
    private final File rewardsFile;
    /**
     * Not final so reloadRewards can replace it; each delivery reads whichever copy is current at
     * that moment.
     */
    private FileConfiguration rewardsConfig;
    /**
     * Stays null when Vault is absent or no Economy provider is registered; every money branch
     * checks this and skips the payment with a message.
     */
    private Economy economy;

    public RewardManager(DungeonConfigManager dungeonConfig, JavaPlugin plugin) {
        this.dungeonConfig = dungeonConfig;
        this.plugin = plugin;

        this.rewardsFile = new File(plugin.getDataFolder(), "rewards.yml");
        // A missing file is created empty so the load below reads it as a configuration with no
        // rewards; a creation failure is only printed and construction carries on.
        if (!rewardsFile.exists()) {
            try { rewardsFile.createNewFile(); } catch (IOException e) { e.printStackTrace(); }
        }
        rewardsConfig = YamlConfiguration.loadConfiguration(rewardsFile);

        // Vault economy
        if (Bukkit.getPluginManager().getPlugin("Vault") != null) {
            RegisteredServiceProvider<Economy> rsp =
                    Bukkit.getServicesManager().getRegistration(Economy.class);
            if (rsp != null) economy = rsp.getProvider();
        }
    }

    public void giveReward(Player player, String rewardKey) {
        // Schedule reward delivery after 5 seconds
        // Store UUID so the player can be re-fetched inside the delayed task
        final UUID playerUuid = player.getUniqueId();
        // 20L * 5 is 100 ticks, five seconds at the standard 20 ticks per second. The player is
        // looked up again inside the task because they may have left, and an offline player
        // silently gets nothing.
        plugin.getServer().getScheduler().runTaskLater(plugin, () -> {
            Player p = plugin.getServer().getPlayer(playerUuid);
            if (p != null && p.isOnline()) {
                issueReward(p, rewardKey);
            }
        }, 20L * 5); // 5 seconds delay before rewards
    }

    private void issueReward(Player player, String rewardKey) {
        ConfigurationSection reward = getRewardSection(rewardKey);
        if (reward == null) {
            player.sendMessage(ChatColor.RED + "Reward '" + rewardKey + "' not found.");
            return;
        }

        player.sendMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "Dungeon reward received!");

        // Typed style: type/item/amount/cmd
        if (reward.contains("type")) {
            // Uppercasing lets "money" or "Item" match; a missing type becomes "" and falls to the
            // unknown-type message.
            String type = reward.getString("type", "").toUpperCase();
            switch (type) {
                case "MONEY": {
                    // An amount of zero or less grants nothing and sends no message.
                    int amount = reward.getInt("amount", 0);
                    if (amount > 0 && economy != null) {
                        economy.depositPlayer(player, amount);
                        player.sendMessage(ChatColor.GREEN + "You received " + amount + " coins!");
                    } else if (amount > 0) {
                        player.sendMessage(ChatColor.RED + "Economy is not available, money reward skipped.");
                    }
                    break;
                }
                case "ITEM": {
                    String materialName = reward.getString("item");
                    int qty = reward.getInt("qty", 1);
                    if (materialName != null && !materialName.isEmpty()) {
                        giveItem(player, materialName, qty);
                    }
                    break;
                }
                case "COMMAND": {
                    String cmd = reward.getString("cmd");
                    if (cmd != null && !cmd.isEmpty()) {
                        runCommand(player, cmd);
                    }
                    break;
                }
                default:
                    player.sendMessage(ChatColor.RED + "Unknown reward type '" + type + "'.");
            }
            return;
        }

        // List style: money / items list / commands list
        int money = reward.getInt("money", 0);
        if (money > 0 && economy != null) {
            economy.depositPlayer(player, money);
            player.sendMessage(ChatColor.GREEN + "You received " + money + " coins!");
        } else if (money > 0) {
            player.sendMessage(ChatColor.RED + "Economy is not available, money reward skipped.");
        }

        // Each entry reads "MATERIAL:qty" with split limited to two parts, so "diamond:3" gives
        // DIAMOND x3, while "diamond" or "diamond:x" gives a quantity of 1.
        for (String itemDef : reward.getStringList("items")) {
            String[] parts = itemDef.split(":", 2);
            String materialName = parts[0].trim();
            int qty = 1;
            if (parts.length > 1) {
                try {
                    qty = Integer.parseInt(parts[1].trim());
                } catch (NumberFormatException e) {
                    qty = 1;
                }
            }
            giveItem(player, materialName, qty);
        }

        for (String cmd : reward.getStringList("commands")) {
            if (cmd != null && !cmd.isEmpty()) {
                runCommand(player, cmd);
            }
        }
    }

    private void giveItem(Player player, String materialName, int qty) {
        try {
            // valueOf throws IllegalArgumentException for an unknown material name, which is
            // caught below; uppercasing lets "diamond" resolve to DIAMOND.
            player.getInventory().addItem(new ItemStack(Material.valueOf(materialName.toUpperCase()), qty));
            player.sendMessage(ChatColor.GOLD + "You received " + qty + " " + materialName + "!");
        } catch (IllegalArgumentException e) {
            player.sendMessage(ChatColor.RED + "Invalid reward item: " + materialName);
        }
    }

    private void runCommand(Player player, String cmd) {
        // Every %player% is replaced with the player's name, and the command runs as the console,
        // not as the player.
        String parsed = cmd.replace("%player%", player.getName());
        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), parsed);
    }

    private ConfigurationSection getRewardSection(String rewardKey) {
        ConfigurationSection rewards = rewardsConfig.getConfigurationSection("rewards");
        if (rewards == null) return null;
        // Only top-level entries are scanned so the key can match case-insensitively; the first
        // match in iteration order wins, and a non-section value under the name counts as not
        // found.
        for (Map.Entry<String, Object> entry : rewards.getValues(false).entrySet()) {
            if (entry.getKey().equalsIgnoreCase(rewardKey) && entry.getValue() instanceof ConfigurationSection) {
                return (ConfigurationSection) entry.getValue();
            }
        }
        return null;
    }

    /** Reloads the rewards file */
    public void reloadRewards() {
        // Because sections are looked up at delivery time, rewards already scheduled but not yet
        // delivered use the reloaded file.
        rewardsConfig = YamlConfiguration.loadConfiguration(rewardsFile);
    }
    
}
