/*
 * Skips the current track when the skip slash command is used. It applies the same guard chain as
 * the other player-changing commands: bot in a voice channel, member in a voice channel, both in
 * the same channel, and a track playing. Each failing guard answers with an error embed and
 * returns. After the guards pass, it asks the guild's scheduler to play the next track and then
 * confirms with an embed in the normal colour.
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

public class SkipCommand extends DCommand {

    public SkipCommand(Main plugin) {
        // The super call receives three strings, "skip", "next" and "s", where the other commands
        // pass one.
        super("skip", "next", "s");
        this.plugin = plugin;
    }

    /**
     * Main instance for message texts, config colours and the PlayerManager lookup.
     */
    private final Main plugin;

    @Override
    public void execute(CommandArguments arguments) {

        //Vars
        TextChannel channel = arguments.getTextChannel();
        Member self = channel.getGuild().getSelfMember();
        GuildVoiceState voiceState = self.getVoiceState();
        SlashCommandEvent e = arguments.getEvent();

        //Check if in a voice channel.
        if (!voiceState.inVoiceChannel()) {
            EmbedBuilder embedBuilder = new EmbedBuilder();
            embedBuilder.setTitle(plugin.getChatManager().message("discord_other.nothing_playing"), null);
            embedBuilder.setColor(Color.decode("#" + plugin.getConfig().getString("bot_embed_error_colour", "FF9494")));
            MessageEmbed embed = embedBuilder.build();
            e.replyEmbeds(embed).queue();
            return;
        }

        Member member = arguments.getMember();
        GuildVoiceState memberVoiceState = member.getVoiceState();
        // This runs before the channel comparison because a disconnected voice state has a null
        // channel, and the equals call below would throw.
        if (!memberVoiceState.inVoiceChannel()) {
            EmbedBuilder embedBuilder = new EmbedBuilder();
            embedBuilder.setTitle(plugin.getChatManager().message("discord_other.not_sharing_music_channel"), null);
            embedBuilder.setColor(Color.decode("#" + plugin.getConfig().getString("bot_embed_error_colour", "FF9494")));
            MessageEmbed embed = embedBuilder.build();
            e.replyEmbeds(embed).queue();
            return;
        }

        if(!(memberVoiceState.getChannel().equals(voiceState.getChannel()))) {
            EmbedBuilder embedBuilder = new EmbedBuilder();
            embedBuilder.setTitle(plugin.getChatManager().message("discord_other.not_sharing_music_channel"), null);
            embedBuilder.setColor(Color.decode("#" + plugin.getConfig().getString("bot_embed_error_colour", "FF9494")));
            MessageEmbed embed = embedBuilder.build();
            e.replyEmbeds(embed).queue();
            return;
        }

        // Main code
        GuildMusicManager musicManager = PlayerManager.getInstance(plugin).getMusicManager(arguments.getGuild());
        AudioPlayer player = musicManager.audioPlayer;
        // With nothing playing there is nothing to skip, so this replies nothing_playing instead
        // of calling the scheduler.
        if (player.getPlayingTrack() == null) {
            EmbedBuilder embedBuilder = new EmbedBuilder();
            embedBuilder.setTitle(plugin.getChatManager().message("discord_other.nothing_playing"), null);
            embedBuilder.setColor(Color.decode("#" + plugin.getConfig().getString("bot_embed_error_colour", "FF9494")));
            MessageEmbed embed = embedBuilder.build();
            e.replyEmbeds(embed).queue();
            return;
        }

        // The confirmation is built only after playNextTrack returns, so no reply is sent if it
        // throws. The reply text is the same whether or not another track follows.
        musicManager.scheduler.playNextTrack();
        EmbedBuilder embedBuilder = new EmbedBuilder();

        embedBuilder.setTitle(plugin.getChatManager().message("discord_commands.skip"), null);
        embedBuilder.setColor(Color.decode("#" + plugin.getConfig().getString("bot_embed_colour", "2f3136")));

        MessageEmbed embed = embedBuilder.build();

        e.replyEmbeds(embed).queue();

    }
}
