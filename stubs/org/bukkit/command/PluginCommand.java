// Stand-in for the Bukkit API (not served): a command declared in a plugin.yml.
package org.bukkit.command;

/**
 * A plugin's command; the server runs its executor when the command is typed.
 */
public class PluginCommand extends Command {

    private volatile CommandExecutor executor;

    public PluginCommand(String name) {
        super(name);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /**
     * Null until an executor is set.
     */
    public CommandExecutor getExecutor() {
        return executor;
    }
}
