// Stand-in for the DiscordSRV API (not served): a Discord account was linked to a Minecraft one.
package github.scarsz.discordsrv.api.events;

import net.dv8tion.jda.api.entities.User;

import org.bukkit.OfflinePlayer;

public class AccountLinkedEvent {

    private final User user;
    private final OfflinePlayer player;

    public AccountLinkedEvent(User user, OfflinePlayer player) {
        this.user = user;
        this.player = player;
    }

    public User getUser() {
        return user;
    }

    public OfflinePlayer getPlayer() {
        return player;
    }
}
