// Stand-in for the Bukkit server API: a configuration that SnakeYAML writes to a file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration extends ConfigurationSection {

    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        // Writes without first creating missing parent folders, which the real save does, so a
        // missing folder makes this throw.
        Files.writeString(file.toPath(), new Yaml(options).dump(toYaml(this)));
    }

    private static Object toYaml(Object value) {
        if (value instanceof ConfigurationSection section) {
            Map<String, Object> map = new LinkedHashMap<>();
            section.getValues(false).forEach((key, child) -> map.put(key, toYaml(child)));
            return map;
        }
        if (value instanceof ItemStack item) return item.serialize();
        if (value instanceof List<?> list) return list.stream().map(FileConfiguration::toYaml).toList();
        return value;
    }
}
