/*
 * Builds a chest menu with one icon per kit and turns a click on an icon into the player's stored
 * kit choice. open fills the menu and records it in openMenus under the player's UUID.
 * onInventoryClick acts only when the event's inventory is that recorded menu, so other
 * inventories pass through untouched. The kit name travels as the icon's display name: createIcon
 * sets it and the click reads it back.
 */
package com.dalrenor;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class KitSelectionGUI implements Listener {

    private static final String TITLE = ChatColor.GOLD + "Select your kit";

    private final KitManager kitManager;
    private final PlayerKitPreferences kitPreferences;
    /**
     * Holds one menu per player, the latest opened; a selection removes the entry.
     */
    private final Map<UUID, Inventory> openMenus = new HashMap<>();

    public KitSelectionGUI(KitManager kitManager, PlayerKitPreferences kitPreferences) {
        this.kitManager = kitManager;
        this.kitPreferences = kitPreferences;
    }

    /** Opens a chest menu with one icon per kit, named after the kit. */
    public void open(Player player) {
        Set<String> kitNames = kitManager.getAllKitNames();
        // Adds one row beyond the full rows of kits: 3 kits give 9 slots, 9 kits give 18, and no
        // kits give 9.
        Inventory menu = Bukkit.createInventory(null, (kitNames.size() / 9 + 1) * 9, TITLE);

        int slot = 0;
        for (String kitName : kitNames) {
            // Icons fill slots from 0 in the set's iteration order.
            menu.setItem(slot++, createIcon(kitName));
        }

        openMenus.put(player.getUniqueId(), menu);
        player.openInventory(menu);
    }

    private ItemStack createIcon(String kitName) {
        // The kit's first item stands for it
        ItemStack icon = new ItemStack(Material.CHEST);
        for (ItemStack item : kitManager.getKitItems(kitName)) {
            if (item != null) {
                // Copies only the material, so the icon has amount one and none of the kit item's
                // enchantments; a kit with no non-null item keeps the chest.
                icon = new ItemStack(item.getType());
                break;
            }
        }

        ItemMeta meta = icon.getItemMeta();
        meta.setDisplayName(kitName);
        icon.setItemMeta(meta);
        return icon;
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        Player player = (Player) event.getWhoClicked();
        Inventory menu = openMenus.get(player.getUniqueId());
        if (menu == null || event.getInventory() != menu) return;

        // Cancels before the checks below, so neither an icon nor an item shift-clicked from the
        // player's own inventory can move.
        event.setCancelled(true);
        if (event.getClickedInventory() != menu) return;

        ItemStack clicked = event.getCurrentItem();
        if (clicked == null || clicked.getType() == Material.AIR) return;

        // Reads back the plain kit name written in createIcon.
        String kitName = clicked.getItemMeta().getDisplayName();
        kitPreferences.setChoice(player.getUniqueId(), kitName);
        openMenus.remove(player.getUniqueId());
        player.closeInventory();
        player.sendMessage(ChatColor.GOLD + "You selected the kit '" + kitName + "'. It will be applied when the dungeon run begins.");
    }
}
