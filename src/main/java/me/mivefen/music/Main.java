/*
 * Enabling runs in a fixed order. The config and message files are set up and read again, then the
 * Discord bot logs in with the configured token, and only after a successful login are the slash
 * commands, Discord and Bukkit listeners, /notesync executor and optional hooks set up. Afterwards
 * the plugin holds the shared ChatManager, PlayerLink and JDA, which commands and listeners reach
 * through its getters.
 */
package me.mivefen.music;

import github.scarsz.discordsrv.DiscordSRV;

import javax.security.auth.login.LoginException;

import me.mivefen.music.DiscordSRV.DiscordSRVWrapper;
import me.mivefen.music.DiscordSRV.discordsrvListener;
import me.mivefen.music.commands.CommandHandler;
import me.mivefen.music.commands.discord.DiscordCommandHandler;
import me.mivefen.music.events.ChatEvents;
import me.mivefen.music.events.Listener;
import me.mivefen.music.events.MusicQueueClickListener;
import me.mivefen.music.handlers.ChatManager;
import me.mivefen.music.util.ConfigManager;
import me.mivefen.music.util.LinkPlaceholders;
import me.mivefen.music.util.MessageManager;
import me.mivefen.music.util.PlayerLink;

import net.dv8tion.jda.api.JDA;
import net.dv8tion.jda.api.JDABuilder;
import net.dv8tion.jda.api.interactions.commands.OptionType;
import net.dv8tion.jda.api.interactions.commands.build.CommandData;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point: writes the config and message files, starts the Discord bot and registers
 * the in-game command, the listeners and the optional DiscordSRV and PlaceholderAPI hooks.
 */
public class Main extends JavaPlugin {

    private ChatManager chatManager;
    private PlayerLink playerLink;
    /**
     * Stays null when the login fails, and onDisable checks for that.
     */
    private JDA jda;

    @Override
    public void onEnable() {
        ConfigManager.setupConfig(this);
        MessageManager.setupConfig(this);
        // Both setups wrote config.yml after getConfig() first loaded it, so it is read again.
        reloadConfig();

        // These are created before the login, so they exist even when enable returns early below.
        chatManager = new ChatManager();
        playerLink = new PlayerLink(this);

        try {
            // build() starts the login and throws LoginException when Discord rejects the token.
            jda = JDABuilder.createDefault(getConfig().getString("discord-token")).build();
        } catch (LoginException e) {
            getLogger().severe("Could not log in to Discord: " + e.getMessage());
            // Returning here leaves the slash commands, listeners, /notesync executor and hooks
            // unregistered, while the plugin itself stays enabled.
            return;
        }
        jda.addEventListener(new Listener(this, jda), new DiscordCommandHandler(this));
        // Replaces the bot's global slash-command list with these ten, in this order. play and
        // link each take one required string option. queue() sends the request without waiting for
        // Discord's answer.
        jda.updateCommands().addCommands(
                new CommandData("join", "Join your voice channel"),
                new CommandData("leave", "Leave the voice channel"),
                new CommandData("play", "Play a song").addOption(OptionType.STRING, "song", "A link or search text", true),
                new CommandData("stop", "Stop the music and clear the queue"),
                new CommandData("skip", "Skip the current song"),
                new CommandData("pause", "Pause or resume the music"),
                new CommandData("repeat", "Repeat the current song"),
                new CommandData("uptime", "How long the bot has been online"),
                new CommandData("queue", "Show the queue"),
                new CommandData("link", "Link your Minecraft account").addOption(OptionType.STRING, "username", "Your Minecraft username", true)
        ).queue();

        new ChatEvents(this);
        new MusicQueueClickListener(this);
        // Its constructor makes it the executor of notesync, so plugin.yml must declare that
        // command or getCommand returns null there.
        new CommandHandler(this);

        // DiscordSRV's classes are touched only when that plugin is loaded.
        if (Bukkit.getPluginManager().getPlugin("DiscordSRV") != null) {
            DiscordSRVWrapper.setDiscordSRV(DiscordSRV.getPlugin());
            DiscordSRV.api.subscribe(new discordsrvListener(this));
        }
        if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
            new LinkPlaceholders(this).register();
        }
    }

    @Override
    public void onDisable() {
        if (jda != null) {
            jda.shutdown();
        }
    }

    /**
     * Like the other getters, it returns null until onEnable has run.
     */
    public ChatManager getChatManager() {
        return chatManager;
    }

    public PlayerLink getPlayerLink() {
        return playerLink;
    }

    public JDA getJDA() {
        return jda;
    }
}
