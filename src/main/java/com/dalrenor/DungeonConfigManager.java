/*
 * Loads dungeons.yml from the plug-in's data folder into memory, creating an empty file on first
 * run, and answers whether a dungeon is enabled from that copy; edits to the file count only after
 * reloadDungeons reads it again.
 */
package com.dalrenor;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class DungeonConfigManager {

    private final File dungeonsFile;
    private FileConfiguration dungeonsConfig;

    public DungeonConfigManager(JavaPlugin plugin) {
        this.dungeonsFile = new File(plugin.getDataFolder(), "dungeons.yml");

        if (!dungeonsFile.exists()) {
            try { dungeonsFile.createNewFile(); } catch (IOException e) { e.printStackTrace(); }
        }

        this.dungeonsConfig = YamlConfiguration.loadConfiguration(dungeonsFile);
    }

    public boolean isEnabled(String dungeonId) {
        // Reads dungeons.<id>.enabled, so a dungeon missing from the file counts as disabled.
        return dungeonsConfig.getBoolean("dungeons." + dungeonId + ".enabled");
    }

    public void reloadDungeons() {
        this.dungeonsConfig = YamlConfiguration.loadConfiguration(dungeonsFile);
    }
}
