/*
 * Persists each player's chosen kit name in playerkits.yml under players.<uuid>.kit, writing the
 * whole file after every change and rereading it on reload.
 */
package com.dalrenor;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class PlayerKitPreferences {

    private final JavaPlugin plugin;
    private final File kitsFile;
    private FileConfiguration kitsConfig;

    public PlayerKitPreferences(JavaPlugin plugin) {
        this.plugin = plugin;
        this.kitsFile = new File(plugin.getDataFolder(), "playerkits.yml");

        if (!kitsFile.exists()) {
            // An empty file is created on first use; an IO failure is only printed, and loading a
            // missing or empty file yields an empty configuration.
            try { kitsFile.createNewFile(); } catch (IOException e) { e.printStackTrace(); }
        }

        this.kitsConfig = YamlConfiguration.loadConfiguration(kitsFile);
    }

    public void setChoice(UUID uuid, String kitName) {
        kitsConfig.set("players." + uuid.toString() + ".kit", kitName);
        saveFile();
    }

    public String getChoice(UUID uuid) {
        return kitsConfig.getString("players." + uuid.toString() + ".kit");
    }

    public boolean hasChoice(UUID uuid) {
        return kitsConfig.contains("players." + uuid.toString() + ".kit");
    }

    public void clearChoice(UUID uuid) {
        // Setting the player's section to null removes the whole section, not just the kit entry.
        kitsConfig.set("players." + uuid.toString(), null);
        saveFile();
    }

    public void reload() {
        this.kitsConfig = YamlConfiguration.loadConfiguration(kitsFile);
    }

    private void saveFile() {
        try { kitsConfig.save(kitsFile); } catch (IOException e) { e.printStackTrace(); }
    }
}
