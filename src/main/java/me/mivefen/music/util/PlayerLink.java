/*
 * Keeps links between Discord IDs and Minecraft UUIDs in linked.yml, with one top-level key per
 * Discord ID holding the UUID as text. Linking takes two steps. sendConfirmationCode stores a
 * pending code in memory and shows it in game, then confirmLink checks the code against the
 * player's UUID before writing and saving the link. manualLink and manualUnlink change the file
 * directly, and lookups by UUID scan all keys. Pending codes and fetched Discord usernames live
 * only in in-memory maps.
 */
package me.mivefen.music.util;

import java.io.File;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import me.mivefen.music.Main;

import net.dv8tion.jda.api.entities.User;
import net.dv8tion.jda.api.requests.RestAction;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class PlayerLink {

    private final Main plugin;

    public PlayerLink(Main plugin) {
        this.plugin = plugin;
        // Field initializers run before this line, so linkedConfig was already read once, possibly
        // from a missing file. Loading again here picks up the bundled copy.
        loadLinkedData();
    }

    /**
     * Maps each six-digit code to the Discord ID and UUID it was issued for. An entry is removed
     * only by a successful confirm.
     */
    private final Map<String, LinkConfirmationData> confirmationCodes = new HashMap<>();
    /**
     * A relative path, resolved against the server process's working directory.
     */
    private final File linkedFile = new File("plugins/NoteSync/linked.yml");
    private final YamlConfiguration linkedConfig = YamlConfiguration.loadConfiguration(linkedFile);

    private String generateConfirmationCode() {
        Random random = new SecureRandom();
        // nextInt(900000) gives 0 to 899999, so adding 100000 yields 100000 to 999999, which is
        // always six digits.
        int code = random.nextInt(900000) + 100000;
        return String.valueOf(code);
    }

    public void sendConfirmationCode(Player player, String discordId, UUID minecraftUUID) {
        String confirmationCode = generateConfirmationCode();

        LinkConfirmationData confirmationData = new LinkConfirmationData(discordId, minecraftUUID);
        // If a code is drawn again, it replaces the earlier pending entry.
        confirmationCodes.put(confirmationCode, confirmationData);

        // The code is stored before this check, so it stays pending even when no message is shown.
        if (player != null && player.isOnline()) {
            List<String> newCodeList = plugin.getChatManager().getStringList("Commands.Link.In-Game.New-Code");
            for (String value : newCodeList) {
                player.sendMessage(plugin.getChatManager().coloredRawMessage(value.replace("%code%", confirmationCode).replace("%discordID%", discordId)));
            }
        }
    }

    public boolean confirmLink(Player player, String code, UUID minecraftUUID) {
        if (!confirmationCodes.containsKey(code)) {
            player.sendMessage(plugin.getChatManager().prefixedMessage("commands.link.invalid_code"));
            return false;
        }

        LinkConfirmationData confirmationData = confirmationCodes.get(code);
        // A matching code that was issued for another UUID is rejected and stays pending.
        if (!confirmationData.getMinecraftUUID().equals(minecraftUUID)) {
            player.sendMessage(plugin.getChatManager().prefixedMessage("commands.link.invalid_code"));
            return false;
        }
        String discordId = confirmationData.getDiscordId();

        // Removing the code before saving the link makes it single-use.
        confirmationCodes.remove(code);

        // The Discord ID is the key, so relinking it overwrites its previous UUID, but one UUID
        // can still sit under several IDs.
        linkedConfig.set(discordId, minecraftUUID.toString());
        saveLinkedData();

        if (player != null && player.isOnline()) {
            List<String> successList = plugin.getChatManager().getStringList("Commands.Link.In-Game.Link-Success");
            for (String value : successList) {
                // The first call can block on a Discord request, and later iterations are answered
                // from the cache.
                String discordUsername = getDiscordUsername(discordId);
                player.sendMessage(plugin.getChatManager().coloredRawMessage(value
                        .replace("%discord%", discordUsername)));
            }
        }

        return true;
    }

    /**
     * Writes the link with no code check and reports success even if saving fails.
     */
    public boolean manualLink(UUID minecraftUUID, String discordId) {
        linkedConfig.set(discordId, minecraftUUID.toString());
        saveLinkedData();
        return true;
    }

    public boolean manualUnlink(UUID minecraftUUID) {
        String discordIdToRemove = null;

        // Stops at the first Discord ID holding this UUID, so only one link is removed. Each
        // stored value must parse as a UUID, or fromString throws.
        for (String discordId : linkedConfig.getKeys(false)) {
            String storedUUIDStr = linkedConfig.getString(discordId);
            UUID storedUUID = UUID.fromString(storedUUIDStr);

            if (storedUUID.equals(minecraftUUID)) {
                discordIdToRemove = discordId;
                break;
            }
        }

        if (discordIdToRemove != null) {
            // Setting a key to null deletes it from the YAML configuration.
            linkedConfig.set(discordIdToRemove, null);
            saveLinkedData();
            return true;
        }

        return false;
    }

    private void loadLinkedData() {
        if (!linkedFile.exists()) {
            // Copies the linked.yml bundled in the plugin jar, without overwriting.
            plugin.saveResource("linked.yml", false);
        }

        try {
            linkedConfig.load(linkedFile);
        } catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
        }
    }

    private void saveLinkedData() {
        try {
            linkedConfig.save(linkedFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static class LinkConfirmationData {
        private final String discordId;
        private final UUID minecraftUUID;

        public LinkConfirmationData(String discordId, UUID minecraftUUID) {
            this.discordId = discordId;
            this.minecraftUUID = minecraftUUID;
        }

        public String getDiscordId() {
            return discordId;
        }

        public UUID getMinecraftUUID() {
            return minecraftUUID;
        }
    }

    /*    A   C   C   E   S   S   O   R   S   */

    public String getDiscordIdByMinecraftUUID(UUID minecraftUUID) {
        for (String discordId : linkedConfig.getKeys(false)) {
            if (linkedConfig.getString(discordId).equals(minecraftUUID.toString())) {
                return discordId;
            }
        }
        return null;
    }

    private Map<String, String> discordUsernameCache = new HashMap<>();

    /**
     * A fetched name is cached for the life of this object. A failed fetch returns "Unknown User"
     * without caching, so the next call asks Discord again.
     */
    public String getDiscordUsername(String discordId) {
        if (discordUsernameCache.containsKey(discordId)) {
            return discordUsernameCache.get(discordId);
        }

        String username = fetchDiscordUsernameFromAPI(discordId);
        if (username != null) {
            discordUsernameCache.put(discordId, username);
            return username;
        }

        return "Unknown User";
    }

    private String fetchDiscordUsernameFromAPI(String discordId) {
        RestAction<User> userAction = plugin.getJDA().retrieveUserById(discordId);
        // complete() blocks the calling thread until Discord answers, and it throws if the request
        // fails; a failed request counts as no user.
        User user;
        try {
            user = userAction.complete();
        } catch (RuntimeException e) {
            return null;
        }

        if (user != null) {
            return user.getName();
        }

        return null;
    }

    /**
     * This is a direct key lookup, unlike the UUID-to-ID direction, which scans all keys.
     */
    public UUID getMinecraftUUIDByDiscordId(String discordId) {
        String uuidString = linkedConfig.getString(discordId);
        if (uuidString != null) {
            return UUID.fromString(uuidString);
        }
        return null;
    }

    public String getMinecraftUsernameByDiscordId(String discordId) {
        UUID minecraftUUID = getMinecraftUUIDByDiscordId(discordId);
        if (minecraftUUID != null) {
            OfflinePlayer player = Bukkit.getOfflinePlayer(minecraftUUID);
            // getName can be null for a UUID the server has never seen.
            if (player != null) {
                return player.getName();
            }
        }
        return "Unknown Player";
    }

    public boolean isLinked(OfflinePlayer player) {
        UUID minecraftUUID = player.getUniqueId();

        for (String discordId : linkedConfig.getKeys(false)) {
            String linkedUUIDString = linkedConfig.getString(discordId);
            if (linkedUUIDString != null && linkedUUIDString.equals(minecraftUUID.toString())) {
                return true;
            }
        }

        return false;
    }

    public boolean discordIsLinked(String discordId) {
        return linkedConfig.getKeys(false).contains(discordId);
    }
}
