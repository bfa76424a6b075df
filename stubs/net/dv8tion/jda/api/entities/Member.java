// Stand-in for the JDA 4 API (not served): a user's membership in a guild.
package net.dv8tion.jda.api.entities;

/**
 * A user as a member of the guild, with their voice state.
 */
public class Member {
    private final User user;
    private final GuildVoiceState voiceState = new GuildVoiceState();

    public Member(User user) {
        this.user = user;
    }

    public String getId() {
        return user.getId();
    }

    public User getUser() {
        return user;
    }

    public GuildVoiceState getVoiceState() {
        return voiceState;
    }
}
