/*
 * Bridges lavaplayer to JDA voice. JDA calls canProvide before each packet, which pulls one frame
 * from the player, then provide20MsAudio wraps that frame's bytes.
 */
package me.mivefen.music.music;

import com.sedmelluq.discord.lavaplayer.player.AudioPlayer;
import com.sedmelluq.discord.lavaplayer.track.playback.AudioFrame;

import java.nio.ByteBuffer;

import net.dv8tion.jda.api.audio.AudioSendHandler;

/**
 * Hands the player's opus frames to JDA's voice connection, 20 ms at a time.
 */
public class AudioPlayerSendHandler implements AudioSendHandler {

    private final AudioPlayer audioPlayer;
    private AudioFrame lastFrame;

    public AudioPlayerSendHandler(AudioPlayer audioPlayer) {
        this.audioPlayer = audioPlayer;
    }

    @Override
    public boolean canProvide() {
        // Fetching here means provide20MsAudio is valid only right after canProvide returned true.
        lastFrame = audioPlayer.provide();
        return lastFrame != null;
    }

    @Override
    public ByteBuffer provide20MsAudio() {
        return ByteBuffer.wrap(lastFrame.getData());
    }

    @Override
    public boolean isOpus() {
        return true;
    }
}
