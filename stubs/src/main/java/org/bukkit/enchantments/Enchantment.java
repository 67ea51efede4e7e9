// Stand-in for the Bukkit server API: a few enchantments with their max levels; the key is the lowercase name.
package org.bukkit.enchantments;

import org.bukkit.NamespacedKey;

public enum Enchantment {
    PROTECTION(4), SHARPNESS(5), SMITE(5), KNOCKBACK(2), FIRE_ASPECT(2), LOOTING(3),
    UNBREAKING(3), EFFICIENCY(5), POWER(5), PUNCH(2), FLAME(1), INFINITY(1);

    private final int maxLevel;

    Enchantment(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public NamespacedKey getKey() {
        return new NamespacedKey(name().toLowerCase());
    }
}
