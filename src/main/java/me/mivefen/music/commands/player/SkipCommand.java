/*
 * Skips the current song in the guild whose ID is stored under "guildID". It gets the guild's
 * GuildMusicManager from the PlayerManager singleton and refuses when the audio player has no
 * track. Otherwise it has the scheduler move on to the next track, then confirms to the sender.
 */
package me.mivefen.music.commands.player;

import com.sedmelluq.discord.lavaplayer.player.AudioPlayer;

import me.mivefen.music.commands.SubCommand;
import me.mivefen.music.music.GuildMusicManager;
import me.mivefen.music.music.PlayerManager;

import net.dv8tion.jda.api.entities.Guild;

import org.bukkit.command.CommandSender;

public class SkipCommand extends SubCommand {

    public SkipCommand() {
        super("skip");
        setPermission("notesync.skip");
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
        // Fetch the saved guild ID from the configuration file
        String guildId = plugin.getConfig().getString("guildID", "0000000000");

        // Get the guild based on the saved guild ID
        Guild guild = plugin.getJDA().getGuildById(guildId);

        GuildMusicManager musicManager = PlayerManager.getInstance(plugin).getMusicManager(guild);
        AudioPlayer audioPlayer = musicManager.audioPlayer;

        // The check looks at the player's current track, not at the queue, so skipping the last
        // song is allowed. What happens then is left to playNextTrack.
        if (audioPlayer.getPlayingTrack() == null) {
            sender.sendMessage(plugin.getChatManager().prefixedMessage("commands.nothing_playing"));
            return;
        }

        // The scheduler, not the audio player, picks what plays next, so the queue order it keeps
        // is followed.
        musicManager.scheduler.playNextTrack();
        sender.sendMessage(plugin.getChatManager().prefixedMessage("commands.skip"));
    }

    @Override
    public String getTutorial() {
        return "Skip the current song.";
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
        return true;
    }

    @Override
    public boolean mustBeLinked() {
        return true;
    }

}
