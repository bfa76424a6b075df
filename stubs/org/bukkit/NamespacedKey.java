// Stand-in for the Bukkit API (not served): a key owned by a plugin.
package org.bukkit;

import java.util.Locale;
import java.util.Objects;

import org.bukkit.plugin.Plugin;

/**
 * A key in the plugin's namespace, written "namespace:key".
 */
public final class NamespacedKey {

    private final String namespace;
    private final String key;

    /**
     * The namespace is the plugin's name in lower case.
     */
    public NamespacedKey(Plugin plugin, String key) {
        this.namespace = plugin.getName().toLowerCase(Locale.ROOT);
        this.key = Objects.requireNonNull(key, "key");
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NamespacedKey)) {
            return false;
        }
        NamespacedKey that = (NamespacedKey) other;
        return namespace.equals(that.namespace) && key.equals(that.key);
    }

    @Override
    public int hashCode() {
        return Objects.hash(namespace, key);
    }

    @Override
    public String toString() {
        return namespace + ":" + key;
    }
}
