/*
 * Handles clicks inside the queue GUI, which it recognises by its inventory holder, and cancels
 * every such click so no item can be moved. Buttons carry a button_action tag in their persistent
 * data. The tag is mapped back to a MusicQueueGUI.ButtonAction and acted on against the music
 * manager of the guild named by the guildID config entry. The same lookup is done inside the GUI,
 * so both act on the same player.
 */
package me.mivefen.music.events;

import java.util.List;

import me.mivefen.music.Main;
import me.mivefen.music.gui.MusicQueueGUI;
import me.mivefen.music.music.GuildMusicManager;
import me.mivefen.music.music.PlayerManager;

import net.dv8tion.jda.api.entities.Guild;

import org.bukkit.NamespacedKey;
import org.bukkit.event.EventHandler;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class MusicQueueClickListener extends ListenerAdapter {

    public MusicQueueClickListener(Main plugin) {
        super(plugin);
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // Any inventory not held by a MusicQueueGUI is left alone.
        if (!(event.getInventory().getHolder() instanceof MusicQueueGUI))
            return;

        // Cancelling before the item checks means even clicks on empty or untagged slots cannot
        // take or place items.
        event.setCancelled(true);
        ItemStack clickedItem = event.getCurrentItem();
        // The blue glass edge panes are built without meta, so their clicks end here.
        if (clickedItem == null || !clickedItem.hasItemMeta()) return;
        ItemMeta itemMeta = clickedItem.getItemMeta();
        if (!itemMeta.hasDisplayName()) return;
        PersistentDataContainer dataContainer = itemMeta.getPersistentDataContainer();
        if (dataContainer.has(new NamespacedKey(plugin, "button_action"), PersistentDataType.STRING)) {
            String buttonActionStr = dataContainer.get(new NamespacedKey(plugin, "button_action"), PersistentDataType.STRING);
            // The stored string is the constant name written by createButton, so valueOf maps it
            // back to the same constant.
            MusicQueueGUI.ButtonAction buttonAction = MusicQueueGUI.ButtonAction.valueOf(buttonActionStr);
            String guildId = plugin.getConfig().getString("guildID", "0000000000");
            Guild guild = plugin.getJDA().getGuildById(guildId);
            GuildMusicManager musicManager = PlayerManager.getInstance(plugin)
                    .getMusicManager(guild);
            // VOLUME, PAUSE and RESUME reach the default branch and do nothing.
            switch (buttonAction) {
                case PAUSE_PLAY:
                    // The cast holds because the holder type was checked at the top of the method.
                    MusicQueueGUI musicQueueGUI = (MusicQueueGUI) event.getInventory().getHolder();
                    musicQueueGUI.togglePauseResumeButton();
                    break;
                case SKIP:
                    musicManager.scheduler.playNextTrack();
                    break;
                default:
                    break;
            }
        } else if (itemMeta.hasLore()) {
            List<String> lore = itemMeta.getLore();
            if (!lore.isEmpty()) {
                String actionLine = lore.get(0);
                if (actionLine.startsWith("Position: ")) {
                    int trackPosition = Integer.parseInt(actionLine.substring("Position: ".length()));

                }
            }
        }
    }
}
