// Stand-in for the JDA 4 API (not served): the types of slash command options.
package net.dv8tion.jda.api.interactions.commands;

/**
 * The type of a slash command option.
 */
public enum OptionType {
    STRING
}
