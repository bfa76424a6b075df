/*
 * Static access to messages.yml through its own shared DataFile; setup must run before get, else
 * get returns null.
 */
package me.mivefen.music.files;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * The data folder's messages.yml.
 */
public class MessageFile {

    private static final DataFile FILE = new DataFile("messages.yml");

    public static void setup() {
        FILE.setup();
    }

    public static FileConfiguration get() {
        return FILE.get();
    }

    public static void save() {
        FILE.save();
    }
}
