/*
 * Handles the leave slash command. If the bot is in a voice channel, it empties the guild's queue,
 * stops the current track, closes the audio connection and then confirms with an embed. When the
 * bot is in no voice channel, it answers with the nothing_playing message in the error colour
 * instead. The guild's music state is looked up through PlayerManager for the guild the command
 * came from.
 */
package me.mivefen.music.commands.discord.subcommands;

import java.awt.Color;

import me.mivefen.music.Main;
import me.mivefen.music.commands.discord.CommandArguments;
import me.mivefen.music.commands.discord.DCommand;
import me.mivefen.music.music.GuildMusicManager;
import me.mivefen.music.music.PlayerManager;

import net.dv8tion.jda.api.EmbedBuilder;
import net.dv8tion.jda.api.entities.Guild;
import net.dv8tion.jda.api.entities.GuildVoiceState;
import net.dv8tion.jda.api.entities.Member;
import net.dv8tion.jda.api.entities.MessageEmbed;
import net.dv8tion.jda.api.entities.TextChannel;
import net.dv8tion.jda.api.events.interaction.SlashCommandEvent;
import net.dv8tion.jda.api.managers.AudioManager;

public class LeaveCommand extends DCommand {
    private final Main plugin;
    public LeaveCommand(Main plugin) {
        super("leave", "l");
        this.plugin = plugin;
    }

    @Override
    public void execute(CommandArguments arguments) {
        TextChannel channel = arguments.getTextChannel();
        Member self = channel.getGuild().getSelfMember();
        GuildVoiceState voiceState = self.getVoiceState();
        SlashCommandEvent event = arguments.getEvent();
        // if the bot isn't in a voice channel, stop here
        if (!voiceState.inVoiceChannel()) {
            EmbedBuilder embedBuilder = new EmbedBuilder();

            embedBuilder.setTitle(plugin.getChatManager().message("discord_other.nothing_playing"), null);

            embedBuilder.setColor(Color.decode("#" + plugin.getConfig().getString("bot_embed_error_colour", "FF9494")));

            MessageEmbed embed = embedBuilder.build();
            event.replyEmbeds(embed).queue();
            return;
        }

        Guild guild = arguments.getGuild();

        GuildMusicManager musicManager = PlayerManager.getInstance(plugin).getMusicManager(guild);

        // The queue and the current track are both cleared before disconnecting. Neither step
        // depends on anything playing, so leaving works the same way on an idle player.
        musicManager.scheduler.clearQueue();

        musicManager.scheduler.getPlayer().stopTrack();

        // get the audio manager
        AudioManager audioManager = arguments.getGuild().getAudioManager();

        // close the connection
        audioManager.closeAudioConnection();

        // replies with a message telling the user the bot has left
        EmbedBuilder embedBuilder = new EmbedBuilder();

        // The confirmation uses the normal embed colour, unlike the refusal above.
        embedBuilder.setTitle(plugin.getChatManager().message("discord_commands.leave"), null);

        embedBuilder.setColor(Color.decode("#" + plugin.getConfig().getString("bot_embed_colour", "2f3136")));

        MessageEmbed embed = embedBuilder.build();
        event.replyEmbeds(embed).queue();
    }
}
