// Stand-in for the JDA 4 API (not served): the bot's own user.
package net.dv8tion.jda.api.entities;

/**
 * The user the bot is logged in as.
 */
public class SelfUser extends User {
    public SelfUser(String id, String name) {
        super(id, name);
    }
}
