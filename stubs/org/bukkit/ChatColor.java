// Stand-in for the Bukkit API (not served): colour code helpers.
package org.bukkit;

/**
 * Minecraft chat colour codes: the section sign followed by one code character.
 */
public final class ChatColor {

    private static final char COLOR_CHAR = '\u00A7';
    private static final String CODES = "0123456789abcdefklmnorABCDEFKLMNOR";

    private ChatColor() {
    }

    /**
     * Replaces altChar followed by a colour or format code with the section sign and that code in
     * lower case, e.g. "&aHi" becomes "§aHi". Other uses of altChar are left alone.
     */
    public static String translateAlternateColorCodes(char altChar, String text) {
        if (text == null) {
            return null;
        }
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length - 1; i++) {
            if (chars[i] == altChar && CODES.indexOf(chars[i + 1]) >= 0) {
                chars[i] = COLOR_CHAR;
                chars[i + 1] = Character.toLowerCase(chars[i + 1]);
            }
        }
        return new String(chars);
    }

    /**
     * Removes each section sign together with the character after it.
     */
    public static String stripColor(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == COLOR_CHAR) {
                i++;
            } else {
                out.append(text.charAt(i));
            }
        }
        return out.toString();
    }
}
