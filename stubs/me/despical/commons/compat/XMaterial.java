// Stand-in for the XMaterial helper of Despical's Commons library (not served): material names.
package me.despical.commons.compat;

import org.bukkit.Material;

/**
 * Version-independent material names, only those the plugin uses.
 */
public enum XMaterial {
    AIR,
    ARROW,
    BLUE_STAINED_GLASS_PANE,
    DIAMOND,
    EMERALD,
    JUKEBOX,
    MUSIC_DISC_11;

    /**
     * The server's material of the same name, or null.
     */
    public Material parseMaterial() {
        return Material.matchMaterial(name());
    }
}
