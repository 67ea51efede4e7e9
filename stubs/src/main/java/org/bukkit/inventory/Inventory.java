// Stand-in for the Bukkit server API: a chest menu, and the base of a player's inventory.
package org.bukkit.inventory;

import org.bukkit.Material;

public class Inventory {
    final ItemStack[] slots;
    private final String title;

    public Inventory(int size, String title) {
        this.slots = new ItemStack[size];
        this.title = title;
    }

    public ItemStack getItem(int slot) {
        return slots[slot];
    }

    /** Like a server's, an inventory holds a copy of the stack it is given. */
    public void setItem(int slot, ItemStack item) {
        slots[slot] = item == null ? null : item.clone();
    }

    /** Puts each stack in the first empty slot; a full inventory takes no more. */
    public void addItem(ItemStack... items) {
        addItem(slots.length, items);
    }

    /**
     * Unlike Bukkit, this never tops up matching stacks and reports no leftovers.
     */
    void addItem(int size, ItemStack... items) {
        for (ItemStack item : items) {
            for (int slot = 0; slot < size; slot++) {
                if (slots[slot] == null || slots[slot].getType() == Material.AIR) {
                    setItem(slot, item);
                    break;
                }
            }
        }
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(title.replaceAll("\u00A7.", "") + ":");
        for (int slot = 0; slot < slots.length; slot++) {
            if (slots[slot] != null) text.append(" [").append(slot).append("] ").append(slots[slot]);
        }
        return text.toString();
    }
}
