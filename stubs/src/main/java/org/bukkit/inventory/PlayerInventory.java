// Stand-in for the Bukkit server API: slots 0-35 are storage, 36-39 boots, leggings, chestplate and helmet, 40 the off hand.
package org.bukkit.inventory;

import java.util.Arrays;

import org.bukkit.Material;

public class PlayerInventory {
    private final ItemStack[] slots = new ItemStack[41];

    /** Every slot; the stacks are the live ones. */
    public ItemStack[] getContents() {
        return slots.clone();
    }

    public ItemStack[] getStorageContents() {
        return Arrays.copyOfRange(slots, 0, 36);
    }

    public void setStorageContents(ItemStack[] items) {
        fill(0, 36, items);
    }

    public ItemStack[] getArmorContents() {
        return Arrays.copyOfRange(slots, 36, 40);
    }

    public void setArmorContents(ItemStack[] items) {
        fill(36, 40, items);
    }

    public ItemStack getItemInOffHand() {
        return slots[40];
    }

    public void setItemInOffHand(ItemStack item) {
        slots[40] = item;
    }

    public void setBoots(ItemStack item) {
        slots[36] = item;
    }

    public void setLeggings(ItemStack item) {
        slots[37] = item;
    }

    public void setChestplate(ItemStack item) {
        slots[38] = item;
    }

    public void setHelmet(ItemStack item) {
        slots[39] = item;
    }

    public void clear() {
        Arrays.fill(slots, null);
    }

    /** Puts each stack in the first empty storage slot; a full inventory takes no more. */
    public void addItem(ItemStack... items) {
        for (ItemStack item : items) {
            for (int slot = 0; slot < 36; slot++) {
                if (slots[slot] == null || slots[slot].getType() == Material.AIR) {
                    slots[slot] = item;
                    break;
                }
            }
        }
    }

    private void fill(int from, int to, ItemStack[] items) {
        for (int slot = from; slot < to; slot++) {
            slots[slot] = slot - from < items.length ? items[slot - from] : null;
        }
    }
}
