/*
 * Saves the bundled config.yml if it is missing, then registers default values in the extra config
 * file and writes them out.
 */
package me.mivefen.music.util;

import java.util.ArrayList;
import java.util.List;

import me.mivefen.music.files.ConfigFile;

import org.bukkit.plugin.java.JavaPlugin;

public class ConfigManager {

    public static void setupConfig(JavaPlugin plugin) {
        plugin.getConfig().options().copyDefaults();
        plugin.saveDefaultConfig();

        ConfigFile.setup();

        // Discord Settings
        ConfigFile.get().addDefault("discord-token", "xxxxxxxxxxxxxxx");
        ConfigFile.get().addDefault("guildID", "000000000000000");
        ConfigFile.get().addDefault("getUpdateCheck", true);
        ConfigFile.get().addDefault("owner_id", "000000000000000");
        ConfigFile.get().addDefault("bot_embed_colour", "2F3136");
        ConfigFile.get().addDefault("bot_embed_error_colour", "FF9494");

        // Statuses settings
        List<String> defaultStatusTexts = new ArrayList<>();
        defaultStatusTexts.add("First status text");
        defaultStatusTexts.add("Another status text");
        defaultStatusTexts.add("Yet another status text");

        ConfigFile.get().addDefault("statusTexts", defaultStatusTexts);
        ConfigFile.get().addDefault("statusType", "ONLINE");
        ConfigFile.get().addDefault("statusUpdate", 5);

        // With copyDefaults true, save writes each default whose key is not yet set, so existing
        // values stay and new keys appear in the file.
        ConfigFile.get().options().copyDefaults(true);
        ConfigFile.save();
    }
}
