// Stand-in for the JDA 4 API (not served): a slash command registered with Discord.
package net.dv8tion.jda.api.interactions.commands;

import java.util.List;

/**
 * A slash command as Discord has it registered, with its options.
 */
public class Command {
    private final String name;
    private final String description;
    private final List<Option> options;

    public Command(String name, String description, List<Option> options) {
        this.name = name;
        this.description = description;
        this.options = List.copyOf(options);
    }

    public String getName() {
        return name;
    }

    /**
     * @return the declared options, in order
     */
    public List<Option> getOptions() {
        return options;
    }

    /**
     * One declared option of a slash command.
     */
    public static class Option {
        private final OptionType type;
        private final String name;
        private final String description;
        private final boolean required;

        public Option(OptionType type, String name, String description, boolean required) {
            this.type = type;
            this.name = name;
            this.description = description;
            this.required = required;
        }

        public OptionType getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public boolean isRequired() {
            return required;
        }
    }
}
