package me.mivefen.music.events;

import me.mivefen.music.Main;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;

/**
 * Base of the plugin's Bukkit listeners: holds the plugin and registers the listener with the
 * server.
 */
public class ListenerAdapter implements Listener {

    protected final Main plugin;

    public ListenerAdapter(Main plugin) {
        this.plugin = plugin;
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }
}
