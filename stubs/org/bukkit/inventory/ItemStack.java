// Stand-in for the Bukkit API (not served): an item.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * An item of some material, with optional meta (name, lore, data).
 */
public class ItemStack {

    private final Material type;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this.type = Objects.requireNonNull(type, "type");
    }

    public Material getType() {
        return type;
    }

    /**
     * True once a meta has been set.
     */
    public boolean hasItemMeta() {
        return meta != null;
    }

    /**
     * A copy of the meta, or a new empty one when none is set; changes need setItemMeta.
     */
    public ItemMeta getItemMeta() {
        return meta == null ? new ItemMeta() : meta.clone();
    }

    /**
     * Stores a copy of the meta; null removes it.
     */
    public void setItemMeta(ItemMeta meta) {
        this.meta = meta == null ? null : meta.clone();
    }
}
