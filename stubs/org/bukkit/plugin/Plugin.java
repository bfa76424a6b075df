// Stand-in for the Bukkit API (not served): a loaded plugin.
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

/**
 * A plugin as the server sees it.
 */
public interface Plugin {

    String getName();

    /**
     * The plugin's own folder, plugins/NAME.
     */
    File getDataFolder();

    Logger getLogger();

    boolean isEnabled();
}
