// Stand-in for the Bukkit server API: a player clicks a slot of an inventory on its screen.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {
    private final Player whoClicked;
    private final Inventory clickedInventory;
    private final ItemStack currentItem;
    private boolean cancelled;

    public InventoryClickEvent(Player whoClicked, Inventory clickedInventory, ItemStack currentItem) {
        this.whoClicked = whoClicked;
        this.clickedInventory = clickedInventory;
        this.currentItem = currentItem;
    }

    public Player getWhoClicked() {
        return whoClicked;
    }

    /** The menu on the player's screen, above the player's own inventory. */
    public Inventory getInventory() {
        return whoClicked.getOpenInventory();
    }

    public Inventory getClickedInventory() {
        return clickedInventory;
    }

    public ItemStack getCurrentItem() {
        return currentItem;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * This only records the flag, whereas in Bukkit a cancelled click leaves the items where they
     * were.
     */
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
