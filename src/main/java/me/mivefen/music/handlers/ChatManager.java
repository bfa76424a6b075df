package me.mivefen.music.handlers;

import java.util.ArrayList;
import java.util.List;

import me.mivefen.music.files.MessageFile;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * Reads messages from messages.yml and sends them. Callers name a message as
 * "commands.only_by_player" while the file stores it as "Commands.Only-By-Player"; a path already
 * in the stored form maps to itself.
 */
public class ChatManager {

    public String message(String path) {
        return coloredRawMessage(MessageFile.get().getString(storedPath(path)));
    }

    public String prefixedMessage(String path) {
        return message("In-Game.Plugin-Prefix") + message(path);
    }

    public String coloredRawMessage(String message) {
        return ChatColor.translateAlternateColorCodes('&', message);
    }

    public List<String> getStringList(String path) {
        return MessageFile.get().getStringList(storedPath(path));
    }

    public void sendMessageToPlayersWithPermission(String message, String permission) {
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (player.hasPermission(permission)) {
                player.sendMessage(message);
            }
        }
    }

    public void sendMessageToPlayersWithPermissionExcludingSender(String message, String permission, Player sender) {
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (player.hasPermission(permission) && !player.equals(sender)) {
                player.sendMessage(message);
            }
        }
    }

    /**
     * In each dot-separated part, the words split at '_' are capitalised and joined with '-', so
     * "discord_other.nothing_playing" becomes "Discord-Other.Nothing-Playing".
     */
    private String storedPath(String path) {
        List<String> parts = new ArrayList<>();
        for (String part : path.split("\\.")) {
            List<String> words = new ArrayList<>();
            for (String word : part.split("_")) {
                words.add(word.isEmpty() ? word : Character.toUpperCase(word.charAt(0)) + word.substring(1));
            }
            parts.add(String.join("-", words));
        }
        return String.join(".", parts);
    }
}
