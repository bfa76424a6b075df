// Stand-in for the PlaceholderAPI plugin API (not served): a set of placeholders.
package me.clip.placeholderapi.expansion;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.entity.Player;

/**
 * Answers the placeholders %IDENTIFIER_PARAMS% once registered.
 */
public abstract class PlaceholderExpansion {

    public abstract String getIdentifier();

    public abstract String getAuthor();

    public abstract String getVersion();

    /**
     * The text for the placeholder, or null to leave it as it is.
     */
    public String onPlaceholderRequest(Player player, String params) {
        return null;
    }

    /**
     * Adds this expansion under its identifier, replacing one registered before under it.
     */
    public boolean register() {
        return PlaceholderAPI.registerExpansion(this);
    }
}
