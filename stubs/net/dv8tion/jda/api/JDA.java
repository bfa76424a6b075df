// Stand-in for the JDA 4 API (not served): one bot connection to Discord.
package net.dv8tion.jda.api;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.dv8tion.jda.api.entities.Guild;
import net.dv8tion.jda.api.entities.SelfUser;
import net.dv8tion.jda.api.entities.TextChannel;
import net.dv8tion.jda.api.entities.User;
import net.dv8tion.jda.api.interactions.commands.Command;
import net.dv8tion.jda.api.managers.Presence;
import net.dv8tion.jda.api.requests.RestAction;
import net.dv8tion.jda.api.requests.restaction.CommandListUpdateAction;

import standin.Discord;

/**
 * A bot's connection to the in-memory Discord, made by {@link JDABuilder#build()}.
 */
public class JDA {
    private final Discord discord;
    private final Presence presence = new Presence();
    private final List<Object> listeners = new CopyOnWriteArrayList<>();

    JDA(Discord discord) {
        this.discord = discord;
    }

    /**
     * @return the Discord's guild when the id matches it, else null
     */
    public Guild getGuildById(String id) {
        Guild guild = discord.guild();
        return guild.getId().equals(id) ? guild : null;
    }

    /**
     * @return the Discord's text channel when the id matches it, else null
     */
    public TextChannel getTextChannelById(String id) {
        TextChannel channel = discord.textChannel();
        return channel.getId().equals(id) ? channel : null;
    }

    /**
     * Asks the Discord for the user with this id; as Discord keeps its users between runs, every
     * id names a user, created (name = id) on first lookup.
     */
    public RestAction<User> retrieveUserById(String id) {
        return new RestAction<>(() -> discord.user(id));
    }

    public Presence getPresence() {
        return presence;
    }

    public SelfUser getSelfUser() {
        return discord.selfUser();
    }

    /**
     * Asks the Discord for the slash commands registered for this application.
     */
    public RestAction<List<Command>> retrieveCommands() {
        return new RestAction<>(discord::commands);
    }

    /**
     * Starts a request that replaces all registered slash commands with those added to it.
     */
    public CommandListUpdateAction updateCommands() {
        return new CommandListUpdateAction(discord::replaceCommands);
    }

    public void addEventListener(Object... listeners) {
        this.listeners.addAll(Arrays.asList(listeners));
    }

    /**
     * @return the listeners events are handed to, in the order they were added
     */
    public List<Object> getRegisteredListeners() {
        return List.copyOf(listeners);
    }

    /**
     * Closes the bot's voice connection and disconnects, so no more events arrive.
     */
    public void shutdown() {
        discord.guild().getAudioManager().closeAudioConnection();
        discord.disconnect(this);
    }
}
