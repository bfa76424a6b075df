// Stand-in for the JDA 4 API (not served): a Discord guild (server).
package net.dv8tion.jda.api.entities;

import java.util.Map;

import net.dv8tion.jda.api.managers.AudioManager;

/**
 * A guild with its members and the bot's audio manager.
 */
public class Guild {
    private final String id;
    private final String name;
    private final Member selfMember;
    private final Map<String, Member> members;
    private final AudioManager audioManager;

    /**
     * @param members the in-memory Discord's live member map (member id to member), which must be
     *                safe to read while another thread adds to it
     */
    public Guild(String id, String name, Member selfMember, Map<String, Member> members) {
        this.id = id;
        this.name = name;
        this.selfMember = selfMember;
        this.members = members;
        this.audioManager = new AudioManager(selfMember);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Member getSelfMember() {
        return selfMember;
    }

    public AudioManager getAudioManager() {
        return audioManager;
    }

    /**
     * @return the member with this id, or null when the guild has none
     */
    public Member getMemberById(String id) {
        return id == null ? null : members.get(id);
    }
}
