/*
 * Builds a six-row chest inventory titled "Music Queue" that is its own holder, so click handlers
 * can recognise it. The tracks of the given queue become disc items in the interior slots, each
 * carrying its 1-based position. Volume, Pause/Resume and Skip buttons go in the bottom row, and
 * every border slot left empty gets blue glass. The paused field mirrors the guild audio player's
 * pause state. addButtons seeds it, togglePauseResumeButton flips both the player and the field,
 * and the button label is rewritten from the field.
 */
package me.mivefen.music.gui;

import com.sedmelluq.discord.lavaplayer.track.AudioTrack;

import java.util.ArrayList;
import java.util.List;

import me.despical.commons.compat.XMaterial;
import me.mivefen.music.Main;
import me.mivefen.music.music.GuildMusicManager;
import me.mivefen.music.music.PlayerManager;

import net.dv8tion.jda.api.entities.Guild;

import org.bukkit.Bukkit;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class MusicQueueGUI implements InventoryHolder {

    /**
     * Local copy of the player's pause state that decides which label the button at slot 49 shows.
     */
    private boolean paused = false;
    private final Inventory inventory;
    private final Main plugin;

    /**
     * Constant names are stored as strings under the button_action key and read back by name when
     * a button is clicked. Only VOLUME, PAUSE_PLAY and SKIP are placed as buttons here.
     */
    public enum ButtonAction {
        VOLUME,
        PAUSE_PLAY,
        SKIP,
        PAUSE,
        RESUME
    }
    public MusicQueueGUI(List<AudioTrack> queue, Main plugin) {
        // 54 slots make six rows of nine, and passing this object as holder lets getHolder return
        // the GUI on click.
        inventory = Bukkit.createInventory(this, 54, "Music Queue");
        // The plugin must be assigned before the next calls, since both build NamespacedKeys from
        // it and read its config.
        this.plugin = plugin;
        populateQueueItems(queue);
        addButtons();
        addOuterEdges();
    }

    private void populateQueueItems(List<AudioTrack> queue) {
        // These are columns 1 to 7 of rows 1 to 4, inside the border. That gives 28 slots, so
        // tracks after the 28th are not shown.
        int[] slots = {
                10, 11, 12, 13, 14, 15, 16, 19, 20, 21, 22, 23, 24, 25, 28,
                29, 30, 31, 32, 33, 34, 37, 38, 39, 40, 41, 42, 43
        };

        for (int i = 0; i < queue.size() && i < slots.length; i++) {
            AudioTrack track = queue.get(i);
            // The 1-based position is written both to the "position" key and to the first lore
            // line.
            int position = i + 1;
            ItemStack queueItem = createQueueItemStack(track, position);
            inventory.setItem(slots[i], queueItem);
        }
    }

    /**
     * Example: 3725000 ms gives 3725 s, which is 62 min 5 s and then 1 h 2 min, printed as
     * "01:02:05". Hours are not wrapped, so durations of 100 hours or more print with more than
     * two hour digits.
     */
    private String formatDuration(long duration) {
        long seconds = duration / 1000;
        long minutes = seconds / 60;
        seconds %= 60;
        long hours = minutes / 60;
        minutes %= 60;
        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }

    private ItemStack createQueueItemStack(AudioTrack track, int position) {
        ItemStack itemStack = new ItemStack(XMaterial.MUSIC_DISC_11.parseMaterial());
        ItemMeta itemMeta = itemStack.getItemMeta();
        itemMeta.getPersistentDataContainer().set(new NamespacedKey(plugin, "position"), PersistentDataType.INTEGER, position);
        itemMeta.setDisplayName(track.getInfo().title);
        List<String> lore = new ArrayList<>();
        // The click listener looks for this "Position: " prefix on the first lore line.
        lore.add("Position: " + position);
        lore.add("Author: " + track.getInfo().author);
        lore.add("Duration: " + formatDuration(track.getInfo().length));
        itemMeta.setLore(lore);
        itemStack.setItemMeta(itemMeta);
        return itemStack;
    }

    private ItemStack createButton(String name, ButtonAction action) {
        ItemStack buttonItem;
        switch (action) {
            case VOLUME:
                buttonItem = new ItemStack(XMaterial.JUKEBOX.parseMaterial());
                break;
            case PAUSE_PLAY:
                buttonItem = new ItemStack(XMaterial.DIAMOND.parseMaterial());
                break;
            case SKIP:
                buttonItem = new ItemStack(XMaterial.ARROW.parseMaterial());
                break;
            case PAUSE:
                buttonItem = new ItemStack(XMaterial.DIAMOND.parseMaterial());
                break;
            case RESUME:
                buttonItem = new ItemStack(XMaterial.EMERALD.parseMaterial());
                break;
            default:
                buttonItem = new ItemStack(XMaterial.AIR.parseMaterial());
                break;
        }
        ItemMeta buttonMeta = buttonItem.getItemMeta();
        buttonMeta.setDisplayName(name);
        // The enum does not override toString, so this stores the constant name that valueOf
        // reverses.
        buttonMeta.getPersistentDataContainer().set(new NamespacedKey(plugin, "button_action"), PersistentDataType.STRING, action.toString());
        buttonItem.setItemMeta(buttonMeta);
        return buttonItem;
    }

    private void addButtons() {
        // The guild is looked up by the guildID config entry, with a placeholder default;
        // togglePauseResumeButton repeats the same lookup.
        String guildId = plugin.getConfig().getString("guildID", "0000000000");
        Guild guild = plugin.getJDA().getGuildById(guildId);
        GuildMusicManager musicManager = PlayerManager.getInstance(plugin)
                .getMusicManager(guild);
        boolean musicPaused = musicManager.audioPlayer.isPaused();
        // Keep the toggle state in line with the player's actual state
        paused = musicPaused;
        // Buttons sit at columns 2, 4 and 6 of the bottom row, leaving the slots between them for
        // glass.
        inventory.setItem(47, createButton("Volume", ButtonAction.VOLUME));
        if (musicPaused) {
            inventory.setItem(49, createButton("Resume", ButtonAction.PAUSE_PLAY));
        } else {
            inventory.setItem(49, createButton("Pause", ButtonAction.PAUSE_PLAY));
        }
        inventory.setItem(51, createButton("Skip", ButtonAction.SKIP));
    }

    public void togglePauseResumeButton() {
        String guildId = plugin.getConfig().getString("guildID", "0000000000");
        Guild guild = plugin.getJDA().getGuildById(guildId);
        GuildMusicManager musicManager = PlayerManager.getInstance(plugin)
                .getMusicManager(guild);
        // Both branches pass the opposite of the current field to the player and then flip the
        // field. For example, when paused is false the player gets setPaused(true), paused becomes
        // true, and the label becomes "Resume".
        if (paused) {
            musicManager.audioPlayer.setPaused(!paused);
            paused = false;
        } else {
            musicManager.audioPlayer.setPaused(!paused);
            paused = true;
        }
        updatePauseResumeButton();
    }


    private void updatePauseResumeButton() {
        // Slot 49 is where addButtons placed the pause/resume button.
        ItemStack pauseResumeButton = inventory.getItem(49);
        ItemMeta pauseResumeMeta = pauseResumeButton.getItemMeta();
        if (paused) {
            pauseResumeMeta.setDisplayName("Resume");
        } else {
            pauseResumeMeta.setDisplayName("Pause");
        }
        pauseResumeButton.setItemMeta(pauseResumeMeta);
    }

    // Create a blue glass pane item as the default item for the outer edges
    private void addOuterEdges() {
        ItemStack blueGlass = new ItemStack(XMaterial.BLUE_STAINED_GLASS_PANE.parseMaterial());

        // Set the outer edges with blue glass panes
        for (int i = 0; i < 9; i++) {
            if (inventory.getItem(i) == null) {
                inventory.setItem(i, blueGlass);
            }
        }
        // Slots 47, 49 and 51 already hold buttons, so glass goes only into 45, 46, 48, 50, 52 and
        // 53.
        for (int i = 45; i < 54; i++) {
            if (inventory.getItem(i) == null) {
                inventory.setItem(i, blueGlass);
            }
        }
        // i takes 9, 18, 27 and 36 for the left column, and i + 8 gives 17, 26, 35 and 44 for the
        // right. The corners are already covered by the top and bottom row loops.
        for (int i = 9; i < 45; i += 9) {
            if (inventory.getItem(i) == null) {
                inventory.setItem(i, blueGlass);
            }
            if (inventory.getItem(i + 8) == null) {
                inventory.setItem(i + 8, blueGlass);
            }
        }
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }
}
