/*
 * Handles the join slash command by connecting the bot to the voice channel of the member who
 * issued it and replying with an embed. Two guards run first. The command is refused when the bot
 * is already in a voice channel or when the member is in none, and each refusal replies in the
 * error colour and returns. Reply titles come from ChatManager message keys, and colours come from
 * the plugin config.
 */
package me.mivefen.music.commands.discord.subcommands;

import java.awt.Color;

import me.mivefen.music.Main;
import me.mivefen.music.commands.discord.CommandArguments;
import me.mivefen.music.commands.discord.DCommand;

import net.dv8tion.jda.api.EmbedBuilder;
import net.dv8tion.jda.api.entities.GuildVoiceState;
import net.dv8tion.jda.api.entities.Member;
import net.dv8tion.jda.api.entities.MessageEmbed;
import net.dv8tion.jda.api.entities.TextChannel;
import net.dv8tion.jda.api.entities.VoiceChannel;
import net.dv8tion.jda.api.events.interaction.SlashCommandEvent;
import net.dv8tion.jda.api.managers.AudioManager;

public class JoinCommand extends DCommand {
    private final Main plugin;
    public JoinCommand(Main plugin) {
        super("join", "j");
        this.plugin = plugin;
    }

    @Override
    public void execute(CommandArguments arguments) {
        TextChannel channel = arguments.getTextChannel();
        Member self = channel.getGuild().getSelfMember();
        GuildVoiceState voiceState = self.getVoiceState();
        SlashCommandEvent event = arguments.getEvent();
        // if the bot is already in a voice channel, stop here
        if (voiceState.inVoiceChannel()) {
            EmbedBuilder embedBuilder = new EmbedBuilder();

            embedBuilder.setTitle(plugin.getChatManager().message("discord_commands.join.already_in_channel"), null);

            // The configured colour must be bare hex digits, because "#" is prepended before
            // Color.decode. The default "FF9494" becomes "#FF9494", while a value that is not
            // valid hex, or that already starts with "#", makes Color.decode throw
            // NumberFormatException.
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
        // get the audio manager
        AudioManager audioManager = arguments.getGuild().getAudioManager();

        // get the channel they are in
        VoiceChannel memberChannel = memberVoiceState.getChannel();

        // start the connection up
        audioManager.openAudioConnection(memberChannel);

        // replies with a message telling the user which voice channel it connects to
        EmbedBuilder embedBuilder = new EmbedBuilder();

        // The reply is sent straight after the connection is requested, without waiting for it to
        // finish. The "connecting" message therefore names the target channel through the
        // %channel% placeholder rather than confirming a connection.
        embedBuilder.setTitle(plugin.getChatManager().message("discord_commands.join.connecting").replace("%channel%", memberChannel.getName()), null);

        embedBuilder.setColor(Color.decode("#" + plugin.getConfig().getString("bot_embed_colour", "2f3136")));

        MessageEmbed embed = embedBuilder.build();
        event.replyEmbeds(embed).queue();
    }
}
