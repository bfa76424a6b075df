// Stand-in for the Minecraft server (not served) and the people on it: loads the plugin named by
// plugin.yml, installs the DiscordSRV and PlaceholderAPI stand-ins, and reads console lines that
// stand for what players and Discord members do.
package standin;

import github.scarsz.discordsrv.DiscordSRV;
import github.scarsz.discordsrv.api.events.AccountLinkedEvent;
import github.scarsz.discordsrv.api.events.AccountUnlinkedEvent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import me.clip.placeholderapi.PlaceholderAPI;
import me.clip.placeholderapi.PlaceholderAPIPlugin;

import org.bukkit.Bukkit;
import org.bukkit.ServerPlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Console lines: {@code join NAME}, {@code quit NAME}, {@code deop NAME} (no permissions left), {@code NAME /notesync ARGS...} (or
 * {@code console /notesync ...}), {@code click NAME SLOT}, {@code papi NAME TEXT},
 * {@code voice USER CHANNEL} / {@code voice USER -}, {@code @USER /COMMAND [OPTION=VALUE]},
 * {@code srvlink USER NAME}, {@code srvunlink USER NAME} and {@code stop}.
 */
public class StandInServer {

    public static void main(String[] args) throws IOException {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] [%3$s] %5$s%6$s%n");
        PluginManager pluginManager = Bukkit.getPluginManager();
        pluginManager.enablePlugin(pluginManager.loadPlugin(Map.of("name", "DiscordSRV", "main", DiscordSRV.class.getName())));
        pluginManager.enablePlugin(pluginManager.loadPlugin(Map.of("name", "PlaceholderAPI", "main", PlaceholderAPIPlugin.class.getName())));

        Map<String, Object> description;
        try (InputStream in = StandInServer.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = pluginManager.loadPlugin(description);
        pluginManager.enablePlugin(plugin);
        Discord.get().start();
        System.out.println("Server started: " + plugin.getName() + (plugin.isEnabled() ? " enabled" : " not enabled"));

        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = console.readLine()) != null && !line.trim().equals("stop")) {
            try {
                handle(line.trim());
            } catch (RuntimeException e) {
                System.out.println("Console line failed: " + line + " (" + e + ")");
            }
        }
        pluginManager.disablePlugin(plugin);
        System.out.println("Server stopped");
        System.exit(0);
    }

    private static void handle(String line) {
        String[] words = line.split(" ", 3);
        if (line.isEmpty()) {
            return;
        }
        if (line.startsWith("@")) {
            slashCommand(words[0].substring(1), line.substring(words[0].length()).trim());
            return;
        }
        if (words.length > 1 && words[1].startsWith("/")) {
            CommandSender sender = words[0].equals("console") ? Bukkit.getConsoleSender() : onlinePlayer(words[0]);
            Bukkit.dispatchCommand(sender, line.substring(words[0].length() + 2));
            return;
        }
        switch (words[0]) {
            case "join" -> Bukkit.joinPlayer(words[1]);
            case "quit" -> Bukkit.quitPlayer(words[1]);
            case "deop" -> onlinePlayer(words[1]).setOp(false);
            case "click" -> click(onlinePlayer(words[1]), Integer.parseInt(words[2]));
            case "papi" -> System.out.println("[papi] " + PlaceholderAPI.setPlaceholders(onlinePlayer(words[1]), words[2]));
            case "voice" -> Discord.get().voice(words[1], words[2].equals("-") ? null : words[2]);
            case "srvlink" -> DiscordSRV.api.callEvent(new AccountLinkedEvent(Discord.get().user(words[1]), Bukkit.getOfflinePlayer(words[2])));
            case "srvunlink" -> DiscordSRV.api.callEvent(new AccountUnlinkedEvent(Bukkit.getOfflinePlayer(words[2])));
            default -> System.out.println("Unknown console line: " + line);
        }
    }

    private static Player onlinePlayer(String name) {
        Player player = Bukkit.getPlayerExact(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    /**
     * {@code /COMMAND [OPTION=VALUE]}: the value runs to the end of the line.
     */
    private static void slashCommand(String user, String command) {
        String[] parts = command.substring(1).split(" ", 2);
        Map<String, String> options = new HashMap<>();
        if (parts.length > 1 && parts[1].contains("=")) {
            String option = parts[1];
            options.put(option.substring(0, option.indexOf('=')), option.substring(option.indexOf('=') + 1));
        }
        Discord.get().slashCommand(user, parts[0], options);
    }

    /**
     * Hands the click to the plugins, then shows the clicked slot as it stands after them.
     */
    private static void click(Player player, int slot) {
        Inventory inventory = player.getOpenInventory();
        if (inventory == null) {
            throw new IllegalArgumentException(player.getName() + " has no inventory open");
        }
        InventoryClickEvent event = new InventoryClickEvent(inventory, slot);
        Bukkit.getPluginManager().callEvent(event);
        String item = inventory.getItem(slot) == null ? "slot " + slot + ": empty" : ServerPlayer.describe(slot, inventory.getItem(slot));
        System.out.println("[" + player.getName() + "] clicked " + item + (event.isCancelled() ? " (cancelled)" : ""));
    }
}
