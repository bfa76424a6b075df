/*
 * Shows the configured guild's song queue to a player as an inventory GUI. Senders that are not
 * players are rejected. For players, it looks up the guild from "guildID" and reads the track list
 * from that guild's scheduler. It then builds a MusicQueueGUI from that list and opens the GUI's
 * inventory for the player.
 */
package me.mivefen.music.commands.player;

import com.sedmelluq.discord.lavaplayer.track.AudioTrack;

import java.util.List;

import me.mivefen.music.commands.SubCommand;
import me.mivefen.music.gui.MusicQueueGUI;
import me.mivefen.music.music.GuildMusicManager;
import me.mivefen.music.music.PlayerManager;

import net.dv8tion.jda.api.entities.Guild;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class QueueCommand extends SubCommand {

    public QueueCommand() {
        super("queue");
        setPermission("notesync.queue");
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
        // Only players can have an inventory opened, so the console and other senders get the
        // only-by-player message.
        if (!(sender instanceof Player)) {
            sender.sendMessage(plugin.getChatManager().prefixedMessage("commands.only_by_player"));
            return;
        }

        // Fetch the saved guild ID from the configuration file
        String guildId = plugin.getConfig().getString("guildID", "0000000000");

        // Get the guild based on the saved guild ID
        Guild guild = plugin.getJDA().getGuildById(guildId);

        GuildMusicManager musicManager = PlayerManager.getInstance(plugin).getMusicManager(guild);
        // The GUI is built from the queue as it stands at this moment; this command does not
        // reopen or refresh the view afterwards.
        List<AudioTrack> queue = musicManager.scheduler.getQueue();

        MusicQueueGUI gui = new MusicQueueGUI(queue, plugin);
        Player player = (Player) sender;
        // The cast is valid here because senders that are not players returned early above.
        player.openInventory(gui.getInventory());
    }

    @Override
    public String getTutorial() {
        return "Show the queue.";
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
