// Stand-in for the JDA 4 API (not served): a guild voice channel.
package net.dv8tion.jda.api.entities;

/**
 * A voice channel; the in-memory Discord keeps one object per channel, so equals is identity.
 */
public class VoiceChannel {
    private final String id;
    private final String name;

    public VoiceChannel(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
