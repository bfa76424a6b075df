/*
 * Toggles pause on the guild's audio player through the pause slash command, which is registered
 * under a single name. Four guards run in order, and each replies with an error embed and returns.
 * The bot must be in a voice channel, the member must be in one, both must be in the same channel,
 * and a track must be playing. After the guards, the paused flag is flipped and the reply says
 * which way it went.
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

public class PauseCommand extends DCommand {
    private final Main plugin;
    public PauseCommand(Main plugin) {
        super("pause");
        this.plugin = plugin;
    }

    @Override
    public void execute(CommandArguments arguments) {
        TextChannel channel = arguments.getTextChannel();
        Member self = channel.getGuild().getSelfMember();
        GuildVoiceState voiceState = self.getVoiceState();
        SlashCommandEvent event = arguments.getEvent();
        if (!voiceState.inVoiceChannel()) {
            EmbedBuilder embedBuilder = new EmbedBuilder();

            embedBuilder.setTitle(plugin.getChatManager().message("discord_other.nothing_playing"), null);

            embedBuilder.setColor(Color.decode("#" + plugin.getConfig().getString("bot_embed_error_colour", "FF9494")));

            MessageEmbed embed = embedBuilder.build();
            event.replyEmbeds(embed).queue();
            return;
        }

        Member member = arguments.getMember();
        GuildVoiceState memberVoiceState = member.getVoiceState();

        // if they aren't in a voice channel, stop here
        if (!memberVoiceState.inVoiceChannel()) {
            EmbedBuilder embedBuilder = new EmbedBuilder();

            embedBuilder.setTitle(plugin.getChatManager().message("discord_other.not_sharing_music_channel"), null);

            embedBuilder.setColor(Color.decode("#" + plugin.getConfig().getString("bot_embed_error_colour", "FF9494")));

            MessageEmbed embed = embedBuilder.build();
            event.replyEmbeds(embed).queue();
            return;
        }

        // The member check must come before this one. getChannel is null for a member in no voice
        // channel, and calling equals on it would throw.
        if (!memberVoiceState.getChannel().equals(voiceState.getChannel())) {
            EmbedBuilder embedBuilder = new EmbedBuilder();

            embedBuilder.setTitle(plugin.getChatManager().message("discord_other.not_sharing_music_channel"), null);

            embedBuilder.setColor(Color.decode("#" + plugin.getConfig().getString("bot_embed_error_colour", "FF9494")));

            MessageEmbed embed = embedBuilder.build();
            event.replyEmbeds(embed).queue();
            return;
        }

        GuildMusicManager musicManager = PlayerManager.getInstance(plugin).getMusicManager(arguments.getGuild());
        AudioPlayer audioPlayer = musicManager.audioPlayer;

        // Pausing is refused while no track is loaded, so the toggle below only ever acts on a
        // playing track.
        if (audioPlayer.getPlayingTrack() == null) {
            EmbedBuilder embedBuilder = new EmbedBuilder();

            embedBuilder.setTitle(plugin.getChatManager().message("discord_other.nothing_playing"), null);

            embedBuilder.setColor(Color.decode("#" + plugin.getConfig().getString("bot_embed_error_colour", "FF9494")));

            MessageEmbed embed = embedBuilder.build();
            event.replyEmbeds(embed).queue();
            return;
        }

        // The flag is read before it is flipped, and the reply is chosen from that old value. If
        // the player was paused (true), setPaused(false) resumes it and the resume embed is sent.
        // If it was playing (false), it is paused and the pause embed is sent.
        boolean paused = musicManager.audioPlayer.isPaused();

        musicManager.audioPlayer.setPaused(!paused);

        EmbedBuilder embedPaused = new EmbedBuilder();

        embedPaused.setTitle(plugin.getChatManager().message("discord_commands.pause"), null);

        embedPaused.setColor(Color.decode("#" + plugin.getConfig().getString("bot_embed_colour", "2f3136")));

        MessageEmbed pausedEmbed = embedPaused.build();

        // Both embeds are built every time, but only one of them is sent.
        EmbedBuilder embedResumed = new EmbedBuilder();

        embedResumed.setTitle(plugin.getChatManager().message("discord_commands.resume"), null);

        embedResumed.setColor(Color.decode("#" + plugin.getConfig().getString("bot_embed_colour", "2f3136")));

        MessageEmbed resumeEmbed = embedResumed.build();

        event.replyEmbeds(paused ? resumeEmbed : pausedEmbed).queue();
    }
}
