// Stand-in for the JDA 4 API (not served): the bot's online status.
package net.dv8tion.jda.api;

/**
 * The status a bot shows beside its name.
 */
public enum OnlineStatus {
    ONLINE,
    IDLE,
    DO_NOT_DISTURB,
    OFFLINE
}
