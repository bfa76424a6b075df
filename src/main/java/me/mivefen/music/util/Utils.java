package me.mivefen.music.util;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns what a user typed into something to play.
 */
public class Utils {

    private static final Pattern YOUTUBE_ID = Pattern.compile(
            "(?:youtube\\.com/(?:watch\\?(?:.*&)?v=|shorts/)|youtu\\.be/)([\\w-]+)");

    /**
     * A YouTube link in its plain watch form; any other text trimmed.
     */
    public static String getVideoId(String text) {
        Matcher matcher = YOUTUBE_ID.matcher(text);
        if (matcher.find()) {
            return "https://www.youtube.com/watch?v=" + matcher.group(1);
        }
        return text.trim();
    }

    /**
     * Whether the text is an absolute http or https URL.
     */
    public static boolean isURL(String text) {
        try {
            URI uri = new URI(text);
            return uri.getHost() != null && ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()));
        } catch (URISyntaxException e) {
            return false;
        }
    }
}
