/*
 * Binds block coordinates to action strings and runs those actions when a player clicks the block.
 * Bindings are kept in triggers.yml in the plugin data folder and read back in the constructor.
 * setTrigger writes them, and the interact handler reads them. An action starting with "upgrade"
 * upgrades a random item once per player for each world and action. Any other action is given as a
 * kit. Upgrade usage and message cooldowns live only in memory.
 */
package com.dalrenor;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class TriggerManager implements Listener {

    private final KitManager kitManager;
    private final UpgradeManager upgradeManager;

    private final File file;
    private final FileConfiguration config;

    /**
     * Keys are "x,y,z" strings from coordsKey. They hold no world, so a trigger fires at those
     * coordinates in any world.
     */
    private final Map<String, String> triggers = new HashMap<>();
    /**
     * Keyed by "world:action". Holds the ids of players whose upgrade succeeded there.
     */
    private final Map<String, Set<UUID>> usedUpgrades = new HashMap<>();
    /**
     * Last time a failure message was shown to each player. Both failure messages share it.
     */
    private final Map<UUID, Long> failCooldown = new HashMap<>();
    private static final long FAIL_COOLDOWN_MS = 3000;

    public TriggerManager(KitManager kitManager, UpgradeManager upgradeManager, JavaPlugin plugin) {
        this.kitManager = kitManager;
        this.upgradeManager = upgradeManager;
        this.file = new File(plugin.getDataFolder(), "triggers.yml");
        // A failure to create the file is only printed; loading still proceeds.
        if (!file.exists()) {
            try { file.createNewFile(); } catch (IOException e) { e.printStackTrace(); }
        }
        this.config = YamlConfiguration.loadConfiguration(file);
        loadTriggers();
    }

    /**
     * Replaces any action already bound to the same coordinates and rewrites the whole file on
     * each call.
     */
    public void setTrigger(Player player, String action) {
        // Get the block the player is looking at (within 5 blocks)
        Block block = player.getTargetBlockExact(5);

        if (block == null) {
            player.sendMessage(ChatColor.RED + "Look at a block to set as trigger.");
            return;
        }

        Location loc = block.getLocation();
        String key = coordsKey(loc);

        triggers.put(key, action);

        config.set("triggers." + key, action);
        try {
            config.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }

        player.sendMessage(ChatColor.GOLD + "Trigger set for action '" + action + "' at " + key);
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        // This is null when the player clicks air, so nothing fires.
        Block block = event.getClickedBlock();
        if (block == null) return;

        String key = coordsKey(block.getLocation());
        String action = triggers.get(key);
        if (action == null) return;

        Player player = event.getPlayer();

        // Any action beginning with "upgrade", such as "upgrades", takes this branch, so a kit
        // with such a name can never be given by a trigger.
        if (action.toLowerCase().startsWith("upgrade")) {
            UUID id = player.getUniqueId();
            String instanceId = block.getWorld().getName(); // the world name serves as the instance ID
            // For example, world "arena1" and action "upgrade" give "arena1:upgrade".
            String usageKey = instanceId + ":" + action;

            usedUpgrades.putIfAbsent(usageKey, new HashSet<>());

            Set<UUID> used = usedUpgrades.get(usageKey);
            if (used.contains(id)) {
                long now = System.currentTimeMillis();
                long lastFail = failCooldown.getOrDefault(id, 0L);
                // Example: with no earlier failure, lastFail is 0, so the message shows at
                // now=10000. A click at 12000 (2000 ms later) is silent, and one at 13001 shows
                // again.
                if (now - lastFail > FAIL_COOLDOWN_MS) {
                    player.sendMessage(ChatColor.RED + "You have already used this upgrade station!");
                    failCooldown.put(id, now); // refresh cooldown
                }
                return;
            }

            String result = upgradeManager.upgradeRandomItem(player);

            // Failure is recognised by the returned text starting with "No". Only a success marks
            // the player as used, so a failed attempt can be retried.
            if (result.startsWith("No")) {
                long now = System.currentTimeMillis();
                long lastFail = failCooldown.getOrDefault(id, 0L);
                if (now - lastFail > FAIL_COOLDOWN_MS) {
                    player.sendMessage(ChatColor.RED + result);
                    failCooldown.put(id, now);
                }
            } else {
                player.sendMessage(ChatColor.AQUA + "Upgrade applied: " + result);
                used.add(id);
            }
        } else {
            // Give the kit named by the trigger action
            kitManager.getPlugin().getLogger().info("[trigger] coords=" + key + " action=" + action + " player=" + player.getName());
            // Catching here keeps a bad kit name from escaping the event handler. The error is
            // logged instead.
            try {
                kitManager.giveKit(player, action);
            } catch (Exception e) {
                kitManager.getPlugin().getLogger().severe("Failed to give kit '" + action + "' via trigger: " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    private void loadTriggers() {
        if (config.isConfigurationSection("triggers")) {
            // getKeys(false) returns only the direct children, which are the coordinate keys.
            for (String key : config.getConfigurationSection("triggers").getKeys(false)) {
                triggers.put(key, config.getString("triggers." + key));
            }
        }
    }

    /**
     * The block coordinates are floored integers, so x=-3.2 becomes -4.
     */
    private String coordsKey(Location loc) {
        return loc.getBlockX() + "," + loc.getBlockY() + "," + loc.getBlockZ();
    }
}
