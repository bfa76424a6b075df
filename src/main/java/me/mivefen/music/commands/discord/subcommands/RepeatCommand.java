/*
 * Toggles repeat for the guild's scheduler in response to the repeat slash command. Before
 * changing anything, it runs four guards in order, and each one replies with an error embed and
 * returns on failure. The bot must be in a voice channel, the caller must be in one, both must be
 * the same channel, and the audio player must have a playing track. Only then is toggleRepeating
 * called, and its boolean result picks the confirmation embed that is sent back.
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

public class RepeatCommand extends DCommand {

    public RepeatCommand(Main plugin) {
        super("repeat");
        this.plugin = plugin;
    }

    /**
     * Main instance for message texts, config colours and the PlayerManager lookup; it is assigned
     * once in the constructor.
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
            // Each failing branch returns after replying because an interaction accepts only one
            // initial reply.
            e.replyEmbeds(embed).queue();
            return;
        }

        Member member = arguments.getMember();
        GuildVoiceState memberVoiceState = member.getVoiceState();
        // This check must come before the channel comparison below. A voice state that is not
        // connected returns null from getChannel(), and the equals call would then throw.
        if (!memberVoiceState.inVoiceChannel()) {
            EmbedBuilder embedBuilder = new EmbedBuilder();
            embedBuilder.setTitle(plugin.getChatManager().message("discord_other.not_sharing_music_channel"), null);
            embedBuilder.setColor(Color.decode("#" + plugin.getConfig().getString("bot_embed_error_colour", "FF9494")));
            MessageEmbed embed = embedBuilder.build();
            e.replyEmbeds(embed).queue();
            return;
        }

        // Channels are compared with equals, so a member in a different voice channel of the same
        // guild gets the same refusal as one in no channel.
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
        // Toggling is refused when nothing is playing, so the repeat state changes only while a
        // track is active.
        if (player.getPlayingTrack() == null) {
            EmbedBuilder embedBuilder = new EmbedBuilder();
            embedBuilder.setTitle(plugin.getChatManager().message("discord_other.nothing_playing"), null);
            embedBuilder.setColor(Color.decode("#" + plugin.getConfig().getString("bot_embed_error_colour", "FF9494")));
            MessageEmbed embed = embedBuilder.build();
            e.replyEmbeds(embed).queue();
            return;
        }

        // The returned flag is read as the new state: true sends the enabled embed and false the
        // disabled one.
        boolean toggle = musicManager.scheduler.toggleRepeating();


        // Both embeds are built on every call, in the normal bot_embed_colour rather than the
        // error colour. Only the one matching the flag is sent at the end.
        EmbedBuilder embedEnabled = new EmbedBuilder();
        embedEnabled.setTitle(plugin.getChatManager().message("discord_commands.repeat.enabled"), null);
        embedEnabled.setColor(Color.decode("#" + plugin.getConfig().getString("bot_embed_colour", "2f3136")));
        MessageEmbed enabledEmbed = embedEnabled.build();

        EmbedBuilder embedDisabled = new EmbedBuilder();
        embedDisabled.setTitle(plugin.getChatManager().message("discord_commands.repeat.disabled"), null);
        embedDisabled.setColor(Color.decode("#" + plugin.getConfig().getString("bot_embed_colour", "2f3136")));
        MessageEmbed disabledEmbed = embedDisabled.build();
        e.replyEmbeds(toggle ? enabledEmbed : disabledEmbed).queue();

    }

}
