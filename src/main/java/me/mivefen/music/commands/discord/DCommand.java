package me.mivefen.music.commands.discord;

import java.util.Arrays;
import java.util.List;

/**
 * A slash command that DiscordCommandHandler runs when its name or an alias matches.
 */
public abstract class DCommand {

    private final String name;
    private final List<String> aliases;

    public DCommand(String name, String... aliases) {
        this.name = name;
        this.aliases = Arrays.asList(aliases);
    }

    public boolean isMatching(String name) {
        return this.name.equalsIgnoreCase(name) || aliases.contains(name.toLowerCase());
    }

    public abstract void execute(CommandArguments arguments);
}
