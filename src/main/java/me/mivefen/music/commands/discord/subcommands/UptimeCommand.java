/*
 * Replies with how long the Java virtual machine has been running, split into days, hours, minutes
 * and seconds.
 */
package me.mivefen.music.commands.discord.subcommands;

import java.lang.management.ManagementFactory;

import me.mivefen.music.Main;
import me.mivefen.music.commands.discord.CommandArguments;
import me.mivefen.music.commands.discord.DCommand;

import net.dv8tion.jda.api.events.interaction.SlashCommandEvent;

public class UptimeCommand extends DCommand {

    private final Main plugin;

    public UptimeCommand(Main plugin) {
            super("uptime");
            this.plugin = plugin;
        }

    @Override
        public void execute(CommandArguments arguments) {
            SlashCommandEvent e = arguments.getEvent();
            //Main code
            long duration = ManagementFactory.getRuntimeMXBean().getUptime();

            long days = duration / (1000 * 60 * 60 * 24);
            long hours = duration / (1000 * 60 * 60) % 24;
            long minutes = duration / (1000 * 60) % 60;
            long seconds = duration / 1000 % 60;
            e.replyFormat("I've been online for %d days, %d hours, %d minutes and %d seconds.", days, hours, minutes, seconds).queue();


        }

}
