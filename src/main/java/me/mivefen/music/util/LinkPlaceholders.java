/*
 * Exposes link and playback data as PlaceholderAPI placeholders under the identifier returned
 * below. Each request is matched on the text after that identifier. Link placeholders read the
 * Discord-to-UUID links stored by PlayerLink. Playback placeholders read the playing track of the
 * guild whose ID is stored under guildID in the config. A null player yields an empty string, and
 * an unmatched identifier yields null, which PlaceholderAPI treats as not handled.
 */
package me.mivefen.music.util;

import com.sedmelluq.discord.lavaplayer.player.AudioPlayer;
import com.sedmelluq.discord.lavaplayer.track.AudioTrack;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;
import me.mivefen.music.Main;
import me.mivefen.music.music.GuildMusicManager;
import me.mivefen.music.music.PlayerManager;

import net.dv8tion.jda.api.entities.Guild;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class LinkPlaceholders extends PlaceholderExpansion {

    private final Main plugin;

    public LinkPlaceholders(Main plugin) {
        this.plugin = plugin;
    }

    @Override
    @NotNull
    public String getIdentifier() {
        return "notesync"; // Placeholder identifier
    }

    @NotNull
    @Override
    public String getAuthor() {
        return "Alex Rowan";
    }

    @NotNull
    @Override
    public String getVersion() {
        return "1.0.0";
    }

    @Override
    public String onPlaceholderRequest(Player player, @NotNull String identifier) {
        // A null player returns empty for every placeholder, the playback ones included.
        if (player == null) {
            return "";
        }

        PlayerLink playerLink = plugin.getPlayerLink();

        // The result is the text "true" or "false".
        if (identifier.equals("isLinked")) {
            // Check if the player is linked to Discord
            return String.valueOf(playerLink.isLinked(player));
        }
        else if (identifier.equals("discord_id")) {
            // Get the Discord ID link by UUID
            String discordId = playerLink.getDiscordIdByMinecraftUUID(player.getUniqueId());

            return discordId != null ? discordId : "Not linked";
        }
        else if (identifier.equals("discord_username")) {
            // Get the Discord username linked to the player's UUID
            String discordId = playerLink.getDiscordIdByMinecraftUUID(player.getUniqueId());

            // The first lookup for a Discord ID blocks on a Discord request, and later ones come
            // from PlayerLink's cache. A failed lookup gives "Unknown User".
            return discordId != null ? playerLink.getDiscordUsername(discordId) : "Not linked";
        }
        else if (identifier.equals("nowPlaying")) {
            // The guild is looked up in JDA by the configured ID and passed to PlayerManager to
            // get its music manager.
            String guildId = plugin.getConfig().getString("guildID", "0000000000");
            Guild guild = plugin.getJDA().getGuildById(guildId);
            GuildMusicManager musicManager = PlayerManager.getInstance(plugin).getMusicManager(guild);

            AudioPlayer audioPlayer = musicManager.audioPlayer;

            if (audioPlayer.getPlayingTrack() == null) {
                return "Nothing playing";
            }

            // Get the currently playing track
            AudioTrack currentlyPlayingTrack = audioPlayer.getPlayingTrack();
            if (currentlyPlayingTrack != null) {
                return currentlyPlayingTrack.getInfo().title;
            }
        }
        else if (identifier.startsWith("nowPlaying_")) {
            String guildId = plugin.getConfig().getString("guildID", "0000000000");
            Guild guild = plugin.getJDA().getGuildById(guildId);
            GuildMusicManager musicManager = PlayerManager.getInstance(plugin).getMusicManager(guild);

            if (musicManager.audioPlayer.getPlayingTrack() == null) {
                return "No tracks";
            }

            AudioTrack currentlyPlayingTrack = musicManager.audioPlayer.getPlayingTrack();
            if (currentlyPlayingTrack != null) {
                String title = currentlyPlayingTrack.getInfo().title;
                // The second underscore-separated segment must parse as an integer, so
                // nowPlaying_20 gives a limit of 20.
                String placeholder = identifier.split("_")[1];
                int maxLength = Integer.parseInt(placeholder); // Maximum length

                // Truncation keeps the result within the limit: a 25-character title with limit 20
                // becomes 17 characters plus "...". Limits under 3 clamp the kept part to zero,
                // which leaves just "...".
                if (title.length() > maxLength) {
                    // Shorten the title and append "...", so that a maximum of 3 or more is kept
                    title = title.substring(0, Math.max(0, maxLength - 3)) + "...";
                }

                return title;
            }
        }

        return null; // Placeholder not found
    }
}
