// Stand-in for the Bukkit API (not served): the server's static entry point.
package org.bukkit;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Holds the stand-in server: its players, its plugin manager and its console.
 */
public final class Bukkit {

    /**
     * Every player who joined in this run, online or not, in join order.
     */
    private static final List<ServerPlayer> PLAYERS = new CopyOnWriteArrayList<>();
    private static final PluginManager PLUGIN_MANAGER = new PluginManager();
    private static final CommandSender CONSOLE = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            System.out.println("[console] " + ChatColor.stripColor(message));
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }
    };

    private Bukkit() {
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        List<Player> online = new ArrayList<>();
        for (ServerPlayer player : PLAYERS) {
            if (player.isOnline()) {
                online.add(player);
            }
        }
        return Collections.unmodifiableList(online);
    }

    /**
     * The online player with that UUID, or null.
     */
    public static Player getPlayer(UUID uniqueId) {
        for (ServerPlayer player : PLAYERS) {
            if (player.isOnline() && player.getUniqueId().equals(uniqueId)) {
                return player;
            }
        }
        return null;
    }

    /**
     * The online player with that name (ignoring case), or null.
     */
    public static Player getPlayerExact(String name) {
        ServerPlayer player = findKnown(name);
        return player != null && player.isOnline() ? player : null;
    }

    /**
     * The known player of that name, else a new offline player who has never played.
     */
    public static OfflinePlayer getOfflinePlayer(String name) {
        ServerPlayer player = findKnown(name);
        return offline(player != null ? player : new ServerPlayer(name, offlineUuid(name)));
    }

    /**
     * The known player with that UUID, else a new offline player without a name.
     */
    public static OfflinePlayer getOfflinePlayer(UUID uniqueId) {
        for (ServerPlayer player : PLAYERS) {
            if (player.getUniqueId().equals(uniqueId)) {
                return offline(player);
            }
        }
        return offline(new ServerPlayer(null, uniqueId));
    }

    /**
     * As on a server, only an online player is handed out as a Player; any other is an
     * OfflinePlayer alone, read from the player as they stand.
     */
    private static OfflinePlayer offline(ServerPlayer player) {
        if (player.isOnline()) {
            return player;
        }
        return new OfflinePlayer() {
            @Override
            public String getName() {
                return player.getName();
            }

            @Override
            public UUID getUniqueId() {
                return player.getUniqueId();
            }

            @Override
            public boolean hasPlayedBefore() {
                return player.hasPlayedBefore();
            }

            @Override
            public boolean isOnline() {
                return player.isOnline();
            }
        };
    }

    public static Inventory createInventory(InventoryHolder holder, int size, String title) {
        return new ChestInventory(holder, size, title);
    }

    public static PluginManager getPluginManager() {
        return PLUGIN_MANAGER;
    }

    /**
     * Prints "[console] TEXT" and holds every permission.
     */
    public static CommandSender getConsoleSender() {
        return CONSOLE;
    }

    /**
     * Runs a command line without its slash: the first word picks a loaded plugin's command
     * (ignoring case), the other words become its arguments. An unknown command is reported to the
     * sender and gives false; so does an executor that throws, after its stack trace is printed.
     */
    public static boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        String label = words[0];
        PluginCommand command = null;
        for (Plugin plugin : PLUGIN_MANAGER.getPlugins()) {
            if (command == null && plugin instanceof JavaPlugin) {
                command = ((JavaPlugin) plugin).getCommand(label);
            }
        }
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        CommandExecutor executor = command.getExecutor();
        if (executor == null) {
            return false;
        }
        try {
            return executor.onCommand(sender, command, label, Arrays.copyOfRange(words, 1, words.length));
        } catch (RuntimeException e) {
            System.err.println("Unhandled exception executing command '" + commandLine + "'");
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Stand-in only: the player of that name joins, created on first join. From then on the player
     * is online, has played before and is op.
     */
    public static synchronized Player joinPlayer(String name) {
        ServerPlayer player = findKnown(name);
        if (player == null) {
            player = new ServerPlayer(name, offlineUuid(name));
            PLAYERS.add(player);
        }
        player.setOp(true);
        player.setOnline(true);
        return player;
    }

    /**
     * Stand-in only: the player of that name goes offline and closes any open inventory. The
     * player stays known.
     */
    public static synchronized void quitPlayer(String name) {
        ServerPlayer player = findKnown(name);
        if (player != null) {
            player.setOnline(false);
        }
    }

    private static ServerPlayer findKnown(String name) {
        for (ServerPlayer player : PLAYERS) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    /**
     * Offline-mode UUID: the same name gives the same UUID in every run.
     */
    private static UUID offlineUuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A chest-like inventory; slots holding air count as empty.
     */
    private static final class ChestInventory implements Inventory {

        private final InventoryHolder holder;
        private final String title;
        private final ItemStack[] items;

        ChestInventory(InventoryHolder holder, int size, String title) {
            if (size <= 0 || size % 9 != 0) {
                throw new IllegalArgumentException("Inventory size must be a positive multiple of 9, not " + size);
            }
            this.holder = holder;
            this.title = title;
            this.items = new ItemStack[size];
        }

        @Override
        public InventoryHolder getHolder() {
            return holder;
        }

        @Override
        public int getSize() {
            return items.length;
        }

        @Override
        public synchronized ItemStack getItem(int slot) {
            return items[slot];
        }

        @Override
        public synchronized void setItem(int slot, ItemStack item) {
            items[slot] = item == null || item.getType() == Material.AIR ? null : item;
        }

        @Override
        public String getTitle() {
            return title;
        }
    }
}
