package me.mivefen.music.handlers.language;

/**
 * Holds the locale type that LocaleRegistry keeps.
 */
public class LanguageManager {

    /**
     * A message language: its name and the prefix of its message files.
     */
    public static class Locale {

        public final String name;
        public final String prefix;

        public Locale(String name, String prefix) {
            this.name = name;
            this.prefix = prefix;
        }
    }
}
