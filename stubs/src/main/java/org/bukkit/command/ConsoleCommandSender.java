// Stand-in for the Bukkit server API: the server console.
package org.bukkit.command;

public class ConsoleCommandSender extends CommandSender {
    public ConsoleCommandSender() {
        super("console", true);
    }
}
