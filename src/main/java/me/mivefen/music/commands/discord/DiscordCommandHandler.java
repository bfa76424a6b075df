/*
 * Routes JDA slash-command events to the Discord music commands. The constructor builds one
 * instance of each command around the shared Main plugin. onSlashCommand wraps the event in a
 * CommandArguments and hands it to the first command whose isMatching accepts the slash command's
 * name. A name that no command matches gets no handling here.
 */
package me.mivefen.music.commands.discord;

import java.util.HashSet;
import java.util.Set;

import me.mivefen.music.Main;
import me.mivefen.music.commands.discord.subcommands.JoinCommand;
import me.mivefen.music.commands.discord.subcommands.LeaveCommand;
import me.mivefen.music.commands.discord.subcommands.LinkCommand;
import me.mivefen.music.commands.discord.subcommands.PauseCommand;
import me.mivefen.music.commands.discord.subcommands.PlayCommand;
import me.mivefen.music.commands.discord.subcommands.QueueCommand;
import me.mivefen.music.commands.discord.subcommands.RepeatCommand;
import me.mivefen.music.commands.discord.subcommands.SkipCommand;
import me.mivefen.music.commands.discord.subcommands.StopCommand;
import me.mivefen.music.commands.discord.subcommands.UptimeCommand;

import net.dv8tion.jda.api.events.interaction.SlashCommandEvent;
import net.dv8tion.jda.api.hooks.ListenerAdapter;

import org.jetbrains.annotations.NotNull;

public class DiscordCommandHandler extends ListenerAdapter {
    private final Set<DCommand> commands;
    private final Main plugin;
    public DiscordCommandHandler(Main plugin) {
        this.plugin = plugin;
        // The commands sit in an anonymous HashSet subclass filled by an instance initializer.
        // HashSet iteration order is not insertion order, so the order in which commands are tried
        // does not follow this list.
        commands = new HashSet<DCommand>(){{
            add(new JoinCommand(plugin));
            add(new LeaveCommand(plugin));
            add(new PlayCommand(plugin));
            add(new StopCommand(plugin));
            add(new SkipCommand(plugin));
            add(new PauseCommand(plugin));
            add(new RepeatCommand(plugin));
            add(new UptimeCommand(plugin));
            add(new QueueCommand(plugin));
            add(new LinkCommand(plugin));
        }};
    }

    @Override
    public void onSlashCommand(@NotNull SlashCommandEvent event) {
        String message = event.getName();
        for (DCommand command : commands) {
            if (command.isMatching(message)) {
                command.execute(new CommandArguments(event));
                // Stopping at the first match means at most one command runs for each event.
                break;
            }
        }
    }
}
