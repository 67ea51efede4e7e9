// Stand-in for the Bukkit server API: the base of a plug-in; the server gives it its name, data folder and commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.StreamHandler;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;

public class JavaPlugin {
    private final Map<String, Command> commands = new HashMap<>();
    private File dataFolder;
    private Logger logger;

    /** Called by the server when it loads the plug-in, before onEnable. */
    public final void init(String name, File dataFolder, Collection<String> commandNames) {
        this.dataFolder = dataFolder;
        commandNames.forEach(command -> commands.put(command, new Command(command)));
        logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new StreamHandler() {
            @Override
            public void publish(LogRecord record) {
                System.out.println(record.getLevel() + ": [" + name + "] " + record.getMessage());
            }
        });
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public Logger getLogger() {
        return logger;
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }
}
