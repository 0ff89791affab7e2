// Stand-in for the Bukkit API.
package org.bukkit;

public enum ChatColor {
    GREEN('a'), BOLD('l');

    public static final char COLOR_CHAR = '\u00A7';
    private final char code;

    ChatColor(char code) { this.code = code; }

    @Override
    public String toString() { return "" + COLOR_CHAR + code; }

    /** Turns each altColorChar that stands before a colour or format code into COLOR_CHAR. */
    public static String translateAlternateColorCodes(char altColorChar, String text) {
        return text.replaceAll("(?i)" + java.util.regex.Pattern.quote("" + altColorChar) + "(?=[0-9a-fk-orx])", "" + COLOR_CHAR);
    }

    public static String stripColor(String text) {
        return text.replaceAll("(?i)" + COLOR_CHAR + "[0-9a-fk-orx]", "");
    }
}
