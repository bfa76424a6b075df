// Stand-in for the JDA 4 API (not served): the activity shown under a bot's name.
package net.dv8tion.jda.api.entities;

/**
 * What the bot is shown doing, such as "playing TEXT".
 */
public class Activity {
    private final String type;
    private final String name;

    private Activity(String type, String name) {
        this.type = type;
        this.name = name;
    }

    public static Activity playing(String name) {
        return new Activity("playing", name);
    }

    public static Activity watching(String name) {
        return new Activity("watching", name);
    }

    public String getName() {
        return name;
    }

    /**
     * @return the type as text: "playing" or "watching"
     */
    public String getType() {
        return type;
    }

    /**
     * @return the type and the name, e.g. "playing Lofi"
     */
    @Override
    public String toString() {
        return type + " " + name;
    }
}
