/*
 * Mutable static holders for an owner ID and a command list.
 */
package me.mivefen.music.util;

import java.util.List;

import net.dv8tion.jda.api.interactions.commands.Command;

public class Values {
    public static String OWNER_ID = "";
    public static List<Command> COMMAND_LIST = null;
}
