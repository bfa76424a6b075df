/*
 * Queues a song from the play slash command. It first runs the same three voice-channel guards as
 * pause, each replying with an error embed. It then turns the song option into either a URL or a
 * "ytsearch:" query and passes it to PlayerManager.loadAndPlay with a callback. The callback takes
 * the loaded track, announces it in game to players with the notesync.notify permission, and
 * replies with an embed of the title, author and formatted length.
 */
package me.mivefen.music.commands.discord.subcommands;

import java.awt.Color;

import me.mivefen.music.Main;
import me.mivefen.music.commands.discord.CommandArguments;
import me.mivefen.music.commands.discord.DCommand;
import me.mivefen.music.music.PlayerManager;
import me.mivefen.music.util.Utils;

import net.dv8tion.jda.api.EmbedBuilder;
import net.dv8tion.jda.api.entities.GuildVoiceState;
import net.dv8tion.jda.api.entities.Member;
import net.dv8tion.jda.api.entities.MessageEmbed;
import net.dv8tion.jda.api.entities.TextChannel;
import net.dv8tion.jda.api.events.interaction.SlashCommandEvent;

public class PlayCommand extends DCommand {
    private final Main plugin;

    public PlayCommand(Main plugin) {
        super("play", 	"p");
        this.plugin = plugin;
    }

    @Override
    public void execute(CommandArguments arguments) {
        TextChannel channel = arguments.getTextChannel();
        Member self = channel.getGuild().getSelfMember();
        GuildVoiceState voiceState = self.getVoiceState();
        SlashCommandEvent event = arguments.getEvent();
        // Unlike join, this command needs the bot to be in a voice channel already, because play
        // never connects it. A bot outside any channel gets the not_sharing_music_channel message.
        if (!voiceState.inVoiceChannel()) {
            EmbedBuilder embedBuilder = new EmbedBuilder();

            embedBuilder.setTitle(plugin.getChatManager().message("discord_other.not_sharing_music_channel"), null);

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

        if (!memberVoiceState.getChannel().equals(voiceState.getChannel())) {
            EmbedBuilder embedBuilder = new EmbedBuilder();

            embedBuilder.setTitle(plugin.getChatManager().message("discord_other.not_sharing_music_channel"), null);

            embedBuilder.setColor(Color.decode("#" + plugin.getConfig().getString("bot_embed_error_colour", "FF9494")));

            MessageEmbed embed = embedBuilder.build();
            event.replyEmbeds(embed).queue();
            return;
        }

        String song = event.getOption("song").getAsString();
        String url = Utils.getVideoId(song);

        // The song text is passed through Utils.getVideoId, and the result is used as is only if
        // it passes Utils.isURL. Otherwise the search query is built from the original trimmed
        // song text, not from the getVideoId result; for example, " lofi beats " becomes
        // "ytsearch:lofi beats".
        if (!Utils.isURL(url)) {
            // the option holds only the search query, no command name to strip
            url = "ytsearch:" + song.trim();
        }

        // The slash-command reply is sent only inside this callback, so the interaction is
        // answered only when loadAndPlay invokes it.
        PlayerManager.getInstance(plugin).loadAndPlay(channel, url, (audioTrack) -> {
            plugin.getChatManager().sendMessageToPlayersWithPermission(plugin.getChatManager().prefixedMessage("In-Game.Added-To-Queue").replace("%username%", event.getUser().getName()).replace("%title%", audioTrack.getInfo().title), "notesync.notify");

            EmbedBuilder embedBuilder = new EmbedBuilder();

            embedBuilder.setTitle(plugin.getChatManager().message("discord_commands.play.title"), null);

            // The title becomes a Markdown link, "[title](uri)", so the embed shows the track name
            // linking to its source.
            embedBuilder.setDescription(plugin.getChatManager().message("discord_commands.play.text")
                    .replace("%title%", "[" + audioTrack.getInfo().title + "](" + audioTrack.getInfo().uri + ")")
                    .replace("%author%", audioTrack.getInfo().author)
                    .replace("%length%", formatDuration(audioTrack.getInfo().length)));

            embedBuilder.setColor(Color.decode("#" + plugin.getConfig().getString("bot_embed_colour", "2f3136")));

            MessageEmbed embed = embedBuilder.build();
            event.replyEmbeds(embed).queue();
        });
    }

    /**
     * Converts milliseconds to HH:MM:SS by integer division and drops any leftover milliseconds.
     * For example, 3725000 ms gives 3725 s, which is 62 min and 5 s, and then 1 h and 2 min, so
     * the result is "01:02:05". Hours are not wrapped, and %02d only sets a minimum width, so 100
     * hours prints as "100:00:00".
     */
    private String formatDuration(long duration) {
        long seconds = duration / 1000;
        long minutes = seconds / 60;
        seconds %= 60;
        long hours = minutes / 60;
        minutes %= 60;
        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }
}
