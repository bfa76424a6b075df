package me.mivefen.music.DiscordSRV;

import github.scarsz.discordsrv.DiscordSRV;

public class DiscordSRVWrapper {
    private static DiscordSRV discordSRVInstance;
    // Private constructor to prevent instantiation
    private DiscordSRVWrapper() {}

    // Static method to set the DiscordSRV instance
    public static synchronized void setDiscordSRV(DiscordSRV discordSRV) {
        // Only the first non-null instance is kept and later calls are ignored, while a null
        // argument leaves the slot open.
        if (discordSRVInstance == null) {
            discordSRVInstance = discordSRV;
        }
    }

    // Static method to get the DiscordSRV instance
    public static synchronized DiscordSRV getDiscordSRV() {
        return discordSRVInstance;
    }
}
