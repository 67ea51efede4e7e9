/*
 * Stores player kits in kits.yml in the plugin's data folder, under the key "kits.<name>" with
 * items, armor and offhand entries, and gives them back to players. The constructor creates the
 * file if needed and loads it once. saveKit updates the in-memory config and then writes the whole
 * file. All reads go only to the in-memory config, so changes made to the file by hand appear only
 * after reloadKits, which the dkitreload command runs. giveStoredKit looks up the kit name a
 * player chose in PlayerKitPreferences and passes it to giveKit.
 */
package com.dalrenor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class KitManager implements CommandExecutor {
    private final JavaPlugin plugin;
    private final File kitsFile;
    /**
     * Not final because reloadKits replaces it with a fresh load from disk.
     */
    private FileConfiguration kitsConfig;

    public KitManager(JavaPlugin plugin) {
        this.plugin = plugin;
        this.kitsFile = new File(plugin.getDataFolder(), "kits.yml");

        if (!kitsFile.exists()) {
            try {
                kitsFile.createNewFile();
            } catch (IOException e) {
                // A failure here is only printed and construction continues, loading whatever the
                // path yields.
                e.printStackTrace();
            }
        }

        this.kitsConfig = YamlConfiguration.loadConfiguration(kitsFile);
    }

    public JavaPlugin getPlugin() {
        return plugin;
    }

    public void saveKit(Player player, String kitName) {
        List<ItemStack> items = new ArrayList<>();
        // Storage contents keep slot order, with nulls for empty slots, so the saved list lines up
        // index for index when giveKit passes it to setStorageContents.
        for (ItemStack item : player.getInventory().getStorageContents()) {
            items.add(item == null ? null : item.clone());
        }

        List<ItemStack> armor = new ArrayList<>();
        for (ItemStack item : player.getInventory().getArmorContents()) {
            armor.add(item == null ? null : item.clone());
        }

        ItemStack offhand = player.getInventory().getItemInOffHand();

        kitsConfig.set("kits." + kitName + ".items", items);
        kitsConfig.set("kits." + kitName + ".armor", armor);
        // An empty offhand is set to null, which removes the key, so giveKit reads it as absent.
        kitsConfig.set("kits." + kitName + ".offhand", (offhand != null && offhand.getType() != Material.AIR) ? offhand.clone() : null);

        try {
            // Writes every kit in the config, not just this one.
            kitsConfig.save(kitsFile);
            player.sendMessage(ChatColor.GREEN + "Kit '" + kitName + "' saved successfully.");
        } catch (IOException e) {
            player.sendMessage(ChatColor.RED + "Failed to save kit '" + kitName + "'.");
            e.printStackTrace();
        }
    }

    /**
     * Returns only the storage items, not armor or offhand. The unchecked cast does not check the
     * element types.
     */
    @SuppressWarnings("unchecked")
    public List<ItemStack> getKit(String kitName) {
        Object obj = kitsConfig.get("kits." + kitName + ".items");
        if (obj instanceof List) {
            return (List<ItemStack>) obj;
        } else {
            return Collections.emptyList();
        }
    }

    @SuppressWarnings("unchecked")
    public void giveKit(Player player, String kitName) {
        Object itemsObj = kitsConfig.get("kits." + kitName + ".items");
        Object armorObj = kitsConfig.get("kits." + kitName + ".armor");
        Object offhandObj = kitsConfig.get("kits." + kitName + ".offhand");

        plugin.getLogger().info("[giveKit] kit=" + kitName
                + " items=" + (itemsObj instanceof List ? ((List<?>) itemsObj).size() : "none")
                + " armor=" + (armorObj instanceof List ? ((List<?>) armorObj).size() : "none")
                + " offhand=" + (offhandObj instanceof ItemStack ? ((ItemStack) offhandObj).getType() : "none"));

        // A kit counts as missing only when both items and armor are absent. A stored offhand
        // alone is not enough.
        if (itemsObj == null && armorObj == null) {
            player.sendMessage(ChatColor.RED + "Kit '" + kitName + "' not found.");
            return;
        }

        // The inventory is emptied first, so the kit replaces what the player had instead of
        // merging with it.
        player.getInventory().clear();
        player.getInventory().setArmorContents(new ItemStack[4]);
        player.getInventory().setItemInOffHand(new ItemStack(Material.AIR));

        // A kit with an armor list is restored slot for slot. A kit with only an items list takes
        // the fallback branch below.
        if (armorObj instanceof List) {
            player.getInventory().setArmorContents(((List<ItemStack>) armorObj).toArray(new ItemStack[0]));
            if (itemsObj instanceof List) {
                player.getInventory().setStorageContents(((List<ItemStack>) itemsObj).toArray(new ItemStack[0]));
            }
            if (offhandObj instanceof ItemStack offhand && offhand.getType() != Material.AIR) {
                player.getInventory().setItemInOffHand(offhand.clone());
            }
        } else if (itemsObj instanceof List) {
            // Fallback that sorts items by material name suffix. For example, [IRON_HELMET, BREAD,
            // DIAMOND_HELMET] puts DIAMOND_HELMET on the head, because the last match wins, and
            // BREAD goes to the inventory. Null entries are skipped.
            ItemStack helmet = null, chest = null, legs = null, boots = null;
            List<ItemStack> others = new ArrayList<>();

            for (ItemStack item : (List<ItemStack>) itemsObj) {
                if (item == null) continue;
                String typeName = item.getType().name();
                if (typeName.endsWith("_HELMET")) {
                    helmet = item.clone();
                } else if (typeName.endsWith("_CHESTPLATE")) {
                    chest = item.clone();
                } else if (typeName.endsWith("_LEGGINGS")) {
                    legs = item.clone();
                } else if (typeName.endsWith("_BOOTS")) {
                    boots = item.clone();
                } else {
                    others.add(item.clone());
                }
            }

            player.getInventory().setHelmet(helmet);
            player.getInventory().setChestplate(chest);
            player.getInventory().setLeggings(legs);
            player.getInventory().setBoots(boots);

            for (ItemStack item : others) {
                // addItem fills the first free slots, so the original slot positions from the list
                // are not kept.
                player.getInventory().addItem(item);
            }
        }

        player.sendMessage(ChatColor.GREEN + "You have received the kit '" + kitName + "'.");
    }

    public void giveStoredKit(Player player, PlayerKitPreferences prefs) {
        // Choices are keyed by the player's UUID.
        if (prefs.hasChoice(player.getUniqueId())) {
            String kitName = prefs.getChoice(player.getUniqueId());
            giveKit(player, kitName);
        } else {
            player.sendMessage(ChatColor.RED + "You have not selected a kit yet!");
        }
    }

    public void reloadKits() {
        // Replaces the whole in-memory config with the file's contents. Changes from a save that
        // failed are lost.
        this.kitsConfig = YamlConfiguration.loadConfiguration(kitsFile);
    }

    public Set<String> getAllKitNames() {
        if (kitsConfig.isConfigurationSection("kits")) {
            // getKeys(false) returns only the top-level kit names, not their nested keys.
            return kitsConfig.getConfigurationSection("kits").getKeys(false);
        }
        return Collections.emptySet();
    }

    @SuppressWarnings("unchecked")
    public ItemStack[] getKitItems(String kitName) {
        // Storage items come first, then armor, with nulls kept and the offhand left out. For
        // example, 36 storage slots plus 4 armor slots give 40 entries.
        List<ItemStack> combined = new ArrayList<>();

        Object itemsObj = kitsConfig.get("kits." + kitName + ".items");
        if (itemsObj instanceof List) {
            combined.addAll((List<ItemStack>) itemsObj);
        }

        Object armorObj = kitsConfig.get("kits." + kitName + ".armor");
        if (armorObj instanceof List) {
            combined.addAll((List<ItemStack>) armorObj);
        }

        return combined.toArray(new ItemStack[0]);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The console always passes this check. Other senders need to be an operator or have
        // dungeonkits.admin.
        if (!(sender instanceof ConsoleCommandSender) && !sender.isOp() && !sender.hasPermission("dungeonkits.admin")) {
            sender.sendMessage(ChatColor.RED + "You do not have permission to run this command.");
            return true;
        }

        if (command.getName().equalsIgnoreCase("dkitreload")) {
            reloadKits();
            sender.sendMessage(ChatColor.GOLD + "DungeonKits configuration reloaded.");
            return true;
        }

        // Returns false for any other command name, which makes Bukkit show the command's usage
        // message.
        return false;
    }
}
