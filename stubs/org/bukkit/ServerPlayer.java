// Stand-in for the Bukkit API (not served): the stand-in server's one player class.
package org.bukkit;

import java.util.List;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Stand-in only: a player, online or offline. Chat and opened inventories are printed to standard
 * output as lines starting with "[NAME] ".
 */
public class ServerPlayer implements Player {

    private final String name;
    private final UUID uniqueId;
    private volatile boolean online;
    private volatile boolean playedBefore;
    private volatile boolean op;
    private volatile Inventory openInventory;

    ServerPlayer(String name, UUID uniqueId) {
        this.name = name;
        this.uniqueId = uniqueId;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public boolean hasPlayedBefore() {
        return playedBefore;
    }

    @Override
    public boolean isOnline() {
        return online;
    }

    /**
     * Called by Bukkit.joinPlayer and Bukkit.quitPlayer. Joining marks the player as having played.
     */
    void setOnline(boolean online) {
        this.online = online;
        if (online) {
            playedBefore = true;
        } else {
            openInventory = null;
        }
    }

    @Override
    public boolean isOp() {
        return op;
    }

    @Override
    public void setOp(boolean op) {
        this.op = op;
    }

    /**
     * Ops hold every permission; others hold none.
     */
    @Override
    public boolean hasPermission(String permission) {
        return op;
    }

    /**
     * Prints "[NAME] TEXT" with the colour codes removed.
     */
    @Override
    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + ChatColor.stripColor(message));
    }

    /**
     * Prints "[NAME] opened TITLE", then "[NAME] " and describe() for each filled slot in order.
     */
    @Override
    public void openInventory(Inventory inventory) {
        openInventory = inventory;
        StringBuilder out = new StringBuilder();
        out.append('[').append(name).append("] opened ").append(inventory.getTitle());
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item != null) {
                out.append(System.lineSeparator()).append('[').append(name).append("] ").append(describe(slot, item));
            }
        }
        // One println, so lines from other threads cannot land in the middle of the listing.
        System.out.println(out);
    }

    @Override
    public Inventory getOpenInventory() {
        return openInventory;
    }

    /**
     * One slot as text, colour codes removed, e.g. {@code slot 10: MUSIC_DISC_11 "Song"
     * lore=[Position: 1 | Author: x]}. The name and lore parts appear only when the item has them.
     */
    public static String describe(int slot, ItemStack item) {
        StringBuilder out = new StringBuilder("slot ").append(slot).append(": ").append(item.getType());
        if (item.hasItemMeta()) {
            ItemMeta meta = item.getItemMeta();
            if (meta.hasDisplayName()) {
                out.append(" \"").append(ChatColor.stripColor(meta.getDisplayName())).append('"');
            }
            if (meta.hasLore()) {
                List<String> lore = meta.getLore();
                out.append(" lore=[");
                for (int i = 0; i < lore.size(); i++) {
                    if (i > 0) {
                        out.append(" | ");
                    }
                    out.append(ChatColor.stripColor(lore.get(i)));
                }
                out.append(']');
            }
        }
        return out.toString();
    }
}
