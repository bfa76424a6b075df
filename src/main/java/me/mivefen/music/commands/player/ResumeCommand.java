/*
 * Flips the pause state of the audio player for the guild configured under "guildID", after
 * checking that a track is playing. It works exactly like the pause command: the player's paused
 * flag is inverted and the message reflects the direction. On music that is still playing, it
 * therefore pauses rather than resumes.
 */
package me.mivefen.music.commands.player;

import com.sedmelluq.discord.lavaplayer.player.AudioPlayer;

import me.mivefen.music.commands.SubCommand;
import me.mivefen.music.music.GuildMusicManager;
import me.mivefen.music.music.PlayerManager;

import net.dv8tion.jda.api.entities.Guild;

import org.bukkit.command.CommandSender;

public class ResumeCommand extends SubCommand {

    public ResumeCommand() {
        super("resume");
        setPermission("notesync.resume");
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

        // With no playing track there is nothing to resume, so the sender gets the nothing-playing
        // message and the player is left alone.
        if (audioPlayer.getPlayingTrack() == null) {
            sender.sendMessage(plugin.getChatManager().prefixedMessage("commands.nothing_playing"));
            return;
        }

        // For example, isPaused() true leads to setPaused(false) and "commands.resume.resumed";
        // isPaused() false leads to setPaused(true) and "commands.pause.paused".
        boolean paused = musicManager.audioPlayer.isPaused();
        musicManager.audioPlayer.setPaused(!paused);
        sender.sendMessage(paused ? plugin.getChatManager().prefixedMessage("commands.resume.resumed") :
                plugin.getChatManager().prefixedMessage("commands.pause.paused"));
    }

    @Override
    public String getTutorial() {
        return "Resume the paused music.";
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
