// Stand-in for the DiscordSRV API (not served): a Minecraft account's Discord link was removed.
package github.scarsz.discordsrv.api.events;

import org.bukkit.OfflinePlayer;

public class AccountUnlinkedEvent {

    private final OfflinePlayer player;

    public AccountUnlinkedEvent(OfflinePlayer player) {
        this.player = player;
    }

    public OfflinePlayer getPlayer() {
        return player;
    }
}
