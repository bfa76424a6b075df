// Stand-in for the JDA 4 API (not served): the bot's voice connection in one guild.
package net.dv8tion.jda.api.managers;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.dv8tion.jda.api.audio.AudioSendHandler;
import net.dv8tion.jda.api.entities.Member;
import net.dv8tion.jda.api.entities.VoiceChannel;

/**
 * Opens and closes the bot's voice connection. While connected, a daemon thread pulls a frame
 * from the sending handler every 20 ms and drops it, as Discord's voice connection would send it.
 */
public class AudioManager {
    private final Member selfMember;
    private volatile AudioSendHandler sendingHandler;
    /** Runs the frame loop; null while not connected. Guarded by this. */
    private ScheduledExecutorService connection;

    /**
     * @param selfMember the bot's member in the guild, whose voice state follows the connection
     */
    public AudioManager(Member selfMember) {
        this.selfMember = selfMember;
    }

    /**
     * Moves the bot into the channel at once, prints
     * {@code [Discord] NAME joined voice CHANNEL} and starts pulling frames if not already.
     */
    public synchronized void openAudioConnection(VoiceChannel channel) {
        if (channel == null) {
            throw new IllegalArgumentException("Provided VoiceChannel is null");
        }
        selfMember.getVoiceState().setChannel(channel);
        System.out.println("[Discord] " + selfMember.getUser().getName() + " joined voice "
                + channel.getName());
        if (connection == null) {
            connection = Executors.newSingleThreadScheduledExecutor(task -> {
                Thread thread = new Thread(task, "Discord voice connection");
                thread.setDaemon(true);
                return thread;
            });
            connection.scheduleAtFixedRate(this::sendFrame, 0, 20, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Stops the frame loop and takes the bot out of voice, printing {@code [Discord] NAME left
     * voice}; does nothing when not connected.
     */
    public synchronized void closeAudioConnection() {
        if (connection == null) {
            return;
        }
        connection.shutdownNow();
        connection = null;
        selfMember.getVoiceState().setChannel(null);
        System.out.println("[Discord] " + selfMember.getUser().getName() + " left voice");
    }

    public void setSendingHandler(AudioSendHandler handler) {
        this.sendingHandler = handler;
    }

    /**
     * One tick of the voice connection: takes a frame when the handler has one and drops it. An
     * exception is printed and the loop goes on.
     */
    private void sendFrame() {
        try {
            AudioSendHandler handler = sendingHandler;
            if (handler != null && handler.canProvide()) {
                handler.provide20MsAudio();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
