/*
 * Starts linking a Discord member to a Minecraft account through the link slash command. It
 * refuses a member whose Discord id is already linked and shows the linked username. It then
 * resolves the username option to an OfflinePlayer and refuses names that have never joined the
 * server. Only when that player is online does it pass the player, the Discord id and the UUID to
 * PlayerLink.sendConfirmationCode and report that a code was sent; otherwise it asks the player to
 * be online.
 */
package me.mivefen.music.commands.discord.subcommands;

import java.awt.Color;
import java.util.UUID;

import me.mivefen.music.Main;
import me.mivefen.music.commands.discord.CommandArguments;
import me.mivefen.music.commands.discord.DCommand;
import me.mivefen.music.util.PlayerLink;

import net.dv8tion.jda.api.EmbedBuilder;
import net.dv8tion.jda.api.entities.MessageEmbed;
import net.dv8tion.jda.api.events.interaction.SlashCommandEvent;
import net.dv8tion.jda.api.interactions.commands.OptionMapping;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class LinkCommand extends DCommand {
    private final Main plugin;
    public LinkCommand(Main plugin) {
        super("link", "l");
        this.plugin = plugin;
    }

    @Override
    public void execute(CommandArguments arguments) {
        SlashCommandEvent event = arguments.getEvent();
        PlayerLink playerLink = plugin.getPlayerLink();
        String discordID = event.getMember().getId();
        // The check uses the Discord id, so a member who is already linked cannot start a second
        // link, even to a different Minecraft name.
        if (playerLink.discordIsLinked(discordID)) {
            EmbedBuilder embedBuilder = new EmbedBuilder();

            embedBuilder.setTitle(plugin.getChatManager().message("discord_commands.link.already_linked.title"), null);
            embedBuilder.setDescription(plugin.getChatManager().message("discord_commands.link.already_linked.text").replace("%username%", playerLink.getMinecraftUsernameByDiscordId(event.getMember().getId())));
            embedBuilder.setColor(Color.decode("#" + plugin.getConfig().getString("bot_embed_error_colour", "FF9494")));

            MessageEmbed embed = embedBuilder.build();
            event.replyEmbeds(embed).queue();
            return;
        }
        OptionMapping username = event.getOption("username");

        String minecraftUsername = username.getAsString();
        OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(minecraftUsername);
        // Bukkit.getOfflinePlayer with a name returns an object even for names that never joined.
        // hasPlayedBefore is therefore what tells an unknown name apart.
        if (!offlinePlayer.hasPlayedBefore()) {
            EmbedBuilder embedBuilder = new EmbedBuilder();

            embedBuilder.setTitle(plugin.getChatManager().message("discord_commands.link.not_found"), null);

            embedBuilder.setColor(Color.decode("#" + plugin.getConfig().getString("bot_embed_error_colour", "FF9494")));

            MessageEmbed embed = embedBuilder.build();
            event.replyEmbeds(embed).queue();
            return;
        }
        UUID minecraftUUID = offlinePlayer.getUniqueId();
        // Bukkit.getPlayer with a UUID returns null for a player who is not online, and the null
        // check covers that case before any confirmation code is sent.
        Player player = Bukkit.getPlayer(minecraftUUID);
        if (player != null && player.isOnline()) {
            plugin.getPlayerLink().sendConfirmationCode(player, event.getMember().getId(), minecraftUUID);

            EmbedBuilder embedBuilder = new EmbedBuilder();

            embedBuilder.setTitle(plugin.getChatManager().message("discord_commands.link.code_sent"), null);

            embedBuilder.setColor(Color.decode("#" + plugin.getConfig().getString("bot_embed_colour", "2f3136")));

            MessageEmbed embed = embedBuilder.build();

            event.replyEmbeds(embed).queue();
        } else {
            EmbedBuilder embedBuilder = new EmbedBuilder();

            embedBuilder.setTitle(plugin.getChatManager().message("discord_commands.link.must_be_online"), null);

            embedBuilder.setColor(Color.decode("#" + plugin.getConfig().getString("bot_embed_error_colour", "FF9494")));

            MessageEmbed embed = embedBuilder.build();
            event.replyEmbeds(embed).queue();
        }
    }
}
