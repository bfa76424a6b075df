/*
 * Registers three locales, two of which share the prefix en. Checks that the later one replaces
 * the earlier and that lookup goes by name, not by prefix.
 */
package me.mivefen.music.handlers.language;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

class LocaleRegistryTest {

    @Test
    void keepsOneLocalePerPrefixAndFindsItByName() {
        LanguageManager.Locale english = new LanguageManager.Locale("English", "en");
        LanguageManager.Locale british = new LanguageManager.Locale("British", "en");
        LanguageManager.Locale german = new LanguageManager.Locale("Deutsch", "de");
        LocaleRegistry.registerLocale(english);
        LocaleRegistry.registerLocale(german);
        LocaleRegistry.registerLocale(british);

        // The registry is reached through static calls, so the count of 2 holds only if nothing
        // else registered locales earlier in the same JVM.
        assertEquals(2, LocaleRegistry.getRegisteredLocales().size());
        assertSame(british, LocaleRegistry.getByName("British"));
        assertNull(LocaleRegistry.getByName("English"));
        assertNull(LocaleRegistry.getByName("en"));
    }
}
