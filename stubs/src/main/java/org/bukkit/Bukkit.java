// Stand-in for the Bukkit server API: the running server, reached statically.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;

public final class Bukkit {
    static Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    public static Collection<Player> getOnlinePlayers() {
        return server.players.values();
    }

    public static Player getPlayerExact(String name) {
        return server.players.get(name.toLowerCase());
    }

    public static PluginManager getPluginManager() {
        return server.getPluginManager();
    }

    public static ServicesManager getServicesManager() {
        return server.servicesManager;
    }

    public static ConsoleCommandSender getConsoleSender() {
        return server.console;
    }

    public static boolean dispatchCommand(CommandSender sender, String commandLine) {
        return server.dispatchCommand(sender, commandLine);
    }

    /** A chest menu; the stand-in keeps no owner. */
    public static Inventory createInventory(Object owner, int size, String title) {
        // Any size is accepted here, unlike the real server, which rejects a chest size that is
        // not a multiple of 9 from 9 to 54.
        return new Inventory(size, title);
    }
}
