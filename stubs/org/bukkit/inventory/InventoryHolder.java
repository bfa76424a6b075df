// Stand-in for the Bukkit API (not served): the owner of an inventory.
package org.bukkit.inventory;

/**
 * Whatever an inventory belongs to.
 */
public interface InventoryHolder {

    Inventory getInventory();
}
