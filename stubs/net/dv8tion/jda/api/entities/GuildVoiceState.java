// Stand-in for the JDA 4 API (not served): a member's voice state.
package net.dv8tion.jda.api.entities;

/**
 * Which voice channel a member is in, if any. The console thread and the bot's audio manager
 * change it, so the channel is volatile.
 */
public class GuildVoiceState {
    private volatile VoiceChannel channel;

    public boolean inVoiceChannel() {
        return channel != null;
    }

    /**
     * @return the channel the member is in, or null when not in voice
     */
    public VoiceChannel getChannel() {
        return channel;
    }

    /**
     * Stand-in wiring, not JDA API: the in-memory Discord moves the member (null: out of voice).
     */
    public void setChannel(VoiceChannel channel) {
        this.channel = channel;
    }
}
