// Stand-in for the Bukkit server API: a configuration that SnakeYAML reads from a file; maps marked "==" become item stacks.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    /** The file's contents; an empty configuration when it can't be read, as the real server does. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try (Reader reader = Files.newBufferedReader(file.toPath())) {
            if (new Yaml().load(reader) instanceof Map<?, ?> map) fill(config, map);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return config;
    }

    private static void fill(ConfigurationSection section, Map<?, ?> map) {
        map.forEach((key, value) -> section.set(String.valueOf(key), fromYaml(value)));
    }

    private static Object fromYaml(Object value) {
        if (value instanceof Map<?, ?> map) {
            if (map.containsKey("==")) return ItemStack.deserialize(map);
            ConfigurationSection section = new ConfigurationSection();
            fill(section, map);
            return section;
        }
        if (value instanceof List<?> list) return list.stream().map(YamlConfiguration::fromYaml).toList();
        return value;
    }
}
