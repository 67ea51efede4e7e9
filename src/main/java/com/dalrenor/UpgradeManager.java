package com.dalrenor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class UpgradeManager {

    private final KitManager kitManager;
    private final InstanceUpgradeTracker upgradeTracker;
    private final Random random = new Random();

    public UpgradeManager(KitManager kitManager, InstanceUpgradeTracker upgradeTracker) {
        this.kitManager = kitManager;
        this.upgradeTracker = upgradeTracker;
    }

    /**
     * Upgrade a random enchanted item in the player's inventory by raising one of its existing
     * enchantments, once per player and instance.
     */
    public void upgradeKit(Player player, String worldName, String instanceId, String buttonId) {
        // The button is marked used only after a successful upgrade. Finding no item, or hitting a
        // maxed enchantment, leaves it available.
        if (upgradeTracker.hasUpgrade(instanceId, player.getUniqueId())) {
            player.sendMessage(ChatColor.RED + "You have already used this upgrade button!");
            return;
        }

        ItemStack target = pickRandomItem(player);
        if (target == null) {
            player.sendMessage(ChatColor.RED + "No enchanted items found to upgrade!");
            return;
        }

        String result = applyExistingEnchantUpgrade(target, player);
        if (result == null) {
            player.sendMessage(ChatColor.RED + "No valid enchantments found to upgrade!");
            return;
        }

        // Mark as upgraded for this player’s instance
        upgradeTracker.setUpgrade(instanceId, player.getUniqueId(), 1);
        player.sendMessage(ChatColor.GOLD + "Upgrade applied: " + result);
    }

    /**
     * Trigger-friendly upgrade:
     *  - Picks a random enchanted item
     *  - Raises one of its existing enchantments by one level
     *  - Returns a user-facing message
     */
    public String upgradeRandomItem(Player player) {
        ItemStack target = pickRandomItem(player);
        if (target == null) {
            return "No enchanted items found to upgrade.";
        }
        String result = applyExistingEnchantUpgrade(target, player);
        if (result == null) {
            return "No valid enchantments found to upgrade.";
        }
        return result;
    }

    /**
     * Picks a random item with enchantments.
     */
    private ItemStack pickRandomItem(Player player) {
        ItemStack[] contents = player.getInventory().getContents();
        List<ItemStack> validItems = new ArrayList<>();

        for (ItemStack item : contents) {
            if (item != null && item.getType() != Material.AIR && !item.getEnchantments().isEmpty()) {
                validItems.add(item);
            }
        }

        if (validItems.isEmpty()) return null;
        // The pick is uniform over all non-empty enchanted stacks in the inventory.
        return validItems.get(random.nextInt(validItems.size())); // Random item
    }

    /**
     * Applies an upgrade to a randomly chosen existing enchantment on the item.
     * If at max level, no upgrade is applied.
     */
    private String applyExistingEnchantUpgrade(ItemStack item, Player player) {
        Map<Enchantment, Integer> enchants = item.getEnchantments();
        if (enchants.isEmpty()) return null;

        // Pick a random existing enchantment from the map
        List<Enchantment> existing = new ArrayList<>(enchants.keySet());
        // Only this one enchantment is tried. If it is maxed, the call returns null even when
        // other enchantments on the item could still rise.
        Enchantment chosen = existing.get(random.nextInt(existing.size()));

        // Levels above the maximum, for example from commands, also count as maxed.
        int currentLevel = enchants.get(chosen);
        int maxLevel = chosen.getMaxLevel();

        // Only upgrade if below max level
        if (currentLevel >= maxLevel) {
            return null;
        }

        // The new level is at most getMaxLevel. For example, Sharpness 3 with a maximum of 5
        // becomes 4.
        item.addEnchantment(chosen, currentLevel + 1);
        return item.getType().name() + " upgraded: " + chosen.getKey().getKey() + " " + (currentLevel + 1);
    }
}
