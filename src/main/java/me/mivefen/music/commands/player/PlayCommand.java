/*
 * Queues a song in the text channel configured under "musicChannelID". The arguments are joined
 * into one query, and Utils turns it into a candidate URL. If that candidate passes the URL check
 * it is loaded directly; otherwise the query becomes a "ytsearch:" search.
 * PlayerManager.loadAndPlay does the loading. The callback passed to it receives the resolved
 * track, tells the sender its title, and notifies other players who hold "notesync.notify".
 */
package me.mivefen.music.commands.player;

import me.mivefen.music.commands.SubCommand;
import me.mivefen.music.music.PlayerManager;
import me.mivefen.music.util.Utils;

import net.dv8tion.jda.api.entities.TextChannel;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PlayCommand extends SubCommand {

    public PlayCommand() {
        super("play");
        setPermission("notesync.play");
    }

    @Override
    public String getPossibleArguments() {
        return "<song>";
    }

    @Override
    public int getMinimumArguments() {
        return 1;
    }

    @Override
    public void execute(CommandSender sender, String label, String[] args) {
        // Fetch the saved channel ID from the configuration file
        String channelID = plugin.getConfig().getString("musicChannelID", "0000000000");
        TextChannel channel = null;

        try {
            // Get the TextChannel based on the saved channel ID
            channel = plugin.getJDA().getTextChannelById(channelID);
        } catch (Exception e) {
            // Handle the incorrect music channel ID
            sender.sendMessage(plugin.getChatManager().prefixedMessage("commands.channel_not_found"));
            return;
        }

        // Joining with spaces rebuilds multi-word queries, e.g. args ["lo", "fi", "beats"] become
        // "lo fi beats".
        String song = String.join(" ", args);
        String url = Utils.getVideoId(song);
        if(!Utils.isURL(url)) {
            // The search uses the original joined text, not the result of getVideoId. For example,
            // "lo fi beats" becomes "ytsearch:lo fi beats", which is lavaplayer's prefix for a
            // YouTube search.
            url = "ytsearch:" + song;
        }

        // The sender is messaged only from this callback, so the reply carries the resolved
        // track's title rather than the raw query.
        PlayerManager.getInstance(plugin).loadAndPlay(channel, url, audioTrack -> {
            sender.sendMessage(plugin.getChatManager().prefixedMessage("commands.play")
                    .replace("%title%", audioTrack.getInfo().title));
            Player player = (Player) sender;
            // The sender is excluded from this broadcast because they already got the personal
            // message above.
            plugin.getChatManager().sendMessageToPlayersWithPermissionExcludingSender(
                    plugin.getChatManager().prefixedMessage("In-Game.Added-To-Queue")
                            .replace("%username%", player.getDisplayName())
                            .replace("%title%", audioTrack.getInfo().title),
                    "notesync.notify", player);
        });

    }

    @Override
    public String getTutorial() {
        return "Add a song to the queue.";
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
