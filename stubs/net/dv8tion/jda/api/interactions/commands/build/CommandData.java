// Stand-in for the JDA 4 API (not served): a slash command to register.
package net.dv8tion.jda.api.interactions.commands.build;

import java.util.ArrayList;
import java.util.List;

import net.dv8tion.jda.api.interactions.commands.Command;
import net.dv8tion.jda.api.interactions.commands.OptionType;

/**
 * The definition of a slash command, sent with
 * {@link net.dv8tion.jda.api.requests.restaction.CommandListUpdateAction}.
 */
public class CommandData {
    private final String name;
    private final String description;
    private final List<Command.Option> options = new ArrayList<>();

    public CommandData(String name, String description) {
        this.name = name;
        this.description = description;
    }

    /**
     * Declares an option; returns this definition.
     */
    public CommandData addOption(OptionType type, String name, String description,
                                 boolean required) {
        options.add(new Command.Option(type, name, description, required));
        return this;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    /**
     * @return the declared options so far, in order
     */
    public List<Command.Option> getOptions() {
        return List.copyOf(options);
    }
}
