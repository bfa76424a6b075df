/*
 * Reacts to lavaplayer player events, and only a track start produces output. On start it fills
 * embed fields from message-file entries and posts the embed to the configured music channel
 * through JDA. It then sends colored chat lines to players through the chat manager. Pause,
 * resume, end and stuck callbacks produce no output.
 */
package me.mivefen.music.music.lavaEvents;

import com.sedmelluq.discord.lavaplayer.player.AudioPlayer;
import com.sedmelluq.discord.lavaplayer.player.event.AudioEventAdapter;
import com.sedmelluq.discord.lavaplayer.track.AudioTrack;
import com.sedmelluq.discord.lavaplayer.track.AudioTrackEndReason;

import java.awt.Color;
import java.util.List;

import me.mivefen.music.Main;

import net.dv8tion.jda.api.EmbedBuilder;
import net.dv8tion.jda.api.entities.MessageEmbed;
import net.dv8tion.jda.api.entities.TextChannel;

public class TrackEvents extends AudioEventAdapter {

    private final Main plugin;
    public TrackEvents(Main plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onPlayerPause(AudioPlayer player) {
    }

    @Override
    public void onPlayerResume(AudioPlayer player) {

    }

    @Override
    public void onTrackStart(AudioPlayer player, AudioTrack track) {
        String trackTitle = track.getInfo().title;
        String trackUri = track.getInfo().uri;
        String author = track.getInfo().author;
        long duration = track.getInfo().length;

        EmbedBuilder embedBuilder = new EmbedBuilder();

        embedBuilder.setTitle("Now Playing", null);

        // Each entry holds a field name and a value separated by a newline, as in MessageManager's
        // default fields.
        List<String> fieldList = plugin.getChatManager().getStringList("Discord-Other.Track-Start-Embed.Fields");

        for (String fieldEntry : fieldList) {
            // Limit 2 splits only at the first newline, so the value can keep later newlines. An
            // entry with no newline yields one part and is skipped.
            String[] parts = fieldEntry.split("\n", 2);
            if (parts.length == 2) {
                String name = parts[0];
                String value = parts[1];
                // %title% becomes a markdown link such as [Song](uri), and inline false puts each
                // field on its own row.
                embedBuilder.addField(name, value.replace("%title%", "[" + trackTitle + "](" + trackUri + ")")
                        .replace("%author%", author)
                        .replace("%duration%", formatDuration(duration)), false);
            }
        }

        // A leading # is added so Color.decode reads the text as hex: 2f3136 becomes #2f3136. Text
        // that is not hex makes decode throw.
        embedBuilder.setColor(Color.decode("#" + plugin.getConfig().getString("bot_embed_colour", "2f3136")));

        MessageEmbed embed = embedBuilder.build();
        String channelID = plugin.getConfig().getString("musicChannelID", "0000000000");

        // No such channel means no embed; the chat lines below are still sent.
        TextChannel musicChannel = plugin.getJDA().getTextChannelById(channelID);
        if (musicChannel != null) {
            musicChannel.sendMessage(embed).queue();
        }

        List<String> newSongList = plugin.getChatManager().getStringList("In-Game.New-Song");

        // Each line of In-Game.New-Song is filled and sent as its own message, with the notify
        // permission node passed to the chat manager.
        for (String value : newSongList) {
            plugin.getChatManager().sendMessageToPlayersWithPermission(plugin.getChatManager().coloredRawMessage(value
                            .replace("%track%", trackTitle)
                            .replace("%author%", author)
                            .replace("%duration%", formatDuration(duration)))
                    , "notesync.notify");
        }

    }

    @Override
    public void onTrackEnd(AudioPlayer player, AudioTrack track, AudioTrackEndReason endReason) {
        if (endReason.mayStartNext) {
        }
    }

    @Override
    public void onTrackStuck(AudioPlayer player, AudioTrack track, long thresholdMs) {

    }

    /**
     * Splits milliseconds into zero-padded hours, minutes and seconds. For example, 3725000 ms
     * gives 3725 s, which is 62 min and 5 s, then 1 h and 2 min, so the result is "01:02:05".
     * Hours are not wrapped at 24.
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
