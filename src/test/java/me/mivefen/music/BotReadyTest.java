/*
 * Enables the plugin from its plugin.yml with a prepared config.yml and starts the Discord side.
 * The test then checks what the ready handler stored: the slash command names in the order Main
 * registers them, the owner id, the do-not-disturb status and an activity that moves to the second
 * status text.
 */
package me.mivefen.music;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import me.mivefen.music.util.Values;

import net.dv8tion.jda.api.OnlineStatus;
import net.dv8tion.jda.api.interactions.commands.Command;
import net.dv8tion.jda.api.managers.Presence;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.Yaml;

import standin.Discord;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The bot's ready handler, with the plugin loaded in this JVM as the stand-in server loads it, so
 * that what it stores in Values can be read.
 */
class BotReadyTest {

    @Test
    void readySetsThePresenceAndReadsTheRegisteredCommands() throws Exception {
        Path config = Path.of("plugins/NoteSync/config.yml");
        Files.createDirectories(config.getParent());
        // Written before loading so enable reads it. dnd should become DO_NOT_DISTURB; '42' is
        // quoted so YAML keeps it a string.
        Files.writeString(config, "statusType: dnd\nstatusUpdate: 1\nowner_id: '42'\nstatusTexts:\n- one\n- two\n");
        Map<String, Object> description;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = Bukkit.getPluginManager().loadPlugin(description);
        Bukkit.getPluginManager().enablePlugin(plugin);
        Discord.get().start();
        try {
            assertEquals(List.of("join", "leave", "play", "stop", "skip", "pause", "repeat", "uptime", "queue", "link"),
                    Values.COMMAND_LIST.stream().map(Command::getName).toList());
            assertEquals("42", Values.OWNER_ID);
            Presence presence = ((Main) plugin).getJDA().getPresence();
            assertEquals(OnlineStatus.DO_NOT_DISTURB, presence.getStatus());
            // The activity changes after ready, so the test polls every 50 ms for up to 5 seconds
            // for 'two' before asserting.
            long deadline = System.currentTimeMillis() + 5000;
            while (!presence.getActivity().getName().equals("two") && System.currentTimeMillis() < deadline) {
                Thread.sleep(50);
            }
            assertEquals("two", presence.getActivity().getName());
            assertTrue(presence.getActivity().toString().contains("playing"));
        } finally {
            // Runs even when an assertion fails, so onDisable shuts the JDA down.
            Bukkit.getPluginManager().disablePlugin(plugin);
        }
    }
}
