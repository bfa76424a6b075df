/*
 * Clicks slots in the queue view of a playing server and checks that each click shown is cancelled
 * and that the Pause and Skip buttons act on the player.
 */
package me.mivefen.music;

import org.junit.jupiter.api.Test;

/**
 * Clicks in the chest view of the queue.
 */
class QueueViewClickTest {

    @Test
    void clicksAreCancelledAndTheButtonsControlThePlayer() throws Exception {
        try (TestAudio audio = new TestAudio(); ServerConsole server = InGameCommandsTest.playing("queue-view-click", audio)) {
            server.send("Steve /notesync queue", "click Steve 0");
            server.expect("[Steve] clicked slot 0: BLUE_STAINED_GLASS_PANE (cancelled)");
            server.send("click Steve 49");
            // The button is printed after the click and is already relabelled Resume.
            server.expect("[Steve] clicked slot 49: DIAMOND \"Resume\" (cancelled)");
            // the click paused the player, so pausing again resumes it
            server.send("Steve /notesync pause");
            server.expect("[Steve] NoteSync » the music has resumed");
            server.send("click Steve 51");
            // The skip starts the second tone, whose announcement prints before the click line, so
            // the expects follow that order.
            server.expect("(" + audio.track("second", 30) + ")");
            server.expect("[Steve] clicked slot 51: ARROW \"Skip\" (cancelled)");
        }
    }
}
