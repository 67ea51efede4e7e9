// Stand-in for the Bukkit server API: the enabled plug-ins by name, and the listeners that events are handed to.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private final Map<String, Object> plugins = new HashMap<>();
    private final Map<Method, Listener> handlers = new LinkedHashMap<>();

    public Object getPlugin(String name) {
        return plugins.get(name);
    }

    public void enablePlugin(String name, Object plugin) {
        plugins.put(name, plugin);
        if (plugin instanceof JavaPlugin javaPlugin) javaPlugin.onEnable();
    }

    public void disablePlugin(JavaPlugin plugin) {
        if (plugins.values().remove(plugin)) plugin.onDisable();
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) handlers.put(method, listener);
        }
    }

    /** Calls each event handler that takes this kind of event. */
    public void callEvent(Object event) {
        // Handlers run in registration order, unlike the real server, which orders them by
        // priority and skips cancelled events for handlers that ask to ignore them.
        handlers.forEach((method, listener) -> {
            if (method.getParameterTypes()[0].isInstance(event)) {
                try {
                    method.invoke(listener, event);
                } catch (ReflectiveOperationException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
