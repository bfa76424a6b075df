// Stand-in for the Bukkit API (not served): a player who may or may not be online.
package org.bukkit;

import java.util.UUID;

/**
 * A player known to the server, online or not.
 */
public interface OfflinePlayer {

    /**
     * Null for a player looked up by an unknown UUID.
     */
    String getName();

    UUID getUniqueId();

    boolean hasPlayedBefore();

    boolean isOnline();
}
