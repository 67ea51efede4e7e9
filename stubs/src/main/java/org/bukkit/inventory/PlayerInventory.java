// Stand-in for the Bukkit server API: slots 0-35 are storage, 36-39 boots, leggings, chestplate and helmet, 40 the off hand.
package org.bukkit.inventory;

import java.util.Arrays;

public class PlayerInventory extends Inventory {
    public PlayerInventory() {
        super(41, "Inventory");
    }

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
        setItem(40, item);
    }

    public void setBoots(ItemStack item) {
        setItem(36, item);
    }

    public void setLeggings(ItemStack item) {
        setItem(37, item);
    }

    public void setChestplate(ItemStack item) {
        setItem(38, item);
    }

    public void setHelmet(ItemStack item) {
        setItem(39, item);
    }

    public void clear() {
        Arrays.fill(slots, null);
    }

    /** Puts each stack in the first empty storage slot; a full inventory takes no more. */
    @Override
    public void addItem(ItemStack... items) {
        addItem(36, items);
    }

    /**
     * Extra stacks are ignored here, where Bukkit throws; missing ones empty their slots.
     */
    private void fill(int from, int to, ItemStack[] items) {
        for (int slot = from; slot < to; slot++) {
            setItem(slot, slot - from < items.length ? items[slot - from] : null);
        }
    }
}
