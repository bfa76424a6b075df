// Stand-in for the Bukkit API (not served): a configuration kept in a file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.InvalidConfigurationException;

/**
 * Nested sections of values reached by dotted paths: "a.b.c" is the key c in section b in section
 * a. Values missing here may come from a defaults configuration. Subclasses turn the values into
 * text and back.
 */
public abstract class FileConfiguration {

    /**
     * Sections are LinkedHashMaps with String keys, so keys keep their order.
     */
    private Map<String, Object> values = new LinkedHashMap<>();
    private FileConfiguration defaults;
    private final FileConfigurationOptions options = new FileConfigurationOptions();

    /**
     * Parses text into sections; empty text gives an empty map.
     */
    protected abstract Map<String, Object> parse(String text) throws InvalidConfigurationException;

    /**
     * Writes sections as text.
     */
    protected abstract String dump(Map<String, Object> sections);

    /**
     * The value at the path, else the defaults' value, else null. A section comes back as a
     * read-only map.
     */
    public synchronized Object get(String path) {
        Object value = find(path);
        if (value == null && defaults != null) {
            return defaults.get(path);
        }
        return value instanceof Map ? Collections.unmodifiableMap((Map<?, ?>) value) : value;
    }

    /**
     * The value at the path (or in the defaults) as text; null when absent or a section.
     */
    public String getString(String path) {
        return asString(get(path));
    }

    /**
     * The value at the path as text; def when it is absent here or a section.
     */
    public synchronized String getString(String path, String def) {
        String value = asString(find(path));
        return value != null ? value : def;
    }

    /**
     * The value at the path as a number; def when it is absent here or not a number.
     */
    public synchronized int getInt(String path, int def) {
        Integer value = asInt(find(path));
        return value != null ? value : def;
    }

    /**
     * Each element of the list at the path (or in the defaults) as text, null elements skipped;
     * an empty list when there is no list.
     */
    public List<String> getStringList(String path) {
        List<String> result = new ArrayList<>();
        Object value = get(path);
        if (value instanceof List) {
            for (Object element : (List<?>) value) {
                if (element != null) {
                    result.add(element.toString());
                }
            }
        }
        return result;
    }

    /**
     * The top-level keys, or with deep the dotted paths of every section and value, in insertion
     * order. Only these values count, not the defaults.
     */
    public synchronized Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        collectKeys(values, "", deep, keys);
        return keys;
    }

    /**
     * Sets the value at the path, making the sections on the way; null removes it. A map value
     * becomes a section.
     */
    public synchronized void set(String path, Object value) {
        String[] parts = path.split("\\.", -1);
        Map<String, Object> section = values;
        for (int i = 0; i < parts.length - 1; i++) {
            Object child = section.get(parts[i]);
            if (!(child instanceof Map)) {
                if (value == null) {
                    return;
                }
                child = new LinkedHashMap<String, Object>();
                section.put(parts[i], child);
            }
            section = castSection(child);
        }
        String last = parts[parts.length - 1];
        if (value == null) {
            section.remove(last);
        } else {
            section.put(last, value instanceof Map ? toSection((Map<?, ?>) value) : value);
        }
    }

    /**
     * Sets the value at the path in the defaults, making the defaults when there are none.
     */
    public synchronized void addDefault(String path, Object value) {
        if (defaults == null) {
            defaults = new YamlConfiguration();
        }
        defaults.set(path, value);
    }

    /**
     * Adds each entry as a default; the keys are paths.
     */
    public void addDefaults(Map<String, Object> entries) {
        for (Map.Entry<String, Object> entry : entries.entrySet()) {
            addDefault(entry.getKey(), entry.getValue());
        }
    }

    public synchronized void setDefaults(FileConfiguration defaults) {
        this.defaults = defaults;
    }

    public FileConfigurationOptions options() {
        return options;
    }

    /**
     * Replaces the values with the file's content. On an error the values stay as they were.
     *
     * @throws InvalidConfigurationException when the file is not valid
     */
    public void load(File file) throws IOException, InvalidConfigurationException {
        loadFromString(Files.readString(file.toPath(), StandardCharsets.UTF_8));
    }

    /**
     * Writes the values to the file, making its folders. With copyDefaults on, the defaults missing
     * from the values are first copied into them; values already present are kept.
     */
    public synchronized void save(File file) throws IOException {
        if (options.copyDefaults() && defaults != null) {
            copyMissing(defaults.snapshot(), values);
        }
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) {
            Files.createDirectories(parent.toPath());
        }
        Files.writeString(file.toPath(), dump(values), StandardCharsets.UTF_8);
    }

    synchronized void loadFromString(String text) throws InvalidConfigurationException {
        Map<String, Object> parsed = parse(text);
        values = parsed == null ? new LinkedHashMap<>() : toSection(parsed);
    }

    private synchronized Map<String, Object> snapshot() {
        return toSection(values);
    }

    private Object find(String path) {
        Object current = values;
        for (String part : path.split("\\.", -1)) {
            if (!(current instanceof Map)) {
                return null;
            }
            current = ((Map<?, ?>) current).get(part);
        }
        return current;
    }

    private static String asString(Object value) {
        return value == null || value instanceof Map ? null : value.toString();
    }

    private static Integer asInt(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.valueOf(((String) value).trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    private static void collectKeys(Map<String, Object> section, String prefix, boolean deep, Set<String> keys) {
        for (Map.Entry<String, Object> entry : section.entrySet()) {
            String path = prefix + entry.getKey();
            keys.add(path);
            if (deep && entry.getValue() instanceof Map) {
                collectKeys(castSection(entry.getValue()), path + ".", true, keys);
            }
        }
    }

    /**
     * Copies into target each entry of source it lacks, going into sections both have.
     */
    private static void copyMissing(Map<String, Object> source, Map<String, Object> target) {
        for (Map.Entry<String, Object> entry : source.entrySet()) {
            Object present = target.get(entry.getKey());
            if (present == null) {
                target.put(entry.getKey(), entry.getValue());
            } else if (present instanceof Map && entry.getValue() instanceof Map) {
                copyMissing(castSection(entry.getValue()), castSection(present));
            }
        }
    }

    /**
     * A deep copy of the map's sections with every key turned into a String (YAML may read keys
     * as numbers). Other values, lists included, are kept as they are.
     */
    private static Map<String, Object> toSection(Map<?, ?> map) {
        Map<String, Object> section = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            Object value = entry.getValue();
            section.put(String.valueOf(entry.getKey()), value instanceof Map ? toSection((Map<?, ?>) value) : value);
        }
        return section;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> castSection(Object section) {
        return (Map<String, Object>) section;
    }
}
