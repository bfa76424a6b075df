// Stand-in for the Bukkit API (not served): a container of item slots.
package org.bukkit.inventory;

/**
 * Numbered slots holding items; made by Bukkit.createInventory.
 */
public interface Inventory {

    InventoryHolder getHolder();

    int getSize();

    /**
     * The item in the slot, or null when the slot is empty.
     */
    ItemStack getItem(int slot);

    /**
     * Null or an AIR item empties the slot.
     */
    void setItem(int slot, ItemStack item);

    /**
     * Stand-in only: the title given to Bukkit.createInventory.
     */
    String getTitle();
}
