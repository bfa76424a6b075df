// Stand-in for the Bukkit API (not served): loads plugins and delivers events.
package org.bukkit.plugin;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Keeps the loaded plugins and the registered event handlers.
 */
public class PluginManager {

    private final List<JavaPlugin> plugins = new CopyOnWriteArrayList<>();
    private final List<Handler> handlers = new CopyOnWriteArrayList<>();

    /**
     * Remembers each public one-parameter method of the listener marked @EventHandler.
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                    && !Modifier.isStatic(method.getModifiers())) {
                // The listener's class itself may not be public.
                method.setAccessible(true);
                handlers.add(new Handler(plugin, listener, method));
            }
        }
    }

    /**
     * Calls every handler whose parameter type accepts the event. A handler that throws is
     * reported on standard error and the others still run.
     */
    public void callEvent(Object event) {
        for (Handler handler : handlers) {
            if (!handler.method.getParameterTypes()[0].isInstance(event)) {
                continue;
            }
            try {
                handler.method.invoke(handler.listener, event);
            } catch (InvocationTargetException e) {
                System.err.println("Could not pass event " + event.getClass().getSimpleName() + " to "
                        + handler.plugin.getName());
                e.getCause().printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The loaded plugin of that name, or null.
     */
    public Plugin getPlugin(String name) {
        for (JavaPlugin plugin : plugins) {
            if (plugin.getName().equals(name)) {
                return plugin;
            }
        }
        return null;
    }

    /**
     * The loaded plugins in load order.
     */
    public Plugin[] getPlugins() {
        return plugins.toArray(new Plugin[0]);
    }

    /**
     * Stand-in only: loads a plugin from its parsed plugin.yml. Makes the "main" class through its
     * no-arg constructor, gives it its name, the data folder plugins/NAME and one command per key
     * of "commands", and registers it. The plugin is not enabled yet.
     */
    public JavaPlugin loadPlugin(Map<String, Object> description) {
        Object name = description.get("name");
        Object main = description.get("main");
        if (name == null || main == null) {
            throw new IllegalArgumentException("plugin.yml needs both name and main");
        }
        List<String> commandNames = new ArrayList<>();
        if (description.get("commands") instanceof Map) {
            for (Object command : ((Map<?, ?>) description.get("commands")).keySet()) {
                commandNames.add(String.valueOf(command));
            }
        }
        JavaPlugin plugin;
        try {
            plugin = Class.forName(main.toString()).asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalArgumentException("Could not create the main class " + main + " of " + name, e);
        }
        plugin.init(name.toString(), new File("plugins", name.toString()), commandNames);
        plugins.add(plugin);
        return plugin;
    }

    /**
     * Stand-in only: marks the plugin enabled, as a server does before onEnable, and runs onEnable.
     * If onEnable throws, the error is printed on standard error, the plugin's handlers are dropped
     * and it is disabled again.
     */
    public void enablePlugin(Plugin plugin) {
        JavaPlugin javaPlugin = (JavaPlugin) plugin;
        if (javaPlugin.isEnabled()) {
            return;
        }
        try {
            javaPlugin.setEnabled(true);
            javaPlugin.onEnable();
        } catch (Throwable e) {
            javaPlugin.setEnabled(false);
            System.err.println("Error occurred while enabling " + plugin.getName());
            e.printStackTrace();
            handlers.removeIf(handler -> handler.plugin == plugin);
        }
    }

    /**
     * Stand-in only: runs onDisable of an enabled plugin, drops its handlers and marks it disabled.
     */
    public void disablePlugin(Plugin plugin) {
        JavaPlugin javaPlugin = (JavaPlugin) plugin;
        if (!javaPlugin.isEnabled()) {
            return;
        }
        try {
            javaPlugin.onDisable();
        } catch (Throwable e) {
            System.err.println("Error occurred while disabling " + plugin.getName());
            e.printStackTrace();
        }
        handlers.removeIf(handler -> handler.plugin == plugin);
        javaPlugin.setEnabled(false);
    }

    private static final class Handler {

        private final Plugin plugin;
        private final Listener listener;
        private final Method method;

        Handler(Plugin plugin, Listener listener, Method method) {
            this.plugin = plugin;
            this.listener = listener;
            this.method = method;
        }
    }
}
