// Stand-in for the Bukkit API (not served): settings of a file configuration.
package org.bukkit.configuration.file;

/**
 * Whether saving writes the defaults that are missing from the values.
 */
public class FileConfigurationOptions {

    private volatile boolean copyDefaults;

    FileConfigurationOptions() {
    }

    public boolean copyDefaults() {
        return copyDefaults;
    }

    /**
     * Returns these options, for chaining.
     */
    public FileConfigurationOptions copyDefaults(boolean value) {
        this.copyDefaults = value;
        return this;
    }
}
