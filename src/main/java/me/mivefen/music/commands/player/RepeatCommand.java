/*
 * Toggles repeat of the current song for the guild named by "guildID". It fetches that guild's
 * GuildMusicManager from the PlayerManager singleton and refuses when nothing is playing.
 * Otherwise it asks the scheduler to flip its repeat flag and reports the resulting state to the
 * sender.
 */
package me.mivefen.music.commands.player;

import com.sedmelluq.discord.lavaplayer.player.AudioPlayer;

import me.mivefen.music.commands.SubCommand;
import me.mivefen.music.music.GuildMusicManager;
import me.mivefen.music.music.PlayerManager;

import net.dv8tion.jda.api.entities.Guild;

import org.bukkit.command.CommandSender;

public class RepeatCommand extends SubCommand {

    public RepeatCommand() {
        super("repeat");
        setPermission("notesync.repeat");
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

        // Repeat is toggled only while a track is playing, so this command cannot switch the flag
        // on while the player is empty.
        if (audioPlayer.getPlayingTrack() == null) {
            sender.sendMessage(plugin.getChatManager().prefixedMessage("commands.nothing_playing"));
            return;
        }

        // The returned value is treated as the new state. For example, if the first call returns
        // true the "enabled" message is sent; calling again then returns false and sends the
        // "disabled" message.
        boolean repeating = musicManager.scheduler.toggleRepeating();
        sender.sendMessage(repeating ? plugin.getChatManager().prefixedMessage("commands.repeat.enabled") :
                plugin.getChatManager().prefixedMessage("commands.repeat.disabled"));

    }

    @Override
    public String getTutorial() {
        return "Repeat the current song.";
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
