// Stand-in for the PlaceholderAPI plugin (not served): lets it be installed as a plugin.
package me.clip.placeholderapi;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * The main class of the plugin named "PlaceholderAPI"; it does nothing itself.
 */
public class PlaceholderAPIPlugin extends JavaPlugin {
}
