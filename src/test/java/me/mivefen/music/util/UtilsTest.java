/*
 * Checks how typed play text is read: YouTube links of several forms become the plain watch link,
 * other text is trimmed, and only absolute http or https addresses count as links.
 */
package me.mivefen.music.util;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * What the play commands make of the typed text.
 */
class UtilsTest {

    @Test
    void youtubeLinksTakeTheirPlainWatchForm() {
        String plain = "https://www.youtube.com/watch?v=dQw4w9WgXcQ";
        assertEquals(plain, Utils.getVideoId("https://youtu.be/dQw4w9WgXcQ?t=3"));
        assertEquals(plain, Utils.getVideoId("https://www.youtube.com/shorts/dQw4w9WgXcQ"));
        // The leading space, the m. host and the v parameter among other parameters are all
        // handled.
        assertEquals(plain, Utils.getVideoId(" https://m.youtube.com/watch?feature=share&v=dQw4w9WgXcQ&list=x"));
        assertEquals("never gonna", Utils.getVideoId("  never gonna "));
    }

    @Test
    void onlyAbsoluteHttpUrlsAreLinks() {
        assertTrue(Utils.isURL("http://127.0.0.1:8080/a.wav"));
        assertTrue(Utils.isURL("https://example.com/song.mp3"));
        assertFalse(Utils.isURL("never gonna"));
        assertFalse(Utils.isURL("ftp://example.com/a.wav"));
        // A host without a scheme is not a link.
        assertFalse(Utils.isURL("example.com/a.wav"));
    }
}
