package me.mivefen.music.music;

import com.sedmelluq.discord.lavaplayer.player.AudioPlayer;
import com.sedmelluq.discord.lavaplayer.player.AudioPlayerManager;

import me.mivefen.music.Main;
import me.mivefen.music.music.lavaEvents.TrackEvents;
import me.mivefen.music.music.lavaEvents.TrackScheduler;

/**
 * Holder for both the player and a track scheduler for one guild.
 */
public class GuildMusicManager {
    /**
     * Audio player for the guild.
     */
    public final AudioPlayer audioPlayer;
    /**
     * Track scheduler for the player.
     */
    public final TrackScheduler scheduler;

    private final AudioPlayerSendHandler sendHandler;

    private final Main plugin;

    /**
     * Creates a player and a track scheduler.
     * @param manager Audio player manager to use for creating the player.
     */
    public GuildMusicManager(AudioPlayerManager manager, Main plugin) {
        this.plugin = plugin;
        // Each manager owns one player; the scheduler, the send handler and both listeners below
        // all wrap this same player.
        audioPlayer = manager.createPlayer();
        scheduler = new TrackScheduler(audioPlayer);
        // The scheduler only receives the player's track events once it is registered as a
        // listener here.
        audioPlayer.addListener(scheduler);
        sendHandler = new AudioPlayerSendHandler(audioPlayer);

        // This second listener gets the same events and posts now-playing notices to Discord and
        // to in-game players.
        audioPlayer.addListener(new TrackEvents(this.plugin));
    }

    /**
     * @return Wrapper around AudioPlayer to use it as an AudioSendHandler.
     */
    public AudioPlayerSendHandler getSendHandler() {
        return sendHandler;
    }
}
