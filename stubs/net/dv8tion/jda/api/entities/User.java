// Stand-in for the JDA 4 API (not served): a Discord user.
package net.dv8tion.jda.api.entities;

/**
 * A Discord account; the in-memory Discord keeps one object per id.
 */
public class User {
    private final String id;
    private final String name;

    public User(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * @return the name with the discriminator, which is always #0000 here
     */
    public String getAsTag() {
        return name + "#0000";
    }
}
