/*
 * Stops playback for the guild when the stop slash command is used. The guards run in order, and
 * each replies with an error embed and returns on failure. The bot must be in a voice channel, the
 * calling member must be in one, they must share it, and a track must be playing. The command then
 * clears the scheduler's queue, stops the player's current track and confirms with an embed in the
 * normal bot colour.
 */
package me.mivefen.music.commands.discord.subcommands;

import com.sedmelluq.discord.lavaplayer.player.AudioPlayer;

import java.awt.Color;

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

public class StopCommand extends DCommand {

    /**
     * Main instance for message texts, config colours and the PlayerManager lookup.
     */
    private final Main plugin;

    public StopCommand(Main plugin) {
        super("stop");
        this.plugin = plugin;
    }

    @Override
    public void execute(CommandArguments arguments) {

        // Vars
        TextChannel channel = arguments.getTextChannel();
        Member self = channel.getGuild().getSelfMember();
        GuildVoiceState voiceState = self.getVoiceState();
        SlashCommandEvent e = arguments.getEvent();

        // Is the bot in a voice channel?
        if (!voiceState.inVoiceChannel()) {
            EmbedBuilder embedBuilder = new EmbedBuilder();
            embedBuilder.setTitle(plugin.getChatManager().message("discord_other.nothing_playing"), null);
            embedBuilder.setColor(Color.decode("#" + plugin.getConfig().getString("bot_embed_error_colour", "FF9494")));
            MessageEmbed embed = embedBuilder.build();
            // A slash interaction takes one initial reply, so every guard returns straight after
            // queuing its embed.
            e.replyEmbeds(embed).queue();
            return;
        }

        // Is the member in a voice channel?
        Member member = arguments.getMember();
        GuildVoiceState memberVoiceState = member.getVoiceState();
        // This must run before the comparison below: for a member not in voice, getChannel() is
        // null and calling equals on it would throw.
        if (!memberVoiceState.inVoiceChannel()) {
            EmbedBuilder embedBuilder = new EmbedBuilder();
            embedBuilder.setTitle(plugin.getChatManager().message("discord_other.not_sharing_music_channel"), null);
            embedBuilder.setColor(Color.decode("#" + plugin.getConfig().getString("bot_embed_error_colour", "FF9494")));
            MessageEmbed embed = embedBuilder.build();
            e.replyEmbeds(embed).queue();
            return;
        }

        // Is the member in the same voice channel as the bot?
        if(!(memberVoiceState.getChannel().equals(voiceState.getChannel()))) {
            EmbedBuilder embedBuilder = new EmbedBuilder();
            embedBuilder.setTitle(plugin.getChatManager().message("discord_other.not_sharing_music_channel"), null);
            embedBuilder.setColor(Color.decode("#" + plugin.getConfig().getString("bot_embed_error_colour", "FF9494")));
            MessageEmbed embed = embedBuilder.build();
            e.replyEmbeds(embed).queue();
            return;
        }

        GuildMusicManager musicManager = PlayerManager.getInstance(plugin).getMusicManager(arguments.getGuild());
        AudioPlayer player = musicManager.audioPlayer;

        // An idle player counts as nothing to stop, so the queue is left untouched in that case
        // even if it still holds tracks.
        if (player.getPlayingTrack() == null) {
            EmbedBuilder embedBuilder = new EmbedBuilder();
            embedBuilder.setTitle(plugin.getChatManager().message("discord_other.nothing_playing"), null);
            embedBuilder.setColor(Color.decode("#" + plugin.getConfig().getString("bot_embed_error_colour", "FF9494")));
            MessageEmbed embed = embedBuilder.build();
            e.replyEmbeds(embed).queue();
            return;
        }

        // The queue is emptied before the track is stopped, so by the time stopTrack runs the
        // scheduler holds no queued tracks.
        musicManager.scheduler.clearQueue();
        // Here the player is reached through the scheduler rather than through the audioPlayer
        // field read above.
        musicManager.scheduler.getPlayer().stopTrack();

        EmbedBuilder embedBuilder = new EmbedBuilder();
        embedBuilder.setTitle(plugin.getChatManager().message("discord_commands.stop"), null);
        embedBuilder.setColor(Color.decode("#" + plugin.getConfig().getString("bot_embed_colour", "2f3136")));
        MessageEmbed embed = embedBuilder.build();

        e.replyEmbeds(embed).queue();
    }
}
