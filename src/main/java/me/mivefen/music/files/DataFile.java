/*
 * Loads one named YAML file from the plugin's data folder and writes it back. setup builds the
 * path and loads it, so get is null before setup.
 */
package me.mivefen.music.files;

import java.io.File;
import java.io.IOException;

import me.mivefen.music.Main;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * One YAML file in the plugin's data folder, behind ConfigFile and MessageFile.
 */
class DataFile {

    private final String name;
    private File file;
    private FileConfiguration configuration;

    DataFile(String name) {
        this.name = name;
    }

    void setup() {
        file = new File(Main.getPlugin(Main.class).getDataFolder(), name);
        // Bukkit returns an empty configuration instead of throwing when the file is absent or
        // unreadable.
        configuration = YamlConfiguration.loadConfiguration(file);
    }

    FileConfiguration get() {
        return configuration;
    }

    void save() {
        try {
            configuration.save(file);
        } catch (IOException e) {
            Main.getPlugin(Main.class).getLogger().severe("Could not save " + name + ": " + e.getMessage());
        }
    }
}
