/*
 * Drives a running server through ServerConsole. It sends slash commands as named Discord members,
 * along with voice moves and player joins and quits, and waits for the lines the server logs. Each
 * test starts its own named server, and TestAudio provides the track links passed to /play. Error
 * replies carry the ERROR colour, while confirmations use #2F3136.
 */
package me.mivefen.music;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Slash commands run by Discord members in the music channel.
 */
class DiscordCommandsTest {

    /**
     * Appending this to an expectation also asserts that the reply is an error embed.
     */
    private static final String ERROR = "colour=#FF9494";

    @Test
    void joinAndLeaveFollowTheMember() throws Exception {
        try (ServerConsole server = ServerConsole.start("discord-join-leave")) {
            // The bot is in no voice channel yet, so leave answers as if nothing plays.
            server.send("@alice /leave");
            server.expect("[Discord] reply to alice: embed title=\"There is no music playing.\" " + ERROR);
            server.send("@alice /join");
            server.expect("[Discord] reply to alice: embed title=\"We are not currently sharing a music channel.\" " + ERROR);
            // 'voice alice General' puts alice in General first; the bot then joins her channel.
            server.send("voice alice General", "@alice /join");
            server.expect("[Discord] NoteSync Bot joined voice General");
            server.expect("[Discord] reply to alice: embed title=\"Connecting to audio channel `General`\" colour=#2F3136");
            server.send("@alice /join");
            // A second join while connected is refused rather than moving the bot.
            server.expect("[Discord] reply to alice: embed title=\"The bot is already in a voice channel!\" " + ERROR);
            server.send("@alice /leave");
            server.expect("[Discord] NoteSync Bot left voice");
            server.expect("[Discord] reply to alice: embed title=\"I have left the current voice channel.\"");
        }
    }

    @Test
    void linkSendsACodeToAnOnlinePlayerOnce() throws Exception {
        try (ServerConsole server = ServerConsole.start("discord-link")) {
            server.send("@alice /link username=Nobody");
            server.expect("[Discord] reply to alice: embed title=\"Minecraft player not found or never played before.\" " + ERROR);
            // Steve has now played before but is offline, which gives a different refusal than an
            // unknown name.
            server.send("join Steve", "quit Steve", "@alice /link username=Steve");
            server.expect("[Discord] reply to alice: embed title=\"You must be online to use this command.\" " + ERROR);
            server.send("join Steve", "@alice /link username=Steve");
            // The six-digit code goes to Steve in game, not to Discord.
            String code = server.expectMatch("\\[Steve\\] Your Discord link code is: (\\d{6})").group(1);
            server.expect("[Discord] reply to alice: embed title=\"A code has been sent, please responde in game.\"");
            // After Steve redeems the code, a second /link reports the existing link as an error
            // embed.
            server.send("Steve /notesync link " + code, "@alice /link username=Steve");
            server.expect("[Steve] Your account is linked to discord alice");
            server.expect("[Discord] reply to alice: embed title=\"Already Linked\" description=\"You're currently linked to Minecraft user `Steve`\" " + ERROR);
        }
    }

    @Test
    void playNeedsTheBotsVoiceChannelAndQueuesTheSong() throws Exception {
        try (TestAudio audio = new TestAudio(); ServerConsole server = ServerConsole.start("discord-play")) {
            String song = "song=" + audio.track("tone", 30);
            // Steve is online only to receive the in-game announcement; alice is in General but
            // the bot is not.
            server.send("join Steve", "voice alice General", "@alice /play " + song);
            server.expect("[Discord] reply to alice: embed title=\"We are not currently sharing a music channel.\"");
            // The bot joins General, then 'voice alice -' takes alice out of voice, so she no
            // longer shares it.
            server.send("@alice /join", "voice alice -", "@alice /play " + song);
            server.expect("[Discord] reply to alice: embed title=\"We are not currently sharing a music channel.\"");
            server.send("voice alice Other", "@alice /play " + song);
            server.expect("[Discord] reply to alice: embed title=\"We are not currently sharing a music channel.\"");
            server.send("voice alice General", "@alice /play " + song);
            // Once alice is back in General, the song is queued, announced to Steve and confirmed
            // in Discord; track length 30 shows as [00:00:30].
            server.expect("[Steve] NoteSync » alice added Unknown title to the queue");
            server.expect("[Discord] reply to alice: embed title=\"Added to queue\" description=\"[Unknown title]("
                    + audio.track("tone", 30) + ") by `Unknown artist` to the queue [00:00:30]\" colour=#2F3136");
        }
    }

    @Test
    void playerCommandsActOnWhatIsPlaying() throws Exception {
        try (TestAudio audio = new TestAudio(); ServerConsole server = ServerConsole.start("discord-player")) {
            // join succeeds; each of the other five finds nothing playing, hence five refusals.
            server.send("voice alice General", "@alice /join", "@alice /pause", "@alice /queue", "@alice /repeat", "@alice /skip", "@alice /stop");
            for (int i = 0; i < 5; i++) {
                server.expect("[Discord] reply to alice: embed title=\"There is no music playing.\" " + ERROR);
            }
            server.send("@alice /play song=" + audio.track("first", 30));
            server.expect("Added to queue");
            server.send("@alice /play song=" + audio.track("second", 30));
            server.expect("Added to queue");
            // bob is in a channel other than the bot's, so his pause is refused. The second song
            // waits behind the first, so it is entry 1.
            server.send("voice bob Other", "@bob /pause", "@alice /queue");
            server.expect("[Discord] reply to bob: embed title=\"We are not currently sharing a music channel.\"");
            // The console shows the reply's line breaks as a literal backslash and n.
            server.expect("[Discord] reply to alice: **Currently Playing:** `Unknown title`\\nQueue:\\n`1.` Unknown title\\n");
            // 110 more songs make the queue 111 entries long.
            for (int i = 0; i < 110; i++) {
                server.send("@alice /play song=" + audio.track("more" + i, 30)).expect("Added to queue");
            }
            server.send("@alice /queue");
            String listing = server.expectMatch("reply to alice: (\\*\\*Currently Playing.*)").group(1).replace("\\n", "\n");
            // The listing must fit Discord's 2000-character message limit and stop after a
            // complete entry 98.
            assertTrue(listing.length() <= 2000 && listing.endsWith("`98.` Unknown title\n"), listing);
            // The second pause resumes and repeat turns looping on, yet skip still moves on: the
            // second song's link appears before the skip reply.
            server.send("@alice /pause", "@alice /pause", "@alice /repeat", "@alice /skip");
            server.expect("[Discord] reply to alice: embed title=\"The song has been paused\"");
            server.expect("[Discord] reply to alice: embed title=\"The song has been resumed\"");
            server.expect("[Discord] reply to alice: embed title=\"The current song will now loop\"");
            server.expect("(" + audio.track("second", 30) + ")");
            server.expect("[Discord] reply to alice: embed title=\"The current song has been skipped.\"");
            // After stop, /queue finds nothing playing.
            server.send("@alice /stop", "@alice /queue");
            server.expect("[Discord] reply to alice: embed title=\"The music has been stopped\"");
            server.expect("[Discord] reply to alice: embed title=\"There is no music playing.\"");
        }
    }

    @Test
    void uptimeAndUnregisteredCommands() throws Exception {
        try (ServerConsole server = ServerConsole.start("discord-uptime")) {
            server.send("@alice /uptime", "@alice /volume");
            // The server has just started, so only the seconds vary.
            server.expectMatch("\\[Discord\\] reply to alice: I've been online for 0 days, 0 hours, 0 minutes and \\d+ seconds\\.");
            // volume is not among the ten commands Main registers.
            server.expect("[Discord] /volume refused: unknown command");
        }
    }
}
