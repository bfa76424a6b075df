/*
 * Wraps one slash command event and hands its text channel, member and guild straight through from
 * it, so a DCommand can read them without touching the event type.
 */
package me.mivefen.music.commands.discord;

import net.dv8tion.jda.api.entities.Guild;
import net.dv8tion.jda.api.entities.Member;
import net.dv8tion.jda.api.entities.TextChannel;
import net.dv8tion.jda.api.events.interaction.SlashCommandEvent;

/**
 * The slash command event a DCommand runs for.
 */
public class CommandArguments {

    private final SlashCommandEvent event;

    public CommandArguments(SlashCommandEvent event) {
        this.event = event;
    }

    public SlashCommandEvent getEvent() {
        return event;
    }

    public TextChannel getTextChannel() {
        return event.getTextChannel();
    }

    public Member getMember() {
        return event.getMember();
    }

    public Guild getGuild() {
        return event.getGuild();
    }
}
