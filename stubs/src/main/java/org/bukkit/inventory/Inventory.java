// Stand-in for the Bukkit server API: a chest menu.
package org.bukkit.inventory;

public class Inventory {
    private final ItemStack[] slots;
    private final String title;

    public Inventory(int size, String title) {
        this.slots = new ItemStack[size];
        this.title = title;
    }

    public ItemStack getItem(int slot) {
        return slots[slot];
    }

    public void setItem(int slot, ItemStack item) {
        slots[slot] = item;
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
