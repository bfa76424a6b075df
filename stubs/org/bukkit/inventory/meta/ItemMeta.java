// Stand-in for the Bukkit API (not served): an item's name, lore and stored data.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.persistence.PersistentDataContainer;

/**
 * Display name, lore lines and a data container of an item.
 */
public class ItemMeta {

    private String displayName;
    private List<String> lore;
    private final PersistentDataContainer container;

    public ItemMeta() {
        this.container = new PersistentDataContainer();
    }

    private ItemMeta(ItemMeta source) {
        this.displayName = source.displayName;
        this.lore = source.lore == null ? null : new ArrayList<>(source.lore);
        this.container = new PersistentDataContainer(source.container);
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public boolean hasDisplayName() {
        return displayName != null && !displayName.isEmpty();
    }

    /**
     * A copy of the lore lines, or null when there are none.
     */
    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    /**
     * Stores a copy; null removes the lore.
     */
    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    public boolean hasLore() {
        return lore != null && !lore.isEmpty();
    }

    /**
     * The live container of this meta; its changes stay with this copy of the meta.
     */
    public PersistentDataContainer getPersistentDataContainer() {
        return container;
    }

    /**
     * A copy with its own lore list and container.
     */
    @Override
    public ItemMeta clone() {
        return new ItemMeta(this);
    }
}
