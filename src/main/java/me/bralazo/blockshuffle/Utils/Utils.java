package me.bralazo.blockshuffle.Utils;

import org.bukkit.ChatColor;

public class Utils {

    /**
     * Turns &-codes into colours.
     */
    public static String translateColor(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    /**
     * Writes a number of seconds as mm:ss, e.g. 300 gives 05:00.
     */
    public static String shortInteger(int seconds) {
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }
}
