// Stand-in for the Bukkit API (not served): a named command.
package org.bukkit.command;

/**
 * A command known by its name.
 */
public class Command {

    private final String name;

    protected Command(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
