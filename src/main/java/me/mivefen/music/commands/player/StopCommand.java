/*
 * Stops playback and empties the queue for the guild whose ID is stored under "guildID". The audio
 * connection is not closed, so the bot stays in its voice channel. The command refuses when
 * nothing is playing. Otherwise it clears the scheduler's queue and stops the player's current
 * track.
 */
package me.mivefen.music.commands.player;

import com.sedmelluq.discord.lavaplayer.player.AudioPlayer;

import me.mivefen.music.commands.SubCommand;
import me.mivefen.music.music.GuildMusicManager;
import me.mivefen.music.music.PlayerManager;

import net.dv8tion.jda.api.entities.Guild;

import org.bukkit.command.CommandSender;

public class StopCommand extends SubCommand {

    public StopCommand() {
        super("stop");
        setPermission("notesync.stop");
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

        // Stop acts only while a track is playing; a queue that holds songs but has no current
        // track is left as it is.
        if (audioPlayer.getPlayingTrack() == null) {
            sender.sendMessage(plugin.getChatManager().prefixedMessage("commands.nothing_playing"));
            return;
        }

        // The queue is cleared first, so once the current track is stopped no queued songs are
        // waiting behind it.
        musicManager.scheduler.clearQueue();
        musicManager.scheduler.getPlayer().stopTrack();

        sender.sendMessage(plugin.getChatManager().prefixedMessage("commands.stop"));
    }

    @Override
    public String getTutorial() {
        return "Stop the music and clear the queue.";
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
