/*
 * Answers the queue slash command with a plain-text listing of the guild's current track and its
 * waiting tracks. If the bot's own member is not in a voice channel, or the guild's audio player
 * has no playing track, it replies with an error embed and returns. Otherwise it reads the
 * scheduler's queue once, writes a "Currently Playing" line and a numbered list into one
 * StringBuilder, and sends that as a single reply. Unlike the other music commands here, it does
 * not check where the calling member is.
 */
package me.mivefen.music.commands.discord.subcommands;

import com.sedmelluq.discord.lavaplayer.player.AudioPlayer;
import com.sedmelluq.discord.lavaplayer.track.AudioTrack;

import java.awt.Color;
import java.util.List;

import me.mivefen.music.Main;
import me.mivefen.music.commands.discord.CommandArguments;
import me.mivefen.music.commands.discord.DCommand;
import me.mivefen.music.music.GuildMusicManager;
import me.mivefen.music.music.PlayerManager;

import net.dv8tion.jda.api.EmbedBuilder;
import net.dv8tion.jda.api.entities.GuildVoiceState;
import net.dv8tion.jda.api.entities.Member;
import net.dv8tion.jda.api.entities.MessageEmbed;
import net.dv8tion.jda.api.entities.TextChannel;
import net.dv8tion.jda.api.events.interaction.SlashCommandEvent;

public class QueueCommand extends DCommand {

    /**
     * Main instance that supplies message texts, embed colours from config and the PlayerManager
     * lookup.
     */
    private final Main plugin;

    public QueueCommand(Main plugin) {
        super("queue");
        this.plugin = plugin;
    }

    @Override
    public void execute(CommandArguments arguments) {

        // Vars
        TextChannel channel = arguments.getTextChannel();
        Member self = channel.getGuild().getSelfMember();
        GuildVoiceState voiceState = self.getVoiceState();
        SlashCommandEvent e = arguments.getEvent();

        // Check if in a voice channel.
        if (!voiceState.inVoiceChannel()) {
            EmbedBuilder embedBuilder = new EmbedBuilder();
            embedBuilder.setTitle(plugin.getChatManager().message("discord_other.nothing_playing"), null);
            embedBuilder.setColor(Color.decode("#" + plugin.getConfig().getString("bot_embed_error_colour", "FF9494")));
            MessageEmbed embed = embedBuilder.build();
            // A slash interaction accepts only one initial reply, so each error branch returns
            // right after queuing its embed.
            e.replyEmbeds(embed).queue();
            return;
        }

        // All later reads of the player and scheduler go through this one per-guild manager, so
        // they describe the same guild's state.
        GuildMusicManager musicManager = PlayerManager.getInstance(plugin).getMusicManager(arguments.getGuild());
        AudioPlayer player = musicManager.audioPlayer;
        if (player.getPlayingTrack() == null) {
            EmbedBuilder embedBuilder = new EmbedBuilder();
            embedBuilder.setTitle(plugin.getChatManager().message("discord_other.nothing_playing"), null);
            embedBuilder.setColor(Color.decode("#" + plugin.getConfig().getString("bot_embed_error_colour", "FF9494")));
            MessageEmbed embed = embedBuilder.build();
            e.replyEmbeds(embed).queue();
            return;
        }

        // Read once and reused for both the header check and the numbered loop.
        List<AudioTrack> queue = musicManager.scheduler.getQueue();

        if (player.getPlayingTrack() == null && musicManager.scheduler.getQueue().isEmpty()) {
            EmbedBuilder embedBuilder = new EmbedBuilder();
            embedBuilder.setTitle(plugin.getChatManager().message("discord_other.nothing_playing"), null);
            embedBuilder.setColor(Color.decode("#" + plugin.getConfig().getString("bot_embed_error_colour", "FF9494")));
            MessageEmbed embed = embedBuilder.build();
            e.replyEmbeds(embed).queue();
            return;
        }

        StringBuilder queueMessage = new StringBuilder();
        AudioTrack currentlyPlayingTrack = musicManager.audioPlayer.getPlayingTrack();

        if (currentlyPlayingTrack != null) {
            queueMessage.append("**Currently Playing:** `").append(currentlyPlayingTrack.getInfo().title).append("`\n");
        }

        if (!queue.isEmpty()) {
            queueMessage.append("Queue:\n");
        }

        // Numbering is 1-based for display, so queue index 0 is shown as "1.". Discord refuses a
        // message over 2000 characters, so the listing stops before the line that would pass that.
        for (int i = 0; i < queue.size(); i++) {
            AudioTrack track = queue.get(i);
            String line = "`" + (i + 1) + ".` " + track.getInfo().title + "\n";
            // The length check counts all text already built, headers included. For example, with
            // 1990 characters built and a next line "`12.` Song\n" of 11 characters, 2001 exceeds
            // 2000 and the listing ends, even if later titles are shorter.
            if (queueMessage.length() + line.length() > 2000) {
                break;
            }
            queueMessage.append(line);
        }

        // Sent as plain text rather than an embed; queue() dispatches it asynchronously without
        // waiting for Discord's answer.
        e.reply(queueMessage.toString()).queue();
    }
}
