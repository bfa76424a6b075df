// Stand-in for the JDA 4 API (not served): the source of audio a voice connection sends.
package net.dv8tion.jda.api.audio;

import java.nio.ByteBuffer;

/**
 * Supplies the audio a voice connection sends, one 20 ms frame at a time.
 */
public interface AudioSendHandler {
    /**
     * @return whether a frame is ready now
     */
    boolean canProvide();

    /**
     * @return the next 20 ms frame
     */
    ByteBuffer provide20MsAudio();

    /**
     * @return whether the frames are already Opus-encoded
     */
    default boolean isOpus() {
        return false;
    }
}
