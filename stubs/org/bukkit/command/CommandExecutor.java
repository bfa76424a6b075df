// Stand-in for the Bukkit API (not served): the code behind a command.
package org.bukkit.command;

/**
 * Runs a command.
 */
public interface CommandExecutor {

    /**
     * Args are the words after the label. Returns whether the command was used correctly.
     */
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
