// Stand-in for the Bukkit API (not served): marks a class holding event handlers.
package org.bukkit.event;

/**
 * A class whose @EventHandler methods are registered with the plugin manager.
 */
public interface Listener {
}
