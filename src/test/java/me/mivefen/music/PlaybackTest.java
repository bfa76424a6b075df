/*
 * Checks that a starting track is announced as an embed in the music channel and to online
 * players. It also checks that the queue plays in order and that repeat replays the current track.
 * The tones come from TestAudio, so their durations are short and exact.
 */
package me.mivefen.music;

import org.junit.jupiter.api.Test;

/**
 * Track announcements and scheduling, with tones served on 127.0.0.1.
 */
class PlaybackTest {

    @Test
    void trackStartIsAnnouncedInDiscordAndToNotifiedPlayers() throws Exception {
        try (TestAudio audio = new TestAudio(); ServerConsole server = ServerConsole.start("track-events")) {
            server.linked("Steve", "alice").send("join Alex", "voice alice General", "Steve /notesync join");
            server.expect("joined voice General");

            server.send("Steve /notesync play " + audio.track("tone", 2));
            // The embed links the title to the track URL and formats the duration as hours,
            // minutes and seconds.
            server.expect("[Discord #music] embed title=\"Now Playing\" fields=[Title: [Unknown title](" + audio.track("tone", 2)
                    + "); Author: Unknown artist; Duration: 00:00:02] colour=#2F3136");
            // Alex is online without a link and still gets the notice.
            server.expectMatch("\\[Alex\\] Now Playing by Unknown artist$");
            server.expect("[Alex] Unknown title");
            server.expect("[Alex] Duration: 00:00:02");
        }
    }

    @Test
    void queuedTracksPlayInOrderAndRepeatReplays() throws Exception {
        try (TestAudio audio = new TestAudio(); ServerConsole server = ServerConsole.start("track-scheduler")) {
            server.linked("Steve", "alice").send("voice alice General", "Steve /notesync join");
            server.send("Steve /notesync play " + audio.track("first", 3));
            // The (url) part of the embed marks each track start, so a later wait for the same
            // text needs a new start.
            server.expect("(" + audio.track("first", 3) + ")");
            server.expect("[Steve] NoteSync » added Unknown title to the queue.");
            server.send("Steve /notesync play " + audio.track("second", 1));
            server.expect("[Steve] NoteSync » added Unknown title to the queue.");
            server.send("Steve /notesync repeat");
            server.expect("[Steve] NoteSync » the current song will now loop");

            // the first ends by itself and, with repeat on, starts again before the second
            server.expect("(" + audio.track("first", 3) + ")");
            // Repeat is turned off after the replay began, so the replay finishes once and then
            // the 1-second second tone follows.
            server.send("Steve /notesync repeat");
            server.expect("will no longer loop");
            server.expect("(" + audio.track("second", 1) + ")");
        }
    }
}
