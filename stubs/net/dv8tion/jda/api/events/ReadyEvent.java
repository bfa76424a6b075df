// Stand-in for the JDA 4 API (not served): the event that a connection is ready.
package net.dv8tion.jda.api.events;

import net.dv8tion.jda.api.JDA;

/**
 * Sent once when the gateway is up for a JDA.
 */
public class ReadyEvent {
    private final JDA jda;

    public ReadyEvent(JDA jda) {
        this.jda = jda;
    }

    public JDA getJDA() {
        return jda;
    }
}
