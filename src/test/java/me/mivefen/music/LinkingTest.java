/*
 * Checks how links reported through DiscordSRV reach the plugin, and what the notesync
 * placeholders answer before and after a link and a playing track.
 */
package me.mivefen.music;

import org.junit.jupiter.api.Test;

/**
 * Links made through DiscordSRV, and the placeholders that show them and the playing track.
 */
class LinkingTest {

    @Test
    void discordSrvLinkEventsAreMirrored() throws Exception {
        try (ServerConsole server = ServerConsole.start("discordsrv-link")) {
            server.send("join Steve", "srvlink alice Steve", "papi Steve %notesync_discord_id%");
            server.expect("[papi] alice");
            // A second link for Steve while he is linked to alice is ignored, and the first link
            // stays.
            server.send("srvlink bob Steve", "papi Steve %notesync_discord_id%");
            server.expect("[papi] alice");
            // DiscordSRV may report either event while the player is offline
            server.send("quit Steve", "srvunlink alice Steve", "join Steve", "papi Steve %notesync_isLinked%");
            server.expect("[papi] false");
            server.send("quit Steve", "srvlink bob Steve", "join Steve", "papi Steve %notesync_discord_id%");
            server.expect("[papi] bob");
        }
    }

    @Test
    void placeholdersShowTheLinkAndTheTrack() throws Exception {
        try (TestAudio audio = new TestAudio(); ServerConsole server = ServerConsole.start("placeholders")) {
            server.send("join Steve", "papi Steve %notesync_isLinked% %notesync_discord_id% %notesync_discord_username% %notesync_nowPlaying% %notesync_nowPlaying_5%");
            // Each placeholder has its own text for no link and for no track.
            server.expect("[papi] false Not linked Not linked Nothing playing No tracks");
            server.linked("Steve", "alice").send("voice alice General", "Steve /notesync join", "Steve /notesync play " + audio.track("tone", 30));
            server.expect("added Unknown title to the queue.");
            server.send("papi Steve %notesync_isLinked% %notesync_discord_id% %notesync_discord_username% %notesync_nowPlaying% %notesync_nowPlaying_5% %notesync_nowPlaying_20%");
            // nowPlaying_5 cuts the title to five characters ending in three dots, while 20 leaves
            // the 13-character title whole.
            server.expect("[papi] true alice alice Unknown title Un... Unknown title");
        }
    }
}
