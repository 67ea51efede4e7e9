// Stand-in for the Bukkit server API: the key of a Minecraft name.
package org.bukkit;

/**
 * Holds only a key, while Bukkit's NamespacedKey also holds a namespace.
 */
public class NamespacedKey {
    private final String key;

    public NamespacedKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
