/*
 * Sets up the bot's presence once the connection is ready. The online status comes from config,
 * and a background timer then cycles the configured status texts as the "playing" activity. It
 * also stores the bot's command list and the owner id in Values, and logs progress. The timer
 * keeps running until the text list is empty or the plugin is disabled.
 */
package me.mivefen.music.events;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.mivefen.music.Main;
import me.mivefen.music.util.Values;

import net.dv8tion.jda.api.JDA;
import net.dv8tion.jda.api.OnlineStatus;
import net.dv8tion.jda.api.entities.Activity;
import net.dv8tion.jda.api.events.ReadyEvent;

public class Listener extends net.dv8tion.jda.api.hooks.ListenerAdapter {
    private final Main plugin;
    /**
     * The JDA argument is not kept; only the plugin is stored.
     */
    public Listener(Main plugin, JDA jda) {
        this.plugin = plugin;
    }
    /**
     * Index of the next status text, shared across timer runs and wrapped back to 0 after the last
     * text.
     */
    private int currentIndex = 0;

    @Override
    public void onReady(ReadyEvent event) {
        List<String> statusTexts = plugin.getConfig().getStringList("statusTexts");
        plugin.getLogger().info("Running discord start script");
        OnlineStatus newStatus = null;
        // Matching ignores case, and any other value falls back to ONLINE.
        String statusType = plugin.getConfig().getString("statusType");
        if (statusType.equalsIgnoreCase("ONLINE")) {
            newStatus = OnlineStatus.ONLINE;
        } else if (statusType.equalsIgnoreCase("DND")) {
            newStatus = OnlineStatus.DO_NOT_DISTURB;
        } else if (statusType.equalsIgnoreCase("OFFLINE")) {
            newStatus = OnlineStatus.OFFLINE;
        } else if (statusType.equalsIgnoreCase("IDLE")) {
            newStatus = OnlineStatus.IDLE;
        } else {
            newStatus = OnlineStatus.ONLINE;
        }
        event.getJDA().getPresence().setStatus(newStatus);
        event.getJDA().getPresence().setActivity(Activity.watching("Loading the bot..."));
        // The outer thread only creates the Timer, which runs on its own thread. The first run
        // fires at once, and the period is statusUpdate seconds times 1000; the default of 5 gives
        // 5000 ms.
        new Thread(() ->{
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // With no texts to show, or once the plugin is disabled, the timer and its
                    // thread end.
                    if (statusTexts.isEmpty() || !plugin.isEnabled()) {
                        timer.cancel();
                        return;
                    }
                    String statusText = statusTexts.get(currentIndex);
                    event.getJDA().getPresence().setActivity(Activity.playing(statusText));
                    // With three texts the index goes 0, 1, 2, 0, so the texts repeat in order.
                    currentIndex++;
                    if (currentIndex >= statusTexts.size()) {
                        currentIndex = 0;
                    }
                }
            }, 0L, plugin.getConfig().getInt("statusUpdate", 5) * 1000);
        }).start();
        // The command list is fetched asynchronously, so COMMAND_LIST is set when the response
        // arrives, possibly after onReady has returned.
        event.getJDA().retrieveCommands().queue(commands -> Values.COMMAND_LIST = commands);
        Values.OWNER_ID = plugin.getConfig().getString("owner_id", "0000000000");
        plugin.getLogger().info("Discord start script finished");
        plugin.getLogger().info("Logged in as: " + event.getJDA().getSelfUser().getAsTag());
        plugin.getLogger().info("BOT READY");
    }
}
