package me.mivefen.music.handlers.language;

import java.util.HashSet;
import java.util.Set;

public class LocaleRegistry {

    private static final Set<LanguageManager.Locale> registeredLocales = new HashSet<>();

    /**
     * Keeps one locale per prefix: any registered locale with the same prefix is dropped before
     * the new one is added.
     */
    public static void registerLocale(LanguageManager.Locale locale) {
        // Remove any existing locale with the same prefix
        registeredLocales.removeIf(l -> l.prefix.equals(locale.prefix));
        registeredLocales.add(locale); // Add the new or updated locale
    }

    /**
     * Returns the live set rather than a copy.
     */
    public static Set<LanguageManager.Locale> getRegisteredLocales() {
        return registeredLocales;
    }

    /**
     * Matches on name, not prefix.
     */
    public static LanguageManager.Locale getByName(String name) {
        for (LanguageManager.Locale locale : registeredLocales) {
            if (locale.name.equals(name)) {
                return locale;
            }
        }
        return null; // Return null if no locale is found
    }
}
