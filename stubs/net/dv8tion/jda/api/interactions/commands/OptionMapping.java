// Stand-in for the JDA 4 API (not served): an option given with a slash command.
package net.dv8tion.jda.api.interactions.commands;

/**
 * One option value a member gave with a slash command.
 */
public class OptionMapping {
    private final String name;
    private final String value;

    public OptionMapping(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getAsString() {
        return value;
    }
}
