// Stand-in for the DiscordSRV plugin's API (not served): the plugin object and its event API.
package github.scarsz.discordsrv;

import github.scarsz.discordsrv.api.ApiManager;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * The DiscordSRV plugin, installed by the stand-in server under the name "DiscordSRV".
 */
public class DiscordSRV extends JavaPlugin {

    public static final ApiManager api = new ApiManager();

    public static DiscordSRV getPlugin() {
        return getPlugin(DiscordSRV.class);
    }
}
