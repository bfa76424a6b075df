/*
 * Drives the /notesync subcommands as a player types them and checks the replies, the bot's voice
 * events in Discord and the chest view of the queue. Most tests build on two fixtures: inVoice
 * links Steve to alice and brings the bot into voice, and playing adds two 30-second tones on top
 * of that. Each step waits for its reply before the next, because expect only moves forward
 * through the printed lines.
 */
package me.mivefen.music;

import java.nio.file.Files;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * /notesync subcommands typed by players, through the command dispatcher.
 */
class InGameCommandsTest {

    @Test
    void joinFollowsTheLinkedMemberIntoVoice() throws Exception {
        try (ServerConsole server = ServerConsole.start("ingame-join")) {
            // Steve is linked but alice is in no voice channel yet, so the first join is refused.
            server.linked("Steve", "alice").send("@alice /uptime", "Steve /notesync join");
            server.expect("[Steve] NoteSync » you must be in a voice channel to use this command!");
            server.send("voice alice General", "Steve /notesync join");
            server.expect("[Discord] NoteSync Bot joined voice General");
            server.expect("[Steve] NoteSync » connecting to audio channel.");
            // A second join while the bot is connected is refused instead of joining again.
            server.send("Steve /notesync join");
            server.expect("[Steve] NoteSync » the bot is already in a voice channel!");
        }
    }

    @Test
    void leaveClearsTheQueueStopsAndLeavesVoice() throws Exception {
        try (TestAudio audio = new TestAudio(); ServerConsole server = playing("ingame-leave", audio)) {
            server.send("Steve /notesync leave");
            server.expect("[Discord] NoteSync Bot left voice");
            server.expect("[Steve] NoteSync » successfully left the music channel.");
            // Joining again and opening the queue shows whether leave cleared the queue rather
            // than only stopping playback.
            server.send("papi Steve %notesync_nowPlaying%", "Steve /notesync join", "Steve /notesync queue");
            server.expect("[papi] Nothing playing");
            // Reading up to slot 53, the last slot of the 54-slot view, captures the whole view
            // before it is searched for track discs.
            assertFalse(String.join("\n", server.linesUntil("slot 53")).contains("MUSIC_DISC_11"));
        }
    }

    @Test
    void linkConfirmsOnlyTheCodeSentToThatPlayer() throws Exception {
        try (ServerConsole server = ServerConsole.start("ingame-link")) {
            // alice asks through Discord for a code for Steve, and the six-digit code is shown to
            // Steve only.
            server.send("join Steve", "join Alex", "@alice /link username=Steve");
            String code = server.expectMatch("\\[Steve\\] Your Discord link code is: (\\d{6})").group(1);
            server.send("Steve /notesync link 000000");
            server.expect("[Steve] NoteSync » Your confirmation code is not valid, please try again later.");
            // Alex types Steve's valid code and is refused, so a code is bound to the player it
            // was sent to.
            server.send("Alex /notesync link " + code);
            server.expect("[Alex] NoteSync » Your confirmation code is not valid, please try again later.");
            server.send("Steve /notesync link " + code);
            server.expect("[Steve] Your account is linked to discord alice");
            // The name-based UUID of OfflinePlayer:Steve is the id an offline-mode server gives
            // Steve, and linked.yml stores it under alice.
            UUID steve = UUID.nameUUIDFromBytes("OfflinePlayer:Steve".getBytes());
            assertTrue(Files.readString(server.folder.resolve("plugins/NoteSync/linked.yml")).contains("alice: " + steve));
            // Reusing the code after linking reports the existing link instead of linking again.
            server.send("Steve /notesync link " + code);
            server.expect("[Steve] NoteSync » you are already linked to alice");
        }
    }

    @Test
    void playQueuesALinkAndSearchesOtherText() throws Exception {
        try (TestAudio audio = new TestAudio(); ServerConsole server = inVoice("ingame-play")) {
            // A link is queued directly, and Steve and Alex each get their own wording of the
            // notice.
            server.send("join Alex", "Steve /notesync play " + audio.track("tone", 30));
            // Steve's confirmation may print before Alex's notice, so all lines up to Alex's are
            // collected and searched.
            List<String> lines = server.linesUntil("[Alex] NoteSync » Steve added Unknown title to the queue");
            assertTrue(lines.contains("[Steve] NoteSync » added Unknown title to the queue."));
            // Text that is not a link becomes a ytsearch query, which fails here and is reported
            // in the music channel.
            server.send("Steve /notesync play never gonna");
            server.expect("[Discord #music] Could not play ytsearch:never gonna");
            server.send("papi Steve %notesync_nowPlaying%");
            // The papi answer marks a point after the failed search, and no added notice may come
            // before it.
            assertFalse(String.join("\n", server.linesUntil("[papi]")).contains("[Steve] NoteSync » Steve added"));
        }
    }

    @Test
    void pauseAndResumeEachToggleThePlayer() throws Exception {
        try (TestAudio audio = new TestAudio(); ServerConsole server = inVoice("ingame-pause")) {
            // Before any track is queued, both pause and resume refuse.
            server.send("Steve /notesync pause");
            server.expect("[Steve] NoteSync » there is no music playing.");
            server.send("Steve /notesync resume");
            server.expect("[Steve] NoteSync » there is no music playing.");
            server.send("Steve /notesync play " + audio.track("tone", 30));
            server.expect("added Unknown title to the queue.");
            // Two pauses and then two resumes: each command flips the state, so the replies
            // alternate instead of repeating.
            server.send("Steve /notesync pause", "Steve /notesync pause", "Steve /notesync resume", "Steve /notesync resume");
            server.expect("[Steve] NoteSync » the music has been paused");
            server.expect("[Steve] NoteSync » the music has resumed");
            server.expect("[Steve] NoteSync » the music has been paused");
            server.expect("[Steve] NoteSync » the music has resumed");
        }
    }

    @Test
    void queueOpensTheChestView() throws Exception {
        try (TestAudio audio = new TestAudio(); ServerConsole server = playing("ingame-queue", audio)) {
            server.send("Steve /notesync queue");
            List<String> view = server.linesUntil("slot 53");
            assertTrue(view.contains("[Steve] opened Music Queue"));
            // Slot 10 is the first slot inside the border, and the 00:00:30 duration comes from
            // the 30-second tone.
            assertTrue(view.contains("[Steve] slot 10: MUSIC_DISC_11 \"Unknown title\" lore=[Position: 1 | Author: Unknown artist | Duration: 00:00:30]"));
            // Two tracks were added but one is playing, and only one entry may appear.
            assertFalse(String.join("\n", view).contains("slot 11:"));
            assertTrue(view.contains("[Steve] slot 47: JUKEBOX \"Volume\""));
            assertTrue(view.contains("[Steve] slot 49: DIAMOND \"Pause\""));
            assertTrue(view.contains("[Steve] slot 51: ARROW \"Skip\""));
            // The row ends of rows 0, 1, 4 and 5 of the 9-wide grid are sampled to check the
            // border.
            for (int slot : new int[] {0, 8, 9, 17, 36, 44, 45, 53}) {
                assertTrue(view.contains("[Steve] slot " + slot + ": BLUE_STAINED_GLASS_PANE"), "border slot " + slot);
            }
        }
    }

    @Test
    void repeatSkipAndStop() throws Exception {
        try (TestAudio audio = new TestAudio(); ServerConsole server = playing("ingame-repeat-skip-stop", audio)) {
            server.send("Steve /notesync repeat", "Steve /notesync repeat");
            server.expect("[Steve] NoteSync » the current song will now loop");
            server.expect("[Steve] NoteSync » the current song will no longer loop");
            server.send("Steve /notesync skip");
            // The Now Playing embed links the track in parentheses, so this waits for the second
            // tone to start.
            server.expect("(" + audio.track("second", 30) + ")");
            server.expect("[Steve] NoteSync » the current song has been skipped.");
            server.send("Steve /notesync play " + audio.track("third", 30));
            server.expect("added Unknown title to the queue.");
            // After stop, nothing is playing and the queue holds no disc. The view read to slot 53
            // has no leave line, so the bot stays in voice.
            server.send("Steve /notesync stop", "papi Steve %notesync_nowPlaying%", "Steve /notesync queue");
            server.expect("[Steve] NoteSync » the music has been stopped.");
            server.expect("[papi] Nothing playing");
            List<String> view = server.linesUntil("slot 53");
            assertFalse(String.join("\n", view).contains("MUSIC_DISC_11"));
            assertFalse(view.contains("[Discord] NoteSync Bot left voice"));
        }
    }

    @Test
    void dispatcherAnswersEachRuleWithItsMessage() throws Exception {
        try (ServerConsole server = ServerConsole.start("ingame-dispatcher")) {
            // Bare /notesync prints the help, and the papi answer that follows marks where the
            // help ends.
            server.send("join Steve", "Steve /notesync", "papi Steve done");
            List<String> help = server.linesUntil("[papi] done");
            assertTrue(help.contains("[Steve] /notesync play <song> - Add a song to the queue."));
            assertTrue(help.contains("[Steve] /notesync leave - Leave the current music channel."));
            // A mistyped subcommand gets the closest one suggested.
            server.send("Steve /notesync pasue");
            server.expect("[Steve] NoteSync » did you mean /notesync pause?");
            // The console sender is refused for player-only commands.
            server.send("console /notesync queue");
            server.expect("[console] NoteSync » you can execute this command only as player!");
            // play with no song answers with its usage.
            server.send("Steve /notesync play");
            server.expect("[Steve] NoteSync » did you mean /notesync play <song>?");
            server.send("Steve /notesync queue");
            server.expect("[Steve] NoteSync » you must have a linked Discord account first.");
            server.send("srvlink alice Steve", "Steve /notesync queue");
            server.expect("[Steve] NoteSync » We are not currently sharing a music channel.");
            // alice is linked through DiscordSRV but not a member of the guild
            server.send("Steve /notesync join");
            server.expect("[Steve] NoteSync » you must be in a voice channel to use this command!");
            // Once Steve is no longer an operator, the same command is refused on permission.
            server.send("deop Steve", "Steve /notesync queue");
            server.expect("[Steve] NoteSync » you don't have permission to use this command!");
        }
    }

    /**
     * Steve linked to alice, both with the bot in the voice channel General.
     */
    static ServerConsole inVoice(String name) throws Exception {
        ServerConsole server = ServerConsole.start(name);
        // Waiting for the connect reply puts the bot in voice before the caller's first command.
        server.linked("Steve", "alice").send("voice alice General", "Steve /notesync join");
        server.expect("connecting to audio channel.");
        return server;
    }

    /**
     * In voice with a 30-second tone playing and a second one queued.
     */
    static ServerConsole playing(String name, TestAudio audio) throws Exception {
        ServerConsole server = inVoice(name);
        // Each play waits for its added notice, so the two tones are queued in this order.
        server.send("Steve /notesync play " + audio.track("first", 30));
        server.expect("added Unknown title to the queue.");
        server.send("Steve /notesync play " + audio.track("second", 30));
        server.expect("added Unknown title to the queue.");
        return server;
    }
}
