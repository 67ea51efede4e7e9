// Stand-in for the Bukkit server API: what a sender is told is printed after its name, colour codes removed.
package org.bukkit.command;

public class CommandSender {
    private final String name;
    private final boolean op;

    public CommandSender(String name, boolean op) {
        this.name = name;
        this.op = op;
    }

    public String getName() {
        return name;
    }

    public boolean isOp() {
        return op;
    }

    /** There is no permissions plug-in: an op has every permission, anyone else none (plugin.yml gives them to ops). */
    public boolean hasPermission(String permission) {
        return op;
    }

    public void sendMessage(String message) {
        System.out.println(name + ": " + message.replaceAll("\u00A7.", ""));
    }
}
