/*
 * Runs the server once so the plugin writes its files under plugins/NoteSync and saves a link,
 * then checks their default keys on disk. It then edits the prefix in messages.yml and restarts in
 * the same folder. The edited prefix must appear in a player's reply and stay in the file, and the
 * link must still resolve, so the plugin loads existing files rather than rewriting them.
 */
package me.mivefen.music;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * config.yml, messages.yml and linked.yml in the plugin's data folder, across a restart.
 */
class FilesTest {

    @Test
    void filesAreWrittenOnceAndEditsAndLinksSurviveARestart() throws Exception {
        // Declared outside the try so the files can be read after close has stopped the server.
        Path folder;
        try (ServerConsole server = ServerConsole.start("files")) {
            folder = server.folder;
            server.linked("Steve", "alice");
        }
        Path data = folder.resolve("plugins/NoteSync");
        String config = Files.readString(data.resolve("config.yml"));
        for (String setting : new String[] {"musicChannelID: '000000000000001'", "discord-token:", "guildID: '000000000000000'", "statusTexts:", "statusUpdate: 5"}) {
            assertTrue(config.contains(setting), setting);
        }
        String messages = Files.readString(data.resolve("messages.yml"));
        for (String message : new String[] {"Plugin-Prefix:", "New-Code:", "Link-Success:", "New-Song:", "Track-Start-Embed:", "Fields:", "Language: default"}) {
            assertTrue(messages.contains(message), message);
        }
        assertTrue(Files.readString(data.resolve("linked.yml")).startsWith("alice: "));

        // The replaced text must equal the default prefix exactly, or the file is written back
        // unchanged and the expect after the restart fails.
        Files.writeString(data.resolve("messages.yml"), messages.replace("Plugin-Prefix: '&a&lNoteSync &8» &e'", "Plugin-Prefix: '&c[Music] '"));
        try (ServerConsole server = ServerConsole.restart(folder)) {
            server.send("join Steve", "papi Steve %notesync_discord_username%", "Steve /notesync pause");
            server.expect("[papi] alice");
            server.expect("[Steve] [Music] We are not currently sharing a music channel.");
        }
        assertTrue(Files.readString(data.resolve("messages.yml")).contains("Plugin-Prefix: '&c[Music] '"));
    }
}
