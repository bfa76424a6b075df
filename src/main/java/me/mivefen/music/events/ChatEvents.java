/*
 * Registers no handlers of its own and only passes the plugin to its parent.
 */
package me.mivefen.music.events;

import me.mivefen.music.Main;

public class ChatEvents extends ListenerAdapter {
    public ChatEvents(Main plugin) {
        super(plugin);
    }
}
