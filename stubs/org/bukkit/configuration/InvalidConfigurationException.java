// Stand-in for the Bukkit API (not served): a configuration that cannot be read.
package org.bukkit.configuration;

/**
 * Thrown when a configuration file is not valid.
 */
public class InvalidConfigurationException extends Exception {

    public InvalidConfigurationException(String message) {
        super(message);
    }

    public InvalidConfigurationException(String message, Throwable cause) {
        super(message, cause);
    }
}
