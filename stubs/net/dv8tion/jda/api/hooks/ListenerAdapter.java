// Stand-in for the JDA 4 API (not served): the base class for event listeners.
package net.dv8tion.jda.api.hooks;

import net.dv8tion.jda.api.events.ReadyEvent;
import net.dv8tion.jda.api.events.interaction.SlashCommandEvent;

/**
 * A listener overrides the handlers for the events it wants; the others do nothing.
 */
public abstract class ListenerAdapter {
    public void onReady(ReadyEvent event) {
    }

    public void onSlashCommand(SlashCommandEvent event) {
    }
}
