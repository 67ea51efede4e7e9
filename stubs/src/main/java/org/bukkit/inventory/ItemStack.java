// Stand-in for the Bukkit server API: type, amount, enchantments and display name; saved in YAML as a map marked "==".
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private final int amount;
    private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();
    private String displayName;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public Map<Enchantment, Integer> getEnchantments() {
        return new LinkedHashMap<>(enchantments);
    }

    /**
     * Any enchantment and level are stored, unlike the real method, which throws when the level is
     * out of range or the enchantment cannot go on this item.
     */
    public void addEnchantment(Enchantment enchantment, int level) {
        enchantments.put(enchantment, level);
    }

    public ItemMeta getItemMeta() {
        ItemMeta meta = new ItemMeta();
        meta.setDisplayName(displayName);
        return meta;
    }

    public void setItemMeta(ItemMeta meta) {
        displayName = meta.getDisplayName();
    }

    @Override
    public ItemStack clone() {
        return deserialize(serialize());
    }

    /**
     * Enchantments and display name sit at the top level of this map, where the real server nests
     * them in a serialized item meta.
     */
    public Map<String, Object> serialize() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("==", "org.bukkit.inventory.ItemStack");
        map.put("type", type.name());
        map.put("amount", amount);
        if (!enchantments.isEmpty()) {
            Map<String, Integer> enchants = new LinkedHashMap<>();
            enchantments.forEach((enchantment, level) -> enchants.put(enchantment.getKey().getKey(), level));
            map.put("enchants", enchants);
        }
        if (displayName != null) map.put("name", displayName);
        return map;
    }

    public static ItemStack deserialize(Map<?, ?> map) {
        ItemStack item = new ItemStack(Material.valueOf((String) map.get("type")),
                map.get("amount") instanceof Integer amount ? amount : 1);
        if (map.get("enchants") instanceof Map<?, ?> enchants) {
            enchants.forEach((key, level) -> item.addEnchantment(Enchantment.valueOf(key.toString().toUpperCase()), (Integer) level));
        }
        item.displayName = (String) map.get("name");
        return item;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(type.name());
        if (amount != 1) text.append(" x").append(amount);
        enchantments.forEach((enchantment, level) -> text.append(' ').append(enchantment.getKey().getKey()).append('=').append(level));
        if (displayName != null) text.append(" \"").append(displayName).append('"');
        return text.toString();
    }
}
