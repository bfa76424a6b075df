// Stand-in for the Bukkit API (not served): item types, only those the plugin uses.
package org.bukkit;

/**
 * The item types the plugin's queue view needs.
 */
public enum Material {
    AIR,
    ARROW,
    BLUE_STAINED_GLASS_PANE,
    DIAMOND,
    EMERALD,
    JUKEBOX,
    MUSIC_DISC_11;

    /**
     * The material of that name, ignoring case, or null.
     */
    public static Material matchMaterial(String name) {
        if (name == null) {
            return null;
        }
        for (Material material : values()) {
            if (material.name().equalsIgnoreCase(name.trim())) {
                return material;
            }
        }
        return null;
    }
}
