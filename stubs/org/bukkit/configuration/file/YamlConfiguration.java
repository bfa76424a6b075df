// Stand-in for the Bukkit API (not served): a configuration stored as YAML, through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.error.YAMLException;
import org.yaml.snakeyaml.representer.Representer;

/**
 * A file configuration read and written as block-style YAML with an indent of 2.
 */
public class YamlConfiguration extends FileConfiguration {

    /**
     * A missing file gives an empty configuration; a file that cannot be read is reported on
     * standard error and gives an empty one too.
     */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (!file.exists()) {
            return config;
        }
        try {
            config.load(file);
        } catch (IOException | InvalidConfigurationException e) {
            System.err.println("Cannot load " + file);
            e.printStackTrace();
        }
        return config;
    }

    /**
     * Reads the whole reader; an error is reported on standard error and gives an empty
     * configuration.
     */
    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration config = new YamlConfiguration();
        StringBuilder text = new StringBuilder();
        char[] buffer = new char[4096];
        try {
            for (int read = reader.read(buffer); read != -1; read = reader.read(buffer)) {
                text.append(buffer, 0, read);
            }
            config.loadFromString(text.toString());
        } catch (IOException | InvalidConfigurationException e) {
            System.err.println("Cannot load configuration from stream");
            e.printStackTrace();
        }
        return config;
    }

    @Override
    protected Map<String, Object> parse(String text) throws InvalidConfigurationException {
        Object loaded;
        try {
            loaded = yaml().load(text);
        } catch (YAMLException e) {
            throw new InvalidConfigurationException("Invalid YAML: " + e.getMessage(), e);
        }
        if (loaded == null) {
            return null;
        }
        if (!(loaded instanceof Map)) {
            throw new InvalidConfigurationException("The top level of the YAML is not a map");
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> map = (Map<String, Object>) loaded;
        return map;
    }

    @Override
    protected String dump(Map<String, Object> sections) {
        return sections.isEmpty() ? "" : yaml().dump(sections);
    }

    /**
     * A new Yaml each time, as SnakeYAML's Yaml objects are not thread-safe.
     */
    private static Yaml yaml() {
        DumperOptions dumperOptions = new DumperOptions();
        dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        dumperOptions.setIndent(2);
        dumperOptions.setSplitLines(false);
        LoaderOptions loaderOptions = new LoaderOptions();
        return new Yaml(new SafeConstructor(loaderOptions), new Representer(dumperOptions), dumperOptions, loaderOptions);
    }
}
