/*
 * Dispatches /notesync. With no arguments it prints help. Otherwise it finds the subcommand by
 * case-insensitive name and checks, in order, the sender type, permission, argument count, Discord
 * link and shared voice channel. The first failed check gets its message from messages.yml. The
 * link comes from PlayerLink, and the voice check looks up the configured guild through the
 * plugin's JDA. A subcommand that passes every check gets only the arguments after its name.
 */
package me.mivefen.music.commands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;

import me.mivefen.music.Main;
import me.mivefen.music.commands.player.JoinCommand;
import me.mivefen.music.commands.player.LeaveCommand;
import me.mivefen.music.commands.player.LinkCommand;
import me.mivefen.music.commands.player.PauseCommand;
import me.mivefen.music.commands.player.PlayCommand;
import me.mivefen.music.commands.player.QueueCommand;
import me.mivefen.music.commands.player.RepeatCommand;
import me.mivefen.music.commands.player.ResumeCommand;
import me.mivefen.music.commands.player.SkipCommand;
import me.mivefen.music.commands.player.StopCommand;
import me.mivefen.music.handlers.ChatManager;

import net.dv8tion.jda.api.entities.Guild;
import net.dv8tion.jda.api.entities.GuildVoiceState;
import net.dv8tion.jda.api.entities.Member;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Executor of /notesync: checks what the subcommand declares, then runs it with the arguments
 * after its name.
 */
public class CommandHandler implements CommandExecutor {

    private final Main plugin;
    /**
     * Filled once in the constructor. This order is the help order, and nearest resolves ties to
     * the earlier entry.
     */
    private final List<SubCommand> subCommands = new ArrayList<>();

    public CommandHandler(Main plugin) {
        this.plugin = plugin;
        subCommands.add(new JoinCommand());
        subCommands.add(new LeaveCommand());
        subCommands.add(new LinkCommand());
        subCommands.add(new PauseCommand());
        subCommands.add(new PlayCommand());
        subCommands.add(new QueueCommand());
        subCommands.add(new RepeatCommand());
        subCommands.add(new ResumeCommand());
        subCommands.add(new SkipCommand());
        subCommands.add(new StopCommand());
        plugin.getCommand("notesync").setExecutor(this);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        ChatManager chatManager = plugin.getChatManager();
        if (args.length == 0) {
            for (SubCommand subCommand : subCommands) {
                if (subCommand.getType() == 0) {
                    // Each help line is '&b/label name args &7- tutorial' with the & codes
                    // coloured; a subcommand named join with no arguments gives '/notesync join -
                    // ' and its tutorial.
                    sender.sendMessage(chatManager.coloredRawMessage("&b" + usage(label, subCommand) + " &7- " + subCommand.getTutorial()));
                }
            }
            return true;
        }

        SubCommand subCommand = find(args[0]);
        if (subCommand == null) {
            // An unknown name suggests the closest one: 'paly' is two edits from 'play', so
            // %command% becomes 'notesync play' with the label as typed.
            sender.sendMessage(chatManager.prefixedMessage("commands.did_you_mean").replace("%command%", label + " " + nearest(args[0]).getName()));
            return true;
        }
        // Type 0 refuses the console and command blocks; any other value lets every sender
        // through.
        if (subCommand.getSenderType() == 0 && !(sender instanceof Player)) {
            sender.sendMessage(chatManager.prefixedMessage("commands.only_by_player"));
            return true;
        }
        if (subCommand.getPermission() != null && !sender.hasPermission(subCommand.getPermission())) {
            sender.sendMessage(chatManager.prefixedMessage("commands.no_permission"));
            return true;
        }
        // args still holds the subcommand name, hence the minus one. Too few arguments reuses
        // did_you_mean with the usage minus its leading slash.
        if (args.length - 1 < subCommand.getMinimumArguments()) {
            sender.sendMessage(chatManager.prefixedMessage("commands.did_you_mean").replace("%command%", usage(label, subCommand).substring(1)));
            return true;
        }
        // Non-players never get a Discord id, so a subcommand that needs a link refuses them even
        // when its sender type allows them.
        String discordId = sender instanceof Player ? plugin.getPlayerLink().getDiscordIdByMinecraftUUID(((Player) sender).getUniqueId()) : null;
        if (subCommand.mustBeLinked() && discordId == null) {
            sender.sendMessage(chatManager.prefixedMessage("commands.must_be_linked"));
            return true;
        }
        // Because the link check runs first, sharesMusicChannel sees a null id only for
        // subcommands that don't need a link, and then returns false.
        if (subCommand.channelRequired() && !sharesMusicChannel(discordId)) {
            sender.sendMessage(chatManager.prefixedMessage("commands.not_sharing_music_channel"));
            return true;
        }

        try {
            // 'play a b' arrives as ['a', 'b']; with nothing after the name, the array is empty.
            subCommand.execute(sender, label, Arrays.copyOfRange(args, 1, args.length));
        } catch (Exception e) {
            plugin.getLogger().log(Level.WARNING, "/" + label + " " + String.join(" ", args) + " failed", e);
            sender.sendMessage(chatManager.prefixedMessage("commands.error"));
        }
        // Always true, so Bukkit never shows the plugin.yml usage.
        return true;
    }

    private String usage(String label, SubCommand subCommand) {
        String arguments = subCommand.getPossibleArguments();
        return "/" + label + " " + subCommand.getName() + (arguments == null ? "" : " " + arguments);
    }

    private SubCommand find(String name) {
        for (SubCommand subCommand : subCommands) {
            if (subCommand.getName().equalsIgnoreCase(name)) {
                return subCommand;
            }
        }
        return null;
    }

    /**
     * The subcommand whose name is the fewest single-letter edits away from the typed one.
     */
    private SubCommand nearest(String typed) {
        // Ties keep the earlier entry, because only a strictly smaller distance replaces it.
        SubCommand nearest = subCommands.get(0);
        int best = Integer.MAX_VALUE;
        for (SubCommand subCommand : subCommands) {
            // Only the typed text is lowercased; names are compared as stored.
            int distance = distance(typed.toLowerCase(), subCommand.getName());
            if (distance < best) {
                best = distance;
                nearest = subCommand;
            }
        }
        return nearest;
    }

    /**
     * This is Levenshtein distance kept in two rows. Each cell takes the cheapest of a
     * substitution (free on equal characters), a deletion or an insertion. For example, 'stp' to
     * 'stop' needs one insertion, so the result is 1. With an empty a, the result is b's length.
     */
    private int distance(String a, String b) {
        int[] previous = new int[b.length() + 1];
        for (int j = 0; j <= b.length(); j++) {
            previous[j] = j;
        }
        for (int i = 1; i <= a.length(); i++) {
            int[] current = new int[b.length() + 1];
            current[0] = i;
            for (int j = 1; j <= b.length(); j++) {
                int substitution = previous[j - 1] + (a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1);
                current[j] = Math.min(substitution, Math.min(previous[j], current[j - 1]) + 1);
            }
            previous = current;
        }
        return previous[b.length()];
    }

    /**
     * Whether the linked member is in the bot's voice channel in the configured guild.
     */
    private boolean sharesMusicChannel(String discordId) {
        // With no guildID set, the default string given here is looked up. Any guild the bot is
        // not in gives null and fails the check.
        Guild guild = plugin.getJDA().getGuildById(plugin.getConfig().getString("guildID", "0000000000"));
        Member member = guild == null || discordId == null ? null : guild.getMemberById(discordId);
        if (member == null) {
            return false;
        }
        GuildVoiceState botState = guild.getSelfMember().getVoiceState();
        GuildVoiceState memberState = member.getVoiceState();
        // Both must be connected, and to the same channel; inVoiceChannel runs first because
        // getChannel is null when not connected.
        return botState.inVoiceChannel() && memberState.inVoiceChannel() && memberState.getChannel().equals(botState.getChannel());
    }
}
