/*
 * Disconnects the bot from Discord voice in the guild whose ID is stored under "guildID" in the
 * config. It gets that guild's GuildMusicManager from the PlayerManager singleton, empties the
 * scheduler's queue, stops the current track, then closes the guild's audio connection and
 * confirms to the sender. The guild comes from the config and not from the sender, so the command
 * always acts on that one configured guild.
 */
package me.mivefen.music.commands.player;

import me.mivefen.music.commands.SubCommand;
import me.mivefen.music.music.GuildMusicManager;
import me.mivefen.music.music.PlayerManager;

import net.dv8tion.jda.api.entities.Guild;
import net.dv8tion.jda.api.managers.AudioManager;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class LeaveCommand extends SubCommand {

    public LeaveCommand() {
        super("leave");
        setPermission("notesync.leave");
    }

    @Override
    public String getPossibleArguments() {
        return null;
    }

    @Override
    public int getMinimumArguments() {
        return 0;
    }

    @Override
    public void execute(CommandSender sender, String label, String[] args) {
        Player player = (Player) sender;

        if(player == null) {
            sender.sendMessage(chatManager.prefixedMessage("commands.admin_commands.player_not_found"));
            return;
        }

        // Fetch the saved guild ID from the configuration file
        String guildId = plugin.getConfig().getString("guildID", "0000000000");

        // Get the guild based on the saved guild ID
        Guild guild = plugin.getJDA().getGuildById(guildId);

        // The queue is emptied before the current track is stopped, so no queued songs are left
        // waiting for the player once the connection is closed.
        GuildMusicManager musicManager = PlayerManager.getInstance(plugin).getMusicManager(guild);
        musicManager.scheduler.clearQueue();
        musicManager.scheduler.getPlayer().stopTrack();

        AudioManager audioManager = guild.getAudioManager();

        // The bot leaves the voice channel only after playback has been halted.
        audioManager.closeAudioConnection();

        sender.sendMessage(chatManager.prefixedMessage("commands.leave"));
    }

    @Override
    public String getTutorial() {
        return "Leave the current music channel.";
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public int getSenderType() {
        return 0;
    }

    @Override
    public int getCooldown() {
        return 10;
    }

    @Override
    public boolean channelRequired() {
        // Leaving is flagged as needing the music channel and a linked account, the same flags the
        // other playback commands use.
        return true;
    }

    @Override
    public boolean mustBeLinked() {
        return true;
    }

}
