// Stand-in for the JDA 4 API (not served): the request that replaces the registered commands.
package net.dv8tion.jda.api.requests.restaction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import net.dv8tion.jda.api.interactions.commands.Command;
import net.dv8tion.jda.api.interactions.commands.build.CommandData;
import net.dv8tion.jda.api.requests.RestAction;

/**
 * Replaces all of the application's slash commands with the ones added here, when run.
 */
public class CommandListUpdateAction extends RestAction<List<Command>> {
    private final List<CommandData> commands;

    /**
     * @param registrar hands the definitions to the in-memory Discord and returns the commands it
     *                  now has registered
     */
    public CommandListUpdateAction(Function<List<CommandData>, List<Command>> registrar) {
        this(registrar, new ArrayList<>());
    }

    private CommandListUpdateAction(Function<List<CommandData>, List<Command>> registrar,
                                    List<CommandData> commands) {
        super(() -> registrar.apply(List.copyOf(commands)));
        this.commands = commands;
    }

    public CommandListUpdateAction addCommands(CommandData... commands) {
        this.commands.addAll(Arrays.asList(commands));
        return this;
    }
}
