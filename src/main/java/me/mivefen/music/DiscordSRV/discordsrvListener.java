/*
 * Keeps the plugin's own PlayerLink store in step with DiscordSRV account links: when DiscordSRV
 * reports a link or an unlink, the matching entry is added to or removed from the store held by
 * Main. Both handlers do nothing until DiscordSRVWrapper has been given an instance, because its
 * getter returns null before then.
 */
package me.mivefen.music.DiscordSRV;

import github.scarsz.discordsrv.DiscordSRV;
import github.scarsz.discordsrv.api.Subscribe;
import github.scarsz.discordsrv.api.events.AccountLinkedEvent;
import github.scarsz.discordsrv.api.events.AccountUnlinkedEvent;

import me.mivefen.music.Main;

import org.bukkit.OfflinePlayer;

public class discordsrvListener {
    private Main plugin;
    public discordsrvListener(Main plugin) {
        this.plugin = plugin;
    }

    @Subscribe
    public void accountsLinked(AccountLinkedEvent event) {
        DiscordSRV discordSRV = DiscordSRVWrapper.getDiscordSRV();

        if (discordSRV != null) {
            OfflinePlayer player = event.getPlayer();
            // Only a player who is not yet linked is recorded, so a player with an existing link
            // keeps it and manualLink is not called.
            if (!plugin.getPlayerLink().isLinked(player)) {
                plugin.getPlayerLink().manualLink(player.getUniqueId(), event.getUser().getId());
            }
        }
    }

    @Subscribe
    public void accountUnlinked(AccountUnlinkedEvent event) {
        DiscordSRV discordSRV = DiscordSRVWrapper.getDiscordSRV();

        if (discordSRV != null) {
            OfflinePlayer player = event.getPlayer();
            if (plugin.getPlayerLink().isLinked(player)) {
                plugin.getPlayerLink().manualUnlink(event.getPlayer().getUniqueId());
            }
        }
    }
}
