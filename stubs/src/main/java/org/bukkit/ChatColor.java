// Stand-in for the Bukkit server API: only the colours the plug-in uses; a colour's string form is its colour code.
package org.bukkit;

public enum ChatColor {
    RED('c'), GOLD('6'), GREEN('a'), AQUA('b'), BOLD('l');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00A7" + code;
    }
}
