// Stand-in for the Bukkit API (not served): an online player.
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

/**
 * A player who can receive chat and open inventories.
 */
public interface Player extends OfflinePlayer, CommandSender {

    /**
     * The stand-in has no nicknames, so this is the name.
     */
    String getDisplayName();

    void openInventory(Inventory inventory);

    /**
     * Stand-in only: the inventory this player opened last, or null.
     */
    Inventory getOpenInventory();

    boolean isOp();

    void setOp(boolean op);
}
