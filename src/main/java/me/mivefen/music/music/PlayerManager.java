package me.mivefen.music.music;

import com.sedmelluq.discord.lavaplayer.player.AudioLoadResultHandler;
import com.sedmelluq.discord.lavaplayer.player.AudioPlayerManager;
import com.sedmelluq.discord.lavaplayer.player.DefaultAudioPlayerManager;
import com.sedmelluq.discord.lavaplayer.source.AudioSourceManagers;
import com.sedmelluq.discord.lavaplayer.tools.FriendlyException;
import com.sedmelluq.discord.lavaplayer.track.AudioPlaylist;
import com.sedmelluq.discord.lavaplayer.track.AudioTrack;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import me.mivefen.music.Main;

import net.dv8tion.jda.api.entities.Guild;
import net.dv8tion.jda.api.entities.TextChannel;

/**
 * Loads tracks through lavaplayer's remote sources and keeps one GuildMusicManager per guild.
 */
public class PlayerManager {

    private static PlayerManager instance;

    private final Map<String, GuildMusicManager> musicManagers = new HashMap<>();
    private final AudioPlayerManager audioPlayerManager = new DefaultAudioPlayerManager();
    private final Main plugin;

    private PlayerManager(Main plugin) {
        this.plugin = plugin;
        AudioSourceManagers.registerRemoteSources(audioPlayerManager);
    }

    public static synchronized PlayerManager getInstance(Main plugin) {
        if (instance == null) {
            instance = new PlayerManager(plugin);
        }
        return instance;
    }

    /**
     * The guild's manager, created on first use with its send handler set on the guild's audio
     * manager.
     */
    public synchronized GuildMusicManager getMusicManager(Guild guild) {
        return musicManagers.computeIfAbsent(guild.getId(), id -> {
            GuildMusicManager musicManager = new GuildMusicManager(audioPlayerManager, plugin);
            guild.getAudioManager().setSendingHandler(musicManager.getSendHandler());
            return musicManager;
        });
    }

    /**
     * Queues the track, or the selected (else first) track of a search result or playlist, and
     * hands it to the callback. No match and a failed load are said in the channel.
     */
    public void loadAndPlay(TextChannel channel, String trackUrl, Consumer<AudioTrack> callback) {
        GuildMusicManager musicManager = getMusicManager(channel.getGuild());

        audioPlayerManager.loadItemOrdered(musicManager, trackUrl, new AudioLoadResultHandler() {
            @Override
            public void trackLoaded(AudioTrack track) {
                musicManager.scheduler.queue(track);
                callback.accept(track);
            }

            @Override
            public void playlistLoaded(AudioPlaylist playlist) {
                AudioTrack track = playlist.getSelectedTrack() != null ? playlist.getSelectedTrack() : playlist.getTracks().get(0);
                trackLoaded(track);
            }

            @Override
            public void noMatches() {
                channel.sendMessage("Nothing found by " + trackUrl).queue();
            }

            @Override
            public void loadFailed(FriendlyException exception) {
                channel.sendMessage("Could not play " + trackUrl + ": " + exception.getMessage()).queue();
            }
        });
    }
}
